/*
 * Wraps a Date instant together with a zone offset counted in minutes, as the scaling in
 * getRawOffset shows, and derives hour and minute differences between two such offsets.
 */
package net.minozo.android.evnelixMobile.domain.base;

import java.util.Date;

public class ZoneDate extends Date {

	public final static int SECONDS_PER_MINUTE = 60;
	public final static int MINUTES_PER_HOUR = 60;
	public final static int HOURS_PER_DAY = 24;
	public final static int MILLISECONDS_PER_SECOND = 1000;

	private static final long serialVersionUID = -3933294300935137348L;

	private final int zone;

	public ZoneDate(final long date, final int zone) {
		super(date);
		this.zone = zone;
	}

	public final int getZone() {
		return zone;
	}

	public final int getZoneInterval(final ZoneDate against) {
		return this.zone - against.zone;
	}

	/**
	 * Integer division truncates toward zero: zones 330 and 0 give 330 / 60 = 5 hours, while -90
	 * gives -1 hour and getMinuteInterval gives -30, so both parts keep the sign.
	 */
	public final int getHourInterval(final ZoneDate against) {
		return this.getZoneInterval(against) / MINUTES_PER_HOUR;
	}

	public final int getMinuteInterval(final ZoneDate against) {
		return this.getZoneInterval(against) % MINUTES_PER_HOUR;
	}

	/**
	 * Converts minutes to milliseconds: a zone of 120 gives 120 * 60 * 1000 = 7200000.
	 */
	public final int getRawOffset() {
		return this.zone * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND;
	}

	@Override
	public int hashCode() {
		return super.hashCode() + (this.zone * 13);
	}

	@Override
	public boolean equals(final Object object) {

		boolean result = false;

		// ZoneDate must be checked first, as it is also a Date
		if (object instanceof ZoneDate) {
			final ZoneDate other = (ZoneDate) object;
			result = other.getZone() == this.zone && other.getTime() == this.getTime();
		} else if (object instanceof Date) {
			result = super.equals(object);
		}

		return result;
	}
}
