/*
 * Models one scanned page: its editable state (frame, filter, rotation, brightness, contrast) plus
 * the fixed source size and EXIF orientation, while the Engine does the image work such as frame
 * detection, loading, export and file copying. Pages compare and hash by a random UUID given at
 * construction, and the owning document's list removal and index lookup rely on that. A page holds
 * its document only weakly and gets a resource nested under the document's resource, with a
 * further child for the source image created on first use. Rotation matrices combine the EXIF
 * correction with the user's rotation and can be scaled and centred to fit a view.
 */
package com.dalrotia.muc.scan.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.FilterName;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.OperationTicket;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.PageExportType;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCResource;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BasePage implements Page {

    private static final Page.Rotation DEFAULT_ROTATION = Page.Rotation.ROTATION_0;

    private List<Frame> detectedFrames;
    private Frame currentFrame;
    private String id;
    /**
     * Both are multipliers that start at 1.0, the same default the serializer uses when a saved
     * value is missing.
     */
    private float brightness, contrast;
    private FilterName filterName = FilterName.NONE;
    private Page.Rotation rotation;
    private final Engine engine;
    private Size sourceSize;
    private int sourceExifOrientation = 0;
    /**
     * Weak, so a page does not keep its document alive; once the document has been collected,
     * getDocument returns null.
     */
    private WeakReference<Document> documentReference;
    /**
     * Each thread gets one Matrix per page, which getRotationMatrix reuses to avoid allocating on
     * every call; a caller must be done with the returned matrix before calling again on the same
     * thread.
     */
    private ThreadLocal<Matrix> matrixThreadLocal = new ThreadLocal<Matrix>() {
        @Override
        protected Matrix initialValue() {
            return newMatrix();
        }

        protected Matrix newMatrix() {
            return new Matrix();
        }
    };
    private LSCResource pageResource;
    private LSCResource sourceImageResource;

    protected BasePage(BaseDocument document, Engine engine, Size sourceSize, int sourceExifOrientation) {
        this.engine = engine;
        this.sourceSize = sourceSize;
        this.sourceExifOrientation = sourceExifOrientation;
        this.documentReference = new WeakReference<Document>(document);
        this.id = UUID.randomUUID().toString();
        this.rotation = DEFAULT_ROTATION;
        this.brightness = 1.0f;
        this.contrast = 1.0f;
        LSCResource parent = document.getResource();
        // The page resource is keyed by the page id under the document's resource; the id is new
        // on every construction, so a page read back from disk has a different id from the one it
        // was saved with.
        this.pageResource = engine.createResource(parent, id, true);
    }

    @Override
    public Document getDocument() {
        return documentReference != null ? documentReference.get() : null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    @Override
    public List<Frame> getDetectedFrames() {
        return detectedFrames;
    }

    @Override
    public void setDetectedFrames(List<Frame> detectedFrames) {
        this.detectedFrames = detectedFrames;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasePage basePage = (BasePage) o;
        // Identity is the id alone, so two page objects with the same id are equal whatever their
        // edits.
        return id.equals(basePage.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void detectFrames(final Callback<List<Frame>> callback) {
        engine.detectFrame(this, new Callback<Frame>() {
            @Override
            public void success(Frame result) {
                // A found frame replaces detectedFrames with an immutable one-element list, and no
                // frame stores null; the caller receives the same value that was stored.
                detectedFrames = result != null ? Collections.singletonList(result) : null;
                if (callback != null) {
                    callback.success(detectedFrames);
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

    @Override
    public void scanWithoutFrame(final Callback<List<Frame>> callback) {
        engine.scanWithoutFrame(this, new Callback<Frame>() {
            @Override
            public void success(Frame result) {
                // Stores the result the same way as detectFrames, but the frame comes from the
                // engine's scan-without-frame path.
                detectedFrames = result != null ? Collections.singletonList(result) : null;
                if (callback != null) {
                    callback.success(detectedFrames);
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

    @Override
    public Frame getCurrentFrame() {
        return currentFrame;
    }

    @Override
    public FilterName getFilterName() {
        return filterName;
    }

    @Override
    public void setFilterName(FilterName filterName) {
        this.filterName = filterName;
    }

    @Override
    public void setCurrentFrame(Frame currentFrame) {
        this.currentFrame = currentFrame;
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public float getContrast() {
        return contrast;
    }

    @Override
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Size getSourceSize() {
        return sourceSize;
    }

    @Override
    public int getSourceExifOrientation() {
        return sourceExifOrientation;
    }

    @Override
    public void copySourceToFile(File dst) throws IOException {
        File source = engine.getPageSourceFile(this);
        // Copies whatever file the engine keeps as this page's source.
        DiskUtils.copy(source, dst);
    }

    @Override
    public OperationTicket loadImage(FilterName filterName, boolean rotated, Size maxSize, Callback<Bitmap> callback, Callback<Bitmap> fallback) {
        // The engine takes maxSize before rotated, the reverse of this method's parameter order.
        return engine.loadImage(this, filterName, maxSize, rotated, callback, fallback);
    }

    @Override
    public void delete() {
        // If the document has already been collected nothing is removed; otherwise removal goes
        // through the document, so the engine also clears the page data.
        Document document = getDocument();
        if (document != null) {
            document.removePage(this);
        }
    }

    @Override
    public Matrix getRotationMatrix() {
        return getRotationMatrix(rotation);
    }

    @Override
    public Matrix getRotationMatrix(Rotation rotation) {
        // The thread's cached matrix is reset here, so the object returned is overwritten by the
        // next call on this thread.
        Matrix matrix = matrixThreadLocal.get();
        matrix.reset();
        // The EXIF correction goes in first and the user rotation is post-multiplied after it, so
        // the user rotation acts on the image already turned upright.
        BitmapUtils.applyExifOrientation(matrix, sourceExifOrientation);
        if (rotation != null) {
            matrix.postRotate(rotation.getAngle());
        }
        return matrix;
    }

    @Override
    public Matrix getRotationMatrix(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        Matrix pageMatrix = getRotationMatrix();
        float trueAngle = MatrixUtils.getRotationAngle(pageMatrix);
        // When the rounded angle is not a multiple of 180, the axes swap, so the image box is
        // fitted with the view's width and height exchanged.
        boolean rotated = Math.round(trueAngle) % 180 != 0;
        int bestWidth = rotated ? viewWidth : viewHeight;
        int bestHeight = rotated ? viewHeight : viewWidth;

        RectF rectBefore = new RectF(0, 0, imageWidth, imageHeight);
        // The target box is centred on the origin so that the later rotation turns the image about
        // its centre; the halves use integer division, which drops a pixel for odd sizes.
        RectF rectAfter = new RectF(-bestHeight / 2, -bestWidth / 2, bestHeight / 2, bestWidth / 2);

        Matrix matrix2 = new Matrix();
        // For a 1000x500 view, a 400x800 image and a net 90-degree turn, the box is 500 wide and
        // 1000 tall and the image scales by 1.25 to fill it; the rotation then makes it 1000x500
        // about the origin, and the shift by (500, 250) fills the view.
        matrix2.setRectToRect(rectBefore, rectAfter, Matrix.ScaleToFit.CENTER);
        matrix2.postConcat(pageMatrix);
        // Moves the result, still centred on the origin, to the view centre; this must come last,
        // or the rotation would swing the image around the view's corner.
        matrix2.postTranslate(viewWidth / 2, viewHeight / 2);
        return matrix2;
    }

    @Override
    public void exportToFile(File file, PageExportType type, Size size, int quality, Callback<File> callback) {
        // The boolean passed to the engine is always true for exports made through this method.
        engine.exportPageToFile(this, file, type, size, quality, true, callback);
    }

    public Engine getEngine() {
        return engine;
    }

    LSCResource getSourceImageResource() {
        synchronized (this) {
            // Created at most once, under the page's lock, as a child of the page resource.
            if (sourceImageResource == null) {
                sourceImageResource = engine.createResource(pageResource, "source_image", false);
            }
        }
        return sourceImageResource;
    }
}
