package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailServiceClassEnum;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlRailSegmentsTypeTrain Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRailSegmentsTypeTrain extends XmlObject {


private static final String RAIL_COMPANY = "RailCompany";
private static final String DEPARTURE = "Departure";
private static final String ARRIVAL = "Arrival";
private static final String TRAIN_ID = "trainID";
private static final String NUMBER = "number";
private static final String SERVICE_CLASS = "serviceClass";
private static final String DURATION = "duration";
private static final String AMENITY = "Amenity";
private static final String SEAT = "Seat";

/**
 * Private constructor: static helper class, never instantiated.
 */
private XmlRailSegmentsTypeTrain() {
}

/**
 * Unmarshal the argument 'root' Element into a sequence of RailSegmentsTypeTrain
 *
 * @param Node root [IN] : parent node that contains the sequence of RailSegmentsTypeTrain
 * @param String name [IN] : name of the RailSegmentsTypeTrain list
 * @return RailSegmentsTypeTrain[]
 */
static public RailSegmentsTypeTrain[] unmarshalSequence(Node root, String name) {
   RailSegmentsTypeTrain[] out = null;
      
   Element[] temp = XMLUtil.getElementsByName(root,name);
   if(temp.length>0) {
      out = new RailSegmentsTypeTrain[temp.length];
      for (int i=0; i<out.length; i++) {
         out[i] = XmlRailSegmentsTypeTrain.unmarshal(temp[i]);
      }
   }

   return out;
}   

/**
 * Unmarshal the argument 'root' Element into an instance of RailSegmentsTypeTrain
 *
 * @param Element root [IN] : parent node that contains one RailSegmentsTypeTrain object
 * @return RailSegmentsTypeTrain
 */
static private RailSegmentsTypeTrain unmarshal(Element root) {
   RailSegmentsTypeTrain out = new RailSegmentsTypeTrain();  
   
   // Child elements are looked up by name under this train element; each helper returns null when
   // its child is absent.
   VendorType railcompany =  XmlVendorType.unmarshal( root, RAIL_COMPANY);
   if( railcompany != null ) {
      out.setRailCompany( railcompany );
   }

   TrainEndPointType departure = XmlTrainEndPointType.unmarshal( root, DEPARTURE);
   if( departure != null ) {
      out.setDeparture( departure );
   }

   TrainEndPointType arrival = XmlTrainEndPointType.unmarshal( root, ARRIVAL);
   if( arrival != null ) {
      out.setArrival( arrival );
   }


   String trainIDString = root.getAttribute(TRAIN_ID);
   if(StringUtil.isNotEmpty(trainIDString)) {  
      out.setTrainID(trainIDString);
   }

   String numberString = root.getAttribute(NUMBER);
   if(StringUtil.isNotEmpty(numberString)) {  
      out.setNumber(numberString);
   }

   String serviceClassString = root.getAttribute(SERVICE_CLASS);
   // getAttribute gives "" when absent, so an unrecognised or missing service class falls through
   // to a null convert result.
   if( serviceClassString != null ) {
      RailServiceClassEnum buf = RailServiceClassEnum.convert(serviceClassString);
      if (buf != null) {
         out.setServiceClass( buf);
      }
   }

   String durationString = root.getAttribute(DURATION);
   if(StringUtil.isNotEmpty(durationString)) {  
      out.setDuration(durationString);
   }

	// Amenity
	Node[] nodes = XMLUtil.getNodesByName(root,AMENITY);
	// Each Amenity child contributes its text in document order; a child with no text still takes
	// a slot in the array.
	if (nodes != null && nodes.length > 0) {
		String[] strings = new String[nodes.length];
		for (int i = 0; i < strings.length; i++) {
			String buf = XMLUtil.getStringNodeContent(nodes[i]);
			strings[i] = buf;
		}
		out.setAmenities(strings);
	}

	//Seat
	RailSegmentsTypeSeat[] railSegmentsTypeSeats = XmlRailSegmentsTypeSeat.unmarshalSequence(root, SEAT);
	// unmarshalSequence returns null, not an empty array, when there are no Seat children, leaving
	// the seats unset.
	if(railSegmentsTypeSeats != null) {
		out.setSeats(railSegmentsTypeSeats);
	}

	return out;
}



/**
 * Marshal the argument Array RailSegmentsTypeTrain[] into a XML RailSegmentsTypeTrain sequence
 *
 * @param RailSegmentsTypeTrain[] root [IN] : RailSegmentsTypeTrain[]
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RailSegmentsTypeTrain name
 */
static public void marshalSequence(RailSegmentsTypeTrain[] root, Document doc, Node parent, String name) {
   for (int i=0; i < root.length; i++) {
      XmlRailSegmentsTypeTrain.marshal(root[i], doc, parent, name);
   }
}


/**
 * Marshal the argument RailSegmentsTypeTrain into an XML RailSegmentsTypeTrain
 *
 * @param RailSegmentsTypeTrain root [IN] : RailSegmentsTypeTrain
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RailSegmentsTypeTrain name
 */
static public void marshal(RailSegmentsTypeTrain root, Document doc, Node parent, String name) {
   // Attributes may be set at any time, but child elements are appended in this order:
   // RailCompany, Departure, Arrival, Seat, then Amenity.
   Element out = doc.createElement(name);

   
 
   if(root.getRailCompany() != null) {
	   XmlVendorType.marshal(root.getRailCompany(),doc, out,RAIL_COMPANY);
   }
   
   if(root.getDeparture() != null) {
	   XmlTrainEndPointType.marshal(root.getDeparture(),doc, out,DEPARTURE);
   }
   
   if(root.getArrival() != null) {
	   XmlTrainEndPointType.marshal(root.getArrival(),doc, out,ARRIVAL);
   }
   
   if(root.getTrainID() != null) {
	   out.setAttribute(TRAIN_ID, root.getTrainID());
   }
   
   if(root.getNumber() != null) {
	   out.setAttribute(NUMBER, root.getNumber());
   }
   
   if(root.getServiceClass() != null) {
	   out.setAttribute(SERVICE_CLASS, root.getServiceClass().toString());
   }
   
   if(root.getDuration() != null) {
	   out.setAttribute(DURATION, root.getDuration());
   }
   
// Seat
	if (root.getSeats() != null) {
		// Seats are written before amenities, the reverse of the order in which unmarshal reads
		// them; lookup is by name so reading is unaffected.
		XmlRailSegmentsTypeSeat.marshalSequence(root.getSeats(), doc, out, SEAT);
	}
   
   // Amenity
	if (root.getAmenities() != null) {
		for(int i = 0;i<root.getAmenities().length;i++) {
			Element amenity = doc.createElement(AMENITY);
			// A null amenity entry is passed straight to createTextNode.
			Node amenityText = doc.createTextNode(root.getAmenities()[i]);
			amenity.appendChild(amenityText);
			out.appendChild(amenity);
		}
	}
  
   
   parent.appendChild(out);  
}

/**
 * @param root in Rail segment type object
 * @return place name of departure or station
 */
public static String getDeparturePlaceOrStationName(RailSegmentsTypeTrain root) {
	// Departure must not be null; only the place or station inside it is null-checked. Returns
	// null if neither choice applies.
	String out = null;

	// Departure place name or station name
	if (root.getDeparture().ifPlace() 
			&& root.getDeparture().getPlace() != null) {
		out = root.getDeparture().getPlace().getName();
	} else if (root.getDeparture().ifStation() 
			&& root.getDeparture().getStation() != null) {
		out = root.getDeparture().getStation().getName();
	}
	
	return out;
}

/**
 * @param root in Rail segment type object
 * @return place name of arrival or station
 */
public static String getArrivalPlaceOrStationName(RailSegmentsTypeTrain root) {
	// Arrival must not be null; only the place or station inside it is null-checked. Returns null
	// if neither choice applies.
	String out = null;

	// arrival place name or station name
	if (root.getArrival().ifPlace() 
			&& root.getArrival().getPlace() != null) {
		out = root.getArrival().getPlace().getName();
	} else if (root.getArrival().ifStation() 
			&& root.getArrival().getStation() != null) {
		out = root.getArrival().getStation().getName();
	}
	
	return out;
}


/**
 * Arrays are equal when both are null, or when they have the same length and each pair matches by
 * position; order matters.
 */
public static boolean railSegmentsTypeTrainEqual( RailSegmentsTypeTrain[] railSegmentsTypeTrain, RailSegmentsTypeTrain[] storedRailSegmentsTypeTrain) {

	boolean result = false;
	if( sameState(railSegmentsTypeTrain, storedRailSegmentsTypeTrain)) {
		// sameState has already passed, so if either is null here both are treated as equal.
		if( (railSegmentsTypeTrain == null) || (storedRailSegmentsTypeTrain == null ) ) {
			result = true;
		} else {
			if(railSegmentsTypeTrain.length != storedRailSegmentsTypeTrain.length) {
				result = false;
			} else {
				for(int i= 0; i< railSegmentsTypeTrain.length; i++) {
					if( !railSegmentsTypeTrainEqual( railSegmentsTypeTrain[i], storedRailSegmentsTypeTrain[i])) {
						// Stops at the first differing pair.
						return false;
					}
				}
				result = true;
			}

		}

	} else {
		result = false;
	}
	return result;
}

/**
 * Compares only number, service class, departure and arrival; trainID, duration, company, seats
 * and amenities are ignored.
 */
public static boolean railSegmentsTypeTrainEqual( RailSegmentsTypeTrain railSegmentsTypeTrain, RailSegmentsTypeTrain storedRailSegmentsTypeTrain) {

	boolean result = false;
	if( sameState(railSegmentsTypeTrain, storedRailSegmentsTypeTrain)) {
		if( (railSegmentsTypeTrain == null) || (storedRailSegmentsTypeTrain == null ) ) {
			result = true;
		} else {
			result = objectNullEqual( railSegmentsTypeTrain.getNumber(), storedRailSegmentsTypeTrain.getNumber())
					&& objectNullEqual( railSegmentsTypeTrain.getServiceClass(), storedRailSegmentsTypeTrain.getServiceClass())
					&& ( XmlTrainEndPointType.trainEndPointTypeEqual( railSegmentsTypeTrain.getDeparture(), storedRailSegmentsTypeTrain.getDeparture()))
					&& ( XmlTrainEndPointType.trainEndPointTypeEqual( railSegmentsTypeTrain.getArrival(), storedRailSegmentsTypeTrain.getArrival()));

		}

	} else {
		result = false;
	}
	return result;
}

}
