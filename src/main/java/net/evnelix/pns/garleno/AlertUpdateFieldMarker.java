package net.evnelix.pns.garleno;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.alerts.api.v1.AlertV1;
import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.common.view.DateTimeTextView;

/**
 * Base class for all runnables that update UI elements to represent garleno flight status updates
 *
 */
public class AlertUpdateFieldMarker<T> implements Runnable {
    /**
     * T is expected to be FlightStatusUpdatedTextV2 or FlightStatusUpdatedDateV2; any other type
     * is ignored by run.
     */
    private static final String TAG = "AlertUpdateFieldMarker";

    private AlertV1 alert; // alert related to this update
    private TextView view = null; // view for update
    private ViewGroup groupView; // group view that contains views to update
    private SimpleDateFormat localDateFormat; // local date format

    private T update = null; // new value for field

    public AlertUpdateFieldMarker(){
        // Date format used to parse the local date from the update; created per instance.
        localDateFormat = GarleNoUtils.getDateFormat();
    }

    public AlertUpdateFieldMarker(T updt, TextView view){
        localDateFormat = GarleNoUtils.getDateFormat();
        this.update = updt;
        this.view = view;
    }

    public void setAlert(AlertV1 alert){
        this.alert = alert;
    }
    public AlertV1 getAlert(){
        return this.alert;
    }

    public void setView(TextView view){
        this.view = view;
    }
    public TextView getView(){
        return this.view;
    }

    public void setGroupView(ViewGroup groupView){
        this.groupView = groupView;
    }
    public ViewGroup getGroupView(){
        return this.groupView;
    }

    public T getUpdate(){
        return this.update;
    }
    public void setUpdate(T update){
        this.update = update;
    }

    /**
     * Returns runtime Android context
     * @return
     */
    protected Context getContext(){
        // Needs a view set first, otherwise throws NullPointerException.
        return this.getView().getContext();
    }

    /**
     * Returns old field text value
     * @return
     */
    protected String getOldText(){
        return view.getText().toString();
    }

    /**
     * Returns new field text value
     * @param update
     * @return
     */
    protected String getNewText(FlightStatusUpdatedTextV2 update){
        return update.getNewText();
    }

    /**
     * Returns new field date
     * @param update
     * @return
     */
    protected String getNewText(FlightStatusUpdatedDateV2 update){
        // Returns null when the date cannot be parsed or the view is not a DateTimeTextView, so
        // run leaves the field untouched.
        String newText = null;
        String fsDateText = update.getNewDateLocal();
        try{
            // Obtain FS date
            Date date = localDateFormat.parse(fsDateText);

            // Retrieve target TextView
            DateTimeTextView view = (DateTimeTextView) getView();

            // Set new value
            newText = view.getDateFormat().format(date);
        }catch(ParseException e){
            Log.w(TAG, "can't parse date: " + fsDateText);
        }catch(ClassCastException e){
            Log.w(TAG, "can't cast view to DateTimeView");
        }
        return newText;
    }

    /**
     * Update UI field
     */
    public void run(){
        // Does nothing without both an update and a view; intended to run on the UI thread since
        // it changes views.
        TextView view = getView();
        if (getUpdate() != null && view != null) {
            String newText = null;
            if (getUpdate() instanceof FlightStatusUpdatedTextV2) {
                newText = getNewText((FlightStatusUpdatedTextV2) getUpdate());
            }
            if (getUpdate() instanceof FlightStatusUpdatedDateV2) {
                newText = getNewText((FlightStatusUpdatedDateV2) getUpdate());
            }
            // Makes the field and its label visible before comparing, even if the text turns out
            // unchanged.
            if (newText != null) {
                if (view.getVisibility() != View.VISIBLE) {
                    show(view);
                }
                String oldText = getOldText();

                // Selective UI updates
                if (!oldText.equals(newText)) {
                    view.setText(newText);
                    markAsUpdated(view);
                }
            }
        }
    }

    /**
     * Updates field color
     * @param view
     */
    protected void markAsUpdated(TextView view){
        TextView fsUpdated = view;
        fsUpdated.setTextColor(fsUpdated.getResources().getColor(R.color.garlenoUpdateTxtColor));
    }

    /**
     * Ensures target view is visible
     * @param view target view
     */
    protected void show(TextView view){
        // Ensure target is visible
        if (view.getVisibility() != View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }

        // Ensure label of target is visible
        View viewLabel = findLabel(view, getGroupView());
        if (viewLabel != null && viewLabel.getVisibility() != View.VISIBLE){
            viewLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds label view for provided target
     * Label view is identified based on convention: target id name + "_lbl"
     * @param target
     * @return
     */
    protected View findLabel(TextView target, ViewGroup container){
        // Returns null if the id has no resource name or no matching "_lbl" view exists; errors
        // are logged, not thrown.
        View viewLabel = null;
        Context ctx = target.getContext();
        try{
            String targetId = ctx.getResources().getResourceName(target.getId());
            String targetLabelId = getLabelName(targetId);
            // getIdentifier accepts the full "package:id/name" form, so the package prefix can
            // stay in the name.
            int labelId = ctx.getResources().getIdentifier(targetLabelId, "id", ctx.getPackageName());
            viewLabel = container.findViewById(labelId);
        }catch(Exception e){
            Log.e(TAG, "can't find label for " + target.getId());
        }
        return viewLabel;
    }

    /**
     * Returns label id name for some target id
     * id name expects target id name:
     *  - "packageName:id/targetId"
     * Label id name is in format: targetId + "_lbl"
     * @param targetId
     * @return
     */
    protected String getLabelName(String targetId){
        // E.g. "pkg:id/gate" becomes "pkg:id/gate_lbl".
        return targetId + "_lbl";
    }
}
