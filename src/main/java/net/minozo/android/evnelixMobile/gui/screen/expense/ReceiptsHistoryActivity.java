/*
 * Shows the receipts kept on this device in an expandable list with a pending group and a sent
 * group, and offers static load and save for those lists. Each list is a JSON array of marshalled
 * ExpenseTask XML strings, stored under the PENDING or SENT key of the persistent store. onResume
 * reads both lists, parses each entry, sorts each group and builds a new adapter, so receipts
 * saved while the screen was hidden appear on return. A group with no readable task is left out,
 * and every group shown is expanded.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The receipts captured on this device: those waiting to be sent ("pending") and those sent
 * ("receipts"), newest first. The lists hold the marshalled expense tasks and are kept in the app's
 * persistent store.
 */
public class ReceiptsHistoryActivity extends BaseEvnelixActivity {

    /**
     * Persistent-store keys of the two lists. They are public so that other code can pass the same
     * keys to saveReceiptsByType and getSavedReceiptsByType.
     */
    public static final String PENDING = "pending";
    public static final String SENT = "receipts";

    private ExpandableListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.CAPTURE_RECEIPT, ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The list view is the whole body; its content is filled in onResume, not here.
        mList = new ExpandableListView(this);
        setBodyView(mList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> headers = new ArrayList<String>();
        HashMap<String, List<ExpenseTask>> children = new HashMap<String, List<ExpenseTask>>();
        // Pending is added first, so it sits above the sent receipts when both groups have tasks.
        addGroup(headers, children, getString(R.string.booking_status_pending), PENDING);
        addGroup(headers, children, getString(R.string.booking_status_confirmed), SENT);
        // A fresh adapter on each resume drops any expanded or collapsed state from before.
        mList.setAdapter(new ReceiptsHistoryAdapter(this, headers, children));
        // Groups are expanded only after the adapter is set, because expandGroup works on the
        // adapter's groups.
        for (int i = 0; i < headers.size(); i++) {
            mList.expandGroup(i);
        }
    }

    private void addGroup(List<String> headers, HashMap<String, List<ExpenseTask>> children, String title, String type) {
        List<ExpenseTask> tasks = new ArrayList<ExpenseTask>();
        for (String receipt : getSavedReceiptsByType(this, type)) {
            try {
                // Each stored string is parsed as XML and then unmarshalled. A parse or unmarshal
                // failure drops only that entry.
                ExpenseTask task = ExpenseTask.unmarshal(XMLUtil.parseString(receipt));
                // A null result from unmarshal is dropped in the same way as an entry that fails
                // to parse.
                if (task != null) {
                    tasks.add(task);
                }
            } catch (EvnelixException e) {
                // an unreadable entry is left out
            }
        }
        // An empty or fully unreadable list adds no header, so that group is not shown at all.
        if (!tasks.isEmpty()) {
            try {
                Collections.sort(tasks);
            } catch (NullPointerException e) {
                // tasks without a display date keep their stored order
            }
            // Header and task list are linked only through the title string, which the adapter
            // uses as the map key.
            headers.add(title);
            children.put(title, tasks);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen rather than opening a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The marshalled expense tasks stored under the type, an empty list when there are none.
     */
    public static ArrayList<String> getSavedReceiptsByType(Context context, String type) {
        ArrayList<String> receipts;
        try {
            String json = (String) EvnelixPersistence.getPersistentStore(context, type);
            // With no stored value the JSON is null, and Gson returns null for it; the line below
            // turns that into an empty list.
            receipts = new Gson().fromJson(json, getType());
        } catch (EvnelixPersistenceException e) {
            receipts = null;
        }
        return receipts == null ? new ArrayList<String>() : receipts;
    }

    public static void saveReceiptsByType(Context context, String type, ArrayList<String> receipts) {
        try {
            // The whole list under the key is replaced. To add or remove one receipt, load the
            // list, change it and save it back.
            EvnelixPersistence.setPersistentStore(context, type, new Gson().toJson(receipts, getType()));
        } catch (EvnelixPersistenceException e) {
            // the list stays as it was stored before
        }
    }

    private static Type getType() {
        // The TypeToken keeps the generic element type, so Gson reads and writes a list of
        // strings.
        return new TypeToken<ArrayList<String>>() {
        }.getType();
    }
}
