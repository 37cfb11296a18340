/*
 * Maps a train end point between XML and the generated TrainEndPointType. An end point has nested
 * Station and Place elements, handled by XmlLocationType and XmlPlaceType, plus dateTime and track
 * attributes. Unmarshal and marshal walk the same four parts and convert the date through DateUtil
 * in each direction. A third method compares two end points field by field.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTrainEndPointType extends XmlObject {
  /**
   * Child element and attribute names shared by unmarshal and marshal, so reading and writing use
   * the same XML names.
   */
  private final static String STATION = "Station";
  private final static String PLACE = "Place";
  private final static String DATE_TIME = "dateTime";
  private final static String TRACK = "track";

  private XmlTrainEndPointType() {
  }

  public static TrainEndPointType unmarshal(Node xmlNode, String requestedNodeName) {
    TrainEndPointType jaxbTrainEndPointType = null;
    // Returns null when the parent has no element of the requested name, so callers can tell an
    // absent end point from an empty one.
    Element trainEndPointTypeElement = XMLUtil.getFirstElement(xmlNode, requestedNodeName);
    if (trainEndPointTypeElement != null) {
      jaxbTrainEndPointType = new TrainEndPointType();
      LocationType jaxbStation = XmlLocationType.unmarshal(trainEndPointTypeElement, STATION);
      if (jaxbStation != null) {
        jaxbTrainEndPointType.setStation(jaxbStation);
      }
      PlaceType jaxbPlace = XmlPlaceType.unmarshal(trainEndPointTypeElement, PLACE);
      if (jaxbPlace != null) {
        jaxbTrainEndPointType.setPlace(jaxbPlace);
      }
      // DOM getAttribute yields an empty string for a missing attribute, so the emptiness test,
      // not a null test, decides whether dateTime is set.
      String dateTime = trainEndPointTypeElement.getAttribute(DATE_TIME);
      if (StringUtil.isNotEmpty(dateTime)) {
        jaxbTrainEndPointType.setDateTime(DateUtil.parseZoneDate(dateTime));
      }

      String track = trainEndPointTypeElement.getAttribute(TRACK);
      if (StringUtil.isNotEmpty(track)) {
        jaxbTrainEndPointType.setTrack(track);
      }

    }
    return jaxbTrainEndPointType;
  }

  public static void marshal(TrainEndPointType jaxbTrainEndPointType, Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element trainEndPointTypeElement = xmlDocument.createElement(mappedNodeName);
    // Station is appended before Place, so the written child order follows this sequence.
    if (jaxbTrainEndPointType.getStation() != null) {
      XmlLocationType.marshal(jaxbTrainEndPointType.getStation(), xmlDocument, trainEndPointTypeElement,
              STATION);
    }
    if (jaxbTrainEndPointType.getPlace() != null) {
      XmlPlaceType.marshal(jaxbTrainEndPointType.getPlace(), xmlDocument, trainEndPointTypeElement,
              PLACE);
    }
    if (jaxbTrainEndPointType.getDateTime() != null) {
      trainEndPointTypeElement.setAttribute(DATE_TIME, DateUtil.zoneDateToStr(jaxbTrainEndPointType
              .getDateTime()));
    }
    if (jaxbTrainEndPointType.getTrack() != null) {
      trainEndPointTypeElement.setAttribute(TRACK, jaxbTrainEndPointType.getTrack());
    }
    parentXmlNode.appendChild(trainEndPointTypeElement);
  }

  /**
   * When both arguments pass sameState and are non-null, they are equal only if dateTime, station
   * and place all match; track is not compared. If either is null, the result rests on sameState
   * alone.
   */
  public static boolean trainEndPointTypeEqual(TrainEndPointType myTrainEndPointType,
                                               TrainEndPointType sapTrainEndPointType) {
    return sameState(myTrainEndPointType, sapTrainEndPointType)
            && (myTrainEndPointType == null
            || sapTrainEndPointType == null
            || (objectNullEqual(myTrainEndPointType.getDateTime(), sapTrainEndPointType.getDateTime())
            && XmlLocationType.locationTypeEqual(myTrainEndPointType.getStation(), sapTrainEndPointType.getStation())
            && XmlPlaceType.placeTypeEqual(myTrainEndPointType.getPlace(), sapTrainEndPointType.getPlace())));
  }
}
