package net.minozo.android.evnelixMobile.gui.screen.contacts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.minozo.android.evnelixMobile.framework.gui.decorator.PhoneNumberDecorator;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

/**
 * An {@link View.OnClickListener} that sets a call intent on the activity and calls callCheck. <p> In case of an
 * exception starting the intent a Toast with the error message is displayed.
 */
public class CallClickListener implements View.OnClickListener {
    /**
     * The protocol prefix for the intent.
     */
    private static final String TEL = "tel:";

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // Any view wired to this listener must be a TextView whose context is a
        // BaseEvnelixActivity; otherwise the casts throw ClassCastException, which is not caught
        // here.
        try {
            TextView tv = (TextView) v;
            Intent callIntent = new Intent(Intent.ACTION_CALL);

            String phoneNumber = tv.getText().toString();
            PhoneNumberDecorator decorator = new PhoneNumberDecorator(phoneNumber);
            // The raw displayed text is replaced by the decorated number before it goes into the
            // tel: URI, so the dialed value can differ from what the user sees.
            phoneNumber = decorator.decorate(v.getContext());

            // The intent is not started here; it is stored on the activity, and callCheck decides
            // whether and when to start it.
            callIntent.setData(Uri.parse(TEL + phoneNumber));
            ((BaseEvnelixActivity) v.getContext()).setCallIntent(callIntent);

            ((BaseEvnelixActivity) v.getContext()).callCheck();
        } catch (ActivityNotFoundException activityException) {
            // Only ActivityNotFoundException is handled, shown as a long toast with its message;
            // other exceptions propagate.
            Toast.makeText(v.getContext(), activityException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
