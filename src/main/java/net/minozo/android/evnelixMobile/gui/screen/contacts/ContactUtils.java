package net.minozo.android.evnelixMobile.gui.screen.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;

/**
 * Static helpers shared by the contacts list adapter.
 */
public class ContactUtils {

    /**
     * Creates the name of the {@link SystemSettingsResponseTypeCorporateContact}.
     * 
     * @param contact
     *            the {@link SystemSettingsResponseTypeCorporateContact} to create the name for
     * @return the name
     */
    public static String getContactName(final SystemSettingsResponseTypeCorporateContact contact) {

        // Parts are joined with single trailing spaces, e.g. title "Dr", first "Ann", last "Lee"
        // gives "Dr Ann Lee"; without a last name a trailing space remains.
        StringBuilder result = new StringBuilder("");

        // Every part may be null; a contact with none of them yields an empty string, which
        // callers test with trim().
        if (contact.getGreeting() != null && contact.getGreeting().getTitles() != null) {
            result.append(contact.getGreeting().getTitles()).append(" ");
        }
        if (contact.getFirstName() != null) {
            result.append(contact.getFirstName()).append(" ");
        }
        if (contact.getLastName() != null) {
            result.append(contact.getLastName());
        }

        return result.toString();

    }

    /**
     * Creates a {@link TextView} with the given text and layout id.
     * 
     * @param text
     * @param layoutId
     * @param context
     *            the current {@link Context}
     * @return the created {@link TextView}
     */
    public static TextView createTextView(final String text, final int layoutId, final Context context) {
        // Inflated with a null parent, so layout params from the XML root are not applied until
        // the view is added to a parent.
        TextView textView =
                (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        layoutId, null);

        textView.setText(text);

        return textView;
    }
}
