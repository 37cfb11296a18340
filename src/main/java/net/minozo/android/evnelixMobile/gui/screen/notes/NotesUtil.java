/*
 * Stores lists of Note objects as Gson JSON strings in EvnelixPersistence, keyed by a string, and
 * groups a note list by day into a NotificationsAdapter. Each change reads and parses the whole
 * list under a key, edits it, and writes the whole list back under the same key. On read, a
 * persistence exception gives an empty list; on write, it is ignored.
 */
package net.minozo.android.evnelixMobile.gui.screen.notes;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.evnelix.pns.pushmessages.Note;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;

public class NotesUtil {

	/**
	 * Storage keys; NotificationsActivity also uses NOTIFICATIONS as its local broadcast action.
	 */
	public static final String TRIP_NOTIFICATIONS = "tripNotifications";
	public static final String NOTIFICATIONS = "notifications";

	/**
	 * Counts notes under the trip key whose trip info has a non-null ID equal to trip.getId(),
	 * using the same filter as getTripNotes; notes without trip info or ID are skipped.
	 */
	public static int getTripNotesCount(Context context, TripType trip) {
		int result = 0;
		ArrayList<Note> notes = getSavedNotesByType(context, "tripNotifications");
		for (Note note : notes) {
			if (note.getTripInfo()!=null &&
					note.getTripInfo().getTripID()!=null && note.getTripInfo().getTripID().equals(trip.getId()))

				result++;
		}
		return result;
	}

	public static ArrayList<Note> getTripNotes(Context context, TripType trip) {
		ArrayList<Note> result = new ArrayList<Note>();
		ArrayList<Note> notes = getSavedNotesByType(context, "tripNotifications");
		for (Note note : notes) {
			if (note.getTripInfo()!=null &&
					note.getTripInfo().getTripID()!=null && note.getTripInfo().getTripID().equals(trip.getId())) {

				result.add(note);
			}
		}
		return result;
	}

	/**
	 * The stored value is cast to String, and a value Gson parses to null becomes an empty list,
	 * so callers always get a mutable list they can add to.
	 */
	@SuppressWarnings("serial")
	public static ArrayList<Note> getSavedNotesByType(Context context, String type) {
		ArrayList<Note> notes;
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds Note
		// objects rather than maps.
		Type notesType = new TypeToken<ArrayList<Note>>(){}.getType();

		try {
			String notesJson = (String) EvnelixPersistence.getPersistentStore(context, type);
			notes = gson.fromJson(notesJson, notesType);
		} catch (EvnelixPersistenceException e) {
			notes = new ArrayList<>();
		}
		if (notes==null) notes = new ArrayList<Note>();
		return notes;
	}

	@SuppressWarnings("serial")
	public static void saveNotesByType(Context context, String type, ArrayList<Note> notes) {
		Gson gson = new Gson();
		Type notesType = new TypeToken<ArrayList<Note>>(){}.getType();
		try {
			EvnelixPersistence.setPersistentStore(context, type, gson.toJson(notes,notesType));
		} catch (EvnelixPersistenceException ignore) {
		}
	}
	@SuppressWarnings("serial")
	public static void saveNoteByType(Context context, String type, Note note) {
		Gson gson = new Gson();
		Type notesType = new TypeToken<ArrayList<Note>>(){}.getType();

		ArrayList<Note> notes = NotesUtil.getSavedNotesByType(context, type);
		notes.add(0,note);

		try {
			EvnelixPersistence.setPersistentStore(context, type, gson.toJson(notes,notesType));
		} catch (EvnelixPersistenceException ignore) {
		}
	}
	@SuppressWarnings("serial")
	public static void removeNoteByType(Context context, String type, Note note) {
		Gson gson = new Gson();
		String noteString = gson.toJson(note);
		Note toBeRemoved = null;
		Type notesType = new TypeToken<ArrayList<Note>>(){}.getType();
		
		ArrayList<Note> notes = NotesUtil.getSavedNotesByType(context, type);
		for (Note currentNote:notes){
			String currentNoteString = gson.toJson(currentNote);
			if (currentNoteString.equals(noteString)) {
				toBeRemoved = currentNote;
				break;
			}
		}
		
		if (toBeRemoved!=null){
			notes.remove(toBeRemoved);
		}
		
		try {
			EvnelixPersistence.setPersistentStore(context, type, gson.toJson(notes,notesType));
		} catch (EvnelixPersistenceException ignore) {
		}
		
	}
	
	
	/**
	 * Sorts notifications in place, newest first, then walks them once and starts a new group
	 * whenever the calendar day changes. A group's header is the date of its newest note, and the
	 * same time is its map key. Example: notes at 18:00 and 09:00 on one day and 20:00 the day
	 * before give two headers (18:00, 20:00) holding two and one notes. Each note needs a non-null
	 * date; an empty list gives no groups.
	 */
	public static NotificationsAdapter buildExpandableList(List<Note> notifications, Context context){
		List<Date> listDataHeader = new ArrayList<Date>();
		HashMap<Date, List<Note>> listDataChild = new HashMap<Date, List<Note>>();
		
		Collections.sort(notifications, new Comparator<Note>() {

			@Override
			public int compare(Note lhs, Note rhs) {
				return rhs.getDate().compareTo(lhs.getDate());
			}
		});
		
		Calendar currentDate = Calendar.getInstance();
		Calendar iteratorDate = Calendar.getInstance();
		List<Note> currentChildList = new ArrayList<Note>();
		for (int i=0; i<notifications.size(); i++){
			Note notification = notifications.get(i);
			iteratorDate.setTime(notification.getDate());
			if (listDataHeader.size()==0) {
				listDataHeader.add(notification.getDate());
				currentDate.setTime(iteratorDate.getTime());
			} else if (!isSameDay(currentDate,iteratorDate)){
				listDataHeader.add(notification.getDate());
				listDataChild.put(currentDate.getTime(), currentChildList);
				currentChildList = new ArrayList<Note>();
				currentDate.setTime(iteratorDate.getTime());
			} 
			currentChildList.add(notification);
			// The final group is stored only here, because other stores happen when the day
			// changes.
			if (i == notifications.size()-1) {
				listDataChild.put(currentDate.getTime(), currentChildList);
				currentChildList = new ArrayList<Note>();
			}
		}
		
		NotificationsAdapter listAdapter = new NotificationsAdapter(context, listDataHeader, listDataChild);
		return listAdapter;
	}

	/**
	 * Compares year and day of year in the default time zone, ignoring time of day.
	 */
	private static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);

	}
	
	
}
