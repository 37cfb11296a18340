package net.minozo.android.evnelixMobile.gui.screen.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;

/**
 * An {@link View.OnClickListener} that displays a Chooser for email apps. <p> It also sets the correct action and the
 * selected email address on the intent.
 */
public class EmailClickListener implements View.OnClickListener {

    /**
     * The protocol prefix for the intent.
     */
    private static final String MAIL_TO = "mailto:";

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // The address is taken from the view text, so this listener only suits TextViews showing a
        // bare address.
        TextView tv = (TextView) v;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(MAIL_TO + tv.getText().toString()));
        // A chooser is always shown, even when only one mail app can handle the mailto URI.
        v.getContext().startActivity(
                Intent.createChooser(intent, v.getResources().getString(R.string.choose_email)));
    }

}
