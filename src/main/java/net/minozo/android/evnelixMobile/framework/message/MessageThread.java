/*
 * A daemon thread that pulls messages from a MessageQueue in a loop. It wraps each non-null
 * message in a MessagePerformer and posts it to a Handler, so delivery happens on the looper
 * thread that built this object, not on this thread.
 */
package net.minozo.android.evnelixMobile.framework.message;

import android.os.Handler;

import java.util.ArrayList;

public final class  MessageThread extends Thread
{

	private final MessageQueue messageQueue;
    private final Handler handler;
    private boolean suspended;
    private final ArrayList<IdleTask> idleTasks = new ArrayList<IdleTask>();
    
    
    public MessageThread ( MessageQueue messageQueue )
    {
    	setSuspended ( false );
    	setDaemon( true );
		this.messageQueue = messageQueue;
	    // new Handler() binds to the constructing thread's Looper, so that thread must have one.
	    handler = new Handler();
    }
    
   
    public void removeAllIdleTasks()
    {
    	synchronized (idleTasks)
		{
    		idleTasks.clear();
    	}	
    }
    
    
    public void run() 
    {
    	Thread mythread = Thread.currentThread();
    
    	// The loop runs only when started as a thread; calling run() directly from another thread
    	// returns at once.
    	if (mythread == this) 
    	{
    		while(suspended == false)
    		{
    			Message message = messageQueue.getMessage();
    			if ( message != null )
    			{
            		handler.post( new MessagePerformer( message ) );
    			}
    		}
    	}
    	
    }
    
    
    
    public void setSuspended ( boolean suspended )
    {
    	this.suspended = suspended;
    }
    
}
