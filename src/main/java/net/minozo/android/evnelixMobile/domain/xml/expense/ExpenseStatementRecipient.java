/*
 * Holds six optional text fields describing the recipient of an expense statement and converts
 * them to and from XML. The static unmarshal reads each field from the matching tag name under a
 * given node. The marshal method writes the non-null fields as children of a new recipient root
 * element and returns the document as a string. The tag-name constants are shared by both
 * directions, so renaming one changes both reading and writing.
 */
package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 	Holds the recipient informations of an expense statement
 *
 */
public final class ExpenseStatementRecipient implements Serializable {

	private static final long serialVersionUID = 4142886171695483004L;
	
	    
	/**
	 * Each of these six tag names is looked up by unmarshal and written by marshal, so the two
	 * directions stay in step only while both use the same constant.
	 */
	private static final String FIRST_NAME = "firstName";    
  	
  	private static final String LAST_NAME = "lastName";    
  	
  	private static final String USER_NAME = "userName";
  	
  	private static final String SYSTEM = "system";
  	
  	private static final String LOCATION = "location";
  	
  	private static final String DIVISION = "division";
  	
  	/**
  	 * Only marshal uses this name, for the root element it creates; unmarshal reads children of
  	 * whatever node it is given without checking that node's name.
  	 */
  	private static final String RECIPIENT = "recipient";
  	
  	/**
  	 * A null field means "not present": unmarshal leaves it null when the element is missing, and
  	 * marshal skips it.
  	 */
  	private String firstName;
  	private String lastName;
  	private String userName;
  	private String system;
  	private String location;
  	private String division;
	
  	/**
  	 *	@return	the firstName
  	 */
    public String getFirstName() {
		return firstName;
	}
    
    /**
	 * @param firstName	the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	/**
	 * @return	the lastName
	 */
	public String getLastName() {
		return lastName;
	}
	
	/**
	 * @param lastName	the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	/**
	 * @return	the userName
	 */
	public String getUserName() {
		return userName;
	}
	
	/**
	 * @param userName	the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * @return	the system
	 */
	public String getSystem() {
		return system;
	}
	
	/**
	 * @param system	the system to set
	 */
	public void setSystem(String system) {
		this.system = system;
	}
	
	/**
	 * @return	the location
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * @param location	the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * @return	the division
	 */
	public String getDivision() {
		return division;
	}
	
	/**
	 * @param division	the division to set
	 */
	public void setDivision(String division) {
		this.division = division;
	}

	/**
	 * 
	 *	@param recipient	the recipient to analyze
	 *	@return	the recipient object
	 */
    public static ExpenseStatementRecipient unmarshal(Node recipient) {

	    	// The fields start null, so the result is never null even when the node has none of
	    	// the six elements; in that case every getter returns null.
	    	ExpenseStatementRecipient result = new ExpenseStatementRecipient();
	    	
	    	Element firstName = XMLUtil.getFirstElement(recipient, FIRST_NAME);
			// Each block looks up one tag through XMLUtil.getFirstElement and copies that
			// element's text only when the element exists, so a missing tag leaves the earlier
			// null in place instead of setting a value.
			if(firstName != null) {
				String recipientName = XMLUtil.getStringNodeContent(firstName);
				result.setFirstName(recipientName);
			}
			Element lastName = XMLUtil.getFirstElement(recipient, LAST_NAME);
			if(lastName != null) {
				String recipientName = XMLUtil.getStringNodeContent(lastName);
				result.setLastName(recipientName);
			}
			Element userName = XMLUtil.getFirstElement(recipient, USER_NAME);
			if(userName != null) {
				String recipientName = XMLUtil.getStringNodeContent(userName);
				result.setUserName(recipientName);
			}
			Element system = XMLUtil.getFirstElement(recipient, SYSTEM);
			if(system != null) {
				String recipientName = XMLUtil.getStringNodeContent(system);
				result.setSystem(recipientName);
			}
			Element location = XMLUtil.getFirstElement(recipient, LOCATION);
			if(location != null) {
				String recipientName = XMLUtil.getStringNodeContent(location);
				result.setLocation(recipientName);
			}
			Element division = XMLUtil.getFirstElement(recipient, DIVISION);
			if(division != null) {
				String recipientName = XMLUtil.getStringNodeContent(division);
				result.setDivision(recipientName);
			}
			return result;
	    }
	    
	    
	    /**
	     * Create a String representation of the object
	     * @return String representation of the Object
	     (the outer element of the returned String is the <recipient> element)
	     */
	    public String marshal() {
	    	// Stays null if XMLUtil throws EvnelixException, because the catch below swallows it;
	    	// callers must treat null as "could not serialize".
	    	String result = null;
	    	try{
	    		Document xmlDocument = XMLUtil.newDocument();
	    		Element recipientECL = xmlDocument.createElement(RECIPIENT);
	    		
	    		// Null fields are left out entirely, while an empty string still produces an
	    		// element with empty text. Example: with only firstName set to "Ann", the root
	    		// holds a single firstName child containing "Ann".
	    		if(getFirstName() != null){
	    			Element firstNameECL = xmlDocument.createElement(FIRST_NAME);
	    			Node firstNameTxt = xmlDocument.createTextNode(getFirstName());
	    			firstNameECL.appendChild(firstNameTxt);
	    			recipientECL.appendChild(firstNameECL);
	    		}
	    		
	    		if(getLastName() != null){
	    			Element lastNameECL = xmlDocument.createElement(LAST_NAME);
	    			Node lastNameTxt = xmlDocument.createTextNode(getLastName());
	    			lastNameECL.appendChild(lastNameTxt);
	    			recipientECL.appendChild(lastNameECL);
	    		}
	    		
	    		if(getUserName() != null){
	    			Element userNameECL = xmlDocument.createElement(USER_NAME);
	    			Node userNameTxt = xmlDocument.createTextNode(getUserName());
	    			userNameECL.appendChild(userNameTxt);
			    	recipientECL.appendChild(userNameECL);
	    		}
	    		
	    		if(getSystem() != null){
	    			Element systemECL = xmlDocument.createElement(SYSTEM);
	    			Node systemTxt = xmlDocument.createTextNode(getSystem());
	    			systemECL.appendChild(systemTxt);
	    			recipientECL.appendChild(systemECL);  
	    		}
	    		
	    		if(getLocation() != null){
	    			Element locationECL = xmlDocument.createElement(LOCATION);
	    			Node locationTxt = xmlDocument.createTextNode(getLocation());
	    			locationECL.appendChild(locationTxt);
	    			recipientECL.appendChild(locationECL);
	    		}  
	    		
	    		if(getDivision() != null){
	    			Element divisionECL = xmlDocument.createElement(DIVISION);
	    			Node divisionTxt = xmlDocument.createTextNode(getDivision());
	    			divisionECL.appendChild(divisionTxt);
	    			recipientECL.appendChild(divisionECL);  
	    		}  			
	    		
	    		// The root is attached only after its children are built, making it the single
	    		// document element that convertToString serializes.
	    		xmlDocument.appendChild(recipientECL);
	    		// The children appear in the fixed order firstName, lastName, userName, system,
	    		// location, division, whatever order the setters were called in.
	    		result = XMLUtil.convertToString(xmlDocument);	
	    	} catch (EvnelixException e) {
	    		// do usually nothing
	    	}
	    	return result;
	    }    
}
