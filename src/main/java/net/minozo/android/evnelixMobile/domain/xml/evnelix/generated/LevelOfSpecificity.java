/*
 * Closed set of named string constants used in place of a Java enum, with one shared instance per
 * allowed value. convert maps a string to its instance by binary search over values, using
 * instances as a parallel array, and returns null on a miss. fromValue wraps convert and throws
 * instead of returning null. Equality and hashing go by the stored string.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class LevelOfSpecificity implements Serializable {
  private static final long serialVersionUID = -4241203154423686277L;
  public static final LevelOfSpecificity GLOBAL = new LevelOfSpecificity( "Global" );
  public static final LevelOfSpecificity WORLD = new LevelOfSpecificity( "World" );
  public static final LevelOfSpecificity AREA = new LevelOfSpecificity( "Area" );
  public static final LevelOfSpecificity REGION = new LevelOfSpecificity( "Region" );
  public static final LevelOfSpecificity COUNTRY = new LevelOfSpecificity( "Country" );
  public static final LevelOfSpecificity CITY = new LevelOfSpecificity( "City" );
  public static final LevelOfSpecificity AIRPORT = new LevelOfSpecificity( "Airport" );
  public static final LevelOfSpecificity RAIL_STATION = new LevelOfSpecificity( "RailStation" );

  /**
   * Must stay in ascending String order for Arrays.binarySearch and index-aligned with instances;
   * a new constant has to go into both arrays at the same sorted slot.
   */
  private static final java.lang.String[] values = {"Airport", "Area", "City", "Country", "Global", "RailStation", "Region", "World"
  };
  private static final LevelOfSpecificity[] instances = {AIRPORT, AREA, CITY, COUNTRY, GLOBAL, RAIL_STATION, REGION, WORLD
  };

  private final String value;

  private LevelOfSpecificity( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public LevelOfSpecificity convert( String value ) {
    // The search is case-sensitive: "City" lands on index 2 and yields CITY, while "city" gives a
    // negative index and so null.
    int idx = Arrays.binarySearch( values, value );
    return (idx >= 0) ? instances[idx] : null;
  }

  static public LevelOfSpecificity fromValue( String value ) {
    LevelOfSpecificity instance = convert( value );
    if ( instance == null) {
      throw new java.lang.IllegalArgumentException( "LevelOfSpecificity Value '" + value + "' is not allowed" );
    }
    return instance;
  }

  public boolean equals( Object obj ) {
    return (!(obj instanceof LevelOfSpecificity))
      ? false
      : ((LevelOfSpecificity) obj).value.equals( this.value );
  }

  public int hashCode() {
    return this.value.hashCode();
  }

}
