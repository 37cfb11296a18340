/*
 * Turns a list of corporate contacts into list rows: each getView call inflates a fresh
 * contact_item layout, ignoring convertView, and fills in the name and description. It then
 * appends one clickable TextView per telephone, wired to CallClickListener, and one per email
 * address, wired to EmailClickListener, each only when the matching flag given to the constructor
 * is set. getCount and getItem read the stored list directly, so positions index straight into the
 * list the caller passed.
 */
package net.minozo.android.evnelixMobile.gui.screen.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

/**
 * {@link BaseAdapter} for displaying the contacts for making calls.
 */
public class ContactsAdapter extends BaseAdapter {

    /**
     * @uml.property name="mContacts"
     */
    private List<SystemSettingsResponseTypeCorporateContact> mContacts;

    /**
     * @uml.property name="mContext"
     */
    private Context mContext;

    /**
     * When false, telephone numbers are left out of every row, even when a contact has them.
     */
    private boolean mShowPhones;

    /**
     * When false, email addresses are left out of every row.
     */
    private boolean mShowEmails;

    /**
     * Constructor.
     * 
     * @param context
     * @param contacts
     *            the contacts that should be displayed by this {@link ContactsAdapter}
     */
    public ContactsAdapter(final Context context, final List<SystemSettingsResponseTypeCorporateContact> contacts,
            final boolean showPhones, final boolean showEmails) {
        this.mContext = context;
        this.mContacts = contacts;
        this.mShowEmails = showEmails;
        this.mShowPhones = showPhones;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The list is dereferenced without a null check, so callers must pass a non-null list;
        // ContactsActivity always passes one.
        return this.mContacts.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position) {
        return this.mContacts.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular contact.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        // The View to display for the Adapter
        LinearLayout view;

        // Inflate the view
        view =
                (LinearLayout) ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.contact_item, null);

        // Get the contact for the given position (index)
        SystemSettingsResponseTypeCorporateContact contact =
                (SystemSettingsResponseTypeCorporateContact) getItem(position);

        // ContactUtils.getContactName joins greeting titles, first name and last name, skipping
        // null parts; when all parts are null the result is empty and the name view is hidden
        // rather than shown blank. A contact with only a first name gives that name plus a
        // trailing space, which survives the trim check and is shown.
        TextView name = (TextView) view.findViewById(R.id.name);
        String contactName = ContactUtils.getContactName(contact);
        if (contactName.trim().length() > 0) {
            name.setText(contactName);
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }

        TextView description = (TextView) view.findViewById(R.id.description);

        // A missing description collapses its view with GONE, so the row takes no space for it.
        if (contact.getDescription() != null) {
            description.setText(contact.getDescription());
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // Phone views are appended after the name and description, in the order of the telephones
        // array; each one gets its own listener, which dials the view's own text.
        if (mShowPhones) {
            if (contact.getContact() != null && contact.getContact().getTelephones() != null) {
                for (ContactTypeTelephone phone : contact.getContact().getTelephones()) {
                    TextView tv = ContactUtils.createTextView(phone.getString(), R.layout.contact_item_phone, mContext);
                    tv.setOnClickListener(new CallClickListener());
                    view.addView(tv);
                }
            }
        }

        // Email views follow all phone views, so a row lists every number before any address.
        if (mShowEmails) {
            if (contact.getContact() != null && contact.getContact().getEmails() != null) {
                for (String email : contact.getContact().getEmails()) {
                    TextView tv = ContactUtils.createTextView(email, R.layout.contact_item_email, mContext);
                    tv.setOnClickListener(new EmailClickListener());
                    view.addView(tv);
                }
            }
        }

        // Runs last, once the row holds its phone and email views.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), view);
        return view;
    }
}
