/*
 * Shows the page named in the intent in the scanner library's frame editor, sized to the display.
 * Done stores the selected frame in the page and returns the page id with RESULT_OK. Leaving any
 * other way sets no result, which AddPageActivity treats as a cancel and handles by removing the
 * page.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.frameedit.EditFrameView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

/**
 * Lets the user move the frame of the page "page-id" of the document "document-id"; done stores
 * the frame in the page and returns the page id as "page-id".
 */
public class EditFrameActivity extends BaseEvnelixActivity {

    private Page mPage;
    private EditFrameView mEditFrameView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View body = LayoutInflater.from(this).inflate(R.layout.activity_edit_frame, getContentView(), false);
        setBodyView(body);
        enableHomeAsUp();

        // Both ids are the extras AddPageActivity puts into the intent; the document and page are
        // looked up by id in the library.
        final Document document = ScannerLibrary.getInstance().getDocument(getIntent().getStringExtra("document-id"));
        mPage = document.getPageById(getIntent().getStringExtra("page-id"));

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        mEditFrameView = (EditFrameView) body.findViewById(R.id.editFrameView);
        // The editor gets the whole display size in pixels, not the size of its own view.
        mEditFrameView.setPage(mPage, new Size(metrics.widthPixels, metrics.heightPixels));

        body.findViewById(R.id.editFrameDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The frame is written into the page only here. Moving it in the view alone
                // changes nothing in the page.
                mPage.setCurrentFrame(mEditFrameView.getSelectedFrame());
                setResult(RESULT_OK, new Intent().putExtra("page-id", mPage.getId()));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor view is resumed together with the activity.
        mEditFrameView.onResume();
    }
}
