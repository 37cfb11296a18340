/*
 * String-backed value type listing seven location kinds, each a single shared instance. convert
 * maps text to an instance by binary search over the sorted values array, taking the matching slot
 * of instances and giving null for unknown text. fromValue turns that null into an
 * IllegalArgumentException. Two instances are equal when their strings match.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class LocationTypeType implements Serializable {
  private static final long serialVersionUID = -3463106848644766962L;
  public static final LocationTypeType CITY = new LocationTypeType( "City" );
  public static final LocationTypeType AIRPORT = new LocationTypeType( "Airport" );
  public static final LocationTypeType POSTCODE_AREA = new LocationTypeType( "PostcodeArea" );
  public static final LocationTypeType DISTRICT = new LocationTypeType( "District" );
  public static final LocationTypeType RAIL_STATION = new LocationTypeType( "RailStation" );
  public static final LocationTypeType POINT_OF_INTEREST = new LocationTypeType( "PointOfInterest" );
  public static final LocationTypeType EXHIBITION_CENTER = new LocationTypeType( "ExhibitionCenter" );

  /**
   * Ordered for Arrays.binarySearch, not as declared: "PointOfInterest" sorts before
   * "PostcodeArea" because 'i' precedes 's', so they take indices 4 and 5. instances must mirror
   * this order exactly, or convert returns the wrong constant.
   */
  private static final java.lang.String[] values = {"Airport", "City", "District", "ExhibitionCenter", "PointOfInterest", "PostcodeArea", "RailStation"
  };
  private static final LocationTypeType[] instances = {AIRPORT, CITY, DISTRICT, EXHIBITION_CENTER, POINT_OF_INTEREST, POSTCODE_AREA, RAIL_STATION
  };

  private final String value;

  private LocationTypeType( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public LocationTypeType convert( String value ) {
    int idx = Arrays.binarySearch( values, value );
    return (idx >= 0) ? instances[idx] : null;
  }

  static public LocationTypeType fromValue( String value ) {
    LocationTypeType instance = convert( value );
    if ( instance == null) {
      throw new java.lang.IllegalArgumentException( "LocationTypeType Value '" + value + "' is not allowed" );
    }
    return instance;
  }

  public boolean equals( Object obj ) {
    return (!(obj instanceof LocationTypeType))
      ? false
      : ((LocationTypeType) obj).value.equals( this.value );
  }

  public int hashCode() {
    return this.value.hashCode();
  }

}
