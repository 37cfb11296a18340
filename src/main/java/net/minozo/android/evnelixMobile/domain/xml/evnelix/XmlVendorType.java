package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Iterator;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps VendorType elements and provides list helpers that match vendors by code.
 */
public class XmlVendorType extends XmlObject {

    private static final String URL = "URL";
    private static final String CODE = "code";
    private static final String NAME = "name";

    private XmlVendorType() {
        super();
    }

    /**
     * Returns null when no matching element exists.
     */
    public static VendorType[] unmarshalSequence(Node node, String tagName) {
        VendorType[] arrayToReturn = null;
    
        Element[] vendorElements = XMLUtil.getElementsByName(node, tagName);
    
        if (vendorElements.length > 0) {
            arrayToReturn = new VendorType[vendorElements.length];
            for (int i = 0; i < arrayToReturn.length; i++) {
                arrayToReturn[i] = XmlVendorType.unmarshal(vendorElements[i]);
            }
        }
    
        return arrayToReturn;
    }

    /**
     * Reads only the first matching element and returns null when there is none.
     */
    public static VendorType unmarshal(Node node, String tagName) {
        VendorType objectToReturn = null;

        Element sessionMessage = XMLUtil.getFirstElement(node, tagName);
        if (sessionMessage != null) {
            objectToReturn = unmarshal(sessionMessage);
        }

        return objectToReturn;
    }

    private static VendorType unmarshal(Element vendorElement) {
        VendorType objectToReturn = new VendorType();
    
        // All URL children are kept, unlike the ticket mapping, which keeps only the first.
        URLType[] urls = XmlURLType.unmarshalSequence(vendorElement, URL);
        if (urls != null) {
            objectToReturn.setURLs(urls);
        }
    
        String code = vendorElement.getAttribute(CODE);
        if (StringUtil.isNotEmpty(code)) {
            objectToReturn.setCode(code);
        }
    
        String name = vendorElement.getAttribute(NAME);
        if (StringUtil.isNotEmpty(name)) {
            objectToReturn.setName(name);
        }
    
        return objectToReturn;
    }

    public static void marshalSequence(VendorType[] objects, Document document, Node parent, String tagName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, tagName);
        }
    }

    public static void marshal(VendorType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        if (object.getURLs() != null) {
            XmlURLType.marshalSequence(object.getURLs(), document, node, URL);
        }

        if (object.getCode() != null) {
            node.setAttribute(CODE, object.getCode());
        }

        if (object.getName() != null) {
            node.setAttribute(NAME, object.getName());
        }

        parent.appendChild(node);
    }

    /**
     *  Verify if a VendorType is contained on the current vector
     * @param v vector of stored vendorTypes
     * @param a VendorType to be searched
     * @return true if a VendorType with the same code is in the vector
     */
    public static boolean contains(ArrayList<VendorType> v, VendorType a) {
        boolean result = false;
        for (VendorType va : v) {
            // Entries in v with a null code never match, so a vendor whose code is null is never
            // reported as contained.
            result = va.getCode() != null && va.getCode().equals(a.getCode());
            if (result == true) {
                break;
            }
        }

        return result;
    }

    /**
     * Method that searches for a similar VendorType to the one given in the current list of vendor Types
     * @param v vector of stored vendorTypes 
     * @param a VendorType to be serached
     * @return VendorType found in the vector or null if it was not found
     */
    public static VendorType search(ArrayList<VendorType> v, VendorType a) {
        VendorType result = null;
        for (VendorType vendorType : v) {
            // Returns the first entry in v whose code equals the code of a; entries with a null
            // code are skipped.
            if (vendorType.getCode() != null && vendorType.getCode().equals(a.getCode())) {
                result = vendorType;
                break;
            }
        }
        
        return result;
    }
    /**
     *  Does an union of vendorTypes if they are not already contained;
     *  a will hold the resulting union
     * @param a vector of vendorTypes that receives the union
     * @param b vector of vendorTypes to be added
     */
    public static void unionVendorTypes(ArrayList<VendorType> a, ArrayList<VendorType> b) {
        // Every vb with a null code is added, since contains never finds a match for it; codes
        // already in a are not added again.
        for (VendorType vb : b) {
            if (contains(a, vb) == false)
                a.add(vb);
        }
    }
    
    /**
     * Does the intersection of the two vendor type vectors. Returns a select part of the vendorTypes 
     * on the originalPart Vector that are similar to the ones on the filterPart Vector 
     * @param originalPart vector of vendorTypes
     * @param filterPart vector of vendorTypes
     * @return vector filled with the items
     */
    public static ArrayList<VendorType> sectionVendorTypes(ArrayList<VendorType> originalPart, ArrayList<VendorType> filterPart) {
        ArrayList<VendorType> result = new ArrayList<VendorType>();
        VendorType currentVendorType;
        
        // The result follows the order of filterPart but holds the instances from originalPart,
        // and repeated codes in filterPart give repeated entries.
        for (Iterator<VendorType> iterator = filterPart.iterator(); iterator.hasNext();) {
            VendorType type = iterator.next();
            currentVendorType = search(originalPart, type);
            
            if (currentVendorType != null)
                result.add(currentVendorType);
        }
        
        return result; 
    }
    
    /**
     * When both are non-null, codes are compared in a way that treats null codes as equal; the
     * null handling of sameState decides the rest.
     */
    public static boolean vendorTypeEqual(VendorType a, VendorType b) {
        return sameState(a,b) && (a == null || b == null || objectNullEqual(a.getCode(), b.getCode()));
    }
}
