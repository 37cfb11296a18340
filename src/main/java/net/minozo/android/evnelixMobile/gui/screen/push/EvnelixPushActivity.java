/*
 * Shows the title and message passed in the launching intent's extras under the keys "push_title"
 * and "push_message", as two stacked black text views placed in the base activity's body area.
 */
package net.minozo.android.evnelixMobile.gui.screen.push;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public final class EvnelixPushActivity extends BaseEvnelixActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both spacings are computed once and reused for the title and the message: 15 on the left
        // and right, 20 above each view.
        int dip20 = EvnelixMobileApplication.fromPixelToDip(this, 20);
        int dip15 = EvnelixMobileApplication.fromPixelToDip(this, 15);

        // Layout
        LinearLayout about = new LinearLayout(this);
        about.setOrientation(LinearLayout.VERTICAL);

        // The layout is set as the body even when the intent or its extras are missing, which
        // leaves an empty screen instead of failing.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String pushTitle = extras.getString("push_title");
                String pushMessage = extras.getString("push_message");

                // Push title
                TextView title = new TextView(this);
                title.setText(pushTitle);
                title.setTextColor(Color.BLACK);

                // WRAP_CONTENT in both directions keeps each view only as large as its text. The
                // top margin separates the title from the top of the screen and the message from
                // the title.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dip15;
                params.rightMargin = dip15;
                params.topMargin = dip20;
                title.setLayoutParams(params);

                // Add views
                about.addView(title);

                // Push Message
                TextView version = new TextView(this);
                version.setText(pushMessage);
                // Adds 30% line height (multiplier 1.3, no extra pixels) so that multi-line
                // messages are easier to read.
                version.setLineSpacing(0, 1.3f);
                version.setTextColor(Color.BLACK);

                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dip15;
                params.rightMargin = dip15;
                params.topMargin = dip20;
                version.setLayoutParams(params);

                about.addView(version);
            }
        }

        setBodyView(about);

    }
}
