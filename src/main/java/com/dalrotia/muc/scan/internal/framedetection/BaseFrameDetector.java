/*
 * Finds a document frame in camera images off the calling thread. detectFrame hands each request
 * to one shared DetectionTask that runs on a single-thread executor. The task either detects a new
 * frame with the ObjFunctionEngine or, when a nearby earlier frame is given, tracks it with the
 * EdgeTrackerEngine. An atomic busy flag admits one request at a time and drops the rest, and the
 * result or error reaches the caller's callback on the worker thread. A debug folder set through
 * dumpDebugDataToLog applies to the next run only.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.FrameDetector;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseFrameDetector implements FrameDetector {

    public static final int ENOUGH_DETECTION_SIZE = 480;

    private DetectorEngine detectorEngine;
    private TrackerEngine trackerEngine;

    private ThreadPoolExecutor executor;
    private DetectionTask detectionTask;
    /**
     * True from the moment a request is accepted until its task finishes, including when the task
     * throws.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Folder for debug output of the next run; null means debugging is off.
     */
    private File debugFile;

    public BaseFrameDetector(Context context) {
        ObjFunctionEngine objFunctionEngine = new ObjFunctionEngine(context);
        EdgeTrackerEngine edgeTrackerEngine = new EdgeTrackerEngine();
        setEngines(objFunctionEngine, edgeTrackerEngine);
    }

    /**
     * @param context      the {@link Context}
     * @param renderScript the {@link RenderScript} to use, created from the context when <code>null</code>
     */
    public BaseFrameDetector(Context context, RenderScript renderScript) {
        // A null RenderScript is replaced by one created from the context, so both engines share a
        // single instance.
        RenderScript rs = renderScript;
        if (rs == null) {
            rs = RenderScript.create(context);
        }
        ObjFunctionEngine objFunctionEngine = new ObjFunctionEngine(context, rs);
        EdgeTrackerEngine edgeTrackerEngine = new EdgeTrackerEngine(rs);
        setEngines(objFunctionEngine, edgeTrackerEngine);
    }

    /**
     * @param context      the {@link Context}
     * @param renderScript the {@link android.support.v8.renderscript.RenderScript} to use, created from the context when <code>null</code>
     */
    public BaseFrameDetector(Context context, android.support.v8.renderscript.RenderScript renderScript) {
        android.support.v8.renderscript.RenderScript rs = renderScript;
        if (rs == null) {
            rs = android.support.v8.renderscript.RenderScript.create(context);
        }
        ObjFunctionEngine objFunctionEngine = new ObjFunctionEngine(context, rs);
        EdgeTrackerEngine edgeTrackerEngine = new EdgeTrackerEngine(rs);
        setEngines(objFunctionEngine, edgeTrackerEngine);
    }

    /**
     * Initializes the detector and tracker engines for the given image size
     */
    public void init(int width, int height) {
        // setEngines is the only place these fields are assigned, and it uses these concrete
        // types, so both engines receive the size.
        if (detectorEngine instanceof ObjFunctionEngine) {
            ((ObjFunctionEngine) detectorEngine).init(width, height);
        }
        if (trackerEngine instanceof EdgeTrackerEngine) {
            ((EdgeTrackerEngine) trackerEngine).init(width, height);
        }
    }

    /**
     * Shared by all constructors: it wires the engines, gives the detector a sorter that wraps
     * edge scoring in an edge-and-geometry sorter, and creates the reusable task and the executor.
     */
    private void setEngines(ObjFunctionEngine objFunctionEngine, EdgeTrackerEngine edgeTrackerEngine) {
        this.detectorEngine = objFunctionEngine;
        this.trackerEngine = edgeTrackerEngine;
        EdgeFramesSorter edgeFramesSorter = new EdgeFramesSorter(objFunctionEngine, edgeTrackerEngine);
        EdgeAndGeometryFrameSorter framesSorter = new EdgeAndGeometryFrameSorter(edgeFramesSorter);
        detectorEngine.setFramesSorter(framesSorter);
        detectionTask = new DetectionTask();
        // Core size 0, maximum 1 and an unbounded queue mean detections run one after another on
        // at most one worker thread.
        executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Detects or tracks a frame asynchronously; the request is ignored while a previous one is still running.
     *
     * @param image     the image in which the frame will be detected
     * @param nearFrame the nearFrame of the frame that may be detected, can be <code>null</code>. When it is null, a detection is done, otherwise a tracking is done
     * @param callback  receives the resulting {@link Frame} or the failure
     */
    @Override
    public void detectFrame(Image image, Frame nearFrame, Callback<Frame> callback) {

        // Only the caller that flips busy from false to true submits, which also keeps the one
        // shared task's inputs from being replaced mid-run; calls made while a run is in progress
        // return at once, and their callbacks are never invoked.
        if (busy.compareAndSet(false, true)) {
            detectionTask.setInput(image, nearFrame, callback);
            executor.submit(detectionTask);
        }
    }

    private class DetectionTask implements Runnable {
        private Image image;
        private Frame nearFrame;
        private Callback<Frame> callback;

        public void setInput(Image image, Frame nearFrame, Callback<Frame> callback) {
            this.image = image;
            this.nearFrame = nearFrame;
            this.callback = callback;
        }

        @Override
        public void run() {
            Frame frame = null;
            // Read once, so the finally block turns debugging off only if this run turned it on.
            boolean debugOn = debugFile != null;
            if (debugOn) {
                detectorEngine.setDebug(debugFile);
            }
            try {
                frame = detectOrTrack(image, nearFrame);
                if (callback != null)
                    callback.success(frame);
            } catch (Throwable throwable) {
                L.e(throwable);
                if (callback != null)
                    callback.failure(throwable);
            } finally {
                if (debugOn) {
                    // Clearing the folder makes a dumpDebugDataToLog request apply to one
                    // detection only.
                    debugFile = null;
                    detectorEngine.setDebug(null);
                }
                // Reset after the callback has returned, so a callback that calls detectFrame
                // again is dropped.
                busy.set(false);
            }
        }

        private Frame detectOrTrack(Image originalImage, Frame nearFrame) {
            // The engines work on the unrotated image; afterwards the rotation is put back and the
            // found frame is rotated by the same amount, for example 90 for an image stored with
            // rotation 90.
            int originalRotation = originalImage.getRotation();
            originalImage.setRotation(0);
            Frame frame;
            if (nearFrame == null)
                frame = detectorEngine.detect(originalImage);
            else
                frame = trackerEngine.track(originalImage, nearFrame);
            if (originalRotation != 0) {
                originalImage.setRotation(originalRotation);
                if (frame != null)
                    frame.rotate(originalRotation);
            }
            return frame;
        }
    }

    public DetectorEngine getDetectorEngine() {
        return this.detectorEngine;
    }

    public void setPreferredIntensityTransform(int ordinal) {
        IntensityTransform intensityTransform = null;
        // An out-of-range ordinal such as -1 passes null to the detector instead of throwing.
        if (ordinal >= 0 && ordinal < IntensityTransform.values().length)
            intensityTransform = IntensityTransform.values()[ordinal];
        this.detectorEngine.setPreferredIntensityTransform(intensityTransform);
    }

    public void dumpDebugDataToLog(File dataFolder) {
        // Only stored here; the next DetectionTask run picks it up.
        this.debugFile = dataFolder;
    }

}
