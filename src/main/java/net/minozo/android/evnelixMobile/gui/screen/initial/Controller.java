/*
 * Closes the initial screen's activity when a CLOSE_INITIAL_SCREEN message arrives; every other
 * message type is ignored.
 */
package net.minozo.android.evnelixMobile.gui.screen.initial;

import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class Controller extends BaseEvnelixController {

    @Override
    protected void onPerformMessage(final Message message) {
        if (UserMessageType.CLOSE_INITIAL_SCREEN.equals(message.getMessageType())) {
            getEvnelixControllerActivity().close();
        }
    }

}
