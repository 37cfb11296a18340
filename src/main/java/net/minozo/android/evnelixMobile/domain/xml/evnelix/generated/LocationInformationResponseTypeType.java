/*
 * Fixed two-value string type whose constants are built once and looked up by text. convert
 * binary-searches the sorted values array and returns the instance at the matching index of
 * instances, or null. fromValue throws IllegalArgumentException in the null case, and equals and
 * hashCode both use the wrapped string.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class LocationInformationResponseTypeType implements Serializable {
  private static final long serialVersionUID = 171948438520624687L;
  public static final LocationInformationResponseTypeType HOLIDAY = new LocationInformationResponseTypeType( "Holiday" );
  public static final LocationInformationResponseTypeType BUSINESS = new LocationInformationResponseTypeType( "Business" );

  /**
   * Sorted, so "Business" is index 0 and "Holiday" index 1; instances follows this order, not the
   * declaration order above.
   */
  private static final java.lang.String[] values = {"Business", "Holiday"
  };
  private static final LocationInformationResponseTypeType[] instances = {BUSINESS, HOLIDAY
  };

  private final String value;

  private LocationInformationResponseTypeType( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public LocationInformationResponseTypeType convert( String value ) {
    int idx = Arrays.binarySearch( values, value );
    return (idx >= 0) ? instances[idx] : null;
  }

  static public LocationInformationResponseTypeType fromValue( String value ) {
    LocationInformationResponseTypeType instance = convert( value );
    if ( instance == null) {
      // Reached for any text outside the two values, including a change of case such as "holiday".
      throw new java.lang.IllegalArgumentException( "LocationInformationResponseTypeType Value '" + value + "' is not allowed" );
    }
    return instance;
  }

  public boolean equals( Object obj ) {
    return (!(obj instanceof LocationInformationResponseTypeType))
      ? false
      : ((LocationInformationResponseTypeType) obj).value.equals( this.value );
  }

  public int hashCode() {
    return this.value.hashCode();
  }

}
