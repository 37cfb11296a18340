/*
 * Runs the scanning engine under Robolectric with native graphics, feeding it a synthetic JPEG and
 * checking what comes back from cropping, filtering, rotation, preview, export and save/load.
 * setUp builds a fresh Engine and an empty Document for each test, so pages added in one test
 * never reach another. Every engine call takes a callback, and await turns it into a blocking call
 * by draining the main looper until an outcome arrives. Expected sizes and pixels follow from the
 * 400 x 300 photo and the frame set by addFramedPage, which keeps the middle half in each
 * direction.
 */
package com.dalrotia.muc.scan.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.FilterName;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.PageExportType;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.view.PagePreview;
import com.dalrotia.muc.scan.internal.deprecated.filters.AutolevelColorHistogramFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Behind the licence gate: the engine is built as init builds it once the key has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

    private Engine engine;
    private Document document;
    private File dir;

    @Before
    public void setUp() {
        ScannerLibrary.Configuration configuration = new ScannerLibrary.Configuration.Builder(
                RuntimeEnvironment.getApplication()).threadPoolSize(2).build();
        engine = new Engine(configuration);
        document = engine.createDocument();
        // Exported files and the saved document are written into the app's cache directory.
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /** A 400 x 300 page: light paper, dark lines, a red mark at the frame's top left. */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 190, 180));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 40, 40));
        // Six bars at y = 100, 120, ..., 200, each 6 px high and spanning x 130 to 270; source row
        // 143 lies inside the bar that starts at 140, which the binarization and preview checks
        // use.
        for (int y = 100; y < 220; y += 20) {
            canvas.drawRect(130, y, 270, y + 6, paint);
        }
        paint.setColor(Color.RED);
        // The mark covers x 100 to 130 and y 75 to 100, which is exactly the top-left corner of
        // the frame from addFramedPage, so it lands at the top left of the cropped image.
        canvas.drawRect(100, 75, 130, 100, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At quality 95 the colours stay close to the drawn values, and the loose thresholds in
        // isRed absorb the remaining JPEG drift.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Blocks until the callback passed to call fires, for up to 30 seconds. A failure is rethrown
     * as an AssertionError, and on timeout null is returned.
     */
    private static <T> T await(Consumer<Callback<T>> call) {
        final Object[] outcome = new Object[1];
        call.accept(new Callback<T>() {
            @Override
            public void success(T result) {
                // A null result is stored as an empty string so that the poll loop still sees an
                // outcome and stops.
                outcome[0] = result != null ? result : "";
            }

            @Override
            public void failure(Throwable error) {
                outcome[0] = error;
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs whatever has been posted to it, so a callback delivered
            // on the main thread can run while this loop waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (outcome[0] instanceof Throwable) {
            throw new AssertionError((Throwable) outcome[0]);
        }
        @SuppressWarnings("unchecked") T result = (T) outcome[0];
        return result;
    }

    /**
     * The frame keeps x 0.25 to 0.75 and y 0.25 to 0.75 of the 400 x 300 source, so the cropped
     * page is 200 x 150 and starts at source pixel (100, 75).
     */
    private Page addFramedPage() {
        Page page = await(cb -> document.addPage(photo(), null, cb));
        page.setCurrentFrame(new Frame(new PointF(0.25f, 0.25f), new PointF(0.75f, 0.25f),
                new PointF(0.75f, 0.75f), new PointF(0.25f, 0.75f)));
        return page;
    }

    private static Bitmap load(Page page, FilterName filter) {
        // The callback goes in the fourth argument slot and the fifth is null;
        // fastCallbackGetsTheImageToo swaps these two.
        return await(cb -> page.loadImage(filter, true, null, cb, null));
    }

    private static boolean isRed(int pixel) {
        // Pure red has red 255 and green 0; the limits of 180 and 80 leave room for compression
        // changes.
        return Color.red(pixel) > 180 && Color.green(pixel) < 80;
    }

    @Test
    public void edgeHandleSitsInTheMiddleOfItsEdge() {
        Frame frame = new Frame(new PointF(0.2f, 0.1f), new PointF(0.8f, 0.1f),
                new PointF(0.8f, 0.9f), new PointF(0.2f, 0.9f));
        frame.updateFrameToImageMatrix();
        PointF top = frame.getTopEdge().getPoint();
        // The midpoint of the top edge from (0.2, 0.1) to (0.8, 0.1) is (0.5, 0.1).
        assertEquals(0.5f, top.x, 1e-4f);
        assertEquals(0.1f, top.y, 1e-4f);
    }

    @Test
    public void pageIsCroppedFilteredAndRotated() {
        Page page = addFramedPage();
        assertEquals(1, document.getPagesCount());
        assertEquals(400, page.getSourceSize().getWidth());

        Bitmap cropped = load(page, FilterName.NONE);
        assertEquals(200, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        // Cropped pixel (10, 10) is source pixel (110, 85), which lies inside the red mark.
        assertTrue(isRed(cropped.getPixel(10, 10)));

        Bitmap gray = load(page, FilterName.GRAY_LMC);
        int pixel = gray.getPixel(10, 10);
        // Equal red and blue channels show the pixel was turned gray, and the next check shows it
        // changed from the red original.
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertNotEquals(cropped.getPixel(10, 10), pixel);
        Set<Integer> levels = new HashSet<>();
        Bitmap binary = load(page, FilterName.BINARIZATION);
        for (int x = 0; x < binary.getWidth(); x++) {
            // Cropped row 68 is source row 143: it crosses a dark bar between cropped x 30 and 170
            // and plain paper elsewhere, so a binarized row must contain exactly 0 and 255.
            levels.add(Color.red(binary.getPixel(x, 68)));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 255)), levels);

        page.setRotation(Page.Rotation.ROTATION_90);
        Bitmap rotated = load(page, FilterName.NONE);
        // A quarter turn swaps the 200 x 150 crop to 150 x 200. The next check expects the
        // top-left mark at the top right, which is a clockwise turn.
        assertEquals(150, rotated.getWidth());
        assertEquals(200, rotated.getHeight());
        assertTrue(isRed(rotated.getPixel(rotated.getWidth() - 10, 10)));
    }

    @Test
    public void fastCallbackGetsTheImageToo() {
        Page page = addFramedPage();
        // Only the fifth argument carries a callback, so the image must be delivered through that
        // one as well.
        Bitmap early = await(cb -> page.loadImage(FilterName.NONE, true, null, null, cb));
        assertEquals(200, early.getWidth());
    }

    @Test
    public void autolevelOfABlankPageIsFinite() {
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A uniform white bitmap has no spread between its darkest and lightest level, and every
        // entry of the colour matrix must still be a finite number.
        for (float value : new AutolevelColorHistogramFilter(RuntimeEnvironment.getApplication()).getColorMatrix(blank)) {
            assertTrue(String.valueOf(value), Float.isFinite(value));
        }
    }

    @Test
    public void previewShowsThePageAsItsSettingsSay() {
        Page page = addFramedPage();
        // The filter is set before the page reaches the preview, and the shown image must reflect
        // it.
        page.setFilterName(FilterName.BINARIZED_GRAY_LMC);
        PagePreview preview = new PagePreview(RuntimeEnvironment.getApplication());
        ImageView imageView = (ImageView) preview.findViewById(com.dalrotia.muc.scan.R.id.pageImageView);
        preview.setPage(page);
        long end = System.currentTimeMillis() + 30000;
        // Polls until the preview has set a drawable, since the image is loaded asynchronously.
        while (imageView.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        // Cropped pixel (50, 68) is source pixel (150, 143), inside a dark bar, so the binarized
        // gray image shows pure black there.
        assertEquals(Color.BLACK, shown.getPixel(50, 68));
    }

    @Test
    public void pageExportsToJpegAndTiffAndDocumentToPdf() throws Exception {
        Page page = addFramedPage();
        // A second page is added so that the PDF must contain two page objects.
        EngineTest.<Page>await(cb -> document.addPage(photo(), null, cb));

        File jpeg = await(cb -> page.exportToFile(new File(dir, "page.jpg"), PageExportType.JPEG, null, 80, cb));
        Bitmap exported = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(200, exported.getWidth());
        assertEquals(150, exported.getHeight());
        File rough = await(cb -> page.exportToFile(new File(dir, "rough.jpg"), PageExportType.JPEG, null, 10, cb));
        // The same page at quality 10 must come out smaller than at quality 80.
        assertTrue(rough.length() < jpeg.length());
        File tiff = await(cb -> page.exportToFile(new File(dir, "page.tif"), PageExportType.TIFF, null, 80, cb));
        // A little-endian TIFF file starts with the bytes 'I', 'I', 42, 0.
        assertArrayEquals(new byte[]{'I', 'I', 42, 0}, java.util.Arrays.copyOf(Files.readAllBytes(tiff.toPath()), 4));

        File pdf = await(cb -> document.exportToPdf(new File(dir, "doc.pdf").getPath(), "t", "a", "c", "s", "k", cb));
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        // The pattern matches "/Type /Page" but not "/Type /Pages", so the page-tree node is not
        // counted. The -1 limit keeps trailing empty parts, and the number of parts minus one
        // equals the number of matches, here 2.
        assertEquals(2, text.split("/Type\\s*/Page[^s]", -1).length - 1);
    }

    @Test
    public void savedDocumentLoadsBackWithItsPages() throws Exception {
        Page page = addFramedPage();
        page.setRotation(Page.Rotation.ROTATION_270);
        page.setFilterName(FilterName.AUTOLEVEL_RGB_LMC);
        File saved = new File(dir, "saved");
        document.save(saved.getPath());

        // Reloading from disk into a new Document must restore the rotation, the filter and the
        // frame.
        Document loaded = engine.loadDocument(saved.getPath());
        assertEquals(1, loaded.getPagesCount());
        Page copy = loaded.getPageByIndex(0);
        assertEquals(Page.Rotation.ROTATION_270, copy.getRotation());
        assertEquals(FilterName.AUTOLEVEL_RGB_LMC, copy.getFilterName());
        assertEquals(page.getCurrentFrame().getTopLeft(), copy.getCurrentFrame().getTopLeft());
        Bitmap image = load(copy, FilterName.NONE);
        assertEquals(150, image.getWidth());
        // ROTATION_270 turns the 200 x 150 crop into 150 x 200 even without a filter.
        assertEquals(200, image.getHeight());
    }
}
