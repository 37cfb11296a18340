/*
 * Converts traveler elements to and from TripTypeTraveler objects and formats travelers for
 * display. Person fields are handed to XmlPersonType in both directions, while the id and personID
 * attributes are handled here. getBookedFor builds a comma-separated line of travelers and uses
 * getGreeting to put each traveler's titles before the name.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeTraveler extends XmlObject {

    private static final String ID = "id";
    private static final String PERSON_ID = "personID";

    private XmlTripTypeTraveler() {
        super();
    }

    /**
     * Returns null, not an empty array, when no element named tagName exists; otherwise it returns
     * one traveler per element.
     */
    public static TripTypeTraveler[] unmarshalSequence(Node node, String tagName) {
        TripTypeTraveler[] arrayToReturn = null;
    
        Element[] travelerElements = XMLUtil.getElementsByName(node, tagName);
    
        if (travelerElements.length > 0) {
            arrayToReturn = new TripTypeTraveler[travelerElements.length];
            for (int i = 0; i < arrayToReturn.length; i++) {
                arrayToReturn[i] = XmlTripTypeTraveler.unmarshal(travelerElements[i]);
            }
        }
    
        return arrayToReturn;
    }

    private static TripTypeTraveler unmarshal(Element travelerElement) {
        TripTypeTraveler objectToReturn = new TripTypeTraveler();
    
        // The new traveler and its element go to XmlPersonType.unmarshal before the id and
        // personID attributes are read here.
        XmlPersonType.unmarshal(objectToReturn, travelerElement);
        // getAttribute returns an empty string for a missing attribute, so only values that pass
        // isNotEmpty reach the setters.
        String id = travelerElement.getAttribute(ID);
        if (StringUtil.isNotEmpty(id)) {
            objectToReturn.setId(id);
        }

        String personID = travelerElement.getAttribute(PERSON_ID);
        if (StringUtil.isNotEmpty(personID)) {
            objectToReturn.setPersonID(personID);
        }

        return objectToReturn;
    }

    public static void marshalSequence(TripTypeTraveler[] objects, Document document, Node parent, String tagName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, tagName);
        }
    }

    public static void marshal(TripTypeTraveler object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        // XmlPersonType.marshal receives the new element before the id and personID attributes are
        // added to it.
        XmlPersonType.marshal(object, document, node);

        if (object.getId() != null) {
            node.setAttribute(ID, object.getId());
        }

        if (object.getPersonID() != null) {
            node.setAttribute(PERSON_ID, object.getPersonID());
        }

        parent.appendChild(node);
    }

    /**
     * Each traveler becomes its own Sentence of greeting, first name and last name, and those
     * per-traveler strings are joined with ", ". A null array adds no words, so the result is the
     * text of an empty Sentence.
     */
    public static String getBookedFor(Context context, TripTypeTraveler[] travelers) {
        Sentence sentence = new Sentence(", ");

        if (travelers != null) {
            for (int i = 0; i < travelers.length; i++) {
                Sentence traveler = new Sentence();
    
                String s = getGreeting(context, travelers[i]);
                traveler.addWord(s);
                traveler.addWord(travelers[i].getFirstName());
                traveler.addWord(travelers[i].getLastName());
                
                sentence.addWord(traveler.toString());
            }
        }
        
        return sentence.toString();
    }

    /**
     * Returns the greeting's titles followed by one space, so "Dr" gives "Dr ". It returns an
     * empty string when the greeting or its titles are null.
     */
    public static String getGreeting(Context context, TripTypeTraveler person) {
        String s = "";
        if (person.getGreeting() != null  && person.getGreeting().getTitles() != null) {
            s = person.getGreeting().getTitles() + " ";
        }
        return s;
    }
}
