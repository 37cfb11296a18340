/*
 * Runs queued AsyncOperations one at a time, in submission order, on a single worker thread.
 * runOperation appends to a queue guarded by its own monitor and wakes the worker. The worker
 * takes the head, reports start, executes it outside the lock, and reports the result or error
 * through AsyncOperationUtils. The instance initializer builds the thread, the constructor starts
 * it, and it stops when an interrupt reaches wait.
 */
package com.dalrotia.muc.scan.internal.deprecated.multithreading;

import java.util.LinkedList;

public class OneThreadOperationsProcessor implements OperationsProcessor {

    private Thread workerThread;
    private final LinkedList<AsyncOperation> operationQueue = new LinkedList<>();

    {
        workerThread = new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    while (true) {
                        AsyncOperation operation;
                        synchronized (operationQueue) {
                            while (operationQueue.isEmpty()) operationQueue.wait();
                            operation = operationQueue.poll();
                        }
                        final AsyncOperation.Callback callback = operation.getCallback();

                        AsyncOperationUtils.notifyOnStart(callback);

                        try {
                            Object result = operation.execute();

                            AsyncOperationUtils.notifyOnFinish(callback, result);
                        } catch (Throwable e) {
                            AsyncOperationUtils.notifyOnFail(callback, e);
                        }
                    }
                } catch (final InterruptedException ignored) {
                }
            }
        });
    }

    public OneThreadOperationsProcessor(int priority) {
        workerThread.setPriority(priority);
        workerThread.start();
    }

    @Override
    public void runOperation(final AsyncOperation operation) {
        synchronized (operationQueue) {
            operationQueue.add(operation);
            operationQueue.notify();
        }
    }

    @Override
    public void cancelOperation(AsyncOperation operation) {
        synchronized (operationQueue) {
            // Only removes operations still queued; one the worker has already taken runs to
            // completion.
            operationQueue.remove(operation);
        }
    }
}
