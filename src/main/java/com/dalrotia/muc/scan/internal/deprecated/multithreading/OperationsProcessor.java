/*
 * Contract for submitting AsyncOperations for execution and cancelling them.
 */
package com.dalrotia.muc.scan.internal.deprecated.multithreading;

public interface OperationsProcessor {

    void runOperation(AsyncOperation operation);

    void cancelOperation(AsyncOperation operation);
}
