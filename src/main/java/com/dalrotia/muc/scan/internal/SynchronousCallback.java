/*
 * Turns an asynchronous callback into a blocking wait: success or failure stores its value and
 * releases a one-count latch, waitForResult waits up to the timeout, then throws the error or
 * returns the result, and reset prepares reuse.
 */
package com.dalrotia.muc.scan.internal;

import com.dalrotia.muc.scan.api.Callback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SynchronousCallback<T> implements Callback<T> {
	private T result;
	private Throwable error;
	private CountDownLatch latch;
	
	public SynchronousCallback() {
		this.latch = new CountDownLatch(1);
	}
	
	@Override
	public void success(T result) {
		this.result = result;
		latch.countDown();
	}
	
	@Override
	public void failure(Throwable error) {
		this.error = error;
		latch.countDown();
	}
	
	public T waitForResult(long timeOut) throws Throwable {
		try {
			// If the timeout passes or the wait is interrupted, it goes on, returning null when
			// nothing was stored.
			latch.await(timeOut, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) { }
		
		if (error != null) {
			throw error;
		}
		
		return result;
	}
	
	public void reset() {
		error = null;
		result = null;
		latch = new CountDownLatch(1);
	}
}
