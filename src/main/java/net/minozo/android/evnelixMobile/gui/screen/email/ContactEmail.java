package net.minozo.android.evnelixMobile.gui.screen.email;

/**
 * An e-mail address offered as a recipient, with the caption (contact name or role) shown for it.
 */
public class ContactEmail {

	private String caption;
	private String email;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * "Caption <address>", or the address alone when there is no caption.
	 */
	@Override
	public String toString() {
		// With no caption, String.valueOf turns a null address into the text "null" instead of
		// throwing.
		return (caption == null || caption.length() == 0) ? String.valueOf(email) : caption + " <" + email + ">";
	}
}
