/*
 * Reports Java heap use from Runtime figures, either logged in whole megabytes or returned in
 * bytes.
 */
package jp.co.cyberagent.android.gpuimage;

import android.util.Log;

public class MemoryUtils {
    /**
     *
     * @param tag
     *            text message to prepend log
     */
    public static void logMemory(String tag) {
        Runtime info = Runtime.getRuntime();
        long freeSize = info.freeMemory() / (1024 * 1024);
        long totalSize = info.totalMemory() / (1024 * 1024);
        long max = info.maxMemory() / (1024 * 1024);
        // Uses already truncated megabyte values, so it can be one off from the exact figure.
        long usedSize = totalSize - freeSize;

        Log.i(MemoryUtils.class.getSimpleName(), tag + " usedMemory " + usedSize + ", freeSize: " + freeSize + ", totalSize: " + totalSize + ", max " + max);
    }

    public static long getAvailableMemory() {
        Runtime info = Runtime.getRuntime();
        // Headroom in bytes, e.g. max 256 MB, total 64 MB and free 16 MB give 256 - 48 = 208 MB.
        return info.maxMemory() - (info.totalMemory() - info.freeMemory());
    }
}
