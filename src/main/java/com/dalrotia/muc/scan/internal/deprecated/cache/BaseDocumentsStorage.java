/*
 * Stores page images by ImageEntity.Key in a memory cache and as JPEG files at paths from
 * DocumentFilesGenerator. Reads try memory first and then disk. Listeners subscribed for a key
 * that is not in memory wait until putImage delivers that key. Deletion clears both memory entries
 * and the matching page, document or base directory.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.memory.FIFOLimitedMemoryCache;
import com.dalrotia.muc.scan.internal.deprecated.cache.memory.MemoryCache;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDocumentsStorage implements DocumentsStorage {
    private DocumentFilesGenerator filesGenerator;
    private MemoryCache memoryCache;
    /**
     * Waiting listeners per key, guarded by this object's lock in putImage and subscribe and
     * emptied for a key when that key is put.
     */
    private final Map<ImageEntity.Key, Set<DocumentsStorage.Listener>> listenersByKey = new HashMap<>();

    public BaseDocumentsStorage(DocumentFilesGenerator filesGenerator, int memoryCacheSize) {
        this.filesGenerator = filesGenerator;
        this.memoryCache = new FIFOLimitedMemoryCache(memoryCacheSize);
    }

    /**
     * The source path is the key built from the page alone, so the raw bytes land where
     * getSourceFile and a lookup with that key read.
     */
    public void addSource(Page page, byte[] sourceJpegData) throws Exception {
        File sourceFile = getSourceFile(page);
        DiskUtils.copy(sourceJpegData, sourceFile);
    }

    public File getSourceFile(Page page) {
        ImageEntity.Key key = new ImageEntity.Key(page);
        return getImageFile(key);
    }

    /**
     * Weak and strong options may both be set; a strong put also records a weak reference. The
     * disk write never overwrites, so an image already on disk keeps its first content.
     */
    public synchronized void putImage(ImageEntity.Key key, Bitmap bitmap, EnumSet<DocumentsStorage.Options> memoryAndDiskOptions, int diskOptionQuality) throws Exception {
        if (bitmap != null) {
            if (memoryAndDiskOptions.contains(Options.WEAK_MEMORY)) {
                memoryCache.putWeak(key, bitmap);
            }
            if (memoryAndDiskOptions.contains(Options.STRONG_MEMORY)) {
                memoryCache.put(key, bitmap);
            }
            if (memoryAndDiskOptions.contains(Options.DISK)) {
                writeImageToDisk(bitmap, key, diskOptionQuality, false);
            }
        }

        // Waiting listeners are removed before being called, so each is told once; they are told
        // even when bitmap is null, and they run while this lock is held.
        Set<DocumentsStorage.Listener> listeners = listenersByKey.remove(key);
        for (Listener listener : CollectionUtils.emptyIfNull(listeners)) {
            listener.imageAvailable(key, bitmap);
        }
    }

    public synchronized void subscribe(ImageEntity.Key key, DocumentsStorage.Listener listener) {
        // Only memory is checked, so an image that exists only on disk still makes the listener
        // wait for the next putImage of an equal key; a listener added twice is kept once by the
        // set.
        Bitmap bitmapFromMemory = getImageFromMemory(key);
        if (bitmapFromMemory != null) {
            listener.imageAvailable(key, bitmapFromMemory);
        } else {
            Set<DocumentsStorage.Listener> listenersByKey = this.listenersByKey.get(key);
            if (listenersByKey == null) {
                listenersByKey = new HashSet<>();
                this.listenersByKey.put(key, listenersByKey);
            }
            listenersByKey.add(listener);
        }
    }

    public Bitmap getImage(ImageEntity.Key key) {
        Bitmap imageFromMemory = memoryCache.get(key);
        File imageFile = getImageFile(key);
        // Memory wins; otherwise the image is loaded from its file path, which is computed on
        // every call.
        return imageFromMemory != null ? imageFromMemory : BitmapUtils.load(imageFile);
    }

    public File getImageFile(ImageEntity.Key key) {
        return filesGenerator.getPageImageFile(key);
    }

    public boolean hasImage(ImageEntity.Key key) {
        File imageFile = getImageFile(key);
        return DiskUtils.fileExists(imageFile);
    }

    public boolean hasImageWithAnyRotation(ImageEntity.Key key) {
        if (key == null) {
            return false;
        }
        // Candidates are no rotation followed by every Page.Rotation value, tried on a copy so the
        // caller's key keeps its rotation; the first existing file ends the search.
        List<Page.Rotation> rotations = new ArrayList<>();
        rotations.add(null);
        Collections.addAll(rotations, Page.Rotation.values());

        ImageEntity.Key keyCopy = new ImageEntity.Key(key);

        for (Page.Rotation rotation : rotations) {
            keyCopy.rotation = rotation;
            if (hasImage(keyCopy)) {
                return true;
            }
        }

        return false;
    }

    public Bitmap getImageFromMemory(ImageEntity.Key key) {
        return memoryCache.get(key);
    }

    public void removeImageFromMemory(ImageEntity.Key key) {
        memoryCache.remove(key);
    }

    public void clearMemoryCache() {
        this.memoryCache.clear();
    }

    public void clearStrongMemoryCache() {
        this.memoryCache.clearHardCache();
    }

    public void delete(Page page) {
        removeMemoryEntriesForPage(page.getId());
        DiskUtils.clearDirectory(filesGenerator.getPageDirectory(page));
    }

    public void delete(Document document) {
        for (Page page : document.getPages()) {
            removeMemoryEntriesForPage(page.getId());
        }
        DiskUtils.clearDirectory(filesGenerator.getDocumentDirectory(document.getId()));
    }

    public void deleteDocuments() {
        File documentsDir = filesGenerator.getDocumentsDirectory();
        // Later lookups recreate missing directories, because mkdirs also creates parents.
        DiskUtils.deleteRecursive(documentsDir);
        clearMemoryCache();
    }

    private void writeImageToDisk(Bitmap bitmap, ImageEntity.Key key, int diskOptionQuality, boolean overwrite) throws Exception {
        File file = getImageFile(key);
        if (overwrite || !file.exists()) {
            writeJpegFile(bitmap, file, diskOptionQuality);
        }
    }

    private void writeJpegFile(Bitmap bitmap, File file, int diskOptionQuality) throws IOException {
        BitmapUtils.saveAsJpeg(bitmap, file, diskOptionQuality);
    }

    private void removeMemoryEntriesForPage(String pageId) {
        // The cache built in the constructor returns a copy of its keys, so removing entries
        // inside this loop does not disturb iteration.
        Collection<ImageEntity.Key> keys = memoryCache.keys();
        for (ImageEntity.Key key : keys) {
            if (pageId.equals(key.page.getId())) {
                memoryCache.remove(key);
            }
        }
    }
}
