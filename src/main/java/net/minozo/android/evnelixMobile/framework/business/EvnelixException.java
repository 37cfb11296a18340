package net.minozo.android.evnelixMobile.framework.business;

/**
 * An exception class to signal an error when working with the evnelix server.
 */
public class EvnelixException extends Exception {
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 2289241033872369784L;

	/**
	 * The message is shown to the user in some paths, for example the missing URL case.
	 */
	public EvnelixException(String message) {
		super(message);
	}
}
