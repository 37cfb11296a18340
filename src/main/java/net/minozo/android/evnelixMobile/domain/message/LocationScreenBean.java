package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;

/**
 * Message containing the values for a the location with the start and end date.
 * 
 */
public class LocationScreenBean implements Serializable {

	private static final long serialVersionUID = 1527483076489327415L;
	private final LocationType location;
	private final int choiceSelect;
	private final ZoneDate startDate;
	private final ZoneDate endDate;

	/**
	 * Constructor
	 * 
	 * @param location
	 *            the location to be displayed
	 * @param choiceSelect
	 *            type of location check
	 * @param startDate
	 *            start date of the stay
	 * @param endDate
	 *            end date of the stay
	 */
	public LocationScreenBean(final LocationType location, final int choiceSelect, final ZoneDate startDate,
			final ZoneDate endDate) {
		// Values are stored as given and not checked, so null dates and an end before the start
		// are accepted.
		this.location = location;
		this.choiceSelect = choiceSelect;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * @return Location Type
	 */
	public LocationType getLocation() {
		return location;
	}

	/**
	 * @return Choice Select
	 */
	public int getChoiceSelect() {
		return choiceSelect;
	}

	/**
	 * @return Start Date
	 */
	public ZoneDate getStartDate() {
		return startDate;
	}

	/**
	 * @return End Date
	 */
	public ZoneDate getEndDate() {
		return endDate;
	}

}
