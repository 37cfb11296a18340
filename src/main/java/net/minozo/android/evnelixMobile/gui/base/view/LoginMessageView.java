/*
 * Message view that keeps MessageView's default caption color unchanged.
 */
package net.minozo.android.evnelixMobile.gui.base.view;

import android.content.Context;

public class LoginMessageView extends MessageView {

    public LoginMessageView(Context context) {
        super(context);
    }

}
