/*
 * Gives controllers empty defaults for the business start, end and data callbacks, so subclasses
 * override only what they need. getSupportedSenderClasses returns null by default.
 */
package net.minozo.android.evnelixMobile.gui.base.activity;

import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.message.Message;

public abstract class BaseEvnelixController extends EvnelixController {
	public Class<?>[] getSupportedSenderClasses() {
		return null;
	}

	public void onBusinessStart(Message message) {

	}
    
    public void onBusinessEnd(Message message) {

    }
       
    public void onBusinessData(Object object, BaseBusinessMethod sender) {

    }
	
}
