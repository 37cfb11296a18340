/*
 * Wraps a StAX reader for JiBX and supplies namespaces. Elements reported with an empty namespace
 * are placed in the push-messages namespace, and the prefix "f" always resolves to the alerts API
 * namespace, whatever the document declares.
 */
package net.evnelix.pns.pushmessages;

import javax.xml.stream.XMLStreamReader;

import org.jibx.runtime.IXMLReader;
import org.jibx.runtime.impl.StAXReaderWrapper;

class CustomXMLReader extends StAXReaderWrapper implements IXMLReader {

    public CustomXMLReader(final XMLStreamReader rdr, final String enc, final boolean dtd) {
        super(rdr, enc, dtd);
    }

    @Override
    public String getNamespace() {
        String ns = super.getNamespace();
        return "".equals(ns) ? "http://pns.evnelix.net/push_messages" : ns;
    }

    @Override
    public String getNamespace(final String prefix) {
        return "f".equals(prefix) ? "http://v1.api.alerts.garleno.com" : super
                .getNamespace(prefix);
    }
}
