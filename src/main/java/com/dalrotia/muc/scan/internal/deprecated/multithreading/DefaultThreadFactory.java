/*
 * Creates named non-daemon threads with a fixed priority for use by executors.
 */
package com.dalrotia.muc.scan.internal.deprecated.multithreading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {

    /**
     * Shared by every factory, so each factory gets its own pool number and threads are named like
     * scan-pool-2-thread-5.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;
    private final int priority;

    public DefaultThreadFactory(int threadPriority) {
        this.priority = threadPriority;

        SecurityManager securityManager = System.getSecurityManager();
        group = (securityManager != null) ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = "scan-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
        // A new thread inherits daemon status from its creator; clearing it makes the JVM wait for
        // these threads before exiting.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // A value outside Thread.MIN_PRIORITY..MAX_PRIORITY throws IllegalArgumentException, and
        // the group's maximum priority caps it.
        thread.setPriority(priority);
        return thread;
    }
}
