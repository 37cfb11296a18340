/*
 * Contract for keeping page images by key in memory and on disk, writing raw source data, waiting
 * for images through listeners, and deleting stored data per page, per document or all at once.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;

import java.io.File;
import java.util.EnumSet;

public interface DocumentsStorage {

    void addSource(Page page, byte[] sourceJpegData) throws Exception;

    File getSourceFile(Page page);

    void putImage(ImageEntity.Key key, Bitmap bitmap, EnumSet<Options> memoryAndDiskOptions, int diskOptionQuality) throws Exception;

    void subscribe(ImageEntity.Key key, Listener listener);

    Bitmap getImage(ImageEntity.Key key);

    File getImageFile(ImageEntity.Key key);

    boolean hasImage(ImageEntity.Key key);

    boolean hasImageWithAnyRotation(ImageEntity.Key key);

    Bitmap getImageFromMemory(ImageEntity.Key key);

    void removeImageFromMemory(ImageEntity.Key key);

    void clearMemoryCache();

    void clearStrongMemoryCache();

    void delete(Page page);

    void delete(Document document);

    void deleteDocuments();

    interface Listener {
        void imageAvailable(ImageEntity.Key key, Bitmap bitmap);
    }

    /**
     * Chooses where putImage keeps a bitmap; any combination may be passed in one EnumSet, and
     * with an empty set the base implementation stores nothing but still notifies listeners.
     */
    enum Options {
        WEAK_MEMORY,
        STRONG_MEMORY,
        DISK;
    }
}
