/*
 * Click listener that opens an app chooser for a new e-mail to one address. The mailto URI carries
 * the bare address, and EXTRA_EMAIL carries the address together with the quoted name when a name
 * is given. When no app can handle the intent, the exception message is shown as a toast.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.minozo.android.evnelixMobile.R;

/**
 * Listens on click on an e-mail address in trip details and offers the mail apps to write to it,
 * addressed with the person's name.
 */
public class EmailListener implements View.OnClickListener {

    /**
     * Scheme prefix; the address is appended to it unencoded.
     */
    private static final String MAIL_TO = "mailto:";
    private final Context context;
    private final String email;
    private final String name;

    public EmailListener(final Context context, final String email, final String name) {
        this.context = context;
        this.email = email;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(MAIL_TO + email));
        // A name N and address A give "N" <A>. A null or blank name gives A alone.
        final String recipient = (name == null || name.trim().length() == 0) ? email : "\"" + name + "\" <" + email + ">";
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
        try {
            // The chooser title is the localised choose_email string; the intent itself is SENDTO
            // with the mailto URI.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email)));
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(context, activityException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
