/*
 * Detects a frame on a background thread. Each request turns the image into a bitmap, runs the
 * engine, and reports the result or any thrown error to the optional callback.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.FrameDetector;
import com.dalrotia.muc.scan.internal.core.WithoutFrameEngine;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScanWithoutFrameDetector implements FrameDetector {

    public static final int ENOUGH_DETECTION_SIZE = 852;
    /**
     * With zero core threads, a maximum of one and an unbounded queue, requests run one at a time
     * in submission order. The single thread ends as soon as the queue is empty.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private WithoutFrameEngine engine = new WithoutFrameEngine();

    public ScanWithoutFrameDetector(Context context) {
        engine.setCacheDirectory(DiskUtils.initFilesDirectory(context, "cache"));
    }

    @Override
    public void detectFrame(final Image image, Frame near, final Callback<Frame> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = image.getBitmap();
                    Frame frame = engine.detectFrame(bitmap);
                    if (callback != null) {
                        callback.success(frame);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.failure(e);
                    }
                }
            }
        });
    }
}
