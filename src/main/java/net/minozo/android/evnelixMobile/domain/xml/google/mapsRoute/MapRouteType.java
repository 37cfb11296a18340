package net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute;

/**
 * How a route is travelled: by car (the service's default), on foot or by public transport.
 */
public enum MapRouteType {
	/**
	 * The names appear in the route cache key, so renaming one changes the keys.
	 */
	DEFAULT, WALK, BUS
}
