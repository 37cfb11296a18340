/*
 * Runs the deprecated camera fragment inside a Robolectric activity with the shadowed photo
 * camera, feeds it preview frames while frame tracking is on, and then checks that the photo taken
 * afterwards carries a page frame. Camera set-up, frame feeding, idling and the photo assertion
 * all come from static helpers of CameraControllerTest.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.assertPhotoWithPageFrame;
import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.feed;
import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.idleFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dalrotia.muc.scan.internal.camera2.CameraControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the licence gate, as in {@link CameraControllerTest}: the deprecated camera fragment over
 * the CWAC-style camera view, where frames tracked in the preview refine the frame of the photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CameraControllerTest.PhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraViewTest {

    @Test
    public void photoComesWithTheTrackedPageFrame() throws Exception {
        byte[] previewFrame = CameraControllerTest.setUpCamera(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFragment fragment = new CameraFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The readiness check comes only after idleFor(300) has let pending work run.
        idleFor(300);
        assertTrue(fragment.isCameraReady());
        // Tracking starts before any frame is fed, so all eight frames below reach the tracker.
        fragment.startFrameTracking();

        // The same preview frame returned by setUpCamera(false) is fed eight times.
        feed(previewFrame, 8);

        // takePhoto is passed as a lambda so the shared helper can supply the callback and then
        // check the page frame of the photo it receives.
        assertPhotoWithPageFrame(callback -> fragment.takePhoto(callback, false));
    }
}
