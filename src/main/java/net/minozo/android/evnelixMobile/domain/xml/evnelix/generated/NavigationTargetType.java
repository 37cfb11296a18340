/*
 * Single-value string type with one shared instance. convert finds it by binary search over a
 * one-element array, and fromValue throws on any other text. With no equals or hashCode override,
 * instances compare by identity, unlike the other value classes here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class NavigationTargetType implements Serializable {
	
  public static final NavigationTargetType START_HOTEL = new NavigationTargetType( "StartHotel" );

  private static final java.lang.String[] values = {"StartHotel"
  };
  private static final NavigationTargetType[] instances = {START_HOTEL
  };

  private final String value;

  private NavigationTargetType( String value ) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  static public NavigationTargetType convert( String value ) {
    int idx = Arrays.binarySearch( values, value );
    return (idx >= 0) ? instances[idx] : null;
  }

  static public NavigationTargetType fromValue( String value ) {
    NavigationTargetType instance = convert( value );
    if ( instance == null) {
      throw new java.lang.IllegalArgumentException( "Value '" + value + "' is not allowed" );
    }
    return instance;
  }

}
