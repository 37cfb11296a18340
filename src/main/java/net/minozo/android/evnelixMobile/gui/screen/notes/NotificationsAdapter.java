/*
 * Backs an ExpandableListView with one group per day and that day's notes as children. Groups
 * follow the order of listDataHeader, and children are found by using the group's Date as the key
 * into listDataChild. Each header must therefore have a map entry with the same time value. Group
 * rows show the today or yesterday string or a locale date; child rows show the note's time and
 * its HTML text reduced to plain text.
 */
package net.minozo.android.evnelixMobile.gui.screen.notes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.evnelix.pns.pushmessages.Note;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class NotificationsAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Date> listDataHeader;
	private HashMap<Date, List<Note>> listDataChild;
	
	/**
	 * Both formats use the locale of the context's configuration at the time the adapter is built.
	 */
	public Format dateFormat;
	public SimpleDateFormat timeFormat;

	public NotificationsAdapter(Context context, List<Date> listDataHeader,
			HashMap<Date, List<Note>> listChildData) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
		this.dateFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
		this.timeFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Date key = this.listDataHeader.get(groupPosition);
		List<Note> values = this.listDataChild.get(key);
		int result = values.size();

		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.listDataChild.get(this.listDataHeader.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Date headerTitle = (Date) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.notifications_header,
					null);
		}

		// The typeface is reapplied on every bind, including reused views.
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(context), (ViewGroup) convertView);

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.textView);
		String label;
		// Example: on the first day of a month, a header from the last day of the previous month
		// shows the yesterday string; an older one shows a form like 28 Feb 2020, with the month
		// name in the locale.
		if (isToday(headerTitle)){
			label = context.getResources().getString(R.string.today);
		}else if (isYesterday(headerTitle)) {
			label = context.getResources().getString(R.string.yesterday);
		}else{
			label = dateFormat.format(headerTitle);
		}
		lblListHeader.setText(label);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A ViewHolder kept as the view's tag avoids repeating findViewById when a row is reused;
		// the typeface is set only when the row is first inflated.
		final ViewHolderNotes holder;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.note_item, null);

			holder = new ViewHolderNotes();


			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.message = (TextView) convertView.findViewById(R.id.text);
			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this.context), (ViewGroup) convertView);

			convertView.setTag(holder);
		} else
			holder = (ViewHolderNotes) convertView.getTag();
		Note note = (Note) getChild(groupPosition, childPosition);
		if (note != null) {
			// The time is shown in 24-hour HH:mm form; Html.fromHtml interprets the note text as
			// markup, and toString drops the styling.
			holder.time.setText(timeFormat.format(note.getDate()));
			 // hack to remove "placeholder" character in some strings
			String htmlText = Html.fromHtml(note.getText()).toString().replace('\uFFFC', ' ');
			holder.message.setText(htmlText);
		}
		return convertView;
	}

	/**
	 * Returns a new bitmap by compressing src into memory with the given format and quality, then
	 * decoding the bytes, so a lossy format at low quality gives a degraded copy.
	 */
	private static Bitmap codec(Bitmap src, Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		src.compress(format, quality, os);

		byte[] array = os.toByteArray();
		return BitmapFactory.decodeByteArray(array, 0, array.length);
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the two text views of a child row, kept in the row's tag.
	 */
	public class ViewHolderNotes {
		TextView time;
		TextView message;
	}
	
	/**
	 * Compares year and day of year in the default time zone against the current time, read anew
	 * on each call.
	 */
	private boolean isToday (Date date){
		boolean result = false;
		
		Calendar today = Calendar.getInstance();
		Calendar noteDate = Calendar.getInstance();
		noteDate.setTime(date);
		if (today.get(Calendar.YEAR)==noteDate.get(Calendar.YEAR)&&today.get(Calendar.DAY_OF_YEAR)==noteDate.get(Calendar.DAY_OF_YEAR)){
			result = true;
		}
		
		return result;
	}
	
	private boolean isYesterday (Date date){
		boolean result = false;
		
		Calendar yesterday = Calendar.getInstance();
		// Calendar.add carries across the year boundary, so on 1 January yesterday is 31 December
		// of the previous year and the year check still matches.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		Calendar noteDate = Calendar.getInstance();
		noteDate.setTime(date);
		if (yesterday.get(Calendar.YEAR)==noteDate.get(Calendar.YEAR)&&yesterday.get(Calendar.DAY_OF_YEAR)==noteDate.get(Calendar.DAY_OF_YEAR)){
			result = true;
		}
		
		return result;
	}

}
