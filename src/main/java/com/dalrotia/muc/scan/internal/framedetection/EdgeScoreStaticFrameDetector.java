package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.FrameDetector;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 *     Implements {@link FrameDetector} using {@link EdgeScoreEngine}, optimized for detecting frames of static images -
 *     individual frames of live image stream should not be fed to this frame detector, use {@link EdgeScoreLiveFrameDetector}
 *     instead.
 * </p>
 * <p>
 *     When no candidate frame is given, the frame is detected first and then refined by tracking from the
 *     detected frame.
 * </p>
 */
public class EdgeScoreStaticFrameDetector implements FrameDetector {

    /**
     * Declared but not read by the code here.
     */
    public static final int ENOUGH_DETECTION_SIZE = 480;
    private ThreadPoolExecutor executor;
    private DetectorEngine detector;
    private TrackerEngine tracker;
    private DetectionTask task;
    /**
     * Guards the single reused task; set by the accepted request and cleared when its run
     * finishes.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    public EdgeScoreStaticFrameDetector(Context ctx) {
        EdgeScoreEngine engine = new EdgeScoreEngine(ctx);
        setEngines(engine, engine);
    }

    private void setEngines(DetectorEngine detector, TrackerEngine tracker) {
        this.detector = detector;
        this.tracker = tracker;
        task = new DetectionTask();
        // At most one thread, which ends when idle, with an unbounded queue, yet running keeps at
        // most one task pending or active at a time.
        executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Tries to detect frame asynchronously in separate thread.<br/>
     * Requests arriving while a detection is still running are ignored.
     * @param input image in which frame will be searched.
     * @param near candidate frame which should detector use to reduce detection scope.
     *             Can be {@code null} - in that case frame is detected instead of tracked.
     * @param callback callback used for returning result to caller.
     */
    @Override
    public void detectFrame(Image input, Frame near, Callback<Frame> callback) {

        // A request made while another is running is dropped, and its callback is never invoked.
        if (running.compareAndSet(false, true)) {
            task.setInput(input, near, callback);
            executor.submit(task);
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

                // A fresh detection (no candidate) is refined with one tracking pass seeded by the
                // detected frame. If tracking loses it, null is reported even though detection
                // succeeded.
                if (frame != null && near == null) {
                    // This frame has already been rotated back to the original orientation;
                    // detectOrTrack turns it upright again before tracking.
                    frame = detectOrTrack(image, frame);
                }

                if (callback != null) {
                    callback.success(frame);
                }
            }
            catch (Throwable e) {
                L.e(e);
                if (callback != null) {
                    callback.failure(e);
                }
                return;
            }
            finally {
                // Runs on success, failure and the early return, so the detector always accepts
                // the next request.
                running.set(false);
            }

        }

        // Detect or track on upright oriented image.
        // If frame is found it is rotated back to original orientation and returned as result.
        private Frame detectOrTrack(Image image, Frame near) {

            //Detect or track upright oriented image.
            int rotation = image.getRotation();
            // Detection and tracking run on the upright image; rotation is restored below, but not
            // if they throw.
            image.setRotation(0);

            Frame frame;
            // A null candidate means full detection; otherwise tracking narrows the search to the
            // area around the candidate.
            if (near == null) {
                frame = detector.detect(image);
            }
            else {
                // The candidate is in the original orientation, like the frames returned here.
                Frame upright = new Frame(near);
                upright.rotate(-rotation);
                frame = tracker.track(image, upright);
            }

            if (rotation != 0) {
                image.setRotation(rotation);
                if (frame != null) {
                    frame.rotate(rotation);
                }
            }
            return frame;
        }
    }
}
