package net.minozo.android.evnelixMobile.domain.xml.evnelix;

/**
 * Base of the Xml* marshallers, with the comparison helpers they share.
 */
public abstract class XmlObject {

	/**
	 * Only subclasses construct this; the marshallers use its static helpers.
	 */
	protected XmlObject() {
	}

	/**
	 * True when both are null or both are non-null.
	 */
	protected static boolean sameState(Object a, Object b) {
		return (a == null) == (b == null);
	}

	/**
	 * True when both are null or a equals b.
	 */
	protected static boolean objectNullEqual(Object a, Object b) {
		// When a is non-null, a.equals(b) decides, so a's class sets the rule.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * True only when both are non-null and equal.
	 */
	protected static boolean objectNotNullEqual(Object a, Object b) {
		// Unlike objectNullEqual, two nulls give false here.
		return a != null && b != null && a.equals(b);
	}
}
