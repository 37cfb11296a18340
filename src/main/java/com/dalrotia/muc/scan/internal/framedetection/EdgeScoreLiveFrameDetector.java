package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.FrameDetector;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 *     Implements {@link FrameDetector} using {@link EdgeScoreEngine}, optimized for detecting frames of live image stream.
 *     It is not meant to be used with static images.
 * </p>
 * <p>
 *     Tries to detect frame from different intensity transforms of source image. All intensity transforms are tried
 *     and the transform of the best scoring frame is selected for subsequent detections, after which the frame
 *     is tracked.
 * </p>
 */
public class EdgeScoreLiveFrameDetector implements FrameDetector {
    /**
     * A single worker thread runs detections one after another, so the step objects and
     * currentStep are only touched from that thread.
     */
    private ThreadPoolExecutor executor;
    private DetectorEngine detector;
    private TrackerEngine tracker;
    private DetectionTask task;
    /**
     * Set when a detection is accepted and cleared in the task's finally block; while it is set,
     * new requests are dropped rather than queued.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private boolean traceMode = false;

    private TransformSweepStep sweepStep = new TransformSweepStep();
    private SingleTransformStep singleStep = new SingleTransformStep();
    private DetectionStep trackingStep = new TrackingStep();
    /**
     * Detection starts with a sweep over all transforms; the active step is swapped by the steps
     * themselves as results come in.
     */
    private DetectionStep currentStep = sweepStep;
    private boolean enabled = true;

    /**
     * Creates new instance of {@link EdgeScoreLiveFrameDetector}.
     * @param ctx Android application context.
     */
    public EdgeScoreLiveFrameDetector(Context ctx) {
        EdgeScoreEngine engine = new EdgeScoreEngine(ctx);
        setEngines(engine, engine);
    }

    /**
     * Creates new instance of {@link EdgeScoreLiveFrameDetector}.
     * @param engine edge score engine to be used for frame detection.
     */
    public EdgeScoreLiveFrameDetector(EdgeScoreEngine engine) {
        setEngines(engine, engine);
    }

    private void setEngines(DetectorEngine detector, TrackerEngine tracker) {
        this.detector = detector;
        this.tracker = tracker;
        // One task object is reused for every request, which works only because running lets at
        // most one request be in flight.
        task = new DetectionTask();
        executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Gets instance of {@link DetectorEngine} used for frame detection.
     * @return instance of {@link DetectorEngine} used for frame detection.
     */
    public DetectorEngine getDetectorEngine() {
        return detector;
    }

    /**
     * Tries to detect frame asynchronously in separate thread.<br/>
     * Requests arriving while a detection is still running are ignored.
     * @param input image in which frame will be searched.
     * @param near candidate frame which should detector use to reduce detection scope.
     * @param callback callback used for returning result to caller.
     */
    @Override
    public void detectFrame(Image input, Frame near, Callback<Frame> callback) {
        // Only the caller that flips running from false to true submits; a frame arriving
        // mid-detection is ignored, so callbacks are never called for it.
        if (running.compareAndSet(false, true)) {
            task.setInput(input, near, callback);
            executor.submit(task);
        }
    }

    /**
     * Trace detection mode is not supported; this method does nothing.
     */
    public void setTraceDetectionMode(boolean enable, EventBus bus, IntensityTransform transform) {
    }

    /**
     * Returns {@code true} if frame is being tracked over consecutive frames, {@code false} if
     * frame needs to be detected.
     * @return {@code true} if frame is being tracked over consecutive frames, {@code false} if
     *         frame needs to be detected.
     */
    public boolean isTracking() {
        return currentStep == trackingStep;
    }

    /**
     * Always returns {@code 0}.
     * @return {@code 0}.
     */
    public long averageDetectionTimeMs() {
        return 0;
    }

    /**
     * Always returns {@code 0}.
     * @return {@code 0}.
     */
    public long averageTrackingTimeMs() {
        return 0;
    }

    private interface DetectionStep {
        public Frame detect(Image image, Frame near);
    }

    /**
     * Tries one transform per call, so a full sweep takes ten consecutive images. Each image
     * returns its own result immediately, even before the best transform is known.
     */
    private class TransformSweepStep implements DetectionStep {

        private final List<IntensityTransform> transforms = Arrays.asList(
                IntensityTransform.LUMA,
                IntensityTransform.U, IntensityTransform.V,
                IntensityTransform.CHROMA,
                IntensityTransform.RED, IntensityTransform.MAGENTA,
                IntensityTransform.BLUE, IntensityTransform.CYAN,
                IntensityTransform.GREEN, IntensityTransform.YELLOW
        );

        private List<IntensityTransform> transformOrder = transforms;
        private Frame bestFrame;
        private LinkedList<IntensityTransform> pending = new LinkedList<IntensityTransform>();

        public TransformSweepStep() {
            reset();
        }

        @Override
        public Frame detect(Image image, Frame near) {

            // An empty list means a previous sweep finished without switching steps (no frame
            // found, or trace mode), so a new sweep starts.
            if (pending.isEmpty()) {
                reset();
            }

            IntensityTransform transform = pending.pollFirst();

            detector.setPreferredIntensityTransform(transform);
            Frame frame = detector.detect(image);
            if (frame != null) {
                frame.setIntensityTransform(transform);
                if (bestFrame != null) {
                    // With >=, a later transform wins ties, so on equal scores the last one tried
                    // is kept.
                    if (frame.getScore() >= bestFrame.getScore()) {
                        bestFrame = frame;
                    }
                }
                else {
                    bestFrame = frame;
                }
            }

            // Only after every transform has been tried is the best one chosen.
            if (pending.isEmpty()) {
                if (bestFrame != null && !traceMode) {
                    // If the best frame came from this very image, tracking can start from it at
                    // once; otherwise the best transform is re-checked on a fresh image first.
                    if (bestFrame == frame) {
                        currentStep = trackingStep;
                    } else {
                        singleStep.setTransform(bestFrame.getIntensityTransform());
                        currentStep = singleStep;
                    }
                }
            }
            return frame;
        }

        /**
         * Returns this so callers can reset and switch back to the sweep in one expression.
         */
        TransformSweepStep reset() {
            pending.clear();
            pending.addAll(transformOrder);
            bestFrame = null;
            return this;
        }
    }

    /**
     * Confirms the transform picked by the sweep on a new image before tracking; a miss sends
     * detection back to a full sweep.
     */
    private class SingleTransformStep implements DetectionStep {
        private IntensityTransform transform;

        @Override
        public Frame detect(Image image, Frame near) {
            detector.setPreferredIntensityTransform(transform);
            Frame frame = detector.detect(image);
            if (frame != null) {
                frame.setIntensityTransform(transform);
                currentStep = trackingStep;
            } else {
                currentStep = sweepStep.reset();
            }
            return frame;
        }

        void setTransform(IntensityTransform transform) {
            this.transform = transform;
        }
    }

    /**
     * Follows the frame from the caller's candidate; losing it restarts the full sweep rather than
     * the single transform.
     */
    private class TrackingStep implements DetectionStep {

        @Override
        public Frame detect(Image image, Frame near) {
            Frame frame = tracker.track(image, near);
            if (frame == null) {
                currentStep = sweepStep.reset();
            }
            return frame;
        }
    }

    private class DetectionTask implements Runnable {
        private Image image;
        private Frame near;
        private Callback<Frame> callback;

        public void setInput(Image image, Frame near, Callback<Frame> callback) {
            this.image = image;
            this.near = near;
            this.callback = callback;
        }

        @Override
        public void run() {

            try {
                Frame frame = detectOrTrack(image, near);
                if (callback != null) {
                    callback.success(frame);
                }
            }
            catch (Throwable e) {
                L.e(e);
                if (callback != null) {
                    callback.failure(e);
                }
                // Returning from catch still runs finally, so running is cleared on both success
                // and failure.
                return;
            }
            finally {
                // Cleared only after the callback returns, so a request made from inside the
                // callback is still dropped.
                running.set(false);
            }

        }

        // Detect or track on upright oriented image.
        // If frame is found it is rotated back to original orientation and returned as result.
        private Frame detectOrTrack(Image image, Frame near) {

            //Detect or track upright oriented image.
            int rotation = image.getRotation();
            // Steps always see an upright image; the original rotation is put back afterwards. If
            // detection throws, the image keeps rotation 0.
            image.setRotation(0);

            Frame frame = currentStep.detect(image, near);

            if (rotation != 0) {
                image.setRotation(rotation);
                if (frame != null) {
                    // The frame was found in upright coordinates and is turned back to match the
                    // image's original orientation.
                    frame.rotate(rotation);
                }
            }
            return frame;
        }
    }
}
