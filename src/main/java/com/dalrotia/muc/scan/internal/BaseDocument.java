/*
 * Keeps an ordered, in-memory list of scanned pages together with a title, an id and a creation
 * date, and hands storage, cleanup, saving and PDF export to the shared Engine. Every public
 * accessor except exportToPdf synchronizes on the document, so reads and edits of the page list
 * from different threads run one at a time. Pages join the list through addPage, once the engine
 * has stored the source image, or all at once through setPages when a saved document is read back.
 * Each document owns an engine-created resource keyed by its id, and BasePage uses it as the
 * parent of its own resource.
 */
package com.dalrotia.muc.scan.internal;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.OperationTicket;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageProcessingManager;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCResource;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CallbackUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class BaseDocument implements Document {

    private String title;
    private String id;
    /**
     * Changed only while holding the document's lock, and getPages hands out a copy rather than
     * this list.
     */
    private List<Page> pages;
    private final Engine engine;
    private Date dateOfCreation;
    private LSCImageProcessingManager imageProcessingManager;
    private LSCResource resource;

    BaseDocument(Engine engine) {
        this(engine, UUID.randomUUID().toString());
    }

    /**
     * The creation date is set to now here; the deserializer later replaces it with the stored
     * value through setDateOfCreation.
     */
    BaseDocument(Engine engine, String id) {
        this.id = id;
        this.engine = engine;
        dateOfCreation = new Date();
        pages = new ArrayList<>();
        imageProcessingManager = engine.createProcessingManager();
        resource = engine.createResource(null, id, true);
    }

    @Override
    public synchronized String getId() {
        return id;
    }

    @Override
    public synchronized void setTitle(String title) {
        this.title = title;
    }

    @Override
    public synchronized String getTitle() {
        return title;
    }

    @Override
    public synchronized Date getDateOfCreation() {
        return dateOfCreation;
    }

    synchronized void setDateOfCreation(Date dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    @Override
    public synchronized List<Page> getPages() {
        // Returns a snapshot, so callers can iterate while other threads add or remove pages.
        return new ArrayList<>(pages);
    }

    @Override
    public synchronized int getPagesCount() {
        return pages.size();
    }

    @Override
    public synchronized Page getPageByIndex(int pageIndex) {
        // An index out of range, including a negative one, returns null rather than throwing.
        return pageIndex >= 0 && pageIndex < pages.size() ? pages.get(pageIndex) : null;
    }

    @Override
    public synchronized Page getPageById(String pageId) {
        Page result = null;
        // Linear search where the first page with a matching id wins; an unknown or null id gives
        // null.
        for (Page page : pages) {
            if (page.getId().equals(pageId)) {
                result = page;
                break;
            }
        }
        return result;
    }

    @Override
    public synchronized void removePage(Page page) {
        pages.remove(page);
        // Page data is cleared through the engine even when the page was not in this list, because
        // the result of remove is not checked.
        engine.clearPageData(page);
    }

    @Override
    public synchronized void removePage(int pageIndex) {
        // Unlike getPageByIndex, an invalid index throws IndexOutOfBoundsException from the list,
        // and that happens before any cleanup runs.
        Page page = pages.remove(pageIndex);
        engine.clearPageData(page);
    }

    @Override
    public synchronized void addPage(byte[] imageData, Frame detectedFrame, final Callback<Page> callback) {
        // A width or height of zero is treated as an unreadable image and reported as a failure,
        // and no page is created.
        final Size sourceSize = BitmapUtils.getImageSize(imageData);
        if (sourceSize.getWidth() == 0 || sourceSize.getHeight() == 0) {
            CallbackUtils.callFailure(callback, new UnsupportedEncodingException("Image format is not supported"));
            return;
        }
        int sourceExifOrientation = BitmapUtils.getExifOrientationTag(imageData);
        // The page keeps the EXIF orientation so that its rotation matrices can turn the raw image
        // upright.
        final BasePage page = new BasePage(this, engine, sourceSize, sourceExifOrientation);
        page.setCurrentFrame(detectedFrame);
        // The page is appended only after the engine reports the source image saved; on failure
        // the list stays unchanged and the error is passed on.
        engine.saveSourceImage(page, imageData, new Callback<Void>() {
            @Override
            public void success(Void result) {
                // This callback may run after addPage has returned, so it takes the document's
                // lock itself; the lock is reentrant, so a callback that runs inline also works.
                synchronized (BaseDocument.this) {
                    pages.add(page);
                }
                if (callback != null) {
                    callback.success(page);
                }
            }

            @Override
            public void failure(Throwable error) {
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    synchronized void setPages(List<Page> pages) {
        // Copies the given list, so later changes the caller makes to it do not reach this
        // document.
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public synchronized void swapPages(int fromIndex, int toIndex) {
        // Swaps the two positions; an index out of range throws IndexOutOfBoundsException.
        Collections.swap(pages, fromIndex, toIndex);
    }

    @Override
    public synchronized int getPageIndex(String pageId) {
        Page page = getPageById(pageId);
        // An unknown id gives a null page, so the result is -1 as long as the list holds no null
        // entry.
        return pages.indexOf(page);
    }

    @Override
    public synchronized void save(String path) throws Exception {
        engine.saveDocument(this, path);
    }

    @Override
    public synchronized void delete() {
        engine.deleteDocument(this);
    }

    @Override
    public OperationTicket exportToPdf(String path, String title, String author, String creator, String subject, String keywords, Callback<File> callback) {
        // Not synchronized, but getPages hands the engine a snapshot taken under the lock, so the
        // export works on a fixed page order.
        return engine.exportToPdf(getPages(), path, title, author, creator, subject, keywords, callback);
    }

    LSCResource getResource() {
        return resource;
    }

    LSCImageProcessingManager getImageProcessingManager() {
        return imageProcessingManager;
    }
}
