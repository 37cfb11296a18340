/*
 * Holds the receivers that MessagePerformer walks: an application controller stored on its own,
 * plus an ordered list without duplicates. Adding, indexing and removing all lock on that list.
 */
package net.minozo.android.evnelixMobile.framework.message;

import java.util.ArrayList;

public final class MessageableList
{
	private final ArrayList<Messageable> container = new ArrayList<Messageable>(); 
	private Messageable appController;
	
	public void setAppController ( Messageable appController )
	{
		this.appController = appController;
	}
	
	
	public Messageable getAppController()
	{
		return appController;
	}
	
	
	public void addMessageable ( Messageable messageable )
	{
		synchronized( container )
		{
		    // contains uses equals, so re-adding an equal receiver leaves the list and its order
		    // unchanged.
		    if ( ! container.contains( messageable ) )
		    {
		    	container.add( messageable );
		    }
		}
	}
	
	
	public int getSize ()
	{
		return container.size();
	}
	
	
	public Messageable getMessageable ( int index )
	{
		synchronized( container )
		{
			Messageable result = null;
			// An index at or past the end gives null instead of throwing. This covers a caller
			// that read the size before a removal.
			if ( index < container.size() )
			{
				result = (Messageable)container.get( index );
			}
			return result;
		}
	}



	public boolean remove( Messageable messageable ) 
	{
		synchronized( container )
		{
			boolean result = false;
			if ( messageable != null )
			{
				result = container.remove( messageable );
			}
			return result;
		}
	}


	public void removeAll() 
	{
		synchronized( container )
		{
			container.clear();
		}
	}
	
}
