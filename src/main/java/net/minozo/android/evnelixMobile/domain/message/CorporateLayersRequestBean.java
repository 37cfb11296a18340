package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;

/**
 * Message containing the values for a request the corporate layers panels for
 * update.
 * 
 */
public class CorporateLayersRequestBean implements Serializable {

	private final LocationType location;
	private final GeographicCoordinatesType coordinates;
	private final Float radius;
	private final int choiceSelect;

	/**
	 * Constructor
	 * 
	 * @param location
	 *            the location to be displayed
	 * @param coordinates
	 *            the geographic coordinates
	 * @param radius
	 *            the range/radius
	 * @param choiceSelect
	 *            type of location check
	 */
	public CorporateLayersRequestBean(final LocationType location, final GeographicCoordinatesType coordinates, final Float radius, final int choiceSelect) {
		this.location = location;
		this.coordinates = coordinates;
		this.radius = radius;
		this.choiceSelect = choiceSelect;
	}

	/**
	 * @return Location
	 */
	public LocationType getLocation() {
		return location;
	}

	/**
	 * @return Coordinates
	 */
	public GeographicCoordinatesType getCoordinates() {
		return coordinates;
	}

	/**
	 * @return Radius
	 */
	public Float getRadius() {
		return radius;
	}

	/**
	 * @return Choice Select
	 */
	public int getChoiceSelect() {
		return choiceSelect;
	}

}
