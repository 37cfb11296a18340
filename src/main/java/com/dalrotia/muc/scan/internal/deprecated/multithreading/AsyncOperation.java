/*
 * A unit of work that a processor runs through execute, reporting the outcome to the callback the
 * operation holds.
 */
package com.dalrotia.muc.scan.internal.deprecated.multithreading;

public interface AsyncOperation<E> {

    interface Callback<E> {
        void onFinish(E result);

        void onFail(Throwable error);
    }

    interface CallbackWithOnStart<E> extends Callback<E> {
        void onStart();
    }

    E execute();

    Callback<E> getCallback();

    void setCallback(Callback<E> callback);

}
