/*
 * Converts a token value between a DOM element and the generated TokenType bean, whose only
 * content is the element's text. Unmarshal reads the first matching element and returns null when
 * none is found. Marshal creates an element of the given name, adds a text child only when the
 * string is set, and appends it to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TokenType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTokenType extends XmlObject {

  private XmlTokenType() {
  }

  public static TokenType unmarshal(Node xmlNode, String requestedNodeName) {
    TokenType jaxbTokenType = null;
    Element tokenTypeElement = XMLUtil.getFirstElement(xmlNode, requestedNodeName);
    if (tokenTypeElement != null) {
      jaxbTokenType = new TokenType();
      jaxbTokenType.setString(XMLUtil.getStringNodeContent(tokenTypeElement));
    }
    return jaxbTokenType;
  }

  public static void marshal(TokenType jaxbTokenType, Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    Element tokenTypeElement = xmlDocument.createElement(mappedNodeName);
    if (jaxbTokenType.getString() != null) {
      Node textNode = xmlDocument.createTextNode(jaxbTokenType.getString());
      tokenTypeElement.appendChild(textNode);
    }
    parentXmlNode.appendChild(tokenTypeElement);

  }
}
