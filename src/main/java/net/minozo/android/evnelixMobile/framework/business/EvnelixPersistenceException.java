package net.minozo.android.evnelixMobile.framework.business;

/**
 * An exception class to signal an error when storing or retrieving repository
 * data.
 */
public class EvnelixPersistenceException extends Exception {
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 3936493533120764157L;

	/**
	 * Thrown for read and write failures of the local store; IO causes keep only their message.
	 */
	public EvnelixPersistenceException(String message) {
		super(message);
	}
}
