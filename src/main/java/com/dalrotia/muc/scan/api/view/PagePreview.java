/*
 * Inflates a layout holding one ImageView and fills it with the bitmap that Page.loadImage renders
 * for the current page using the page's own filter. setPage is the only entry point: it cancels
 * the previous load, clears the image and starts a new one.
 */
package com.dalrotia.muc.scan.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.OperationTicket;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.utils.L;

/**
 * Shows a page cropped, filtered and rotated as its settings say.
 */
public class PagePreview extends FrameLayout {

    private ImageView imageView;
    private Page page;
    private OperationTicket ticket;

    public PagePreview(Context context) {
        this(context, null);
    }

    public PagePreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.scan_page_preview, this, true);
        imageView = (ImageView) findViewById(R.id.pageImageView);
    }

    /**
     * Loads the page's image in the background; a later call replaces an earlier one.
     */
    public void setPage(final Page page) {
        // Cancelling stops only a load that has not started, so the identity check in success is
        // still needed.
        if (ticket != null) {
            ticket.cancel();
        }
        this.page = page;
        imageView.setImageDrawable(null);
        if (page == null) {
            return;
        }
        // true requests the rotated image; maxSize and the fallback callback are passed as null.
        ticket = page.loadImage(page.getFilterName(), true, null, new Callback<Bitmap>() {
            @Override
            public void success(Bitmap result) {
                // A load for a page set earlier may still finish; comparing identity drops its
                // bitmap so it never replaces the newer page's.
                if (PagePreview.this.page == page) {
                    imageView.setImageBitmap(result);
                }
            }

            @Override
            public void failure(Throwable error) {
                // After a failure the view stays empty and the error is only logged.
                L.e("Page preview failed: " + error);
            }
        }, null);
    }
}
