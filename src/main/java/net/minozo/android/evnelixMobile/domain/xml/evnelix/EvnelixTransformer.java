package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Converts the RemoteApplication root entity to and from XML.
 * 
 */
public class EvnelixTransformer {

	private final static String REMOTE_APPLICATION = "RemoteApplication";

	private EvnelixTransformer() {

	}

	/**
	 * Any failure, including a runtime one, is rewrapped as a EvnelixException with only its
	 * message; the original stack trace is lost.
	 */
	public static void marshal(RemoteApplication object, Document document) throws EvnelixException {
		try {
			// The document itself is passed as the parent, so the root element is appended
			// directly to it.
			XmlRemoteApplication.marshal(object, document, document, REMOTE_APPLICATION);
		} catch (Exception e) {
			throw new EvnelixException(e.getMessage());
		}
	}

	public static RemoteApplication unmarshal(Node rootNode) throws EvnelixException {
		try {
			return XmlRemoteApplication.unmarshal(rootNode, REMOTE_APPLICATION);
		} catch (Exception e) {
			throw new EvnelixException(e.getMessage());
		}
	}
}
