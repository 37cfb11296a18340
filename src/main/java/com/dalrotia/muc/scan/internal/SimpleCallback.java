/*
 * Callback that ignores both results and errors; subclasses override either.
 */
package com.dalrotia.muc.scan.internal;

import com.dalrotia.muc.scan.api.Callback;

public class SimpleCallback<T> implements Callback<T> {
	@Override
	public void success(T result) { }
	
	@Override
	public void failure(Throwable error) { }
}
