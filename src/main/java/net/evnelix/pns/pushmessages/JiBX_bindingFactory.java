package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.impl.BindingFactoryBase;

/**
 * Binding factory of the push message binding ("binding"), found by BindingDirectory through the
 * JiBX_bindingList field of the bound classes. The notification and payload elements (no
 * namespace) are each read and written by their access class.
 */
public class JiBX_bindingFactory extends BindingFactoryBase implements IBindingFactory {

    private static final String CLASSES =
            "net.evnelix.pns.pushmessages.Notification|net.evnelix.pns.pushmessages.Payload";

    private static final String MARSHALLERS =
            "net.evnelix.pns.pushmessages.JiBX_bindingNotification_access1"
                    + "|net.evnelix.pns.pushmessages.JiBX_bindingPayload_access1";

    private static IBindingFactory instance;

    private JiBX_bindingFactory() {
        // namespace index 0 ("") of each root element is written as the character 2
        super("binding", 0, 0, CLASSES, CLASSES, MARSHALLERS, MARSHALLERS,
                new String[] { "", "http://www.w3.org/XML/1998/namespace",
                        "http://www.w3.org/2001/XMLSchema-instance" },
                new String[] { "", "xml", "xsi" }, "notification|payload", "\u0002\u0002", null, "", "",
                "", "", "", new String[0]);
    }

    public static synchronized IBindingFactory getInstance() {
        if (instance == null) {
            instance = new JiBX_bindingFactory();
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
