package com.dalrotia.muc.scan.internal.utils;

/**
 * Memory utility methods
 */
@SuppressWarnings({"UnusedDeclaration"})
public class MemoryUtils {

    /***
     * Gets the available memory in HEAP, that is the maximum heap size minus the currently used memory
     *
     * @return the available memory in bytes
     */
    public static long getAvailableMemory() {
        final Runtime info = Runtime.getRuntime();
        // Counts heap that could still grow, not only the free memory in the current heap.
        return info.maxMemory() - (info.totalMemory() - info.freeMemory());
    }

    /**
     * Logs the current memory usage into log
     */
    public static void logMemory(String message) {

        final Runtime info = Runtime.getRuntime();
        // Values are in whole MB; each is rounded down on its own, so used may be off by 1.
        final long freeSize = info.freeMemory() / 1024 / 1024;
        final long totalSize = info.totalMemory() / 1024 / 1024;
        final long max = info.maxMemory() / 1024 / 1024;
        long usedSize = totalSize - freeSize;
        L.i(message + " usedMemory " + usedSize + ", freeSize: " + freeSize + ", totalSize: " + totalSize + ", max " + max);
    }

}
