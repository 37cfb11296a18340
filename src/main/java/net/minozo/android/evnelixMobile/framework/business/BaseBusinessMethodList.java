package net.minozo.android.evnelixMobile.framework.business;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the currently running business methods.
 */
public final class BaseBusinessMethodList {

    /**
     * Not synchronized itself. BaseBusinessMethod locks on the list instance before every access
     * it makes.
     */
    private final ArrayList<BaseBusinessMethod> list;

    public BaseBusinessMethodList() {
        list = new ArrayList<BaseBusinessMethod>();
    }

    /**
     * Adds an element to the list.
     *
     * @param element an item to add
     */
    public void add(BaseBusinessMethod element) {
        list.add(element);
    }

    /**
     * Removes an element from the list.
     *
     * @param element an item to remove
     */
    public void removed(BaseBusinessMethod element) {
        // Removal uses equals, so the specific instance must be passed in.
        list.remove(element);
    }

    /**
     * Get the element. Return NULL if element not in list.
     *
     * @param businessMethodClass runnable business method class
     * @return the element details
     */
    public BaseBusinessMethod get(Class<? extends BaseBusinessMethod> businessMethodClass) {
        for (final BaseBusinessMethod businessMethod : list) {
            // Matching is by exact class name, so subclasses of businessMethodClass do not match.
            // The first match in insertion order is returned.
            if (businessMethod.getClass().getName().equals(businessMethodClass.getName())) {
                return businessMethod;
            }
        }

        return null;
    }

    /**
     * Gets an item iterator for the list.
     *
     * @return an iterator
     */
    public Iterator<BaseBusinessMethod> iterator() {
        // Callers must hold the list's monitor while iterating.
        return list.iterator();
    }
}
