package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

/**
 * One reservation of a trip in the cancellation dialog: whether the app may cancel it, whether it
 * can only be cancelled with the provider, and the segments it holds.
 */
public class Reservation {

	private String id;
	private boolean cancellable;
	/**
	 * The adapter reads this only when cancellable is false: it then picks the restricted or the
	 * not allowed label.
	 */
	private boolean cancellableExternally;
	/**
	 * Starts empty, so getSegments() is null only after setSegments(null).
	 */
	private List<TripTypeSegment> segments = new ArrayList<TripTypeSegment>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isCancellable() {
		return cancellable;
	}

	public void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}

	public boolean isCancellableExternally() {
		return cancellableExternally;
	}

	public void setCancellableExternally(boolean cancellableExternally) {
		this.cancellableExternally = cancellableExternally;
	}

	public List<TripTypeSegment> getSegments() {
		return segments;
	}

	public void setSegments(List<TripTypeSegment> segments) {
		this.segments = segments;
	}
}
