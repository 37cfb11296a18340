package com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection;

import com.dalrotia.muc.scan.internal.deprecated.multithreading.AsyncOperation;
import com.dalrotia.muc.scan.internal.utils.ByteArrayHolder;

/**
 * Samples the luma plane of an NV21 preview frame on a coarse grid and runs a motion detection on
 * it; the result is whether motion was found.
 */
public class MotionDetectionOperation implements AsyncOperation<Boolean> {

    /**
     * Every 8th pixel in each direction: a 1280x720 frame gives 160x90 samples.
     */
    private static final int STEP = 8;

    /**
     * Sample buffer kept between operations, as each preview frame has the same size.
     */
    private static int[] samples;

    private final IMotionDetection motionDetection;
    private final ByteArrayHolder data;
    private final int width;
    private final int height;
    private Callback<Boolean> callback;

    public MotionDetectionOperation(IMotionDetection motionDetection, ByteArrayHolder data, int width, int height) {
        this.motionDetection = motionDetection;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static synchronized void clearCachedData() {
        samples = null;
    }

    @Override
    public Boolean execute() {
        // samples is static and shared by all operations, so they and clearCachedData use the
        // class lock.
        synchronized (MotionDetectionOperation.class) {
            int sampleWidth = width / STEP;
            int sampleHeight = height / STEP;
            if (samples == null || samples.length != sampleWidth * sampleHeight) {
                samples = new int[sampleWidth * sampleHeight];
            }
            byte[] bytes = data.getData();
            for (int y = 0; y < sampleHeight; y++) {
                for (int x = 0; x < sampleWidth; x++) {
                    // The luma plane is the first width*height bytes of NV21, one byte per pixel
                    // with row stride width; & 0xff reads it unsigned.
                    samples[y * sampleWidth + x] = bytes[y * STEP * width + x * STEP] & 0xff;
                }
            }
            // Only samples is read after this, so the frame bytes can go back once sampled.
            data.recycle();
            // Without a detection the result is always false.
            return motionDetection != null && motionDetection.detect(samples, sampleWidth, sampleHeight);
        }
    }

    @Override
    public Callback<Boolean> getCallback() {
        return callback;
    }

    @Override
    public void setCallback(Callback<Boolean> callback) {
        this.callback = callback;
    }
}
