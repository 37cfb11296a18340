/*
 * Full location record that extends LocationReferenceType with a parent location, contact details,
 * coordinates, country, a LocationTypeType kind and a display name. Each getter and setter pair
 * reads or replaces one field without checks, and every field starts as null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class LocationType extends LocationReferenceType implements Serializable {
  private static final long serialVersionUID = -1099202069170696034L;
  /**
   * Has the same type as this class, so locations nest into a chain; a walk up the chain stops
   * when getParentLocation returns null, which is the default for an unset parent.
   */
  private LocationType parentLocation;

  private ContactType contact;

  private GeographicCoordinatesType coordinates;

  private CountryType country;

  private LocationTypeType type;

  private java.lang.String name;

  public LocationType() {
  }

  public LocationType getParentLocation() {
    return parentLocation;
  }

  public void setParentLocation( LocationType parentLocation ) {
    this.parentLocation = parentLocation;
  }

  public ContactType getContact() {
    return contact;
  }

  public void setContact( ContactType contact ) {
    this.contact = contact;
  }

  public GeographicCoordinatesType getCoordinates() {
    return coordinates;
  }

  public void setCoordinates( GeographicCoordinatesType coordinates ) {
    this.coordinates = coordinates;
  }

  public CountryType getCountry() {
    return country;
  }

  public void setCountry( CountryType country ) {
    this.country = country;
  }

  public LocationTypeType getType() {
    return type;
  }

  public void setType( LocationTypeType type ) {
    this.type = type;
  }

  public java.lang.String getName() {
    return name;
  }

  public void setName( java.lang.String name ) {
    this.name = name;
  }

}
