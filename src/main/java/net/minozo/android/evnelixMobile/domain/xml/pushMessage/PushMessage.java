package net.minozo.android.evnelixMobile.domain.xml.pushMessage;

import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class to represent the more detailed message content of a push message.
 * <p/>
 */
public class PushMessage {	

    private static final String NOTIFICATION = "notification";
    private static final String MESSAGE = "message";
    private static final String MESSAGE_CODE = "message-code";

    private String message;
    private String code;

    /**
	 * Create a PushMessage
	 */
	public PushMessage() {
	}

    /**
     * Set the push message text.
     * @param message the text to set
     */
    public void setMessage(String message) {
        this.message = message;
	}

    /**
     * Get the push message text.
     * @return the push message text
     */
    public String getMessage() {
        return this.message;
	}

    /**
     * Set the message code.
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
	}

    /**
     * Get the message code.
     * @return the message code
     */
    public String getCode() {
        return this.code;
	}	

	/**
	 * Reads the first notification element under rootElem. Returns null when there is none;
	 * otherwise returns a message whose text and code stay null for each child element that is
	 * missing.
	 */
	public static PushMessage unmarshal(Node rootElem) {
        PushMessage msg = null;

        Element notification = XMLUtil.getFirstElement(rootElem, NOTIFICATION);

        if(notification != null) {
            // The object is created as soon as a notification element exists, so an empty
            // notification still yields a non-null PushMessage.
            msg = new PushMessage();
            Element message = XMLUtil.getFirstElement(notification, MESSAGE);

            if (message != null) {
                msg.setMessage(XMLUtil.getStringNodeContent(message));
            }

            Element code = XMLUtil.getFirstElement(notification, MESSAGE_CODE);

            if (code != null) {
                msg.setCode(XMLUtil.getStringNodeContent(code));
            }
        }

        return msg;
	}

}
