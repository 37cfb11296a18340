/*
 * Places a phone call on click. The stored number is formatted by PhoneNumberDecorator, prefixed
 * with the tel: scheme and sent as an ACTION_CALL intent, but only when CALL_PHONE permission is
 * already granted; otherwise the click does nothing.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.common;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import net.minozo.android.evnelixMobile.framework.gui.decorator.PhoneNumberDecorator;

/**
 * Listens on click on phone call in trip details when clicked it starts a call if the permission is granted.
 */
public class PhoneCallListener implements View.OnClickListener {

    private static final String TEL = "tel:";
    private final Context context;
    private final String phoneNumber;

    /**
     * Constructor.
     * @param context       {@link Context}
     * @param phoneNumber   phone number
     */
    public PhoneCallListener(final Context context, final String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {

        try {
            final Intent callIntent = new Intent(Intent.ACTION_CALL);
            final PhoneNumberDecorator decorator = new PhoneNumberDecorator(phoneNumber);
            final String phone = decorator.decorate(context);
            callIntent.setData(Uri.parse(TEL + phone));
            // Permission is checked on each click, so a permission granted after construction
            // takes effect.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(callIntent);
            }
        } catch (ActivityNotFoundException activityException) {
            // If no activity can handle the call intent, the exception message is shown in a long
            // toast.
            Toast.makeText(context, activityException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
