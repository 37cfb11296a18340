/*
 * Base for operations that produce one cached bitmap for a page, identified by outputKey. The
 * constructor turns the description dictionary into entity name, filter name, rotation, frame and
 * target size, and builds outputKey from them. setInputKeys must be called before call(), so that
 * the inputs are known and the storage subscriptions exist. call() tries the cache first,
 * including the same entity stored in another rotation, then falls back to the subclass's
 * renderResultImage, and finally stores the result using the options from the description. Input
 * bitmaps reach loadedImages through storage callbacks or through loadInputImages, and subclasses
 * remove them as they use them.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public abstract class PageImageOperation extends PageOperation<Bitmap> implements DocumentsStorage.Listener {

    protected String entityName;
    protected String filterName;
    /**
     * Null unless the description sets ROTATED_KEY, in which case it holds the page's rotation at
     * construction time.
     */
    protected Page.Rotation rotation;
    protected Frame frame;
    protected Size imageSize;
    protected Page page;

    protected DocumentsStorage storage;

    /**
     * Input bitmaps by key, filled by imageAvailable and loadInputImages and emptied by subclasses
     * as they consume them.
     */
    protected Map<ImageEntity.Key, Bitmap> loadedImages = new HashMap<>();
    protected Context context;

    protected Dictionary description;
    /**
     * Stays null when description is null, unless a subclass assigns it itself.
     */
    protected ImageEntity.Key outputKey;
    protected List<ImageEntity.Key> inputKeys;
    /**
     * Key built from the page alone. loadInputImages never loads this key.
     */
    protected ImageEntity.Key sourceKey;

    public PageImageOperation(Page page, Context context, DocumentsStorage storage, Dictionary description) {
        this.context = context;
        this.page = page;
        this.storage = storage;
        this.description = description;
        this.sourceKey = new ImageEntity.Key(page);
        if (description != null) {
            this.entityName = description.getString("ENTITY_NAME_KEY");
            this.filterName = description.get("FILTER_KEY", String.class);
            boolean needSourceRotation = description.getBoolean("ROTATED_KEY");
            // With ROTATED_KEY false, rotation stays null, and computeRotationMatrix treats a null
            // rotation as its own case.
            this.rotation = needSourceRotation ? page.getRotation() : null;
            this.frame = description.get("FRAME_KEY", Frame.class);
            this.imageSize = description.get("IMAGE_SIZE_KEY", Size.class);
            this.outputKey = new ImageEntity.Key(page, entityName, rotation, frame, filterName, imageSize);
        }
    }

    @Override
    public final Bitmap call() throws Exception {
        Bitmap image = null;
        if (!isCanceled()) {
            image = loadImage(outputKey);
            if (image == null && !isCanceled()) {
                image = renderResultImage();
            }
            saveImage(image);
        }
        return image;
    }

    /**
     * WEAK_MEMORY is always included. SAVE_IN_MEMORY_KEY adds STRONG_MEMORY, and SAVE_TO_DISK_KEY
     * adds DISK together with the compression quality. Quality stays 0 when the image is not
     * written to disk.
     */
    private void saveImage(Bitmap bitmap) throws Exception {
        EnumSet<DocumentsStorage.Options> saveOptions = EnumSet.of(DocumentsStorage.Options.WEAK_MEMORY);
        if (description != null && description.getBoolean("SAVE_IN_MEMORY_KEY")) {
            saveOptions.add(DocumentsStorage.Options.STRONG_MEMORY);
        }

        int quality = 0;
        if (description != null && description.getBoolean("SAVE_TO_DISK_KEY")) {
            saveOptions.add(DocumentsStorage.Options.DISK);
            quality =  description.getInt("COMPRESSION_QUALITY_KEY");
        }
                            storage.putImage(outputKey, bitmap, saveOptions, quality);
    }

    /**
     * A stored image in any rotation counts, because loadImage can rotate a stored variant into
     * the wanted rotation.
     */
    public boolean hasOutputImage() {
        return this.storage != null && storage.hasImageWithAnyRotation(outputKey);
    }

    /**
     * Subscribes to storage for each input key, so images produced elsewhere arrive through
     * imageAvailable. keys must not be null when storage is set, because the loop iterates over
     * it.
     */
    public void setInputKeys(List<ImageEntity.Key> keys) {
        this.inputKeys = keys;
        if (storage != null) {
            for (ImageEntity.Key key : inputKeys) {
                storage.subscribe(key, this);
            }
        }
    }

    @Override
    public void imageAvailable(ImageEntity.Key key, Bitmap image) {
        // Null images are ignored, so loadInputImages will still look for that key in storage.
        if (image != null) {
            loadedImages.put(key, image);
        }
    }

    /**
     * Loads each input key that is not yet in loadedImages, skipping the page's source key. A null
     * input list loads nothing. A key that neither storage nor another stored rotation can supply
     * aborts the render with IllegalStateException.
     */
    protected void loadInputImages() throws Exception {
        List<ImageEntity.Key> keys = CollectionUtils.emptyIfNull(inputKeys);
        for (ImageEntity.Key inputKey : keys) {
            if (loadedImages.get(inputKey) == null && !inputKey.equals(sourceKey)) {
                Bitmap image = loadImage(inputKey);
                if (image == null) {
                    throw new IllegalStateException("There is no input image for " + this.getClass().getSimpleName());
                } else {
                    loadedImages.put(inputKey, image);
                }
            }
        }
    }

    public ImageEntity.Key getOutputKey() {
        return outputKey;
    }

    public List<ImageEntity.Key> getInputKeys() {
        return inputKeys;
    }

    protected abstract Bitmap renderResultImage() throws Exception;

    /**
     * On an exact hit, the stored bitmap is returned. Otherwise the same entity stored in another
     * rotation is fetched and rotated on the GPU into key.rotation. The result is null when no
     * variant exists or when the operation was canceled.
     */
    protected Bitmap loadImage(ImageEntity.Key key) throws Exception {
        Bitmap output = null;
        if (storage.hasImage(key)) {
            output = storage.getImage(key);
        } else {
            RotationAndImage rotationAndImage = findImageInOtherRotation(key);
            if (rotationAndImage != null && !isCanceled()) {
                Matrix rotation = computeRotationMatrix(key.page, key.rotation, rotationAndImage.rotation);
                WrappedBitmap wrappedBitmap = new WrappedBitmap(rotationAndImage.image);
                output = BitmapUtils.rotateWithGPUImage(context, wrappedBitmap, rotation).recycle();
            }
        }
        return output;
    }

    /**
     * Works on a copy of the key, so the caller's key keeps its rotation. It probes rotation null
     * first, then each Page.Rotation value in declaration order, and returns the first stored hit
     * paired with the rotation it was found under, or null if there is none.
     */
    protected RotationAndImage findImageInOtherRotation(ImageEntity.Key key) {
        RotationAndImage rotationAndImage = null;
        Bitmap image = null;
        Page.Rotation retRotation = null;
        List<Page.Rotation> rotationsToCheck = new ArrayList<>();
        rotationsToCheck.add(null);
        Collections.addAll(rotationsToCheck, Page.Rotation.values());
        ImageEntity.Key tempKey = new ImageEntity.Key(key);
        for (Page.Rotation r : rotationsToCheck) {
            tempKey.rotation = r;
            if (storage.hasImage(tempKey)) {
                image = storage.getImage(tempKey);
                retRotation = tempKey.rotation;
                break;
            }
        }

        if (image != null) {
            rotationAndImage = new RotationAndImage(retRotation, image);
        }

        return rotationAndImage;
    }


    /**
     * Three cases. If neededRotation is null, the page's matrix for currentRotation is used. If
     * currentRotation is null, the page's matrix for neededRotation is used and then turned a
     * further 180 degrees. Otherwise the matrix rotates by the angle difference about the point
     * (0.5, 0.5); for example, angles of 270 and 90 give a 180-degree turn.
     */
    protected Matrix computeRotationMatrix(Page page, Page.Rotation currentRotation, Page.Rotation neededRotation) {
        Matrix rotationMatrix = new Matrix();
        if (neededRotation == null) {
            rotationMatrix.set(page.getRotationMatrix(currentRotation));
        } else if (currentRotation == null) {
            rotationMatrix.set(page.getRotationMatrix(neededRotation));
            rotationMatrix.postRotate(180);
        } else {
            rotationMatrix.setTranslate(-0.5f, -0.5f);
            rotationMatrix.postRotate(currentRotation.getAngle() - neededRotation.getAngle());
            rotationMatrix.postTranslate(0.5f, 0.5f);
        }

        return rotationMatrix;
    }

    @Override
    public String getKey() {
        // Operations of the same class with equal output ids get the same key.
        return getClass().getName() + ":" + outputKey.getStringId();
    }

    /**
     * Pairs a found bitmap with the rotation it was stored under. That rotation may be null.
     */
    protected static class RotationAndImage {
        public RotationAndImage(Page.Rotation rotation, Bitmap image) {
            this.rotation = rotation;
            this.image = image;
        }
        public Page.Rotation rotation;
        public Bitmap image;
    }
}
