/*
 * Converts a system settings response between its DOM form and a SystemSettingsResponseType
 * object, in both directions. unmarshal finds the first element with the given name and fills the
 * object field by field. Nested parts go to sibling Xml* helpers such as XmlURLType, XmlPersonType
 * and XmlSystemSettingsResponseTypeColor, while the boolean flags are read directly from
 * attributes. marshal walks the same fields in much the same order, builds a detached element, and
 * appends it to the parent only at the end. Both methods are static and keep no state between
 * calls.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeApprovalSystem;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateLogo;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceActivation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseType extends XmlObject {
	
	/**
	 * Of the XML names below, those starting with an upper-case letter are used as child element
	 * names and the lower-case ones as attribute names. The UserInformation element carries both a
	 * nested person and the three boolean flag attributes.
	 */
	private final static String CORPORATE_MESSAGE = "CorporateMessage";
	private final static String START_URL = "StartURL";
	private final static String CORPORATE_CONTACT = "CorporateContact";
	private final static String COLOR = "Color";
	private final static String CORPORATE_LOGO = "CorporateLogo";
	private final static String BACKGROUND_IMAGE = "BackgroundImage";
	private final static String USER_INFORMATION_PERSON_TYPE = "UserInformation";
	private final static String USER_INFORMATION_IS_TRIP_APPROVER = "isTripApprover";
	private final static String USER_INFORMATION_IS_EXPENSE_USER = "isExpenseUser";
	private final static String USER_INFORMATION_IS_EXPENSE_POWER_USER = "isExpensePowerUser";
	private final static String EXPENSE_SERVICE_URL = "ExpenseServiceURL";
	private final static String PUSH_NOTIFICATION_SERVICE_URL = "PushNotificationServiceURL";
	private final static String APPROVAL_SYSTEM = "ApprovalSystem";
	private final static String CORPORATE_LAYER_ACTIVATED = "corporateLayerActivated";
	private final static String NAVIGATION_TARGET = "NavigationTarget";
	private final static String SERVICE_ACTIVATION = "ServiceActivation";
	private final static String PREFERENCES = "Preferences";
	private final static String AIR = "Air";
	private final static String SERVICE_CLASS_DISPLAY = "serviceClassDisplay";
	/**
	 * Flag attributes are lowercased before being compared with this value, so "True" and "TRUE"
	 * read as true, while any other text such as "1" or "yes" reads as false.
	 */
	private final static String TRUE = "true";

	/**
	 * Private, so no instance is created outside the class; callers use the static methods.
	 */
	private XmlSystemSettingsResponseType() {
		super();
	}

	/**
	 * Parse the given XML node into a SystemSettingsResponseType object.
	 * 
	 * @param xmlNode
	 *            the XML node to parse
	 * @param name
	 *            the element name of the object when used within a request XML
	 * @return the parsed SystemSettingsResponseType object or null if the
	 *         object is not found
	 */
	public static SystemSettingsResponseType unmarshal(Node xmlNode, String name) {
		// Stays null when no element with the given name is found, so an absent block yields null,
		// while a present but empty one yields an object with no fields set.
		SystemSettingsResponseType result = null;
		Element element = XMLUtil.getFirstElement(xmlNode, name);
		if (element != null) {
			result = new SystemSettingsResponseType();

			/* corporateMessage */
			Element elCorporateMessage = XMLUtil.getFirstElement(element, CORPORATE_MESSAGE);
			// The text is copied only when it passes StringUtil.isNotEmpty; otherwise the setter
			// is skipped and the message keeps its default.
			if (elCorporateMessage != null) {
				String corporateMessage = XMLUtil.getStringNodeContent(elCorporateMessage);
				if (StringUtil.isNotEmpty(corporateMessage)) {
					result.setCorporateMessage(corporateMessage);
				}
			}

			/* start URL */
			URLType startURL = XmlURLType.unmarshal(element, START_URL);
			// Setters for nested parts are called only on a non-null result, so a field keeps its
			// default when the helper returns nothing.
			if (startURL != null) {
				result.setStartURL(startURL);
			}

			/* corporate contact */
			SystemSettingsResponseTypeCorporateContact[] corporateContact = XmlSystemSettingsResponseTypeCorporateContact
					.unmarshalSequence(element, CORPORATE_CONTACT);
			if (corporateContact != null) {
				result.setCorporateContacts(corporateContact);
			}

			/* color */
			SystemSettingsResponseTypeColor[] color = XmlSystemSettingsResponseTypeColor.unmarshalSequence(element,
					COLOR);
			// XmlSystemSettingsResponseTypeColor.unmarshalSequence returns null when there are no
			// Color children, so colors stay unset instead of becoming an empty array; for three
			// Color children the array has length 3.
			if (color != null) {
				result.setColors(color);
			}

			/* corporateLogo */
			SystemSettingsResponseTypeCorporateLogo corporateLogo = XmlSystemSettingsResponseTypeCorporateLogo
					.unmarshal(element, CORPORATE_LOGO);
			if (corporateLogo != null) {
				result.setCorporateLogo(corporateLogo);
			}

			/* BackgroundImage */
			ImageType backgroundImage = XmlImageType.unmarshal(element, BACKGROUND_IMAGE);
			if (backgroundImage != null) {
				result.setBackgroundImage(backgroundImage);
			}

			/* UserInformation PersonType */
			PersonType userInformationPersonType = XmlPersonType.unmarshal(element, USER_INFORMATION_PERSON_TYPE);
			// UserInformation is read twice: once as a person through XmlPersonType, and again
			// below as a raw element to pick up the flag attributes that are stored as separate
			// fields on the result.
			if (userInformationPersonType != null) {
				result.setUserInformationPersonType(userInformationPersonType);
			}

			/* UserInformation isTripApprover */
			Element userInformationElement = XMLUtil.getFirstElement(element, USER_INFORMATION_PERSON_TYPE);
			// DOM getAttribute returns an empty string for a missing attribute, and the isNotEmpty
			// check keeps that case from being stored as false, so an absent flag stays unset.
			if (userInformationElement != null) {
				String userInformationIsTripApprover = userInformationElement.getAttribute(USER_INFORMATION_IS_TRIP_APPROVER);
				if (StringUtil.isNotEmpty(userInformationIsTripApprover)) {
					// For isTripApprover="True" the lowercased text equals "true" and the field
					// becomes true; for "false" or "0" it becomes false.
					result.setUserInformationIsTripApprover(userInformationIsTripApprover.toLowerCase().equals(TRUE));
				}
			}

			/* UserInformation isExpenseUser */
			if (userInformationElement != null) {
				String userInformationIsExpenseUser = userInformationElement.getAttribute(USER_INFORMATION_IS_EXPENSE_USER);
				if (StringUtil.isNotEmpty(userInformationIsExpenseUser)) {
					result.setUserInformationIsExpenseUser(userInformationIsExpenseUser.toLowerCase().equals(TRUE));
				}
			}
			
			/* UserInformation isExpensePowerUser */
			if (userInformationElement != null) {
				String userInformationIsPowerUser = userInformationElement.getAttribute(USER_INFORMATION_IS_EXPENSE_POWER_USER);
				if (StringUtil.isNotEmpty(userInformationIsPowerUser)) {
					result.setUserInformationIsExpensePowerUser(userInformationIsPowerUser.toLowerCase().equals(TRUE));
				}
			}

			/* UserInformation.Preferences.Air serviceClassDisplay */
			if (userInformationElement != null) {
				Element preferencesElement = XMLUtil.getFirstElement(element, PREFERENCES);
				if (preferencesElement != null) {
					Element airElement = XMLUtil.getFirstElement(element, AIR);
					if (airElement != null) {
						String serviceClassDisplay = airElement.getAttribute(SERVICE_CLASS_DISPLAY);
						if (serviceClassDisplay != null) {
							result.setUserInformationServiceClassDisplay(SystemSettingsResponseTypeServiceClassDisplay.fromValue(serviceClassDisplay));
						}
					}
				}
			}

			/* ExpenseServiceURL */
			URLType expenseServiceURL = XmlURLType.unmarshal(element, EXPENSE_SERVICE_URL);
			if (expenseServiceURL != null) {
				result.setExpenseServiceURL(expenseServiceURL);
			}

			/* PushNotificationServiceURL */
			URLType pushNotificationServiceURL = XmlURLType.unmarshal(element, PUSH_NOTIFICATION_SERVICE_URL);
			if (pushNotificationServiceURL != null) {
				result.setPushNotificationServiceURL(pushNotificationServiceURL);
			}

			/* ApprovalSystem */
			SystemSettingsResponseTypeApprovalSystem approvalSystem = XmlSystemSettingsResponseTypeApprovalSystem.unmarshal(element, APPROVAL_SYSTEM);
			if (approvalSystem != null) {
				result.setApprovalSystem(approvalSystem);
			}
							
			/* corporateLayerActivated */
			String corporateLayerActivated = element.getAttribute(CORPORATE_LAYER_ACTIVATED);
			// This attribute sits on the settings element itself rather than on a child, and is
			// parsed with the same lowercase comparison as the user flags.
			if (StringUtil.isNotEmpty(corporateLayerActivated)) {
				result.setCorporateLayerActivated(corporateLayerActivated.toLowerCase().equals(TRUE));
			}

			/* NavigationTarget */
			NavigationTarget[] navigationTarget = XmlNavigationTarget.unmarshalSequence(element, NAVIGATION_TARGET);
			if (navigationTarget != null) {
				result.setNavigationTargets(navigationTarget);
			}
			
			/* ServiceActivation */
			SystemSettingsResponseTypeServiceActivation serviceActivation = XmlSystemSettingsResponseTypeServiceActivation.unmarshal(element, SERVICE_ACTIVATION);
			if (serviceActivation != null) {
				result.setServiceActivation(serviceActivation);
			}
		}
		return result;
	}

	/**
	 * Create an XML node from a SystemSettingsResponseType object.
	 * 
	 * @param object
	 *            the object to transform to XML
	 * @param document
	 *            the XML document that will contain the generated node
	 * @param parentNode
	 *            the parent XML node that will hold the generated node
	 * @param name
	 *            the name of the element
	 */
	public static void marshal(SystemSettingsResponseType object, Document document, Node parentNode, String name) {
		// The new element stays detached until the final appendChild, so all children and
		// attributes are built on it first; an exception in a nested marshal leaves parentNode
		// untouched.
		Element node = document.createElement(name);

		// The message is written as a text node inside its own child element, matching the
		// getStringNodeContent read in unmarshal.
		if (object.getCorporateMessage() != null) {
			Element corporateMessage = document.createElement(CORPORATE_MESSAGE);
			Node corporateMessageText = document.createTextNode(object.getCorporateMessage());
			corporateMessage.appendChild(corporateMessageText);
			node.appendChild(corporateMessage);
		}
		
		if (object.getStartURL() != null) {
			XmlURLType.marshal(object.getStartURL(), document, node, START_URL);
		}
		
		// Sequence marshallers are reached only with a non-null array; the Color one reads
		// objects.length directly and would throw on null.
		if (object.getCorporateContacts() != null) {
			XmlSystemSettingsResponseTypeCorporateContact.marshalSequence(object.getCorporateContacts(), document, node, CORPORATE_CONTACT);
		}
		
		if (object.getColors() != null) {
			XmlSystemSettingsResponseTypeColor.marshalSequence(object.getColors(), document, node, COLOR);
		}

		if (object.getCorporateLogo() != null) {
			XmlSystemSettingsResponseTypeCorporateLogo.marshal(object.getCorporateLogo(), document, node, CORPORATE_LOGO);
		}
		
		if (object.getBackgroundImage() != null) {
			XmlImageType.marshal(object.getBackgroundImage(), document, node, BACKGROUND_IMAGE);
		}
		
		// The flags and the Preferences block are written only when a person is present, because
		// they are attached to the UserInformation element appended by this call; without a person
		// they are left out of the output even when set.
		if (object.getUserInformationPersonType() != null) {
			XmlPersonType.marshal(object.getUserInformationPersonType(), document, node, USER_INFORMATION_PERSON_TYPE);
			
			if (object.getUserInformationIsTripApprover() != null) {
				// Found again by name under the new node, which works only because the person
				// element was appended in the step above.
				Element userInformationElement = XMLUtil.getFirstElement(node, USER_INFORMATION_PERSON_TYPE);
				if (userInformationElement != null) {
					// Written as the flag's toString form, which unmarshal reads back through the
					// lowercase comparison with "true".
					userInformationElement.setAttribute(USER_INFORMATION_IS_TRIP_APPROVER, object.getUserInformationIsTripApprover().toString());
				}
			}
			
			if (object.getUserInformationIsExpenseUser() != null) {
				Element userInformationElement = XMLUtil.getFirstElement(node, USER_INFORMATION_PERSON_TYPE);
				if (userInformationElement != null) {
					userInformationElement.setAttribute(USER_INFORMATION_IS_EXPENSE_USER, object.getUserInformationIsExpenseUser().toString());
				}
			}
			
			if (object.getUserInformationIsExpensePowerUser() != null) {
				Element userInformationElement = XMLUtil.getFirstElement(node, USER_INFORMATION_PERSON_TYPE);
				if (userInformationElement != null) {
					userInformationElement.setAttribute(USER_INFORMATION_IS_EXPENSE_POWER_USER, object.getUserInformationIsExpensePowerUser().toString());
				}
			}

			if (object.getUserInformationServiceClassDisplay() != null) {
				Element userInformationElement = XMLUtil.getFirstElement(node, USER_INFORMATION_PERSON_TYPE);
				if (userInformationElement != null) {
					// Builds the Preferences and Air nesting inside UserInformation, with
					// serviceClassDisplay as an attribute of Air set from the value's toString
					// form.
					Element preferencesElement = document.createElement(PREFERENCES);
					Element airElement = document.createElement(AIR);
					airElement.setAttribute(SERVICE_CLASS_DISPLAY, object.getUserInformationServiceClassDisplay().toString());
					preferencesElement.appendChild(airElement);
					userInformationElement.appendChild(preferencesElement);
					
				}
			}
		}
		
		if (object.getExpenseServiceURL() != null) {
			XmlURLType.marshal(object.getExpenseServiceURL(), document, node, EXPENSE_SERVICE_URL);
		}
		
		if (object.getPushNotificationServiceURL() != null) {
			XmlURLType.marshal(object.getPushNotificationServiceURL(), document, node, PUSH_NOTIFICATION_SERVICE_URL);
		}
		
		if (object.getApprovalSystem() != null) {
			XmlSystemSettingsResponseTypeApprovalSystem.marshal(object.getApprovalSystem(), document, node, APPROVAL_SYSTEM);
		}
		
		if (object.isCorporateLayerActivated() != null) {
			// Set on the settings element itself, mirroring where unmarshal reads it.
			node.setAttribute(CORPORATE_LAYER_ACTIVATED, object.isCorporateLayerActivated().toString());
		}
		
		if (object.getNavigationTargets() != null) {
			XmlNavigationTarget.marshalSequence(object.getNavigationTargets(), document, node, NAVIGATION_TARGET);
		}
		
		if (object.getServiceActivation() != null) {
			XmlSystemSettingsResponseTypeServiceActivation.marshal(object.getServiceActivation(), document, node, SERVICE_ACTIVATION);
		}

		parentNode.appendChild(node);
	}

}
