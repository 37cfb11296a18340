/*
 * Message view with an indeterminate spinner placed first in the inherited container, ahead of the
 * caption and image.
 */
package net.minozo.android.evnelixMobile.gui.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class WaitMessageView extends MessageView {

    public WaitMessageView(Context context) {
        super(context);
        ProgressBar progress = new ProgressBar(context, null);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        progress.setLayoutParams(lParams);
        // Index 0 puts the spinner before the inflated text and image.
        vertical.addView(progress, 0);
    }

}
