/*
 * Shows the notes stored under the notifications key as a day-grouped expandable list and lets the
 * user select and delete them. A long press on a child row adds its note to selectedItems and
 * starts an action mode. While mActionMode is non-null, taps toggle notes in and out of that
 * shared list, and the action item deletes every selected note and then reloads. A local broadcast
 * on the same key resets the new-notifications counter and reloads the list. It is received only
 * between onResume and onPause.
 */
package net.minozo.android.evnelixMobile.gui.screen.notes;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.evnelix.pns.pushmessages.Note;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class NotificationsActivity extends BaseEvnelixActivity{
	
	private ExpandableListView expListView;
	private NotificationsAdapter listAdapter;
	private LinearLayout emptyStateContainer;
	private AlertDialog.Builder alertDialog;
	
	/**
	 * Non-null while selection mode is active; the row listeners check it to decide whether a tap
	 * selects.
	 */
	protected ActionMode mActionMode;
	/**
	 * Notes picked in selection mode, shared by the row listeners and the action mode callback;
	 * membership uses List.contains and therefore Note.equals.
	 */
	protected List<Note> selectedItems = new ArrayList<Note>();
	
	/**
	 * Drives selection mode; parent is the list whose attached rows get their highlight reset when
	 * the mode ends.
	 */
	protected class ActionBarCallBack implements ActionMode.Callback {
		
		private AdapterView<?> parent;

		public ActionBarCallBack(AdapterView<?> parent) {
			this.parent = parent;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			for (Note selectedItem: selectedItems){
				NotesUtil.removeNoteByType(NotificationsActivity.this, NotesUtil.NOTIFICATIONS, selectedItem);
			}
			mActionMode.finish();

			loadNotes();
			return false;

		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			
			mode.getMenuInflater().inflate(R.menu.receipts_contextual_menu, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing here means the next selection mode starts empty; only views currently
			// attached to parent are walked below.
			selectedItems.clear();
			
			//The state must be manually changed for rows where highlighted background has been set
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i).findViewById(R.id.item)!=null) {
					parent.getChildAt(i).findViewById(R.id.item).setBackgroundResource(R.drawable.list_selector_purple_background);
				}
			}
			
			mActionMode = null;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			mode.setTitle(selectedItems.size() + " selected");
			// Returning false tells the framework the menu was not changed.
			return false;
		}
		
	}
	
	private BroadcastReceiver newNotificationsReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			clearNewNotificationsCount();
			loadNotes();
		}
	};

	/**
	 * Toggles the note: it is removed if already selected, otherwise added, so it is never held
	 * twice.
	 */
	protected void addToSelectedItems(Note selected) {
		if (selectedItems.contains(selected)){
			selectedItems.remove(selected);
		}else{
			selectedItems.add(selected);
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_notification);
		enableHomeAsUp();
		
		int servicesColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
		setActionBarTitle(R.string.notifications, servicesColor);
		
		
		//Get ExpandableListView and empty state container

		expListView = (ExpandableListView) findViewById(R.id.listView);
		emptyStateContainer = (LinearLayout) findViewById(R.id.notifications_empty_state);
		expListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

				// Taps act only in selection mode; outside it the click is still consumed by
				// returning true.
				if (mActionMode != null) {

					Note selected = (Note)expListView.getExpandableListAdapter().getChild(groupPosition, childPosition);

					if (selectedItems.contains(selected)) {
						view.setBackgroundResource(R.drawable.list_selector_purple_background);
						selectedItems.remove(selected);
					} else {
						view.setBackgroundResource(R.drawable.messages_background_pressed);
						addToSelectedItems(selected);
					}

					mActionMode.setTitle(selectedItems.size() + " selected");
				}

				return true;
			}
		});

		expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A new mode starts only when none is active, so long presses during selection are
				// ignored.
				if (mActionMode == null) {
					final int groupPos;
					final int childPos;

					// The id is decoded as a packed position; only child rows start selection, and
					// long presses on day headers are consumed without effect.
					if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

						groupPos = ExpandableListView.getPackedPositionGroup(id);
						childPos = ExpandableListView.getPackedPositionChild(id);

						Note selected = (Note) expListView.getExpandableListAdapter().getChild(groupPos, childPos);
						addToSelectedItems(selected);

						mActionMode = startSupportActionMode(new ActionBarCallBack(parent));

						// When clicking/touching this item, show a highlighted background
						view.setBackgroundResource(R.drawable.messages_background_pressed);
					}
				}
				return true;
			}
		});

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;	//Prevent collapsing by not propagating this event
			}
		});


		setActionbarColors(servicesColor);

		// The counter is cleared before loading because the user is now viewing the notifications.
		clearNewNotificationsCount();
		loadNotes();
	}

	/**
	 * Reads the stored options, sets the new-notifications counter to zero and stores them back.
	 */
	private void clearNewNotificationsCount() {
		EvnelixOptions options = EvnelixOptions.retrieve(this);
		options.setNewNotificationsCount(0);
		EvnelixOptions.store(this, options);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver listens for the action string equal to the NOTIFICATIONS key and is
		// unregistered in onPause, so it runs only while the screen is in front.
		LocalBroadcastManager.getInstance(this).registerReceiver(newNotificationsReceiver,
				new IntentFilter(NotesUtil.NOTIFICATIONS));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationsReceiver);
	}


    /**
     * Rebuilds the adapter from storage on every call, so the list reflects what is saved. With no
     * groups the empty-state view replaces the list. Otherwise every group is expanded, because
     * group clicks are consumed and a header cannot be tapped open.
     */
    private void loadNotes() {
        listAdapter = NotesUtil.buildExpandableList(NotesUtil.getSavedNotesByType(this, NotesUtil.NOTIFICATIONS), this);

        if (listAdapter.getGroupCount() == 0) {
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), emptyStateContainer);
            emptyStateContainer.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        }
        else {
            emptyStateContainer.setVisibility(View.GONE);
            expListView.setVisibility(View.VISIBLE);
            expListView.setAdapter(listAdapter);
            expListView.setGroupIndicator(null);
            expListView.setDivider(null);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                expListView.expandGroup(i);
            }
        }
    }
}
