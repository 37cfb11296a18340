/*
 * Lets a for-each loop walk a list backwards. Each iterator opens a ListIterator at the list's end
 * and maps hasNext and next onto hasPrevious and previous. Calling remove deletes the last
 * returned element from the underlying list.
 */
package net.evnelix.pns.garleno;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseIterable<T> implements Iterable<T> {
	
	private final List<T> l;
	   
	public ReverseIterable(List<T> l) { this.l = l; }
   
	public Iterator<T> iterator() {
		final ListIterator<T> i = l.listIterator( l.size() );
	    return new ReverseIterator<T>(i);
	}
   
	private static class ReverseIterator<T> implements Iterator<T> {
		
		private final ListIterator<T> it;
	   
		public ReverseIterator( ListIterator<T> i ) { it = i; }
		public boolean hasNext() { return it.hasPrevious(); }
		public T next() { return it.previous(); }
		public void remove() { it.remove(); }
	}
}
