/*
 * Holds a person's first and last name, a PersonTypeGreeting, a ContactType with contact details,
 * and a PersonTypeType1 category. The class is not final and has plain fields and accessors, which
 * lets SystemSettingsResponseTypeCorporateContact extend it and add a description. All fields
 * start null and are stored without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * A person: names, greeting, contact data and the person type.
 */
public class PersonType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private PersonTypeGreeting greeting;
    private ContactType contact;
    private PersonTypeType1 type;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        lastName = value;
    }

    public PersonTypeGreeting getGreeting() {
        return greeting;
    }

    public void setGreeting(PersonTypeGreeting value) {
        greeting = value;
    }

    public ContactType getContact() {
        return contact;
    }

    public void setContact(ContactType value) {
        contact = value;
    }

    public PersonTypeType1 getType() {
        return type;
    }

    public void setType(PersonTypeType1 value) {
        type = value;
    }

}
