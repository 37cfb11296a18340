/*
 * Shows the corporate support contacts returned by CallUtil.getCallSupportContacts in a ListView
 * backed by ContactsAdapter, or an empty-state layout when that call returns null. Two boolean
 * intent extras, SHOW_PHONES and SHOW_EMAILS, each defaulting to true, decide which contact
 * channels the adapter renders. When emails are hidden, only contacts that carry telephone data
 * reach the adapter. The activity also stores the call intent handed over by the phone rows'
 * CallClickListener, which sets it just before calling callCheck.
 */
package net.minozo.android.evnelixMobile.gui.screen.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.util.CallUtil;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ContactsActivity extends BaseEvnelixActivity {

    /**
     * Assigns the inherited mCallIntent field; CallClickListener calls this before callCheck, so
     * callCheck sees the intent built from the tapped number.
     */
    @Override
    public void setCallIntent(final Intent intent) {
        this.mCallIntent = intent;
    }

    /**
     * @uml.property name="mPhonesView"
     */
    private ListView mPhonesView;

    private LinearLayout mEmptyStateView;

    public static final String SHOW_PHONES = "showPhones";

    public static final String SHOW_EMAILS = "showEmailss";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        enableHomeAsUp();

        int servicesColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
        setActionBarTitle(R.string.contacts, servicesColor);

        mPhonesView = (ListView) findViewById(R.id.listView);
        mEmptyStateView = (LinearLayout) findViewById(R.id.empty_state);

        boolean showPhones = true;
        boolean showEmails = true;

        // With no extras at all both flags stay true, so a plain start shows phones and emails.
        if (getIntent().getExtras() != null) {
            showPhones = getIntent().getExtras().getBoolean(SHOW_PHONES, true);
            showEmails = getIntent().getExtras().getBoolean(SHOW_EMAILS, true);
        }

        // Only a null result selects the empty state; a non-null empty array still installs an
        // adapter and hides the empty state, leaving an empty list.
        SystemSettingsResponseTypeCorporateContact[] contacts = CallUtil.getCallSupportContacts(this);

        if (contacts != null) {
            if (showEmails) {
                mPhonesView.setAdapter(new ContactsAdapter(this, Arrays.asList(contacts), showPhones, showEmails));
            } else {
                // Contacts whose contact data or telephone array is null are dropped, so from
                // three contacts where one has only emails, two rows remain.
                List<SystemSettingsResponseTypeCorporateContact> listContacts =
                        new ArrayList<SystemSettingsResponseTypeCorporateContact>();
                for (SystemSettingsResponseTypeCorporateContact aContact : contacts) {
                    if (aContact.getContact() != null && aContact.getContact().getTelephones() != null) {
                        listContacts.add(aContact);
                    }
                }
                mPhonesView.setAdapter(new ContactsAdapter(this, listContacts, showPhones, showEmails));
            }

            mEmptyStateView.setVisibility(View.GONE);
        } else {

            // The custom typeface is applied to the empty-state layout only on this branch, since
            // the list rows set their own typeface in ContactsAdapter.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), mEmptyStateView);

            mEmptyStateView.setVisibility(View.VISIBLE);
        }
        setActionbarColors(servicesColor);
    }
}
