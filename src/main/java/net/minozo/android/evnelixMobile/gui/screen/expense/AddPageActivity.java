/*
 * Captures a receipt photo with the scanner library's camera fragment, adds it as a page of the
 * document named in the intent, and hands the page to EditFrameActivity. Control runs from the
 * take-photo button, or from auto-shot, to onPhotoTaken. From there it goes through the library's
 * asynchronous addPage and, when the camera gave no frame, through detectFrames. It ends in
 * editFrame on the UI thread. mPage holds the page between these callbacks and onActivityResult,
 * which either returns the page or removes it.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.view.CameraFragment;

import java.util.List;

import net.minozo.android.evnelixMobile.R;

/**
 * Takes a receipt photo with the scanner's camera and adds it as a page to the document given as
 * "document-id". A page without a frame from the camera gets one detected on the photo; the frame
 * is then edited in EditFrameActivity, and the page id goes back as "page-id".
 */
public class AddPageActivity extends Activity implements TakePhotoCallback {

    /**
     * Request code that picks out the result of EditFrameActivity in onActivityResult.
     */
    private static final int EDIT_FRAME_REQUEST = 1;

    private Document mDocument;
    private CameraFragment mCameraFragment;
    /**
     * Set only in addPage's success callback, before editFrame can run, so it is present whenever
     * an edit result arrives.
     */
    private Page mPage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_page);

        final Intent intent = getIntent();
        // The document must already exist in the library under this id; the activity does not
        // create one.
        mDocument = ScannerLibrary.getInstance().getDocument(intent.getStringExtra("document-id"));

        mCameraFragment = (CameraFragment) getFragmentManager().findFragmentById(R.id.addPageCamera);
        // Each of the three extras defaults to false, so a plain intent gives a manual shot with
        // no frame tracking and no focusing before the shot.
        if (intent.getBooleanExtra("frame-tracking", false)) {
            mCameraFragment.startFrameTracking();
        }
        if (intent.getBooleanExtra("auto-shot", false)) {
            // Auto-shot reports to this activity as well, so it ends in onPhotoTaken just like a
            // button press.
            mCameraFragment.enableAutoShot(this);
        }
        mCameraFragment.focusBeforeTakePicture(intent.getBooleanExtra("auto_focus", false));

        findViewById(R.id.addPageTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mCameraFragment.takePhoto(AddPageActivity.this);
            }
        });
    }

    @Override
    public void onPhotoTaken(final byte[] jpeg, final Frame frame) {
        // The page is added before any frame is known; the editor later works on this stored page.
        mDocument.addPage(jpeg, frame, new Callback<Page>() {
            @Override
            public void success(final Page page) {
                mPage = page;
                // A frame that came with the camera photo goes straight to editing without
                // detection.
                if (page.getCurrentFrame() != null) {
                    editFrame();
                } else {
                    page.detectFrames(new Callback<List<Frame>>() {
                        @Override
                        public void success(final List<Frame> frames) {
                            // Only the first detected frame is used. With none, or when detection
                            // fails, the editor still opens, and the page has no current frame.
                            if (frames != null && !frames.isEmpty()) {
                                page.setCurrentFrame(frames.get(0));
                            }
                            editFrame();
                        }

                        @Override
                        public void failure(final Throwable error) {
                            editFrame();
                        }
                    });
                }
            }

            @Override
            public void failure(final Throwable error) {
                // A failed addPage shows the error and starts no editing, so mPage keeps its
                // earlier value.
                onError(error);
            }
        });
    }

    @Override
    public void onError(final Throwable error) {
        // Posted to the UI thread, because this method is also reached from the library's
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // String.valueOf turns a missing error or message into the text "null" instead of
                // failing.
                Toast.makeText(AddPageActivity.this, String.valueOf(error != null ? error.getMessage() : null), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void editFrame() {
        // Starting the editor is posted to the UI thread for the same reason: editFrame is called
        // from inside the library's callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(AddPageActivity.this, EditFrameActivity.class);
                intent.putExtra("document-id", mDocument.getId());
                intent.putExtra("page-id", mPage.getId());
                startActivityForResult(intent, EDIT_FRAME_REQUEST);
            }
        });
    }

    /**
     * An edited page goes back to the caller; a page whose editing was cancelled is removed, and
     * the camera stays open for another photo.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_FRAME_REQUEST) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent().putExtra("page-id", mPage.getId()));
                finish();
            } else {
                // Cancelling the edit drops the page from the document, so retaking a photo leaves
                // no unused pages. The activity stays on the camera.
                mDocument.removePage(mPage);
            }
        }
    }
}
