/*
 * Shares one preview buffer among several listeners. The camera fills the buffer, and
 * onPreviewFrame passes that same array to every registered Callback. The buffer is handed back to
 * the camera only once every callback that got the frame has called returnBuffer. Average frame
 * rate is logged every 100 frames.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.dalrotia.muc.scan.internal.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferedCameraCallback implements Camera.PreviewCallback {
    /**
     * Synchronized list, but compound steps still lock it explicitly so that checks and changes
     * happen together.
     */
    private final List<Callback> callbacks = Collections.synchronizedList(new ArrayList<Callback>());
    private Camera camera;
    private Camera.Size previewSize;
    private byte[] buffer;
    /**
     * Callbacks that received the current frame and have not yet called returnBuffer; null until
     * the first frame.
     */
    private ArrayList<Callback> pendingCallbacks;

    long startTime;
    long frameCount = 0;

    public BufferedCameraCallback(Camera camera) {
        this.camera = camera;
        Camera.Parameters parameters = camera.getParameters();
        previewSize = parameters.getPreviewSize();
        // Example: a 640x480 preview in a 12-bit format needs 640*480*12/8 = 460800 bytes.
        int bufSize = previewSize.width * previewSize.height
                * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
        buffer = new byte[bufSize];
        camera.setPreviewCallbackWithBuffer(this);
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                // The single buffer is queued only when the first callback is added and no
                // callback still owes a returnBuffer call for the last frame; otherwise, it is
                // returned to the camera through returnBuffer.
                if (callbacks.isEmpty() && (pendingCallbacks == null || pendingCallbacks.isEmpty())) {
                    camera.addCallbackBuffer(buffer);
                }
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }
    }

    public void removeCallback(Callback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                // A removed callback stays in pendingCallbacks, so the buffer is requeued only
                // after it still calls returnBuffer.
                callbacks.remove(callback);
            }
        }
    }

    public void returnBuffer(Callback bufferedPreviewCallback) {
        if (pendingCallbacks != null) {
            if (pendingCallbacks.contains(bufferedPreviewCallback)) {
                pendingCallbacks.remove(bufferedPreviewCallback);
            }

            // The buffer is requeued when the last pending callback returns, and only if some
            // callback is registered. Otherwise addCallback queues it later.
            if (pendingCallbacks.isEmpty()) {
                synchronized (callbacks) {
                    if (!callbacks.isEmpty()) {
                        camera.addCallbackBuffer(buffer);
                    }
                }
            }
        }
    }

    private void outputFrameRate() {
        if (frameCount == 0) {
            startTime = System.currentTimeMillis();
        }
        frameCount++;
        // startTime is set on the first frame, so this is a whole-session average: 100 frames in
        // 4000 ms gives 100*1000/4000 = 25 fps.
        if (frameCount % 100 == 0) {
            long took = System.currentTimeMillis() - startTime;
            int fps = (int) (frameCount * 1000 / took);
            L.d("average camera fps: " + fps + " w: " + previewSize.width + " h: " + previewSize.height);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        outputFrameRate();
        synchronized (callbacks) {
            // The pending set is captured before dispatch, and iterating a copy lets callbacks
            // remove themselves or return the buffer during the loop.
            pendingCallbacks = new ArrayList<>(callbacks);
            ArrayList<Callback> callbacksClone = new ArrayList<>(callbacks);
            for (Callback callback : callbacksClone) {
                callback.onPreviewFrame(data, camera, this);
            }
        }
    }

    public void clearCallbacks() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    /**
     * Implementations must pass themselves to returnBuffer when done, because data is the shared
     * buffer the camera overwrites once requeued.
     */
    public interface Callback {
        void onPreviewFrame(byte[] data, Camera camera, BufferedCameraCallback bufferedCallback);
    }
}
