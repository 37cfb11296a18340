/*
 * Value type for the three client platforms a login can report, each a single shared instance
 * carrying its wire string. convert looks the text up by binary search in the sorted values array
 * and returns the element at the same index of instances, or null. fromValue throws
 * IllegalArgumentException instead of returning null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class LogInRequestTypeClientPlatform implements Serializable {
  private static final long serialVersionUID = 4991493423840022110L;
  public static final LogInRequestTypeClientPlatform ANDROID = new LogInRequestTypeClientPlatform( "Android" );
  public static final LogInRequestTypeClientPlatform BLACK_BERRY = new LogInRequestTypeClientPlatform( "BlackBerry" );
  public static final LogInRequestTypeClientPlatform I_PHONE = new LogInRequestTypeClientPlatform( "iPhone" );

  /**
   * Ordering is by char code, so lowercase "iPhone" comes after uppercase "BlackBerry" at index 2;
   * a spelling such as "IPhone" or "iphone" finds no match.
   */
  private static final java.lang.String[] values = {"Android", "BlackBerry", "iPhone"
  };
  private static final LogInRequestTypeClientPlatform[] instances = {ANDROID, BLACK_BERRY, I_PHONE
  };

  private final String value;

  private LogInRequestTypeClientPlatform( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public LogInRequestTypeClientPlatform convert( String value ) {
    int idx = Arrays.binarySearch( values, value );
    return (idx >= 0) ? instances[idx] : null;
  }

  static public LogInRequestTypeClientPlatform fromValue( String value ) {
    LogInRequestTypeClientPlatform instance = convert( value );
    if ( instance == null) {
      throw new java.lang.IllegalArgumentException( "LogInRequestTypeClientPlatform Value '" + value + "' is not allowed" );
    }
    return instance;
  }

  public boolean equals( Object obj ) {
    return (!(obj instanceof LogInRequestTypeClientPlatform))
      ? false
      : ((LogInRequestTypeClientPlatform) obj).value.equals( this.value );
  }

  public int hashCode() {
    return this.value.hashCode();
  }

}
