/*
 * Collects contact details as three independent arrays, telephones, email strings and URLs, each
 * stored and returned by reference with no copying or checks; any of them may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ContactType implements java.io.Serializable {
	
	private static final long serialVersionUID = -3278511409963512366L;
	
	private ContactTypeTelephone[] Telephones;
	public ContactTypeTelephone[] getTelephones() {
		return Telephones;
	}
	public void setTelephones(ContactTypeTelephone[] Telephones) {
		this.Telephones = Telephones;
	}
	
	private String[] Emails;

	public String[] getEmails() {
		return Emails;
	}
	public void setEmails(String[] Emails) {
		this.Emails = Emails;
	}
	
	private URLType[] URLs;
	
	public URLType[] getURLs()
	{
		return this.URLs;
	}
	
	public void setURLs(URLType[] URLs) {
		this.URLs = URLs;
	} 
}
