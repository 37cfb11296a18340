package net.minozo.android.evnelixMobile.framework.business;

import java.io.Serializable;

/**
 * The status of one run of a business method: the name of the method (for the log) and whether
 * the run has been terminated. The flag is set from the UI thread and polled by the worker.
 */
public class BusinessMethodTransaction implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null for a transaction made with the no-argument constructor.
	 */
	private final String methodClassName;
	/**
	 * volatile so the worker sees the UI thread's write without a lock.
	 */
	private volatile boolean terminated;

	/**
	 * A transaction for a call made outside a business method; it has no method name.
	 */
	public BusinessMethodTransaction() {
		this(null);
	}

	public BusinessMethodTransaction(String methodClassName) {
		this.methodClassName = methodClassName;
	}

	public String getMethodClassName() {
		return methodClassName;
	}

	public boolean isTerminated() {
		return terminated;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}
}
