/*
 * Shows the data-security notice. onCreate inflates the layout without attaching it, formats the
 * notice string with the app's long and short names, hides the providers text, and then hands the
 * scroll view to setBodyView. The action bar's home item goes back, and every other menu item is
 * left to the base class.
 */
package net.minozo.android.evnelixMobile.gui.screen.legalNotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public final class EvnelixLegalNoticeActivity extends BaseEvnelixActivity {

    private ScrollView scrollView;
    private TextView dataSecureTextView;
    private TextView providersTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeAsUp();

        setActionBarTitle(R.string.legalNoticeDataSecurity);

        // attachToRoot is false, so getContentView only supplies layout parameters, and
        // setBodyView attaches the view later.
        scrollView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.activity_legal_notice, getContentView(), false);

        dataSecureTextView = (TextView) scrollView.findViewById(R.id.dataUsage);

        CharSequence longName = getResources().getText(R.string.longName);
        CharSequence shortName = getResources().getText(R.string.shortName);
        // The argument order must match the placeholders in dataSecurityEvnelixText: long, short,
        // long, short, short, short, long, short. Fewer arguments than placeholders throws
        // MissingFormatArgumentException.
        String formattedText = String.format(getResources().getString(R.string.dataSecurityEvnelixText), longName, shortName,
                longName, shortName, shortName, shortName, longName, shortName);
        dataSecureTextView.setText(formattedText);

        providersTextView = (TextView) scrollView.findViewById(R.id.providers);
        // GONE also removes the providers view from layout, so it takes no space in the scroll
        // view.
        providersTextView.setVisibility(View.GONE);

        setBodyView(scrollView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled by enableHomeAsUp arrives with this id and is handled like the
            // back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
