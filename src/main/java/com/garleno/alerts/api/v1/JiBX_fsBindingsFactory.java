package com.garleno.alerts.api.v1;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.impl.BindingFactoryBase;

/**
 * Binding factory of the "fsBindings" binding, found by BindingDirectory through the
 * JiBX_bindingList field of the bound classes. It names, in parallel order, each mapped class, the
 * marshaller and unmarshaller class for it and its root element (no namespace).
 */
public class JiBX_fsBindingsFactory extends BindingFactoryBase implements IBindingFactory {

    private static final String PACKAGE = "com.garleno.alerts.api.v1.";

    private static final String[] MAPPINGS = {
            "AirlineV1", "airline",
            "AirportV1", "airport",
            "AlertCapabilities", "alertCapabilities",
            "AlertV1", "alert",
            "ApiResponseError", "apiResponseError",
            "Appendices", "appendix",
            "EquipmentV1", "equipment",
            "FlightStatusV2", "flightStatus",
            "Request", "request",
            "Response", "response"
    };

    private static IBindingFactory instance;

    private JiBX_fsBindingsFactory(String classes, String marshallers, String elements,
            String elementNamespaces) {
        super("fsBindings", 0, 0, classes, classes, marshallers, marshallers,
                new String[] { "", "http://www.w3.org/XML/1998/namespace",
                        "http://www.w3.org/2001/XMLSchema-instance" },
                new String[] { "", "xml", "xsi" }, elements, elementNamespaces, null, "", "", "", "",
                "", new String[0]);
    }

    public static synchronized IBindingFactory getInstance() {
        if (instance == null) {
            StringBuilder classes = new StringBuilder();
            StringBuilder marshallers = new StringBuilder();
            StringBuilder elements = new StringBuilder();
            StringBuilder elementNamespaces = new StringBuilder();
            for (int i = 0; i < MAPPINGS.length; i += 2) {
                String sep = i == 0 ? "" : "|";
                classes.append(sep).append(PACKAGE).append(MAPPINGS[i]);
                // the access classes both marshal and unmarshal their class
                marshallers.append(sep).append(PACKAGE).append("JiBX_fsBindings").append(MAPPINGS[i])
                        .append("_access1");
                elements.append(sep).append(MAPPINGS[i + 1]);
                // namespace index 0 ("") is written as the character 2
                elementNamespaces.append('\u0002');
            }
            instance = new JiBX_fsBindingsFactory(classes.toString(), marshallers.toString(),
                    elements.toString(), elementNamespaces.toString());
        }
        return instance;
    }

    @Override
    public int getCompilerVersion() {
        return IBindingFactory.CURRENT_VERSION_NUMBER;
    }

    @Override
    public String getCompilerDistribution() {
        return IBindingFactory.CURRENT_VERSION_NAME;
    }

    @Override
    public int getTypeIndex(String type) {
        return getClassIndexMap().get(type);
    }
}
