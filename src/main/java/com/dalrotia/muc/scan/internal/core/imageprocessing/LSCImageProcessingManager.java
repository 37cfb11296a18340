package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.utils.CallbackUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The manager of all operations, it instantiates the filters pipeline and uses the given queues and cache
 */

@SuppressWarnings("unchecked")
public class LSCImageProcessingManager extends LSCObject {

    /**
     * Held as a field so the pipeline object, and its native pointer passed to jniNew, stays
     * reachable as long as this manager.
     */
    private LSCImageProcessingPipeline pipeline;

    /**
     * @param pipelineHQMaxSize the maximal size of the high quality image
     * @param generalQueue the general queue
     * @param limitedQueue the limited queue
     * @param lscCache the cache used by the manager
     */
    public LSCImageProcessingManager(Size pipelineHQMaxSize,
                                     LSCOperationQueue generalQueue,
                                     LSCOperationQueue limitedQueue,
                                     LSCCache lscCache) {
        pipeline = new LSCImageProcessingPipeline(pipelineHQMaxSize);
        // The queues and cache are passed only by pointer, so the caller must keep them alive and
        // not free them while this manager is in use.
        setNativePointer(jniNew(pipeline.nativePointer, generalQueue.nativePointer, limitedQueue.nativePointer, lscCache.nativePointer));
    }

    /**
     * Asynchronously save jpeg data to a resource in the cache
     *
     * @param resource the resource where to save the data
     * @param jpegData the jpeg data to be saved
     * @param callback the callback called on the main thread
     *
     * @return the ticket
     */
    public LSCImageProcessingTicket saveJpegToResource(LSCResource resource, byte[] jpegData, Callback<Void> callback) {
        // On any failure null is returned and the callback receives the error instead, so callers
        // must handle both.
        LSCImageProcessingTicket ticket = null;

        Exception error = null;

        if (resource == null) {
            error = new IllegalArgumentException("Destination resource is null");
        }

        if (error == null && jpegData == null) {
            error = new IllegalArgumentException("Jpeg data is null");
        }

        if (error == null) {
            long pointer = jniSaveJpegToResource(nativePointer, resource.nativePointer, jpegData, callback);
            // A pointer of zero or less from native code means the operation was not queued.
            if (pointer > 0) {
                ticket = new LSCImageProcessingTicket(this, pointer);
            } else {
                error = new RuntimeException("Can't save jpeg data to resource");
            }
        }

        if (error != null) {
            CallbackUtils.callFailure(callback, error);
        }
        return ticket;
    }

    /**
     * Process a given image
     *
     * @param resource the source resource
     * @param imageInfo the source image info
     * @param recipe the recipe to use
     * @param onGeneralQueue true if the operation should be put in the general queue, otherwise put in the limited queue
     * @param mainCallback the calllback called after all actions, can be null
     * @param fastCallback the calllback called after computing a lower resolution result, can be null
     *
     * @return a ticket that can be used if the call isn't processed yet to be canceled
     * @see #cancelTicket(LSCImageProcessingTicket)
     */
    public LSCImageProcessingTicket processImage(LSCResource resource, LSCImageInfo imageInfo, LSCImageProcessingRecipe recipe, boolean onGeneralQueue, Callback<android.graphics.Bitmap> mainCallback, Callback<android.graphics.Bitmap> fastCallback) {
        LSCImageProcessingTicket ticket = null;

        // Unlike the other methods, null arguments here are not checked and throw
        // NullPointerException before any callback runs.
        long pointer = jniProcessImage(nativePointer, resource.nativePointer, imageInfo.nativePointer, recipe.nativePointer, onGeneralQueue, mainCallback, fastCallback);

        if (pointer > 0) {
            ticket = new LSCImageProcessingTicket(this, pointer);
        } else {
            // Only mainCallback hears of the failure; fastCallback is not called.
            CallbackUtils.callFailure(mainCallback, new RuntimeException("Can't process image"));
        }
        
        return ticket;
    }

    /**
     * Create a PDF document based in the given image resources
     *
     * @param resources the resources
     * @param imageInfos the information about their size/orientation
     * @param recipes the values to use to process the images
     * @param resultFilePath the path to where to save the PDF when it will be done
     * @param title the title stored in the PDF, can be null
     * @param author the metadata about the author stored in the PDF, can be null
     * @param creator the metadata about the creator stored in the PDF, can be null
     * @param subject the metadata about the subject stored in the PDF, can be null
     * @param keywords the metadata about keywords stored in the PDF, can be null
     * @param pageDPI the resolution of the image in the PDF
     * @param pageSizeWidth the width of the page
     * @param pageSizeHeight the height of the page
     * @param isInGeneralQueue true if the operation should be put in the general queue, otherwise put in the limited queue
     * @param callback the callback to retrieve the path to the PDF in the filesystem
     *
     * @return a ticket that can be used if the call isn't processed yet to be canceled
     * @see #cancelTicket(LSCImageProcessingTicket)
     */
    public LSCImageProcessingTicket createPdf(LSCResource[] resources, LSCImageInfo[] imageInfos, LSCImageProcessingRecipe[] recipes, String resultFilePath, String title, String author, String creator, String subject, String keywords, float pageDPI, float pageSizeWidth, float pageSizeHeight, boolean isInGeneralQueue, Callback<String> callback) {
        LSCImageProcessingTicket ticket = null;

        // A null recipes array counts as zero pages, which is rejected below.
        int pageCount = (recipes != null) ? recipes.length : 0;

        Exception error = null;

        // All three arrays must be non-null and equal in length, at least one page, and the result
        // path non-empty; any single failure reports one IllegalArgumentException.
        if (pageCount <= 0 || resources == null || imageInfos == null || resources.length != pageCount || imageInfos.length != pageCount || !StringUtils.notEmpty(resultFilePath)) {
            error = new IllegalArgumentException("Illegal argument(s) for PDF creation");
        } else {
            // The arrays are converted to native pointers in resources, recipes, image infos
            // order, matching the jniCreatePDF parameters rather than this method's argument
            // order.
            long pointer = jniCreatePDF(nativePointer, toPointerArray(resources), toPointerArray(recipes), toPointerArray(imageInfos), pageCount, resultFilePath, title, author, creator, subject, keywords, pageDPI, pageSizeWidth, pageSizeHeight, isInGeneralQueue, callback);
            if (pointer > 0) {
                ticket = new LSCImageProcessingTicket(this, pointer);
            } else {
                error = new RuntimeException("Can't start PDF creation");
            }
        }

        if (error != null) {
            CallbackUtils.callFailure(callback, error);
        }

        return ticket;
    }

    /**
     * Cancel a ticket
     *
     * @param ticket the ticket to cancel
     * @see #processImage(LSCResource, LSCImageInfo, LSCImageProcessingRecipe, boolean, Callback, Callback)
     * @see #createPdf(LSCResource[], LSCImageInfo[], LSCImageProcessingRecipe[], String, String, String, String, String, String, float, float, float, boolean, Callback)
     */
    public void cancelTicket(LSCImageProcessingTicket ticket) {
        // A null ticket is ignored silently.
        if (ticket != null) {
            jniCancelTicket(nativePointer, ticket.nativePointer);
        }
    }

    /* native methods */
    private static long jniNew(long pipeline, long generalQueue, long limitedQueue, long lscCache) {
        return register(new long[]{pipeline, generalQueue, limitedQueue, lscCache});
    }
    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }
    // The objects behind the pointers are looked up here, on the caller's thread, while the
    // callers still hold them; the work runs on the manager's queues.
    private long jniProcessImage(long nativePointer, long resource, long imageInfo, long recipe, boolean onGeneralQueue, Object mainCallback, Object fastCallback) {
        final File source = lookup(resource);
        final float[] info = lookup(imageInfo);
        final LSCImageProcessingRecipe.Values values = lookup(recipe);
        final Size maxSize = lookup(lookup(nativePointer, 0));
        final Callback<Bitmap> callback = (Callback<Bitmap>) mainCallback;
        final Callback<Bitmap> fast = (Callback<Bitmap>) fastCallback;
        return submit(nativePointer, onGeneralQueue, new Runnable() {
            @Override
            public void run() {
                try {
                    // The one result serves as the early one too.
                    Bitmap result = LSCImageProcessor.process(source, info, values, maxSize);
                    CallbackUtils.callSuccess(fast, result);
                    CallbackUtils.callSuccess(callback, result);
                } catch (Throwable e) {
                    CallbackUtils.callFailure(fast, e);
                    CallbackUtils.callFailure(callback, e);
                }
            }
        });
    }
    private long jniCreatePDF(long nativePointer, /*LSCResource[]*/long[] resources, /*LSCImageProcessingRecipe[]*/long[] recipes, /*LSCImageInfo[]*/long[] imageInfos, int pageCount, final String resultFilePath, String title, String author, String creator, String subject, String keywords, final float pageDPI, final float pageSizeWidth, final float pageSizeHeight, boolean isInGeneralQueue, Object callback) {
        final File[] sources = new File[pageCount];
        final float[][] infos = new float[pageCount][];
        final LSCImageProcessingRecipe.Values[] values = new LSCImageProcessingRecipe.Values[pageCount];
        for (int i = 0; i < pageCount; i++) {
            sources[i] = lookup(resources[i]);
            infos[i] = lookup(imageInfos[i]);
            values[i] = lookup(recipes[i]);
        }
        final Size maxSize = lookup(lookup(nativePointer, 0));
        final String[] metadata = {title, author, creator, subject, keywords};
        final Callback<String> pdfCallback = (Callback<String>) callback;
        return submit(nativePointer, isInGeneralQueue, new Runnable() {
            @Override
            public void run() {
                try {
                    LSCImageProcessor.createPdf(sources, infos, values, maxSize, resultFilePath, metadata, pageDPI, pageSizeWidth, pageSizeHeight);
                    CallbackUtils.callSuccess(pdfCallback, resultFilePath);
                } catch (Throwable e) {
                    CallbackUtils.callFailure(pdfCallback, e);
                }
            }
        });
    }
    private void jniCancelTicket(long nativePointer, long ticket) {
        Future<?> future = lookup(ticket);
        if (future != null) {
            future.cancel(false);
        }
    }
    private long jniSaveJpegToResource(long nativePointer, long dstResource, final byte[] jpegData, Object callback) {
        final File file = lookup(dstResource);
        final Callback<Void> saveCallback = (Callback<Void>) callback;
        return submit(nativePointer, true, new Runnable() {
            @Override
            public void run() {
                try {
                    DiskUtils.copy(jpegData, file);
                    CallbackUtils.callSuccess(saveCallback, null);
                } catch (Throwable e) {
                    CallbackUtils.callFailure(saveCallback, e);
                }
            }
        });
    }

    private static long lookup(long manager, int index) {
        return LSCImageProcessingManager.<long[]>lookup(manager)[index];
    }

    /**
     * Queues the work on the general or the limited queue; the pointer is the ticket's.
     */
    private static long submit(long manager, boolean onGeneralQueue, Runnable work) {
        ExecutorService queue = lookup(lookup(manager, onGeneralQueue ? 1 : 2));
        return register(queue.submit(work));
    }
}
