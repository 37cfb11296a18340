/*
 * Tests the lists used to cancel reservations. The end-to-end test logs in and opens My bookings.
 * It ticks the hotel of the first trip in the cancellation dialog and confirms the cancellation.
 * It then checks that the dialog, opened again, lists one reservation fewer. Two unit tests build
 * ReservationsAdapter and SegmentsAdapter directly. The checkBox helper takes the first child of a
 * laid-out row as its selection box. The reservation helper builds a Reservation with the given
 * flags and no segments.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.await;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.nextScreen;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.openFromMenu;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.shown;
import static net.minozo.android.evnelixMobile.gui.screen.ScreenDriver.tripNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.screen.ScreenDriver;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.Controller;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;

@RunWith(RobolectricTestRunner.class)
public class ReservationsAdapterTest {

	/**
	 * Fresh servers per test, so the cancellation does not carry over into other tests.
	 */
	@Rule
	public final ScreenDriver app = new ScreenDriver(0);

	@Test
	public void hotelReservationCancelledFromMyBookingsLeavesTheTrip() throws Exception {
		app.systemLogin("secret");
		EvnelixMobileActivity dashboard = nextScreen(EvnelixMobileActivity.class);
		EvnelixTripsActivity trips = openFromMenu(dashboard, R.string.MY_BOOKINGS, EvnelixTripsActivity.class);
		List<String> own = tripNames(trips);
		assertEquals("Berlin sales meeting", own.get(0));
		// the trips awaiting approval, reloaded with the own ones after a cancellation, stay out of this list
		Controller controller = (Controller) trips.getController();
		controller.refreshTripsForApproval();
		// await stops only on a non-null result. It returns null while the sender still has a task
		// running and true once the task is done.
		await("approval trips", () -> BaseBusinessMethod.hasSenderTask(controller.getSender()) ? null : true);
		// The page titles must be the same as before the approval trips were reloaded.
		assertEquals(own, tripNames(trips));
		shadowOf(trips).clickMenuItem(R.id.cancel_trip);

		// flight, hotel, car and rail of the Berlin trip; the hotel shows its address
		View dialog = cancellationDialog(trips);
		RecyclerView reservations = (RecyclerView) dialog.findViewById(R.id.reservations);
		// Position 1 of the four rows is the hotel.
		assertEquals(4, reservations.getAdapter().getItemCount());
		// findViewHolderForAdapterPosition returns only rows that are laid out.
		View hotel = reservations.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Berlin, Ufer 1", ((TextView) hotel.findViewById(R.id.location)).getText().toString());
		checkBox(reservations, 1).performClick();
		dialog.findViewById(R.id.cancel_button).performClick();
		// Confirms the cancellation in the alert that the cancel button opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shown(trips, android.support.design.R.id.snackbar_text, trips.getString(R.string.reservation_cancelled));

		// the backend offers the trip again without the hotel
		shadowOf(trips).clickMenuItem(R.id.cancel_trip);
		// Three rows are left: flight, car and rail.
		assertEquals(3, ((RecyclerView) cancellationDialog(trips).findViewById(R.id.reservations)).getAdapter().getItemCount());
	}

	/** The cancellation dialog's view once it shows. */
	private static View cancellationDialog(EvnelixTripsActivity trips) throws Exception {
		return await("cancellation dialog", () -> {
			Fragment dialog = trips.getSupportFragmentManager().findFragmentByTag(BaseEvnelixControllerActivity.CANCEL_TRIP);
			// The fragment exists before its view does, so the test waits until the view exists
			// and is shown.
			return dialog != null && dialog.getView() != null && dialog.getView().isShown() ? dialog.getView() : null;
		});
	}

	@Test
	public void onlyCancellableReservationsCanBeSelected() {
		final List<Integer> counts = new ArrayList<Integer>();
		// R2 cannot be cancelled in the app, only with the provider.
		ReservationsAdapter adapter = new ReservationsAdapter(Arrays.asList(
				reservation("R1", true, false), reservation("R2", false, true), reservation("R3", true, false)),
				new ReservationsAdapter.CancelReservation() {
					public void changeButtonText(int size) {
						// Records each selection size, in the order the adapter reports it.
						counts.add(size);
					}
				});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Measuring and laying out at 480x800 binds the rows. Without this,
		// findViewHolderForAdapterPosition returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		checkBox(list, 2).performClick();
		// a reservation cancelled only with the provider cannot be ticked
		assertFalse(checkBox(list, 1).isEnabled());
		checkBox(list, 0).performClick();
		// The ids come back in the order they were ticked: R3 first, then R1.
		assertEquals(Arrays.asList("R3", "R1"), adapter.getSelectedReservationIdList());

		checkBox(list, 2).performClick();
		assertEquals(Collections.singletonList("R1"), adapter.getSelectedReservationIdList());
		// The three counts follow the clicks: 1 after ticking R3, 2 after R1, and 1 after
		// unticking R3. The disabled R2 adds no call.
		assertEquals(Arrays.asList(1, 2, 1), counts);
	}

	@Test
	public void eachSegmentOfAMixedReservationGetsItsOwnLayout() {
		TripTypeSegment air = new TripTypeSegment();
		air.setAir(new AirSegmentsType());
		TripTypeSegment hotel = new TripTypeSegment();
		hotel.setHotel(new HotelSegmentType());
		SegmentsAdapter adapter = new SegmentsAdapter(Arrays.asList(air, hotel));
		// An air segment and a hotel segment get different view types, so each is inflated with
		// its own layout.
		assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
	}

	private static AppCompatCheckBox checkBox(RecyclerView list, int position) {
		// The row's root view is a ViewGroup whose first child is the checkbox.
		return (AppCompatCheckBox) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
	}

	private static Reservation reservation(String id, boolean cancellable, boolean externally) {
		Reservation reservation = new Reservation();
		reservation.setId(id);
		reservation.setCancellable(cancellable);
		reservation.setCancellableExternally(externally);
		// Each reservation gets an empty segment list, so its row binds with no segments.
		reservation.setSegments(new ArrayList<TripTypeSegment>());
		return reservation;
	}
}
