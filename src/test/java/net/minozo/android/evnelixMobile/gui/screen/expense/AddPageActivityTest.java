/*
 * Runs the add-page flow under Robolectric with native graphics and a shadow camera. The scanner
 * engine is injected by reflection, AddPageActivity is started for a new document, preview frames
 * are fed in and the shutter is clicked. The test then polls for the EditFrameActivity intent and
 * checks the detected frame against the PAGE corners. Next it drags the top-left corner in the
 * edit screen and hands the edit result back to AddPageActivity. Detection and image loading
 * complete only after idle time, which is why idleFor is polled in loops.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.PAGE;
import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.feed;
import static com.dalrotia.muc.scan.internal.camera2.CameraControllerTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.internal.Engine;
import com.dalrotia.muc.scan.internal.camera2.CameraControllerTest;
import com.dalrotia.muc.scan.internal.frameedit.EditFrameView;
import com.dalrotia.muc.scan.internal.frameedit.FramedImageView;

import java.lang.reflect.Field;

import net.minozo.android.evnelixMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the licence gate (the library holds the configuration and engine that init makes after
 * the key passed): a photo of a white page on a dark background becomes a page of the document
 * with a frame near the page's corners, one corner is moved in EditFrameActivity, and the page id
 * goes back to the expense screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CameraControllerTest.PhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPageActivityTest {

    /**
     * Down time and event time are both now, and meta state is 0. The event is recycled after
     * dispatch because obtain takes it from a pool.
     */
    private static void touch(View view, int action, PointF point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void photoBecomesAPageWithItsEditedFrame() throws Exception {
        // Sets up the shadow camera and returns the preview frame bytes that are fed in below.
        byte[] previewFrame = CameraControllerTest.setUpCamera(true);
        ScannerLibrary library = ScannerLibrary.getInstance();
        // The private engine field is set by reflection, so the library holds an Engine built from
        // its own configuration.
        Field engine = ScannerLibrary.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(library, new Engine(library.getConfig()));
        Document document = library.createDocument();

        // Frame tracking is on, while auto shot and auto focus are off, so the photo is taken only
        // by the click below.
        Intent intent = new Intent().putExtra("document-id", document.getId())
                .putExtra("frame-tracking", true).putExtra("auto-shot", false).putExtra("auto_focus", false);
        AddPageActivity addPage = Robolectric.buildActivity(AddPageActivity.class, intent).setup().get();
        // Lets the activity settle, then feeds 15 preview frames before the shot.
        idleFor(100);
        feed(previewFrame, 15);
        addPage.findViewById(R.id.addPageTakePhoto).performClick();

        Intent edit = null;
        // Polls up to 300 × 50 ms, about 15 s of idle time, until the edit screen's intent
        // appears.
        for (int i = 0; i < 300 && edit == null; i++) {
            idleFor(50);
            edit = shadowOf(addPage).getNextStartedActivity();
        }
        assertNotNull(edit);
        Page page = document.getPageById(edit.getStringExtra("page-id"));
        Frame detected = page.getCurrentFrame();
        // PAGE corners are pixels of a 640 × 480 image, and dividing gives the frame's 0..1
        // coordinates. The 0.04 tolerance is about 26 px across and 19 px down.
        assertEquals(detected.toString(), PAGE[0][0] / 640, detected.getTopLeft().x, 0.04);
        assertEquals(detected.toString(), PAGE[0][1] / 480, detected.getTopLeft().y, 0.04);
        assertEquals(detected.toString(), PAGE[2][0] / 640, detected.getBottomRight().x, 0.04);
        assertEquals(detected.toString(), PAGE[2][1] / 480, detected.getBottomRight().y, 0.04);
        // Copied before editing, so the later check compares against the detected corner and not
        // the edited one.
        PointF topLeft = new PointF(detected.getTopLeft().x, detected.getTopLeft().y);

        EditFrameActivity editFrame = Robolectric.buildActivity(EditFrameActivity.class, edit).setup().get();
        EditFrameView editFrameView = (EditFrameView) editFrame.findViewById(R.id.editFrameView);
        // The image that shows the page is the first child of the edit view.
        FramedImageView image = (FramedImageView) ((ViewGroup) editFrameView).getChildAt(0);
        // Waits up to 200 × 50 ms for the bitmap to load before frame points are mapped to the
        // screen.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            idleFor(50);
        }
        // Converts the selected frame's top-left corner to view coordinates, so the touch lands on
        // it.
        PointF corner = image.frameToScreenPoint(editFrameView.getSelectedFrame().getTopLeft());
        touch(image, MotionEvent.ACTION_DOWN, corner);
        // Drags the corner 20 px right and 20 px down.
        touch(image, MotionEvent.ACTION_MOVE, new PointF(corner.x + 20, corner.y + 20));
        touch(image, MotionEvent.ACTION_UP, new PointF(corner.x + 20, corner.y + 20));
        editFrame.findViewById(R.id.editFrameDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editFrame).getResultCode());
        // The corner must have moved by more than 0.005 on each axis.
        assertNotEquals(topLeft.x, page.getCurrentFrame().getTopLeft().x, 0.005);
        assertNotEquals(topLeft.y, page.getCurrentFrame().getTopLeft().y, 0.005);

        // Delivers the edit screen's result to AddPageActivity as its activity result.
        shadowOf(addPage).receiveResult(edit, Activity.RESULT_OK, shadowOf(editFrame).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(addPage).getResultCode());
        assertEquals(page.getId(), shadowOf(addPage).getResultIntent().getStringExtra("page-id"));
        // The page is the document's first page.
        assertEquals(0, document.getPageIndex(page.getId()));
    }
}
