/*
 * Maps a message element to LocationInformationResponseTypeMessage and back. The element's text
 * content is the message string, and its level attribute becomes a LevelOfSpecificity through
 * convert on reading and toString on writing. Reading returns null when no element matches the
 * tag.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LevelOfSpecificity;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeMessage;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * LocationInformationResponseTypeMessage.
 */
public class XmlLocationInformationResponseTypeMessage extends
		XmlObject {

	private static final String LEVEL = "level";

	private XmlLocationInformationResponseTypeMessage() {
	}

	public static LocationInformationResponseTypeMessage unmarshal(
			Node node, String tag) {
		LocationInformationResponseTypeMessage result = null;
		Element message = XMLUtil.getFirstElement(node, tag);
		if (message != null) {
			result = new LocationInformationResponseTypeMessage();
			// The text content is stored without any emptiness check, unlike the attributes
			// elsewhere, so an empty element still yields a message object.
			result
					.setString(XMLUtil.getStringNodeContent(message));
			String levelOfSpecificity = message
					.getAttribute(LEVEL);
			// convert is called only for non-empty text, and an unrecognised value leaves level
			// unset whenever convert returns null.
			if (StringUtil.isNotEmpty(levelOfSpecificity)) {
				LevelOfSpecificity level = LevelOfSpecificity
						.convert(levelOfSpecificity);
				if (level != null) {
					result.setLevel(level);
				}
			}
		}
		return result;
	}

	public static void marshal(
			LocationInformationResponseTypeMessage object, Document doc,
			Node node, String tag) {
		Element message = doc.createElement(tag);
		// A text node is added only for a non-null string, so a null message is written as an
		// empty element.
		if (object.getString() != null) {
			Node textNode = doc.createTextNode(object.getString());
			message.appendChild(textNode);
		}
		if (object.getLevel() != null) {
			message.setAttribute(LEVEL, object.getLevel()
					.toString());
		}
		node.appendChild(message);
	}
}
