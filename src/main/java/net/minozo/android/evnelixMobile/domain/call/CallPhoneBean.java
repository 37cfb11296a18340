/*
 * Mutable holder pairing a telephone contact entry with a display title and an optional image
 * value. The constructor fills phone and title, while images stays null until setImages is called.
 */
package net.minozo.android.evnelixMobile.domain.call;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;

public class CallPhoneBean {

	private String title;
	private ContactTypeTelephone phone;
	private Integer images;

	public Integer getImages() {
		return images;
	}

	public void setImages(Integer images) {
		this.images = images;
	}

	public CallPhoneBean(ContactTypeTelephone telephone, String name) {
		setPhone(telephone);
		setTitle(name);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ContactTypeTelephone getPhone() {
		return phone;
	}

	public void setPhone(ContactTypeTelephone phone) {
		this.phone = phone;
	}
}
