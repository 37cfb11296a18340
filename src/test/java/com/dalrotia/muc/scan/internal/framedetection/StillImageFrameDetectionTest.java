/*
 * Checks frame detection on a synthetic photo: a white quadrilateral with the corners in PAGE,
 * drawn on a dark 640 x 480 bitmap. Two detectors must find it, one reading a JPEG file and one
 * reading a bitmap tagged as turned by 90 degrees. Unit checks cover the edge sorter's ordering
 * and the bilinear sampling of the script-free edge tracker. setUp stores a configuration with
 * RenderScript disabled into the ScannerLibrary singleton by reflection, and await blocks on a
 * frame callback and fails when no frame comes back.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.BitmapImage;
import com.dalrotia.muc.scan.internal.image.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Behind the licence gate: the library holds the configuration that init stores once the key has
 * passed. A white page on a dark background is found near its corners on a still image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StillImageFrameDetectionTest {

    /**
     * Corner pixels in the order top left, top right, bottom right, bottom left, which is the
     * order assertNearPage reads the frame's corners in.
     */
    private static final float[][] PAGE = {{180, 90}, {470, 110}, {450, 400}, {160, 380}};

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ScannerLibrary.Configuration configuration = new ScannerLibrary.Configuration.Builder(context).build();
        // Switches off RenderScript in the configuration that the detectors read through
        // ScannerLibrary.getInstance.
        configuration.disableRenderScript = true;
        // The private config field of the singleton is written directly, since setUp has no other
        // way here to install the configuration.
        Field config = ScannerLibrary.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(ScannerLibrary.getInstance(), configuration);
    }

    private static Bitmap page() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(35, 30, 30));
        Path path = new Path();
        path.moveTo(PAGE[0][0], PAGE[0][1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(PAGE[i][0], PAGE[i][1]);
        }
        path.close();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Anti-aliasing gives the page soft edges, much like a real photo.
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    private static Frame await(FrameDetectorCall call) {
        final Object[] outcome = new Object[1];
        call.run(new Callback<Frame>() {
            @Override
            public void success(Frame result) {
                // A null result is stored as "none", which ends the wait and then fails the
                // assertNotNull below with "no frame".
                outcome[0] = result != null ? result : "none";
            }

            @Override
            public void failure(Throwable error) {
                outcome[0] = error;
            }
        });
        // Frame detection is given up to a minute before the wait gives up with a null outcome.
        long end = System.currentTimeMillis() + 60000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (outcome[0] instanceof Throwable) {
            throw new AssertionError((Throwable) outcome[0]);
        }
        assertNotNull("no frame", outcome[0] instanceof Frame ? outcome[0] : null);
        return (Frame) outcome[0];
    }

    private static void assertNearPage(Frame frame) {
        PointF[] corners = {frame.getTopLeft(), frame.getTopRight(), frame.getBottomRight(), frame.getBottomLeft()};
        for (int i = 0; i < 4; i++) {
            // Corners are compared in normalized units with a tolerance of 0.04, which is about 26
            // px across and 19 px down; the top-left corner, for example, is expected near 180/640
            // = 0.281 and 90/480 = 0.1875.
            assertEquals(frame.toString(), PAGE[i][0] / 640, corners[i].x, 0.04);
            assertEquals(frame.toString(), PAGE[i][1] / 480, corners[i].y, 0.04);
        }
    }

    private interface FrameDetectorCall {
        void run(Callback<Frame> callback);
    }

    @Test
    public void findsPageOnJpegFile() throws Exception {
        File jpeg = new File(context.getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            page().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This detector reads the image from the JPEG file at quality 90, so it has to cope with
        // compression artefacts.
        WithOrWithoutVisibleFrameDetector detector = new WithOrWithoutVisibleFrameDetector(context);

        assertNearPage(await(callback -> detector.detectFrame(jpeg, callback)));
    }

    @Test
    public void findsPageOnTurnedImage() {
        EdgeScoreStaticFrameDetector detector = new EdgeScoreStaticFrameDetector(context);

        // The image is tagged as turned by 90 degrees, and the test turns the frame back with
        // rotate(-90) before comparing it with PAGE.
        Frame frame = await(callback -> detector.detectFrame(new BitmapImage(page(), 90), null, callback));
        frame.rotate(-90);
        assertNearPage(frame);
    }

    @Test
    public void edgeSortPutsLowestScoreFirst() {
        // The tracker hands out 2 to the first frame it scores and 1 to the second; scored in list
        // order, the lower score belongs to better, which must then come first.
        final float[] scores = {2, 1};
        EdgeTrackerEngine tracker = new EdgeTrackerEngine() {
            int call;

            @Override
            public void initScoreEvaluatorMode(Image image) {
            }

            @Override
            public float getFrameScore(Frame frame, IntensityTransform transform) {
                return scores[call++];
            }
        };
        // Both frames are centred on the origin: worse spans 0.4 by 0.6 and better spans 0.6 by
        // 0.8.
        List<PointF> worse = Arrays.asList(new PointF(-0.2f, 0.3f), new PointF(0.2f, 0.3f),
                new PointF(0.2f, -0.3f), new PointF(-0.2f, -0.3f));
        List<PointF> better = Arrays.asList(new PointF(-0.3f, 0.4f), new PointF(0.3f, 0.4f),
                new PointF(0.3f, -0.4f), new PointF(-0.3f, -0.4f));
        List<List<PointF>> frames = new ArrayList<>(Arrays.asList(worse, better));

        new EdgeFramesSorter(new ObjFunctionEngine(context), tracker)
                .sortAndShrink(frames, new BitmapImage(page(), 0), IntensityTransform.LUMA);

        assertEquals(better, frames.get(0));
    }

    @Test
    public void edgeSampleBlendsNeighboursBilinearly() {
        // Left column black and right column white, so the value depends only on x.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(1, 0, Color.WHITE);
        bitmap.setPixel(1, 1, Color.WHITE);
        EdgeTrackerScriptNone script = new EdgeTrackerScriptNone();
        script.init(2, 2);
        script.setImage(new BitmapImage(bitmap, 0));
        Matrix toPoint = new Matrix();
        // Scale 0 followed by the translation maps every point to (0.25, 0.5).
        toPoint.setScale(0, 0);
        toPoint.postTranslate(0.25f, 0.5f);

        FloatMatrix rgb = script.getEdgeRgb(toPoint, null);

        // Blending a quarter of the way from black to white gives 0.75 * 0 + 0.25 * 1 = 0.25 on a
        // 0 to 1 scale.
        assertEquals(0.25f, rgb.floats[0], 0.001f);
    }
}
