/*
 * An operation whose output key is built from the page alone. It never loads or renders a bitmap,
 * reports its output as present, and takes its key from a SaveSourceOperation for the same page,
 * so the two share one key.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;

public class SaveSourceMockOperation extends PageImageOperation {


    public SaveSourceMockOperation(Page page, Context context, DocumentsStorage storage) {
        super(page, context, storage, null);
        outputKey = new ImageEntity.Key(page, null, null, null, null, null);
    }

    @Override
    public Bitmap renderResultImage() throws Exception {
        return null;
    }

    @Override
    protected Bitmap loadImage(ImageEntity.Key key) throws Exception {
        return null;
    }

    @Override
    public String getKey() {
        // Only page is used by that key, so the data and storage arguments can be null.
        SaveSourceOperation operation = new SaveSourceOperation(page, null, null);
        return operation.getKey();
    }

    @Override
    public boolean hasOutputImage() {
        return true;
    }
}
