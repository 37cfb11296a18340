/*
 * Identifies a sender by an associated class name, so two Senders built with the same name are
 * equal and share one entry in a sender list.
 */
package net.minozo.android.evnelixMobile.framework.business;

public final class Sender implements BusinessMethodExecutor {
	private static final long serialVersionUID = 787859115815140797L;
	private final String assosiatedClassName;
	private final long creationTime;

	/**
	 * className must be non-null, because equals and hashCode call methods on it.
	 */
	public Sender(String className) {
		this.assosiatedClassName = className;
		creationTime = 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Sender) {
			final Sender sender = (Sender) obj;
			return (creationTime == sender.creationTime && assosiatedClassName
					.equals(sender.assosiatedClassName));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: the name's hash plus creationTime, which this constructor always sets to
		// zero, so the result is the name's hash.
		return (assosiatedClassName.hashCode() + ((int) creationTime));
	}
}
