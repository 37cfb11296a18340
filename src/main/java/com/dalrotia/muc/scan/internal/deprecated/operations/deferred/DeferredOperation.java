package com.dalrotia.muc.scan.internal.deprecated.operations.deferred;

import android.support.v4.os.OperationCanceledException;
import android.util.Log;

import com.dalrotia.muc.scan.internal.deprecated.operations.PageOperation;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A DeferredOperation is a runnable wrapper for a PageOperation.<br>
 * It adds several convenience methods for registering callbacks and reacting properly to success or failure of the
 * underlying method. The DeferredOperation's {@link #done(DoneCallback)}, {@link #fail(FailCallback)} and
 * {@link #always(AlwaysCallback)} methods also return the same Deferred object, allowing for concise chained calls.<br>
 * <b>Important: The Callbacks will be called from the PageOperation Thread!</b><br>
 * see {@link PageOperation} for more details.
 * <p/>
 * DeferredOperation.run() method is called internally by the execution thread.
 */
public class DeferredOperation<E> implements Runnable {

    /**
     * Enum representing the states that a Deferred may be in:
     * <br>{@link #PENDING} - The deferred has not yet been resolved or rejected.
     * <br>{@link #REJECTED} - The deferred has been rejected.
     * <br>{@link #RESOLVED} - The deferred has been resolved.
     */
    public enum State {
        PENDING, REJECTED, RESOLVED
    }

    /**
     * May be null when built through the single-argument constructor.
     */
    private String pageId;
    private PageOperation<E> wrappedOperation;
    /**
     * Volatile so the isPending, isResolved and isRejected checks see the latest state without
     * taking the lock.
     */
    protected volatile State state = State.PENDING;
    protected E resolved;
    protected Throwable rejected;
    /**
     * Copy-on-write lists let the trigger loops iterate while another thread registers a callback,
     * without a ConcurrentModificationException.
     */
    protected final List<DoneCallback<E>> doneCallbacks = new CopyOnWriteArrayList<>();
    protected final List<FailCallback> failCallbacks = new CopyOnWriteArrayList<>();
    protected final List<AlwaysCallback<E>> alwaysCallbacks = new CopyOnWriteArrayList<>();

    public DeferredOperation(String pageId, PageOperation<E> operation) {
        this.pageId = pageId;
        this.wrappedOperation = operation;
    }

    public DeferredOperation(PageOperation<E> operation) {
        this(null, operation);
    }

    /**
     * will prevent the execution of the PageOperation held by this DeferredOperation
     */
    public void cancel() {
        // Fail callbacks run before the wrapped operation is marked canceled, so they still see it
        // as not canceled and are notified.
        synchronized (this) {
            if (isPending()) {
                triggerFail(new OperationCanceledException());
            }
        }
        wrappedOperation.cancel();
    }

    /**
     * @see PageOperation#isCanceled()
     */
    public boolean isCanceled() {
        return wrappedOperation.isCanceled();
    }

    /**
     * @return the key of the PageOperation held by this DeferredOperation
     */
    public String getKey() {
        return wrappedOperation.getKey();
    }

    /**
     * @return the page id given to this DeferredOperation, may be null
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * @return the PageOperation held by this DeferredOperation
     */
    public PageOperation<E> getWrappedOperation() {
        return wrappedOperation;
    }

    public DeferredOperation<E> done(DoneCallback<E> callback) {
        synchronized (this) {
            // A callback added after resolution runs at once on the caller's thread instead of
            // being queued.
            if (isResolved()) {
                notifyDone(callback, resolved);
            }
            else {
                doneCallbacks.add(callback);
            }
        }
        return this;
    }

    public DeferredOperation fail(FailCallback callback) {
        synchronized (this) {
            // A callback added after rejection runs at once on the caller's thread, so cancel
            // followed by fail still reports the cancellation.
            if (isRejected()) {
                notifyFail(callback, rejected);
            }
            else {
                failCallbacks.add(callback);
            }
        }
        return this;
    }

    /**
     * Takes a callback that can handle the successful or failed completion of an underlying PageOperation. It is useful if you as the caller don't
     * care what the result of the PageOperation is.
     * <p/>
     * The AlwaysCallBacks are called after all chained callbacks have been called.
     */
    public DeferredOperation always(AlwaysCallback<E> callback) {
        synchronized (this) {
            // Any state other than pending means completion, so a late callback gets the stored
            // result and error immediately.
            if (isPending()) {
                alwaysCallbacks.add(callback);
            }
            else {
                notifyAlways(callback, resolved, rejected);
            }
        }
        return this;
    }

    /**
     * @return true if the underlying PageOperation has neither resolved nor been rejected yet.
     */
    public boolean isPending() {
        return state == State.PENDING;
    }

    /**
     * @return true if the underlying PageOperation has successfully resolved.
     */
    public boolean isResolved() {
        return state == State.RESOLVED;
    }

    /**
     * @return true if the underlying PageOperation has been rejected.
     */
    public boolean isRejected() {
        return state == State.REJECTED;
    }

    /**
     * Home-made run method, calls {@link DeferredOperation#triggerAlways(Object, Throwable)} on completion of the task
     * Triggers the Callbacks when {@link PageOperation#call()} method completes
     */
    @Override
    public void run() {
        synchronized (this) {
            // A canceled or missing operation skips straight to the always callbacks, which then
            // receive whatever result and error are stored, possibly both null.
            if (wrappedOperation != null && !wrappedOperation.isCanceled()) {
                try {
                    // PageOperation call
                    resolved = wrappedOperation.call();
                    // Trigger with results
                    triggerDone(resolved);
                } catch (Throwable e) {
                    // Catching Throwable means errors inside done callbacks are not caught here,
                    // since triggerDone logs Exceptions itself; only Errors from them reach this
                    // path.
                    rejected = e;
                    // Trigger with errors
                    triggerFail(rejected);
                }
            }
            // Trigger callbacks
            triggerAlways(resolved, rejected);
        }
    }

    /**
     * Triggers the {@link DoneCallback} without waiting for the execution status
     */
    public synchronized void triggerDone(E resolved) {
        this.resolved = resolved;
        // State is set before notifying so callbacks registered during notification run at once
        // instead of being queued and missed.
        state = State.RESOLVED;

        // Once the operation is canceled the state still changes but no done callback is told.
        if (!wrappedOperation.isCanceled()) {
            for (DoneCallback<E> callback : doneCallbacks) {
                try {
                    notifyDone(callback, resolved);
                } catch (Exception e) {
                    // One failing callback is logged and does not stop the remaining callbacks.
                    L.e("an uncaught exception occured in a DoneCallback: " + Log.getStackTraceString(e));
                }
            }
        }
    }

    protected void notifyDone(DoneCallback<E> callback, E resolved) {
        callback.onDone(resolved);
    }

    /**
     * Triggers the {@link FailCallback} without waiting for the execution status .
     */
    public void triggerFail(Throwable rejected) {
        this.rejected = rejected;
        state = State.REJECTED;

        // Once the operation is canceled the state still changes but no fail callback is told.
        if (!wrappedOperation.isCanceled()) {
            for (FailCallback callback : failCallbacks) {
                try {
                    notifyFail(callback, rejected);
                } catch (Exception e) {
                    L.e("an uncaught exception occured in a FailCallback: " + Log.getStackTraceString(e));
                }
            }
        }
    }

    protected void notifyFail(FailCallback callback, Throwable rejected) {
        callback.onFail(rejected);
    }

    /**
     * Triggers the {@link AlwaysCallback} without waiting for the execution status .
     */
    public void triggerAlways(E resolve, Throwable reject) {
        synchronized (this) {
            for (AlwaysCallback<E> callback : alwaysCallbacks) {
                try {
                    notifyAlways(callback, resolve, reject);
                } catch (Exception e) {
                    L.e("an uncaught exception occured in a AlwaysCallback: " + Log.getStackTraceString(e));
                }
            }
            synchronized (this) {
                // Wakes threads waiting on this object; the nested lock is reentrant and has no
                // further effect.
                this.notifyAll();
            }
        }
    }

    protected void notifyAlways(AlwaysCallback<E> callback, E resolve, Throwable reject) {
        callback.onAlways(resolve, reject);
    }

}
