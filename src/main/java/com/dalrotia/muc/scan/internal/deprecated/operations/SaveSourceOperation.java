/*
 * Stores a page's JPEG bytes as its source in storage unless canceled, and returns no bitmap.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

public class SaveSourceOperation extends PageOperation<Bitmap> {

    private byte[] jpegData;
    private Page page;
    private DocumentsStorage storage;

    public SaveSourceOperation(Page page, byte[] jpegData, DocumentsStorage storage) {
        this.page = page;
        this.jpegData = jpegData;
        this.storage = storage;
    }

    @Override
    public Bitmap call() throws Exception {
        if (!isCanceled()) {
            storage.addSource(page, jpegData);
        }
        return null;
    }

    @Override
    public String getKey() {
        // The key depends only on the page id hash, so every save of the same page shares one key
        // regardless of the bytes passed in.
        return getClass().getName() + ":" + StringUtils.md5Hash(page.getId());
    }
}
