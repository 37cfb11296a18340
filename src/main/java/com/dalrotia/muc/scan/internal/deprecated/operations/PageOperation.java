/*
 * Base for cancellable units of work run as a Callable. cancel sets an atomic flag that subclasses
 * poll through isCanceled between steps, and getKey defaults to the class name plus the hash code.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PageOperation<T> implements Callable<T> {

    private AtomicBoolean canceled = new AtomicBoolean(false);

    public void cancel() {
        canceled.set(true);
    }

    public boolean isCanceled() {
        return canceled.get();
    }


    @Override
    public abstract T call() throws Exception;

    public String getKey() {
        return getClass().getSimpleName() + ":" + hashCode();
    }



}
