/*
 * Generic callback that receives progress updates of type P.
 */
package com.dalrotia.muc.scan.internal.deprecated;

public interface ProgressCallback<P> {
    void onProgress(P progress);
}
