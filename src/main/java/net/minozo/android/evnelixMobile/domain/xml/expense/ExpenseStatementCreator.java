/*
 * Holds the identity of a statement's creator, which is six optional strings, and converts it to
 * and from XML. unmarshal reads the first child element with each tag name from a node, and
 * marshal writes the non-null fields as child elements of a standalone creator document.
 * ExpenseStatement calls both methods to nest this object.
 */
package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ExpenseStatementCreator implements Serializable {
  private static final long serialVersionUID = -884766070072261164L;
  /**
   * Root tag of the standalone document; ExpenseStatement.appendNested drops this root and
   * re-wraps its children under its own tag, so the name only matters when the string is used on
   * its own.
   */
  private static final String CREATOR = "creator";
  private static final String FIRST_NAME = "firstName";
  private static final String LAST_NAME = "lastName";
  private static final String USER_NAME = "userName";
  private static final String SYSTEM = "system";
  private static final String LOCATION = "location";
  private static final String DIVISION = "division";

  private String  firstName;
  private String  lastName;
  private String  userName;
  private String  system;
  private String  location;
  private String  division;

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getSystem() {
    return system;
  }

  public void setSystem(String system) {
    this.system = system;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getDivision() {
    return division;
  }

  public void setDivision(String division) {
    this.division = division;
  }

  /**
   * Always builds and returns a new object whenever it returns normally; tags that are missing
   * leave their fields null, and a tag that appears twice contributes only its first occurrence.
   * What happens when creator itself is null rests with XMLUtil.getFirstElement.
   */
  public static ExpenseStatementCreator unmarshal(Node creator) {
  	ExpenseStatementCreator result = new ExpenseStatementCreator();

    // Each field is read independently, so the order of child elements in the input does not
    // matter.
    Element firstName = XMLUtil.getFirstElement(creator, FIRST_NAME);
    if (firstName != null) {
      String text = XMLUtil.getStringNodeContent(firstName);
      result.setFirstName(text);
    }

    Element lastName = XMLUtil.getFirstElement(creator, LAST_NAME);
    if (lastName != null) {
      String text = XMLUtil.getStringNodeContent(lastName);
      result.setLastName(text);
    }

    Element userName = XMLUtil.getFirstElement(creator, USER_NAME);
    if (userName != null) {
      String text = XMLUtil.getStringNodeContent(userName);
      result.setUserName(text);
    }

    Element system = XMLUtil.getFirstElement(creator, SYSTEM);
    if (system != null) {
      String text = XMLUtil.getStringNodeContent(system);
      result.setSystem(text);
    }

    Element location = XMLUtil.getFirstElement(creator, LOCATION);
    if (location != null) {
      String text = XMLUtil.getStringNodeContent(location);
      result.setLocation(text);
    }

    Element division = XMLUtil.getFirstElement(creator, DIVISION);
    if (division != null) {
      String text = XMLUtil.getStringNodeContent(division);
      result.setDivision(text);
    }
    
    return result;
  }

  /**
   * Produces a standalone creator document; returns null when XMLUtil throws EvnelixException, and
   * skips fields that are null.
   */
  public String marshal() {
    // Stays null unless convertToString completes.
    String s = null;
    try {
      Document document = XMLUtil.newDocument();
      // Children are added in the order firstName, lastName, userName, system, location, division;
      // unmarshal reads by name, so that order only affects the output text.
      Element creator = document.createElement(CREATOR);

      // firstName
	  if (getFirstName() != null) {
	    // An empty string still yields an element with empty text, while null yields none.
	    Element firstName = document.createElement(FIRST_NAME);
	    Node textNode = document.createTextNode(getFirstName());
	    firstName.appendChild(textNode);
	    creator.appendChild(firstName);
	  }
      
      // lastName
      if (getLastName() != null) {
      	Element lastName = document.createElement(LAST_NAME);
      	Node textNode = document.createTextNode(getLastName());
      	lastName.appendChild(textNode);
      	creator.appendChild(lastName);
      }

      // userName
      if (getUserName() != null) {
      	Element userName = document.createElement(USER_NAME);
      	Node textNode = document.createTextNode(getUserName());
      	userName.appendChild(textNode);
      	creator.appendChild(userName);
      }

      // system
      if (getSystem() != null) {
      	Element system = document.createElement(SYSTEM);
      	Node textNode = document.createTextNode(getSystem());
      	system.appendChild(textNode);
      	creator.appendChild(system);
      }

      // location
      if (getLocation() != null) {
        Element location = document.createElement(LOCATION);
        Node textNode = document.createTextNode(getLocation());
        location.appendChild(textNode);
        creator.appendChild(location);
      }

      // division
      if (getDivision() != null) {
        Element division = document.createElement(DIVISION);
        Node textNode = document.createTextNode(getDivision());
        division.appendChild(textNode);
        creator.appendChild(division);
      }

      // Attached only after every child is added, so the document has this single root.
      document.appendChild(creator);
      // Runtime exceptions from the DOM calls are not caught by the handler below and propagate to
      // the caller.
      s = XMLUtil.convertToString(document);
    }
    catch (EvnelixException ex) {
      // ignore; the result stays null
    }
    
    return s;
  }    
}
