/*
 * Creates a filter by reflection from a fully qualified class name, such as the value getName
 * returns for the filters here.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;

import com.dalrotia.muc.scan.internal.deprecated.Filter;

import java.lang.reflect.Constructor;

public class FilterFactory {

    public static Filter createFilter(String filterName, Context context) throws Exception {
        Class<?> someClass = Class.forName(filterName);

        Filter filter = null;
        Constructor<?>[] constructors = someClass.getConstructors();
        if (constructors.length > 0) {
            // Only the first public constructor is tried, and Java gives getConstructors no order.
            // A class whose constructor takes other arguments, such as RectifyFilter with three,
            // yields null.
            Constructor<?> constructor = constructors[0];
            Class[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 0) {
                filter = (Filter)constructor.newInstance();
            }
            if (filter == null && parameterTypes.length == 1 && parameterTypes[0].equals(Context.class)) {
                filter = (Filter)constructor.newInstance(context);
            }
        }

        return filter;
    }
}
