/*
 * Shows a login help screen. A Boolean passed in the launch bundle chooses between the
 * system-login help section and the PIN-login help section. Below that, it builds one row for each
 * support contact that has telephone numbers, showing its name, description, phone numbers and
 * e-mail addresses as tappable entries. onCreate looks up the three containers before it uses
 * them. Each row is inflated by getCleanContactView and filled by fillContactView before it is
 * added. Pressing back sends a message asking for the login screen.
 */
package net.minozo.android.evnelixMobile.gui.screen.loginHelp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.util.CallUtil;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.contacts.CallClickListener;
import net.minozo.android.evnelixMobile.gui.screen.contacts.ContactUtils;
import net.minozo.android.evnelixMobile.gui.screen.contacts.EmailClickListener;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class EvnelixLoginHelpActivity extends BaseEvnelixActivity
{
    /**
     * Receives one inflated row for each support contact that has telephones.
     */
    private LinearLayout mContactCointainer;

    private LinearLayout mSystemLoginCointainer;

    private LinearLayout mPinLoginCointainer;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_help_activity);
        setActionBarTitle(R.string.help);
        enableHomeAsUp();

        mContactCointainer = (LinearLayout) findViewById(R.id.contactContainer);
        mSystemLoginCointainer = (LinearLayout) findViewById(R.id.systemContainer);
        mPinLoginCointainer = (LinearLayout) findViewById(R.id.pinContainer);

        // True shows the system-login section and hides the PIN section, and false does the
        // reverse. Any non-Boolean value, including null, leaves both sections with the visibility
        // set in the layout.
        Serializable data = getBundleSerializable();
        if (data instanceof Boolean)
        {
            if ((boolean)((Boolean) data))
            {
                mSystemLoginCointainer.setVisibility(View.VISIBLE);
                mPinLoginCointainer.setVisibility(View.GONE);
            } else
            {
                mSystemLoginCointainer.setVisibility(View.GONE);
                mPinLoginCointainer.setVisibility(View.VISIBLE);
            }
        }

        SystemSettingsResponseTypeCorporateContact[] contacts = CallUtil.getCallSupportContacts(this);

        if (contacts != null)
        {
            for (SystemSettingsResponseTypeCorporateContact aContact : contacts)
            {
                // A contact without a contact block or without telephones is skipped entirely, so
                // a contact with only e-mail addresses gets no row.
                if (aContact.getContact() != null && aContact.getContact().getTelephones() != null)
                {
                    ViewGroup contactView = getCleanContactView(mContactCointainer);
                    mContactCointainer.addView(fillContactView(contactView, aContact));
                }
            }
        }
    }

    /**
     * Creates a new empty element view
     *
     * @param parent parent which needs the element
     * @return view for the element
     */
    private ViewGroup getCleanContactView(LinearLayout parent)
    {
        // Inflating with attachToRoot false gives the row the parent's layout parameters without
        // adding it to the parent; onCreate adds it once it is filled.
        ViewGroup flightView = (ViewGroup) getLayoutInflater().inflate(R.layout.help_contact_item, parent, false);

        Typeface typeface = EvnelixMobileApplication.getCustomTypeface(this);
        TypeFaceUtil.setTypeFace(typeface, flightView);
        return flightView;
    }

    protected View fillContactView(ViewGroup container, SystemSettingsResponseTypeCorporateContact contact)
    {
        TextView name = (TextView) container.findViewById(R.id.name);
        String contactName = ContactUtils.getContactName(contact);
        // A name made only of whitespace counts as absent, so the name view is hidden instead of
        // showing a blank line.
        if (contactName.trim().length() > 0)
        {
            name.setText(contactName);
            name.setVisibility(View.VISIBLE);
        } else
        {
            name.setVisibility(View.GONE);
        }

        TextView description = (TextView) container.findViewById(R.id.description);
        // The description view is shown only when a description exists; otherwise it is removed
        // from the layout.
        if (contact.getDescription() != null)
        {
            description.setText(contact.getDescription());
            description.setVisibility(View.VISIBLE);
        } else
        {
            description.setVisibility(View.GONE);
        }

        // Phones are added first, then e-mails, each as its own text view with a listener for
        // calling or mailing. The null checks are kept here because this method does not itself
        // require telephones to be present.
        if (contact.getContact() != null)
        {
            LinearLayout contactsList = (LinearLayout) container.findViewById(R.id.contactsList);

            if (contact.getContact().getTelephones() != null)
                for (ContactTypeTelephone phone : contact.getContact().getTelephones())
                {
                    TextView tv = ContactUtils.createTextView(phone.getString(), R.layout.help_contact_item_phone, this);
                    tv.setOnClickListener(new CallClickListener());
                    contactsList.addView(tv);
                }

            if (contact.getContact().getEmails() != null)
                for (String mail : contact.getContact().getEmails())
                {
                    TextView tv = ContactUtils.createTextView(mail, R.layout.help_contact_item_email, this);
                    tv.setOnClickListener(new EmailClickListener());
                    contactsList.addView(tv);
                }
        }

        // The custom typeface is applied again because the phone and e-mail views created above
        // did not exist when getCleanContactView set it.
        Typeface typeface = EvnelixMobileApplication.getCustomTypeface(getContext());
        TypeFaceUtil.setTypeFace(typeface, container);

        return container;

    }

    @Override
    public void onBackPressed()
    {
        // Instead of the default back handling, a message is sent so the application can show the
        // login screen; super.onBackPressed is not called.
        Message message = new Message(UserMessageType.SHOW_LOGIN_SCREEN);
        EvnelixMobileApplication.sendMessage(message);
    }
}
