package com.dalrotia.muc.scan.internal.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.os.Looper;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.view.CameraFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Behind the licence gate (the library holds the configuration init stores after the key passed):
 * the camera fragment tracks a white page in the preview frames of the classic camera and hands
 * out the photo the camera takes with the page's frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CameraControllerTest.PhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraControllerTest {

    /**
     * Page corners in pixels of the 640 x 480 image, clockwise from top-left. The checks divide
     * them by 640 and 480 to compare with the frame's 0..1 coordinates.
     */
    public static final float[][] PAGE = {{180, 90}, {470, 110}, {450, 400}, {160, 380}};

    /** The camera of these machines, which takes the photo the test gives it. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Static because the shadow is a new instance per camera while setUpCamera fills it once
         * for all of them.
         */
        static byte[] photo;
        /**
         * The last camera opened, which feed needs in order to reach its shadow and push preview
         * frames.
         */
        public static Camera opened;

        @RealObject
        Camera camera;

        @Implementation
        protected static Camera open(int cameraId) {
            // Delegates so the shadow's own bookkeeping stays intact; only the returned instance
            // is remembered.
            opened = ShadowCamera.open(cameraId);
            return opened;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            // Hands the test photo to the JPEG callback at once, on the calling thread. The raw
            // callback is never called.
            jpeg.onPictureTaken(photo, camera);
        }
    }

    /**
     * The gate's configuration, a back camera whose photo is a 640 x 480 JPEG of the page, and
     * its NV21 preview frame: the page's luma, neutral chroma.
     */
    public static byte[] setUpCamera(boolean disableRenderScript) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The configuration goes straight into the field init fills once the key has passed, so
        // the gated calls run without a key.
        ScannerLibrary.Configuration configuration = new ScannerLibrary.Configuration.Builder(context).build();
        configuration.disableRenderScript = disableRenderScript;
        Field config = ScannerLibrary.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(ScannerLibrary.getInstance(), configuration);

        // Robolectric's native runtime sets up its JNI constants on the first file decode; on one of
        // the library's short-lived threads it finds no classes and aborts, so the main thread goes first.
        BitmapFactory.decodeFile(File.createTempFile("decode", ".jpg").getPath());
        // Frames are drawn only as the clock moves on; the frame view animates without end.
        ShadowChoreographer.setPaused(true);
        // Without this grant the fragment cannot open the camera.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A single back-facing camera with id 0.
        ShadowCamera.addCameraInfo(0, info);

        Bitmap page = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        // Dark background so the white page is the only bright region. Its luma is 31, against 255
        // for the page.
        canvas.drawColor(Color.rgb(35, 30, 30));
        Path path = new Path();
        path.moveTo(PAGE[0][0], PAGE[0][1]);
        // No close(); a path drawn with the default fill style is filled as closed anyway.
        for (int i = 1; i < 4; i++) {
            path.lineTo(PAGE[i][0], PAGE[i][1]);
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        PhotoCamera.photo = out.toByteArray();

        // NV21 layout: a 640 x 480 luma plane of 307200 bytes, then interleaved V/U at a quarter
        // resolution of 153600 bytes, 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma. The luma bytes filled here are overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                int pixel = page.getPixel(x, y);
                // The weights add up to 256, so >> 8 divides by 256. White gives (255 * 256) >> 8
                // = 255. The background gives (35*77 + 30*150 + 30*29) >> 8 = 8065 >> 8 = 31.
                nv21[y * 640 + x] = (byte) ((Color.red(pixel) * 77 + Color.green(pixel) * 150 + Color.blue(pixel) * 29) >> 8);
            }
        }
        return nv21;
    }

    /**
     * Waits real wall-clock time while advancing the paused main looper in 20 ms steps. This lets
     * background threads and main-thread tasks make progress together.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.yield();
        }
    }

    /** Each frame is handed over once the detection of the one before has given its buffer back. */
    public static void feed(byte[] frame, int count) {
        // The count of added callback buffers grows when detection gives a buffer back. A frame
        // waits up to 20 s for that, then the next one goes in regardless.
        ShadowCamera shadow = shadowOf(PhotoCamera.opened);
        for (int i = 0; i < count; i++) {
            int returned = shadow.getAddedCallbackBuffers().size();
            shadow.invokePreviewCallback(frame);
            long end = System.currentTimeMillis() + 20000;
            while (shadow.getAddedCallbackBuffers().size() == returned && System.currentTimeMillis() < end) {
                idleFor(20);
            }
        }
    }

    /** Takes the photo and checks that it is the camera's, with a frame near the page's corners. */
    public static void assertPhotoWithPageFrame(Consumer<TakePhotoCallback> takePhoto) {
        // Index 0 holds the JPEG bytes and index 1 the frame. It is an array so the anonymous
        // callback can write to it.
        final Object[] taken = new Object[2];
        takePhoto.accept(new TakePhotoCallback() {
            @Override
            public void onPhotoTaken(byte[] jpeg, Frame frame) {
                taken[0] = jpeg;
                taken[1] = frame;
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        // Polls for up to 30 s. If nothing arrives, the assertion below fails on a null photo.
        long end = System.currentTimeMillis() + 30000;
        while (taken[0] == null && System.currentTimeMillis() < end) {
            idleFor(50);
        }

        // The exact bytes the camera produced, not a re-encoded copy.
        assertArrayEquals(PhotoCamera.photo, (byte[]) taken[0]);
        Frame frame = (Frame) taken[1];
        assertNotNull(frame);
        // Only the top-left and bottom-right corners are checked. For example 180 / 640 = 0.28125
        // and 90 / 480 = 0.1875. The 0.04 tolerance is about 25.6 px across and 19.2 px down.
        assertEquals(frame.toString(), PAGE[0][0] / 640, frame.getTopLeft().x, 0.04);
        assertEquals(frame.toString(), PAGE[0][1] / 480, frame.getTopLeft().y, 0.04);
        assertEquals(frame.toString(), PAGE[2][0] / 640, frame.getBottomRight().x, 0.04);
        assertEquals(frame.toString(), PAGE[2][1] / 480, frame.getBottomRight().y, 0.04);
    }

    private byte[] previewFrame;

    @Before
    public void setUp() throws Exception {
        // RenderScript is off for these tests.
        previewFrame = setUpCamera(true);
    }

    @Test
    public void photoComesWithTheTrackedPageFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFragment fragment = new CameraFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Tracking is started before the camera is confirmed ready.
        fragment.startFrameTracking();
        idleFor(100);
        assertTrue(fragment.isCameraReady());

        // Fifteen frames, each waiting for its buffer to come back, before the photo is taken.
        feed(previewFrame, 15);

        assertPhotoWithPageFrame(fragment::takePhoto);
    }

    @Test
    public void cameraOpensAgainWhenTheViewIsRecreated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFragment fragment = new CameraFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleFor(100);
        // Detaching and re-attaching destroys and recreates the fragment's view. The camera must
        // open again afterwards.
        activity.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        idleFor(100);
        assertTrue(fragment.isCameraReady());
    }
}
