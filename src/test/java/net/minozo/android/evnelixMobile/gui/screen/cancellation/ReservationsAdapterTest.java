package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

@RunWith(RobolectricTestRunner.class)
public class ReservationsAdapterTest {

	@Test
	public void onlyCancellableReservationsCanBeSelected() {
		final List<Integer> counts = new ArrayList<Integer>();
		ReservationsAdapter adapter = new ReservationsAdapter(Arrays.asList(
				reservation("R1", true, false), reservation("R2", false, true), reservation("R3", true, false)),
				new ReservationsAdapter.CancelReservation() {
					public void changeButtonText(int size) {
						counts.add(size);
					}
				});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(adapter);
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		checkBox(list, 2).performClick();
		// a reservation cancelled only with the provider cannot be ticked
		assertFalse(checkBox(list, 1).isEnabled());
		checkBox(list, 0).performClick();
		assertEquals(Arrays.asList("R3", "R1"), adapter.getSelectedReservationIdList());

		checkBox(list, 2).performClick();
		assertEquals(Collections.singletonList("R1"), adapter.getSelectedReservationIdList());
		assertEquals(Arrays.asList(1, 2, 1), counts);
	}

	private static AppCompatCheckBox checkBox(RecyclerView list, int position) {
		return (AppCompatCheckBox) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
	}

	private static Reservation reservation(String id, boolean cancellable, boolean externally) {
		Reservation reservation = new Reservation();
		reservation.setId(id);
		reservation.setCancellable(cancellable);
		reservation.setCancellableExternally(externally);
		reservation.setSegments(new ArrayList<TripTypeSegment>());
		return reservation;
	}
}
