/*
 * A contract for any receiver that MessagePerformer hands a dispatched message to.
 */
package net.minozo.android.evnelixMobile.framework.message;

public interface Messageable
{

	public void performMessage ( Message message ) ;	
	
}
