/*
 * Loads, saves, resizes, rotates and converts Android bitmaps for the scan pipeline, mostly as
 * independent static helpers. Images can be read from files or JPEG byte arrays, with sizes read
 * from headers first so decoding can be subsampled. EXIF orientation tags are turned into Matrix
 * transforms or swapped sizes, and those matrices feed Bitmap.createBitmap or GPUImage passes.
 * Float buffers, such as filter output, are quantized to 0..255 and optionally min-max normalized
 * or mapped through a 256-entry jet palette before being saved as JPEG. Bitmaps can also be
 * encoded to NV21, and the one piece of shared state is a cached GL texture limit.
 */
package com.dalrotia.muc.scan.internal.imageprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.v4.util.AtomicFile;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageDummyFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public abstract class BitmapUtils {

    /**
     * Holds 0 until getMaxGLTextureSize has measured the limit once; it is only read and written
     * inside that synchronized method.
     */
    private static int cachedMaxGLTextureSize;

    public static Bitmap load(File file) {
        // BitmapFactory returns null when the file cannot be decoded, so callers must handle a
        // null bitmap.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static Bitmap loadSubsampled(File file, int reqWidth, int reqHeight) {
        String filePath = file.getPath();
        // Reads only the header first, so the sample size can be chosen before any pixel memory is
        // allocated.
        Size size = getImageSize(filePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // For a 4000x3000 file and a 1000x1000 request, getInSampleSize gives 2, so the decoder
        // produces 2000x1500.
        options.inSampleSize = getInSampleSize(size.getWidth(), size.getHeight(), reqWidth, reqHeight);
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static void saveAsJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        saveAs(bitmap, file, Bitmap.CompressFormat.JPEG, quality);
    }

    public static void saveAsPng(Bitmap bitmap, File file, int quality) throws IOException {
        saveAs(bitmap, file, Bitmap.CompressFormat.PNG, quality);
    }

    public static void saveAs(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        // AtomicFile writes to a separate file and only replaces the target on finishWrite, so a
        // reader never sees a half-written image at the final path.
        AtomicFile atomicFile = new AtomicFile(file);
        FileOutputStream out = atomicFile.startWrite();
        // The boolean result of compress is not checked, so a failed encode still reaches
        // finishWrite.
        bitmap.compress(format, quality, out);
        atomicFile.finishWrite(out);
    }

    /**
     * Resize the supplied bitmap to the specified pixel dimensions.
     * If no scaling is needed, the original bitmap is returned.
     *
     * @param bm        Bitmap to resize
     * @param newWidth  Target width
     * @param newHeight Target height
     * @return Resized bitmap for success or the original bitmap if no scale was required.
     */
    public static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight, boolean aspectFit) {
        return resizeBitmap(bm, newWidth, newHeight, aspectFit, false);
    }

    public static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight, boolean aspectFit,
            boolean denyUpscale) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        // applyResize leaves the matrix untouched when the sizes already match, which keeps it
        // identity and lets the original instance be returned.
        applyResize(matrix, width, height, newWidth, newHeight, aspectFit, denyUpscale);

        if (!matrix.isIdentity()) {
            // The filter flag is false, so scaling uses nearest-neighbour sampling; the result is
            // a new bitmap and the source is not recycled.
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        } else {
            // Return original if no matrix is needed.
            return bm;
        }
    }

    public static void applyResize(Matrix matrix, int width, int height, int maxWidth,
            int maxHeight, boolean aspectFit) {
        applyResize(matrix, width, height, maxWidth, maxHeight, aspectFit, false);
    }

    public static void applyResize(Matrix matrix, int width, int height, int maxWidth,
            int maxHeight, boolean aspectFit, boolean denyUpscale) {
        // A null matrix is ignored. Equal source and target sizes skip the scale step entirely.
        if (matrix != null && (width != maxWidth || height != maxHeight)) {
            // The x and y scale factors come from MathUtils.getScaleToFit and are appended with
            // postScale, so any transform already in the matrix is applied first.
            PointF scale = MathUtils.getScaleToFit(width, height, maxWidth, maxHeight, aspectFit,
                    denyUpscale);
            matrix.postScale(scale.x, scale.y);
        }
    }

    public static Size getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new Size(options.outWidth, options.outHeight);
    }

    public static Size getImageSize(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new Size(options.outWidth, options.outHeight);
    }

    public static int getInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        final int w = width;
        final int h = height;
        int sampleSize = 1;

        // An image that already fits within the request keeps a sample size of 1.
        if (h > reqHeight || w > reqWidth) {
            final int halfHeight = h / 2;
            final int halfWidth = w / 2;

            // Doubling stops as soon as either halved dimension would drop to or below the
            // request, so the decoded image stays at least as large as requested in both axes.
            // Example: 4000x3000 to 1000x1000 gives halves 2000 and 1500; at size 1 both exceed
            // 1000, so it becomes 2; at size 2, 2000/2 = 1000 is not greater than 1000, so 2 is
            // returned. Results are always powers of two.
            while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * @param jpegFile A non-null File object.
     * @return The orientation EXIF tag.
     */
    public static int getExifOrientationTag(File jpegFile) {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;

        // A missing file, or any exception while reading the tags, yields ORIENTATION_UNDEFINED
        // rather than an error; exceptions are only logged.
        if (DiskUtils.fileExists(jpegFile)) {

            try {
                ExifInterface exif = new ExifInterface(jpegFile.getPath());
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return orientation;
    }

    public static boolean isJPEG(byte[] imageData) {
        // Requiring more than four bytes ensures the start and end markers are read from different
        // positions in the array.
        if (imageData != null && imageData.length > 4) {
            // The first two bytes of the JFIF-JPEG must follow this format:
            // 0xFF 0xD8
            // ... and the file must end with this marker:
            // 0xFF 0xD9
            return ((imageData[0] & 0xFF) == 0xFF && (imageData[1] & 0xFF) == 0xD8) && ((imageData[imageData.length - 2] & 0xFF) == 0xFF && (imageData[imageData.length - 1] & 0xFF) == 0xD9);
        }
        return false;
    }

    /**
     * @param jpegData The JPEG as byte array.
     * @return The orientation EXIF tag.
     */
    public static int getExifOrientationTag(byte[] jpegData) {
        Integer result = ExifInterface.ORIENTATION_UNDEFINED;

        // Data without JPEG start and end markers is never parsed and reports
        // ORIENTATION_UNDEFINED.
        if (isJPEG(jpegData)) {
            com.android.mms.exif.ExifInterface exif = new com.android.mms.exif.ExifInterface();
            try {
                exif.readExif(jpegData);
                // getTagIntValue returns an Integer that can be null when the tag is absent, which
                // is why result is boxed and checked on return.
                result = exif.getTagIntValue(com.android.mms.exif.ExifInterface.TAG_ORIENTATION);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return result != null ? result : ExifInterface.ORIENTATION_UNDEFINED;
    }

    /**
     * Given a size and an EXIF tag, return the real size.
     *
     * @return The actual size in pixels.
     */
    public static Size sizeWithOrientation(Size input, int exifOrientation) {
        // These four orientations involve a quarter turn, so width and height swap: a 4000x3000
        // image tagged ROTATE_90 is really 3000x4000. The other orientations only flip or turn 180
        // degrees and keep the input instance.
        boolean rotate =
                exifOrientation == ExifInterface.ORIENTATION_ROTATE_90
                        || exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE
                        || exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE
                        || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270;
        if (rotate) {
            return new Size(input.getHeight(), input.getWidth());
        } else {
            return input;
        }
    }

    /**
     * Apply an orientation matrix changes according to the exif orientation tag.
     *
     * @param matrix          Matrix to apply the rotation.
     * @param exifOrientation EXIF tag with the orientation value.
     */
    public static void applyExifOrientation(Matrix matrix, int exifOrientation) {
        // Each case appends to the matrix with post operations, so any transform already in the
        // matrix runs first. Mirrored orientations combine a rotation with a horizontal mirror
        // about x = 0. Unknown values fall through the switch and leave the matrix unchanged.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(-90);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
                break;
        }
    }

    public static boolean isFlipped(int exifOrientation) {
        // These are the four mirrored orientations, the ones for which applyExifOrientation adds a
        // postScale(-1, 1).
        return exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE
                || exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE;
    }

    public static byte[] toArray(Bitmap bitmap) {
        // getByteCount covers every row including any row padding, and the bytes keep the bitmap's
        // own pixel layout, such as four bytes per pixel for ARGB_8888.
        int bytes = bitmap.getByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
        bitmap.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
        return buffer.array(); //Get the underlying array containing the data.
    }

    public static Bitmap forceFormat(Bitmap image, Bitmap.Config config) {
        if (image.getConfig() != config) {
            // The copy is immutable and the original is not recycled, so the caller still owns
            // both when they differ.
            image = image.copy(config, false);
        }
        return image;
    }

    public static int getOrientationFromExif(int exifOrientation) {
        Matrix m = new Matrix();
        // Builds the same matrix used for drawing and asks MatrixUtils for its rotation angle,
        // rounded to whole degrees.
        applyExifOrientation(m, exifOrientation);
        return Math.round(MatrixUtils.getRotationAngle(m));
    }

    public static byte[] getNV21(int inputWidth, int inputHeight, Bitmap bitmap) {

        // The bitmap must be at least inputWidth by inputHeight, or getPixels throws.
        int[] argb = new int[inputWidth * inputHeight];

        bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        // NV21 needs a full-resolution Y plane plus one interleaved V,U pair per 2x2 block. For
        // 4x2 pixels that is 8 Y bytes plus 4 VU bytes, 12 in total, which is width * height * 3 /
        // 2.
        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

        return yuv;
    }

    public static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        final int frameSize = width * height;

        int yIndex = 0;
        // Chroma bytes start right after the Y plane, which is frameSize bytes long.
        int uvIndex = frameSize;

        for (int j = 0, index = 0; j < height; j++) {
            for (int i = 0; i < width; i++, index++) {

                // Channels are extracted from packed ARGB ints, as getPixels returns them.
                int a = (argb[index] & 0xff000000) >> 24; // a is not used
                int R = (argb[index] & 0xff0000) >> 16;
                int G = (argb[index] & 0xff00) >> 8;
                int B = (argb[index] & 0xff) >> 0;

                // RGB to YUV conversion
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                // These are integer limited-range BT.601 coefficients; the + 128 before the shift
                // rounds, and the +16 and +128 offsets place Y and chroma in their usual ranges
                // before clamping.
                int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU
                // each sampled by a factor of 2
                // meaning for every 4 Y pixels there are 1 V and 1 U. Note the
                // sampling is every other
                // pixel AND every other scanline.
                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

                // Chroma is taken only from pixels on even rows with an even linear index, and V
                // is written before U, which is the NV21 order.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
            }
        }
    }

    public static Bitmap yuvToBitmap(byte[] yuv, int imageWidth, int imageHeight) {
        // Wraps the NV21 bytes with the given dimensions and lets YuvNv21Image build the bitmap.
        com.dalrotia.muc.scan.internal.image.YuvNv21Image image = new YuvNv21Image(yuv, imageWidth, imageHeight, 0);
        return image.getBitmap();
    }


    public static void saveRgbFloats(float[] rgb, int width, int height, File file) {
        int[] bytesImage = new int[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            // Fast "round and clamp to 255".
            bytesImage[i] = Math.min(Math.max(Math.round(rgb[i] * 255), 0), 255);
        }
        // Pack into ints.
        int intByteCount = bytesImage.length;
        int[] intColors = new int[intByteCount / 3];
        // The floats must be interleaved RGB triples covering exactly width * height pixels,
        // otherwise an ArrayStoreException is thrown before any bitmap is built.
        if (intByteCount / 3 != width * height) {
            throw new ArrayStoreException();
        }
        for (int intIndex = 0; intIndex < intByteCount - 2; intIndex += 3) {
            // Each triple becomes one fully opaque ARGB_8888 pixel.
            intColors[intIndex / 3] = 0xFF000000 | (bytesImage[intIndex] << 16) | (bytesImage[intIndex + 1] << 8) | (bytesImage[intIndex + 2]);
        }
        Bitmap bitmap = Bitmap.createBitmap(intColors, width, height, Bitmap.Config.ARGB_8888);

        try {
            // Saved at JPEG quality 100; a write failure is only logged, so callers get no signal
            // that the file is missing.
            saveAsJpeg(bitmap, file, 100);
        } catch (IOException exception) {
            L.e(exception);
        }
    }

    public static void saveFloats(FloatMatrix matrix, boolean normalize, File file) {
        // Three channels go through saveRgbFloats, which ignores normalize; one channel goes
        // through the grayscale path. Any other channel count throws.
        if (matrix.channelsCount == 3) {
            saveRgbFloats(matrix.floats, matrix.width, matrix.height, file);
        } else if (matrix.channelsCount == 1) {
            saveFloats(matrix.floats, matrix.width, matrix.height, normalize, file);
        } else {
            throw new UnsupportedOperationException("Unable to save FloatMatrix with channels count = " + matrix.channelsCount);
        }
    }

    public static void saveFloats(float[] gray, int width, int height, boolean normalize, File file) {
        Bitmap bitmap = floatsToBitmap(gray, width, height, normalize);
        try {
            saveAsJpeg(bitmap, file, 100);
        } catch (IOException exception) {
            L.e(exception);
        }
    }

    public static Bitmap floatsToBitmap(float[] gray, int width, int height, boolean normalize) {
        return floatsToBitmap(gray, width, height, normalize, null);
    }

    public static Bitmap floatsToBitmap(float[] gray, int width, int height, boolean normalize,
            Bitmap bitmap) {
        return floatsToBitmap(gray, width, height, normalize, bitmap, null);
    }

    public static Bitmap floatsToBitmap(float[] floats, int width, int height, boolean normalize,
            Bitmap bitmap, int[] jetColormap) {
        // Supplying a jet colormap forces min-max normalization, since the palette index must span
        // 0..255.
        if (normalize || jetColormap != null) {
            float max = Float.NEGATIVE_INFINITY;
            float min = Float.POSITIVE_INFINITY;
            for (float f : floats) {
                if (f > max) {
                    max = f;
                }
                if (f < min) {
                    min = f;
                }
            }
            float[] tmp = new float[floats.length];
            for (int i = 0; i < tmp.length; i++) {
                // Values are rescaled so the minimum maps to 0 and the maximum to 1: [2, 4, 6]
                // becomes [0, 0.5, 1], which quantizes to 0, 128 and 255. If all values are equal,
                // max - min is 0, each quotient is NaN, and Math.round turns that into 0.
                tmp[i] = (floats[i] - min) / (max - min);
            }
            // A new array is used so the caller's floats are left unchanged.
            floats = tmp;
        }
        int[] bytesImage = new int[floats.length];
        for (int i = 0; i < floats.length; i++) {
            // Fast "round and clamp to 255".
            bytesImage[i] = Math.min(Math.max(Math.round(floats[i] * 255), 0), 255);
        }
        // Pack into ints.
        int intByteCount = bytesImage.length;
        int[] intColors = new int[intByteCount];

        for (int intIndex = 0; intIndex < intByteCount; intIndex++) {
            if (jetColormap == null) {
                // Without a palette, the gray value is copied into R, G and B of an opaque pixel.
                intColors[intIndex] = 0xFF000000 | (bytesImage[intIndex] << 16) | (bytesImage[intIndex] << 8) | (bytesImage[intIndex]);
            } else {
                // Each palette entry takes four ints, stored as B, G, R and alpha from index 0 to
                // 3, so the 0..255 value is multiplied by 4 to find its entry.
                int jetPos = bytesImage[intIndex] * 4;
                intColors[intIndex] = (jetColormap[jetPos + 3] << 24) | (jetColormap[jetPos + 2] << 16) | (jetColormap[jetPos + 1] << 8) | (jetColormap[jetPos + 0]);
            }
        }
        // A supplied bitmap is reused only when its size and config match; otherwise a new one is
        // allocated, so callers must use the returned bitmap.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(intColors, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        // A zero rotation returns the same instance; any other angle, in degrees, produces a new
        // bitmap and leaves the original alive.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    public static WrappedBitmap rotateWithGPUImage(Context context, WrappedBitmap input, Matrix rotationMatrix) {
        WrappedBitmap bitmap;
        // When MatrixUtils.isEmpty reports the matrix, the pixels are wrapped in a new
        // WrappedBitmap and the input is recycled, so the caller must not touch the input
        // afterwards. The GPU branch leaves the input unrecycled.
        if (MatrixUtils.isEmpty(rotationMatrix)) {
            bitmap = new WrappedBitmap(input);
            input.recycle();
        } else {
            GPUImage gpuImage = new GPUImage(context);
            // A plain GPUImageFilter passes colours through unchanged, so only the rotation matrix
            // alters the image.
            gpuImage.setFilter(new GPUImageFilter());
            Bitmap result = gpuImage.getBitmapWithFilterApplied(input, rotationMatrix);
            bitmap = new WrappedBitmap(result);
        }
        return bitmap;
    }

    public static WrappedBitmap resizeWithGPUImage(Context context, WrappedBitmap input,
            int newWidth, int newHeight, boolean aspectFit, boolean denyUpscale, Matrix rotationMatrix) {
        Matrix m = new Matrix();
        BitmapUtils.applyResize(m, input.getWidth(), input.getHeight(), newWidth, newHeight, aspectFit, denyUpscale);
        // The output size is found by mapping the source bounds through the resize matrix. For
        // example, 4000x3000 scaled by 0.25 gives 1000x750; fractional sizes are truncated by the
        // int casts.
        RectF rectF = new RectF(0, 0, input.getWidth(), input.getHeight());
        m.mapRect(rectF);

        GPUImage gpuImage = new GPUImage(context);
        Bitmap result = gpuImage.getBitmapWithFilterApplied(input, (int) rectF.width(),
                (int) rectF.height(), rotationMatrix);
        return new WrappedBitmap(result);
    }

    public static synchronized int getMaxGLTextureSize(Context context) {
        // A measured value is returned without touching GL again; the synchronized method keeps
        // concurrent first calls from measuring twice.
        if (cachedMaxGLTextureSize != 0) {
            return cachedMaxGLTextureSize;
        }

        // The texture size is read by a dummy filter during a rendering pass.
        GPUImage gpuImage = new GPUImage(context);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // A tiny 10x10 bitmap is enough to trigger one rendering pass in which the dummy filter
        // records the limit.
        Bitmap bmp = Bitmap.createBitmap(10, 10, conf);
        GPUImageDummyFilter filter = new GPUImageDummyFilter();
        gpuImage.setFilter(filter);
        gpuImage.getBitmapWithFilterApplied(bmp);
        cachedMaxGLTextureSize = filter.mMaxTextureSize;
        filter.destroy();
        // If the filter reported nothing, 2048 is cached as a fallback so later calls do not
        // retry.
        if (cachedMaxGLTextureSize == 0) {
            cachedMaxGLTextureSize = 2048;
        }
        L.i("maxGLTextureSize: " + cachedMaxGLTextureSize);
        return cachedMaxGLTextureSize;
    }

    /**
     * Draw the outline of a frame onto a copy of a bitmap.
     *
     * @return The copy with the frame drawn, or the original if any argument is null.
     */
    public static Bitmap drawFrameToBitmap(Context context, Bitmap original, Frame frame) {
        if (frame == null || original == null || context == null) {
            return original;
        }
        Bitmap.Config bitmapConfig = original.getConfig();
        // getConfig can return null for some pixel formats, in which case the copy is made as
        // ARGB_8888.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // The copy is mutable so a Canvas can draw on it; the original is left unchanged.
        Bitmap bitmap = original.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        // A 3 dp stroke is converted to pixels for the device, so the outline has the same
        // physical width on any screen.
        paint.setStrokeWidth(ScreenUtils.dpToPixel(context, 3.0F));

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Path path = new Path();
        // Frame corners are fractions of the image size, multiplied by width and height here. The
        // path starts at the bottom-left corner, draws a line to each of corners 0..3, then closes
        // the outline.
        PointF corner = frame.getBottomLeft();
        path.moveTo(corner.x * width, corner.y * height);
        for (int i = 0; i < 4; i++) {
            corner = frame.getCorner(i);
            path.lineTo(corner.x * width, corner.y * height);
        }
        path.close();

        canvas.drawPath(path, paint);

        return bitmap;
    }


    public static int[] jetColormap() {
        int numberOfColors = 256;
        int[] out = new int[numberOfColors * 4];

        // Each entry is stored as 4 ints: index 0..3 hold the B, G, R and alpha channels.
        for (int i = 0; i < numberOfColors; i++) {
            // Each channel is a clamped tent function of (i + 33) / 64, with red's tent placed
            // furthest along. For i = 0, blue is 1.5 - |33/64 - 1.5| = 0.515625, which becomes
            // 131, while green and red clamp to 0. For i = 255, only red is nonzero: 1.5 - |160/64
            // - 1.5| = 0.5, which becomes 128.
            float v1 = (float)Math.min(Math.max(1.5 - Math.abs(((i + 1 + 32) - 128) / 64.0f - 1.5), 0.0), 1.0);
            float v2 = (float)Math.min(Math.max(1.5 - Math.abs(((i + 1 + 32) - 64) / 64.0f - 1.5), 0.0), 1.0);
            float v3 = (float)Math.min(Math.max(1.5 - Math.abs((i + 1 + 32) / 64.0f - 1.5), 0.0), 1.0);
            // Every entry is fully opaque.
            out[i * 4 + 3] = 255;
            out[i * 4 + 2] = Math.round(255 * v1);
            out[i * 4 + 1] = Math.round(255 * v2);
            out[i * 4 + 0] = Math.round(255 * v3);
        }
        return out;
    }

}
