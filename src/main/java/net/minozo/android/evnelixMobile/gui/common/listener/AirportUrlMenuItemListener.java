package net.minozo.android.evnelixMobile.gui.common.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;

/**
 * Airport URL menu item listener. Implements MenuItem.OnMenuItemClickListener interface.
 */
public class AirportUrlMenuItemListener implements MenuItem.OnMenuItemClickListener {

    private final Context context;

    private final URLType url;

    /**
     * Constructs new instance of AirportUrlMenuItemListener with {@code context}.
     *
     * @param context calling activity
     * @param url             selected URL.
     */
    public AirportUrlMenuItemListener(Context context, URLType url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The URL string is parsed as it is. A null URLType or a null string throws here, not in
        // the catch below.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getString()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the URL, the exception message is shown to the user instead
            // of crashing.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The click is always reported as consumed, even when no activity was started.
        return true;
    }

}
