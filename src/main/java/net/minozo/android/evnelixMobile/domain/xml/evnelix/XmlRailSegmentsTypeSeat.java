package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlRailSegmentsTypeSeat Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRailSegmentsTypeSeat extends XmlObject {


private static final String STATUS = "status";
private static final String WAGGON_NUMBER = "waggonNumber";
private static final String SEAT_NUMBER = "seatNumber";
private static final String SEAT_POSITION = "seatPosition";



/**
 * Private constructor: the class is only a holder for static marshal and unmarshal helpers and is
 * never instantiated.
 */
private XmlRailSegmentsTypeSeat() {
}

/**
 * Unmarshal the argument 'root' Element into a sequence of RailSegmentsTypeSeat
 *
 * @param Node root [IN] : parent node that contains the sequence of RailSegmentsTypeSeat
 * @param String name [IN] : name of the RailSegmentsTypeSeat list
 * @return RailSegmentsTypeSeat[]
 */
static public RailSegmentsTypeSeat[] unmarshalSequence(Node root, String name) {
   // Stays null when no matching child exists, so callers get null rather than an empty array and
   // must null-check.
   RailSegmentsTypeSeat[] out = null;
      
   Element[] temp = XMLUtil.getElementsByName(root,name);
   if(temp.length>0) {
      out = new RailSegmentsTypeSeat[temp.length];
      for (int i=0; i<out.length; i++) {
         // Order of the result follows the document order returned by XMLUtil.getElementsByName.
         out[i] = XmlRailSegmentsTypeSeat.unmarshal(temp[i]);
      }
   }

   return out;
}   

/**
 * Unmarshal the argument 'root' Element into an instance of RailSegmentsTypeSeat
 *
 * @param Element root [IN] : parent node that contains one RailSegmentsTypeSeat object
 * @return RailSegmentsTypeSeat
 */
static private RailSegmentsTypeSeat unmarshal(Element root) {
   RailSegmentsTypeSeat out = new RailSegmentsTypeSeat();  
   
   // The element's own text becomes the seat string; empty text leaves the field unset instead of
   // storing "".
   String rootString = XMLUtil.getStringNodeContent(root);
   if(StringUtil.isNotEmpty(rootString)) {  
      out.setString(rootString);
   }

   // DOM getAttribute returns "" for a missing attribute, not null, so this check always passes
   // and the convert result decides.
   String statusString = root.getAttribute(STATUS);
   if( statusString != null ) {
      RailSegmentsTypeStatus buf = RailSegmentsTypeStatus.convert(statusString);
      // An unknown or empty status value converts to null and leaves the status unset rather than
      // failing.
      if (buf != null) {
         out.setStatus( buf);
      }
   }

   String waggonNumberString = root.getAttribute(WAGGON_NUMBER);
   // Empty attributes are skipped so an absent waggon number stays null and is not written back on
   // marshal.
   if(StringUtil.isNotEmpty(waggonNumberString)) {  
      out.setWaggonNumber(waggonNumberString);
   }
   
   String seatNumberString = root.getAttribute(SEAT_NUMBER);
   if(StringUtil.isNotEmpty(seatNumberString)) {  
      out.setSeatNumber(seatNumberString);
   }
   
   String seatPositionString = root.getAttribute(SEAT_POSITION);
   if( seatPositionString != null ) {
      SeatPosition buf = SeatPosition.convert(seatPositionString);
      if (buf != null) {
         out.setSeatPosition( buf);
      }
   }
   
   
   return out;
}


/**
 * Marshal the argument Array RailSegmentsTypeSeat[] into a XML RailSegmentsTypeSeat sequence
 *
 * @param RailSegmentsTypeSeat[] root [IN] : RailSegmentsTypeSeat[]
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RailSegmentsTypeSeat name
 */
static public void marshalSequence(RailSegmentsTypeSeat[] root, Document doc, Node parent, String name) {
   // A null array throws here; callers must check for null first, as the train marshaller does.
   for (int i=0; i < root.length; i++) {
      XmlRailSegmentsTypeSeat.marshal(root[i], doc, parent, name);
   }
}


/**
 * Marshal the argument RailSegmentsTypeSeat into an XML RailSegmentsTypeSeat
 *
 * @param RailSegmentsTypeSeat root [IN] : RailSegmentsTypeSeat
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RailSegmentsTypeSeat name
 */
static public void marshal(RailSegmentsTypeSeat root, Document doc, Node parent, String name) {
   Element out = doc.createElement(name);

   
   // Every non-null field is emitted, even an empty string, so unmarshal followed by marshal drops
   // empty values but not the reverse.
   if (root.getString() != null ) {           
      Node rootString = doc.createTextNode(root.getString());        
      out.appendChild(rootString);   
   }
   
   if (root.getStatus()!= null) {
           out.setAttribute(STATUS, root.getStatus().toString());
   }
   
   if (root.getWaggonNumber()!= null) {
           out.setAttribute(WAGGON_NUMBER, root.getWaggonNumber());
   }
   
   if (root.getSeatNumber()!= null) {
           out.setAttribute(SEAT_NUMBER, root.getSeatNumber());
   }
   
   if (root.getSeatPosition()!= null) {
           out.setAttribute(SEAT_POSITION, root.getSeatPosition().toString());
   }
   
  
   // The element is appended only after all attributes and text are set, so the parent never holds
   // a half-built node.
   parent.appendChild(out);  
}

}
