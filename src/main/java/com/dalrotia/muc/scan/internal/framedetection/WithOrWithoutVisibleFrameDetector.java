/*
 * Finds a frame by trying an edge-score detector first and falling back to a detector that scans
 * without a visible frame. The two steps are ChainedHandler links. The first step passes its image
 * on when edge detection fails or Homography.isFrameGood rejects the frame it found. The second
 * step reports its own result or error straight to the caller's callback. The input is either an
 * Image or a file, which is loaded and downscaled first. The lastFrame argument is not used, and
 * both detectors are called without a previous frame.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.FrameDetector;
import com.dalrotia.muc.scan.internal.core.Homography;
import com.dalrotia.muc.scan.internal.image.BitmapImage;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.chain.ChainedHandler;

import java.io.File;

public class WithOrWithoutVisibleFrameDetector implements FrameDetector {

    private EdgeScoreStaticFrameDetector edgeScoreDetector;
    private ScanWithoutFrameDetector scanWithoutFrameDetector;

    public WithOrWithoutVisibleFrameDetector(Context context) {
        edgeScoreDetector = new EdgeScoreStaticFrameDetector(context);
        scanWithoutFrameDetector = new ScanWithoutFrameDetector(context);
    }

    @Override
    public void detectFrame(Image image, Frame lastFrame, Callback<Frame> callback) {
        detectWithFallback(image, null, callback);
    }

    public void detectFrame(File imageFile, Callback<Frame> callback) {
        detectWithFallback(null, imageFile, callback);
    }

    private void detectWithFallback(Image image, File imageFile, final Callback<Frame> callback) {
        ChainedHandler<Image, Image> objFunctionHandler = new ChainedHandler<Image, Image>() {
            @Override
            public void handle(Image request) {
                // A null request means the call came from the file overload. The image is loaded
                // here, inside the chain, so both steps work on the same downscaled copy.
                if (request == null) {
                    // Evaluates to 852, the cap on the loaded image's longer side.
                    int reqSize = Math.max(480, 852);
                    request = loadScaledImage(imageFile, reqSize);
                }
                final int width = request.getWidth();
                final int height = request.getHeight();
                final Image finalRequest = request;
                edgeScoreDetector.detectFrame(request, null, new Callback<Frame>() {
                    @Override
                    public void success(Frame result) {
                        // The frame is judged against the size of the image it was found in, not
                        // the file's original size.
                        boolean goodFrame = Homography.isFrameGood(result, width, height);
                        if (goodFrame) {
                            callback.success(result);
                        } else {
                            sendToSuccessor(finalRequest);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                        // On failure the fallback gets the same image that was searched, including
                        // the loaded one when the call started from a file.
                        sendToSuccessor(finalRequest);
                    }
                });
            }
        };
        ChainedHandler<Image, Void> scanWithoutFrameHandler = new ChainedHandler<Image, Void>() {
            @Override
            public void handle(Image request) {
                scanWithoutFrameDetector.detectFrame(request, null, new Callback<Frame>() {
                    @Override
                    public void success(Frame scanWithoutFrame) {
                        callback.success(scanWithoutFrame);
                    }

                    @Override
                    public void failure(Throwable error) {
                        callback.failure(error);
                    }
                });
            }
        };
        // The successor is linked before handle runs, so it is in place even if the edge detector
        // calls back before handle returns.
        objFunctionHandler.setSuccessor(scanWithoutFrameHandler);
        objFunctionHandler.handle(image);
    }

    private BitmapImage loadScaledImage(File imageFile, int reqSize) {
        Bitmap bitmap = BitmapUtils.loadSubsampled(imageFile, reqSize, reqSize);
        // Subsampled loading can still exceed the cap, so the bitmap is scaled down while keeping
        // its aspect ratio. For example, 1704×1278 gives scale 852 / 1704 = 0.5 and a 852×639
        // bitmap. Images already within 852 are kept as loaded.
        int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxDimension > reqSize) {
            float scale = 1.0f * reqSize / maxDimension;
            int dstWidth = (int) (bitmap.getWidth() * scale);
            int dstHeight = (int) (bitmap.getHeight() * scale);
            // filter=false scales by nearest-neighbour sampling instead of bilinear filtering.
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        }
        return new BitmapImage(bitmap, 0);
    }

}
