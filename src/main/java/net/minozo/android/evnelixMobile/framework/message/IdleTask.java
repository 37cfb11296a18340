/*
 * A contract for a unit of work run through performTask, which takes no arguments and returns no
 * result.
 */
package net.minozo.android.evnelixMobile.framework.message;

public interface IdleTask
{

	public void performTask();

}
