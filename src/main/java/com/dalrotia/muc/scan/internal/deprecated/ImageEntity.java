/*
 * Builds one node of an image-processing graph for a page. It reads a description Dictionary,
 * picks a PageImageOperation from its OPERATION_KEY and wraps that operation in a
 * DeferredOperation tied to the page id. When the operation has no output image yet, the
 * constructor asks the EntitiesPipeline to load each named dependency entity and hands the
 * dependencies' output keys to the operation as inputs. Descriptions are produced by
 * DescriptionBuilder, and Key identifies a produced image by page, entity name, rotation, frame,
 * filter and size. Cancellation walks the same graph through the dependencies and the fallback.
 */
package com.dalrotia.muc.scan.internal.deprecated;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.BasePage;
import com.dalrotia.muc.scan.internal.Engine;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.deprecated.operations.FilterOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.PageImageOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.PageOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.RectifyOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.ResizeOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.SaveSourceMockOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.SourceImageOperation;
import com.dalrotia.muc.scan.internal.deprecated.operations.deferred.AlwaysCallback;
import com.dalrotia.muc.scan.internal.deprecated.operations.deferred.DeferredOperation;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageEntity {

    /**
     * These are the keys of the description and params dictionaries; DescriptionBuilder writes all
     * of them except COMPRESSION_QUALITY_KEY.
     */
    public static final String ENTITY_NAME_KEY = "ENTITY_NAME_KEY";
    public static final String OPERATION_KEY = "OPERATION_KEY";
    public static final String DEPENDENCIES_KEY = "DEPENDENCIES_KEY";
    public static final String FILTER_KEY = "FILTER_KEY";
    public static final String IMAGE_SIZE_KEY = "IMAGE_SIZE_KEY";
    public static final String FRAME_KEY = "FRAME_KEY";
    public static final String ROTATED_KEY = "ROTATED_KEY";
    public static final String BRIGHTNESS_KEY = "BRIGHTNESS_KEY";
    public static final String CONTRAST_KEY = "CONTRAST_KEY";
    public static final String IMAGE_RESOLUTION_KEY = "IMAGE_RESOLUTION_KEY";
    public static final String FALLBACK_KEY = "FALLBACK_KEY";
    public static final String PREVIEW_KEY = "PREVIEW_KEY";
    public static final String SAVE_IN_MEMORY_KEY = "SAVE_IN_MEMORY_KEY";
    public static final String SAVE_TO_DISK_KEY = "SAVE_TO_DISK_KEY";
    public static final String COMPRESSION_QUALITY_KEY = "COMPRESSION_QUALITY_KEY";
    public static final String SKIP_LIGHTMAPS_LOADING_KEY = "SKIP_LIGHTMAPS_LOADING_KEY";

    public static final boolean SAVE_IN_MEMORY_DEFAULT_VALUE = true;
    public static final boolean SAVE_TO_DISK_DEFAULT_VALUE = true;
    public static final int COMPRESSION_QUALITY_DEFAULT_VALUE = 100;

    /**
     * These operation names are stored under OPERATION_KEY, and createOperation switches on these
     * exact strings, so they must stay in step with the Operation enum.
     */
    public static final String SOURCE_OPERATION = "SOURCE_OPERATION";
    public static final String RESIZE_OPERATION = "RESIZE_OPERATION";
    public static final String RECTIFY_OPERATION = "RECTIFY_OPERATION";
    public static final String FILTER_OPERATION = "FILTER_OPERATION";
    public static final String WAIT_SOURCE_OPERATION = "WAIT_SOURCE_OPERATION";

    /**
     * These resolution names are stored under IMAGE_RESOLUTION_KEY; a null value or
     * IMAGE_RESOLUTION_NONE makes the constructor skip deriving a size.
     */
    public static final String IMAGE_RESOLUTION_NONE = "IMAGE_RESOLUTION_NONE";
    public static final String IMAGE_RESOLUTION_HI = "IMAGE_RESOLUTION_HI";
    public static final String IMAGE_RESOLUTION_MID = "IMAGE_RESOLUTION_MID";
    public static final String IMAGE_RESOLUTION_SMALL = "IMAGE_RESOLUTION_SMALL";

    private final BasePage page;
    private final String entityName;
    /**
     * This is the same Dictionary the caller passed in, and the constructor may add IMAGE_SIZE_KEY
     * to it.
     */
    private final Dictionary description;
    private final Dictionary params;
    private final String resolution;

    private ImageEntity fallback;
    /**
     * The field is set to null by its own always callback once the operation finishes, so a null
     * value means done, and cancelLoading skips it.
     */
    private DeferredOperation<Bitmap> loadOperation;
    /**
     * Stays null when the operation already has an output image, which is why readers wrap it in
     * CollectionUtils.emptyIfNull.
     */
    private List<ImageEntity> dependencies;

    /**
     * The description must hold a non-null OPERATION_KEY, because createOperation calls equals on
     * it, and the page must supply an engine with a context.
     */
    ImageEntity(final EntitiesPipeline entitiesPipeline, final BasePage page,
                       final String entityName, final Dictionary description, final Dictionary params) {
        this.page = page;
        this.entityName = entityName;
        this.description = description;
        this.params = params;

        final Engine engine = page.getEngine();
        final Context context = engine.getContext();
        final DocumentsStorage storage = null;

        resolution = description.getString(IMAGE_RESOLUTION_KEY);
        final Size descriptionImageSize = description.getSize(IMAGE_SIZE_KEY);
        // Fills a missing size from the resolution name. For example, IMAGE_RESOLUTION_HI with no
        // IMAGE_SIZE_KEY gets the configured highResImageSize. An existing size is kept, and this
        // write changes the caller's description.
        if (resolution != null && !resolution.equals(IMAGE_RESOLUTION_NONE) && descriptionImageSize == null) {
            description.putSize(IMAGE_SIZE_KEY, resolveImageSize(resolution));
        }

        // Runs after the size step, so the description passed to the operation already holds the
        // resolved IMAGE_SIZE_KEY.
        PageImageOperation imageOperation = createOperation(context, storage);

        loadOperation = new DeferredOperation<>(page.getId(), imageOperation);
        // Fires on either outcome, resolved or rejected, and drops the reference so that later
        // cancelLoading calls do not touch a finished operation.
        loadOperation.always(new AlwaysCallback<Bitmap>() {
            @Override
            public void onAlways(final Bitmap resolved, final Throwable rejected) {
                clearLoadOperation(resolved, rejected);
            }

            public void clearLoadOperation(final Bitmap resolved, final Throwable rejected) {
                loadOperation = null;
            }
        });

        // Dependencies are loaded only when the operation has no output image; otherwise no input
        // keys are set and dependencies stays null.
        if (!imageOperation.hasOutputImage()) {
            dependencies = new ArrayList<>();
            List<Key> inputKeys = new ArrayList<>();
            final boolean skipLightmapsLoading = params.getBoolean(SKIP_LIGHTMAPS_LOADING_KEY);

            // A null dependency list acts as empty. Names in EntitiesPipeline.LIGHTMAPS are
            // skipped entirely when the params flag SKIP_LIGHTMAPS_LOADING_KEY is true.
            for (final String dependencyName : CollectionUtils.emptyIfNull(getDependencyNames())) {
                if (skipLightmapsLoading && EntitiesPipeline.LIGHTMAPS.contains(dependencyName))
                    continue;

                final Dictionary dependencyParams = createDependencyParams(entitiesPipeline, dependencyName);
                final ImageEntity dependency = entitiesPipeline.loadEntity(page, dependencyName, dependencyParams);
                dependencies.add(dependency);

                // Only dependencies that wrap a PageImageOperation add an input key, so inputKeys
                // can be shorter than dependencies; both lists keep the dependency order.
                final PageOperation<Bitmap> wrappedOperation = dependency.loadOperation.getWrappedOperation();
                if (wrappedOperation instanceof PageImageOperation) {
                    inputKeys.add(((PageImageOperation) wrappedOperation).getOutputKey());
                }
            }
            // Set once, after all dependencies are created, and this may be an empty list when
            // every dependency was skipped.
            imageOperation.setInputKeys(inputKeys);
        }
    }

    public String getEntityName() {
        return entityName;
    }

    public String getFallbackName() {
        return description.getString(FALLBACK_KEY);
    }

    public String getResolution() {
        return resolution;
    }

    public Dictionary getDescription() {
        return description;
    }

    /**
     * Cancels this entity's pending operation, then recurses into every dependency and the
     * fallback, so a whole subtree is cancelled from its root.
     */
    public void cancelLoading() {
        if (loadOperation != null) {
            loadOperation.cancel();
        }
        for (ImageEntity dependency : CollectionUtils.emptyIfNull(dependencies)) {
            dependency.cancelLoading();
        }
        if (fallback != null) {
            fallback.cancelLoading();
        }
    }

    /**
     * Builds a dependency's params from this entity's params. IMAGE_SIZE_KEY is removed unless
     * both descriptions name the same non-null resolution. For example, this entity at HI with a
     * dependency at MID loses the size, and both at HI keep it. ROTATED_KEY is always forced to
     * false.
     */
    private Dictionary createDependencyParams(final EntitiesPipeline entitiesPipeline, final String dependencyName) {
        final Dictionary dependencyParams = new Dictionary(params);
        final String thisResolution = description.getString(IMAGE_RESOLUTION_KEY);
        final String thatResolution = entitiesPipeline.getEntityDescription(dependencyName).getString(IMAGE_RESOLUTION_KEY);
        if (thatResolution == null || !thatResolution.equals(thisResolution)) {
            dependencyParams.remove(IMAGE_SIZE_KEY, Size.class);
        }
        dependencyParams.putBoolean(ROTATED_KEY, false);
        return dependencyParams;
    }

    /**
     * A RECTIFY request falls back to RESIZE_OPERATION when neither the description nor the params
     * hold a Frame; a frame in the description wins over one in the params. A name that matches no
     * case returns null.
     */
    private PageImageOperation createOperation(final Context context, final DocumentsStorage storage) {
        PageImageOperation operation = null;
        String operationName = description.getString(OPERATION_KEY);
        if (operationName.equals(RECTIFY_OPERATION)) {
            Frame frame = description.get(FRAME_KEY, Frame.class);
            if (frame == null && params != null) {
                frame = params.get(FRAME_KEY, Frame.class);
            }
            if (frame == null) {
                operationName = RESIZE_OPERATION;
            }
        }
        switch (operationName) {
            case SOURCE_OPERATION:
                operation = new SourceImageOperation(page, context, storage, description);
                break;
            case RESIZE_OPERATION:
                operation = new ResizeOperation(page, context, storage, description);
                break;
            case FILTER_OPERATION:
                operation = new FilterOperation(page, context, storage, description);
                break;
            case WAIT_SOURCE_OPERATION:
                // This is the only operation built without the description.
                operation = new SaveSourceMockOperation(page, context, storage);
                break;
            case RECTIFY_OPERATION:
                operation = new RectifyOperation(page, context, storage, description);
                break;
        }
        return operation;
    }

    /**
     * This is an unchecked read of the list stored by DescriptionBuilder.dependencies, which is
     * either an Arrays.asList view or null.
     */
    private List<String> getDependencyNames() {
        return description.get(DEPENDENCIES_KEY, List.class);
    }

    /**
     * A fluent builder that writes straight into one Dictionary. Because build returns that same
     * instance, setter calls made after build still change it. Passing null to operation or
     * resolution stores a null string.
     */
    public static class DescriptionBuilder {
        private Dictionary dictionary;

        public DescriptionBuilder(String entityName) {
            dictionary = new Dictionary();
            dictionary.putString(ENTITY_NAME_KEY, entityName);
        }

        /**
         * Stores a null entity name under ENTITY_NAME_KEY.
         */
        public DescriptionBuilder() {
            this(null);
        }

        public Dictionary build() {
            return dictionary;
        }

        public DescriptionBuilder operation(Operation operation) {
            dictionary.putString(OPERATION_KEY, operation != null ? operation.getName() : null);
            return this;
        }

        public DescriptionBuilder resolution(Resolution resolution) {
            dictionary.putString(IMAGE_RESOLUTION_KEY, resolution != null ? resolution.getName() : null);
            return this;
        }

        public DescriptionBuilder filter(String filterName) {
            dictionary.putString(FILTER_KEY, filterName);
            return this;
        }

        public DescriptionBuilder dependencies(String... dependencies) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, and a null
            // argument stores null.
            dictionary.put(DEPENDENCIES_KEY, List.class, dependencies != null ? Arrays.asList(dependencies) : null);
            return this;
        }

        public DescriptionBuilder size(Size size) {
            dictionary.put(IMAGE_SIZE_KEY, Size.class, size);
            return this;
        }

        public DescriptionBuilder rotated(boolean rotated) {
            dictionary.put(ROTATED_KEY, Boolean.class, rotated);
            return this;
        }

        public DescriptionBuilder frame(Frame frame) {
            dictionary.put(FRAME_KEY, Frame.class, frame);
            return this;
        }

        public DescriptionBuilder brightness(float brightness) {
            dictionary.putFloat(BRIGHTNESS_KEY, brightness);
            return this;
        }

        public DescriptionBuilder contrast(float contrast) {
            dictionary.putFloat(CONTRAST_KEY, contrast);
            return this;
        }

        public DescriptionBuilder fallback(String fallbackEntityKey) {
            dictionary.putString(FALLBACK_KEY, fallbackEntityKey);
            return this;
        }

        public DescriptionBuilder preview(String previewEntityKey) {
            dictionary.putString(PREVIEW_KEY, previewEntityKey);
            return this;
        }

        public DescriptionBuilder saveToMemory(boolean saveToMemory) {
            dictionary.putBoolean(SAVE_IN_MEMORY_KEY, saveToMemory);
            return this;
        }

        public DescriptionBuilder saveToDisk(boolean saveToDisk) {
            dictionary.putBoolean(SAVE_TO_DISK_KEY, saveToDisk);
            return this;
        }

        public DescriptionBuilder skipLightmapsLoading(boolean skipLightmapsLoading) {
            dictionary.putBoolean(SKIP_LIGHTMAPS_LOADING_KEY, skipLightmapsLoading);
            return this;
        }
    }

    /**
     * Reads the scanner configuration singleton. Only IMAGE_RESOLUTION_HI maps to a size,
     * highResImageSize, and any other name returns null.
     */
    private static Size resolveImageSize(final String resolution) {
        final ScannerLibrary.Configuration configuration = ScannerLibrary.getInstance().getConfig();
        Size size = null;
        switch (resolution) {
            case IMAGE_RESOLUTION_HI:
                size = configuration.highResImageSize;
                break;
        }
        return size;
    }

    /**
     * Typed form of the IMAGE_RESOLUTION_* strings; getName returns the exact string stored in
     * descriptions.
     */
    public enum Resolution {
        NONE(IMAGE_RESOLUTION_NONE),
        HI(IMAGE_RESOLUTION_HI),
        MID(IMAGE_RESOLUTION_MID),
        SMALL(IMAGE_RESOLUTION_SMALL);

        private final String name;

        Resolution(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Typed form of the *_OPERATION strings, which createOperation matches by value.
     */
    public enum Operation {
        WAIT_SOURCE(WAIT_SOURCE_OPERATION),
        SOURCE_IMAGE(SOURCE_OPERATION),
        RESIZE(RESIZE_OPERATION),
        RECTIFY(RECTIFY_OPERATION),
        FILTER(FILTER_OPERATION);

        private final String name;

        Operation(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Identifies one produced image. equals and hashCode compare page, entityName, rotation,
     * frame, filterName and size. brightness and contrast are not compared, but they do feed
     * getStringId.
     */
    public static class Key {
        public Page page;
        public String entityName;
        public Page.Rotation rotation;
        public Frame frame;
        public String filterName;
        public Size size;
        public float brightness;
        public float contrast;

        public Key(final Page page, final String entityName, final Page.Rotation rotation, final Frame frame,
                   final String filterName, final Size size) {
            this.page = page;
            this.entityName = entityName;
            this.rotation = rotation;
            this.frame = frame;
            this.filterName = filterName;
            this.size = size;
        }

        /**
         * Copies the six constructor fields only; brightness and contrast start at 0 in the new
         * key.
         */
        public Key(Key key) {
            this(key.page, key.entityName, key.rotation, key.frame, key.filterName, key.size);
        }

        public Key(final Page page) {
            this(page, null, null, null, null, null);
        }

        /**
         * Every other field stays null or 0, including page.
         */
        public Key(final String entityName) {
            this.entityName = entityName;
        }

        /**
         * Hashes all eight fields and uses page.getId() rather than the page object, so page must
         * be non-null here.
         */
        public String getStringId() {
            return StringUtils.md5Hash(entityName, page.getId(), rotation, frame, filterName, size, brightness, contrast);
        }

        @Override
        public boolean equals(final Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;

            final Key key = (Key) object;

            if (entityName != null ? !entityName.equals(key.entityName) : key.entityName != null) return false;
            if (page != null ? !page.equals(key.page) : key.page != null) return false;
            if (rotation != key.rotation) return false;
            if (frame != null ? !frame.equals(key.frame) : key.frame != null) return false;
            if (filterName != null ? !filterName.equals(key.filterName) : key.filterName != null) return false;
            // The double negation returns true when both sizes are null or when they are equal.
            return !(size != null ? !size.equals(key.size) : key.size != null);
        }

        @Override
        public int hashCode() {
            // Combines the same six fields that equals compares with a factor of 31, so equal keys
            // get equal hashes.
            int result = entityName != null ? entityName.hashCode() : 0;
            result = 31 * result + (page != null ? page.hashCode() : 0);
            result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
            result = 31 * result + (frame != null ? frame.hashCode() : 0);
            result = 31 * result + (filterName != null ? filterName.hashCode() : 0);
            result = 31 * result + (size != null ? size.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Key{" +
                    "entityName='" + entityName + '\'' +
                    ", page=" + page +
                    ", rotation=" + rotation +
                    ", frame=" + frame +
                    ", filterName='" + filterName + '\'' +
                    ", size=" + size +
                    ", brightness=" + brightness +
                    ", contrast=" + contrast +
                    '}';
        }
    }
}
