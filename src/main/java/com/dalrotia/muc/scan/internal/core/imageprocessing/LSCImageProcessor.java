/*
 * Turns one captured file into a finished bitmap through a fixed chain: subsampled load,
 * perspective crop of the recipe's frame, EXIF-style turn, light-map filter, brightness and
 * contrast, letterbox and size fitting, and an optional JPEG or TIFF copy on disk. Pixel work goes
 * through int ARGB arrays, which each stage reads and rebuilds into a new bitmap. createPdf runs
 * that chain for each page and writes a PDF 1.4 file by hand in memory. It numbers objects by the
 * order they are written, so the cross-reference table lines up. writeTiff lays out a one-strip
 * TIFF the same way.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.core.FilterMaps;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.HistogramFunctions;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.MapImageData;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The image work of the core: a recipe crops the source to its frame, turns it, filters it, fits
 * it into the letterbox and the pipeline's high quality size, and may write it as JPEG or TIFF;
 * pages of such images make PDFs.
 */
final class LSCImageProcessor {

    private LSCImageProcessor() {
    }

    static Bitmap process(File source, float[] info, LSCImageProcessingRecipe.Values recipe, Size maxSize) throws IOException {
        Bitmap image = BitmapUtils.loadSubsampled(source, maxSize.getWidth(), maxSize.getHeight());
        // A file that does not decode becomes an IOException rather than a null result.
        if (image == null) {
            throw new IOException("Can't decode " + source);
        }
        // info[0] and info[1] are the width and height the frame's coordinates refer to. A source
        // 4000 wide loaded at 1000 scales frame x values by 1000 / 4000 = 0.25.
        if (recipe.frame != null) {
            image = crop(image, recipe.frame, image.getWidth() / info[0], image.getHeight() / info[1]);
        }
        Matrix orientation = new Matrix();
        BitmapUtils.applyExifOrientation(orientation, recipe.rotation);
        // Skipping the identity avoids copying the bitmap when no turn is needed.
        if (!orientation.isIdentity()) {
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), orientation, true);
        }
        image = filter(image, recipe.pipelineID);
        // Factors of exactly 1 would leave every pixel unchanged, so the pass is skipped.
        if (recipe.brightnessFactor != 1f || recipe.contrastFactor != 1f) {
            image = brightnessContrast(image, recipe.brightnessFactor, recipe.contrastFactor);
        }
        // A letterbox is applied only when both sides are positive; the resize after it still
        // bounds the result by maxSize.
        if (recipe.letterBoxWidth > 0 && recipe.letterBoxHeight > 0) {
            image = BitmapUtils.resizeBitmap(image, (int) recipe.letterBoxWidth, (int) recipe.letterBoxHeight, true, true);
        }
        image = BitmapUtils.resizeBitmap(image, maxSize.getWidth(), maxSize.getHeight(), true, true);
        if (recipe.pathToAttach != null) {
            File file = new File(recipe.pathToAttach);
            // Any encoding other than TIFF is written as JPEG at the recipe's quality; the bitmap
            // is returned in either case.
            if (recipe.encoding == LSCImageExportEncoding.TIFF.value) {
                writeTiff(image, file);
            } else {
                BitmapUtils.saveAsJpeg(image, file, recipe.quality);
            }
        }
        return image;
    }

    /**
     * One page of the given size per image, each image fitted and centred and embedded as JPEG,
     * with the metadata that is not null in the document information.
     */
    static void createPdf(File[] sources, float[][] infos, LSCImageProcessingRecipe.Values[] recipes, Size maxSize,
            String path, String[] metadata, float pageDPI, float pageWidthCM, float pageHeightCM) throws IOException {
        // Page size in PDF units from centimetres: 21 cm at 72 dpi gives 21 / 2.54 × 72 = 595.3,
        // which rounds to 595.
        int pageWidth = Math.round(pageWidthCM / 2.54f * pageDPI);
        int pageHeight = Math.round(pageHeightCM / 2.54f * pageDPI);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder kids = new StringBuilder();
        // Object numbers are fixed in advance: 1 is the catalog, 2 the page tree and 3 the info.
        // Page i then takes 4 + 3i for the page, 5 + 3i for its content and 6 + 3i for its image.
        // The pdfObject calls below must keep exactly this order, since pdfObject numbers objects
        // by count.
        for (int i = 0; i < sources.length; i++) {
            kids.append(4 + 3 * i).append(" 0 R ");
        }
        pdfObject(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        pdfObject(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + sources.length + " >>", null);
        StringBuilder info = new StringBuilder("<<");
        // metadata needs at least five entries in this key order; a null entry leaves its key out.
        String[] keys = {"Title", "Author", "Creator", "Subject", "Keywords"};
        for (int i = 0; i < keys.length; i++) {
            if (metadata[i] != null) {
                // Backslashes are escaped before parentheses so that the added escapes are not
                // doubled.
                info.append(" /").append(keys[i]).append(" (")
                        .append(metadata[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(')');
            }
        }
        pdfObject(out, offsets, info.append(" >>").toString(), null);
        for (int i = 0; i < sources.length; i++) {
            // Each page is processed just before it is written, so no earlier page bitmap is kept
            // while the file grows in out.
            Bitmap image = process(sources[i], infos[i], recipes[i], maxSize);
            // Fits the image inside the page and keeps its aspect: 1000 × 1500 on 595 × 842 takes
            // min(0.595, 0.561) = 0.561. That draws 561.3 × 842 with 16.8 units of margin on each
            // side.
            float scale = Math.min((float) pageWidth / image.getWidth(), (float) pageHeight / image.getHeight());
            float width = image.getWidth() * scale, height = image.getHeight() * scale;
            pdfObject(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageWidth + " " + pageHeight
                    + "] /Resources << /XObject << /Im0 " + (6 + 3 * i) + " 0 R >> >> /Contents " + (5 + 3 * i) + " 0 R >>", null);
            // The cm matrix stretches the image's unit square to width by height and moves it to
            // the centring offsets; Locale.US keeps the decimal separator a dot.
            byte[] content = String.format(Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /Im0 Do Q", width, height,
                    (pageWidth - width) / 2, (pageHeight - height) / 2).getBytes(StandardCharsets.ISO_8859_1);
            pdfObject(out, offsets, "<< /Length " + content.length + " >>", content);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The embedded JPEG uses a fixed quality of 90, not the recipe's, and DCTDecode lets a
            // reader take the bytes as they are.
            image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            pdfObject(out, offsets, "<< /Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height " + image.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>", jpeg.toByteArray());
        }
        // startxref must give the byte position of the xref keyword, which is the buffer size at
        // this point.
        int xref = out.size();
        // Entry 0 heads the free list, so the table and /Size both count one more than the objects
        // written.
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes, counting the space before the newline, as the
            // cross-reference format requires.
            tail.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R /Info 3 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        DiskUtils.copy(out.toByteArray(), new File(path));
    }

    /**
     * Records the object's start offset for the xref table, then numbers the object by how many
     * have been written. ISO 8859-1 writes one byte per character, so out.size() stays a true byte
     * offset.
     */
    private static void pdfObject(ByteArrayOutputStream out, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(out.size());
        out.write(((offsets.size()) + " 0 obj\n" + dictionary + "\n").getBytes(StandardCharsets.ISO_8859_1));
        if (stream != null) {
            out.write("stream\n".getBytes(StandardCharsets.ISO_8859_1));
            out.write(stream);
            out.write("\nendstream\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        out.write("endobj\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Perspective crop of the frame (corners top left, top right, bottom right, bottom left in
     * source pixels, scaled by sx, sy to the loaded image) to a rectangle of its mean side lengths.
     */
    private static Bitmap crop(Bitmap image, float[] frame, float sx, float sy) {
        // Frame x values, at even indices, scale by sx; y values scale by sy.
        float[] src = new float[8];
        for (int i = 0; i < 8; i++) {
            src[i] = frame[i] * (i % 2 == 0 ? sx : sy);
        }
        // The output size is the mean of opposite edges, so a top edge of 100 and a bottom edge of
        // 120 give a width of 110; each side is at least 1 pixel.
        int width = Math.max(1, Math.round((distance(src, 0, 1) + distance(src, 3, 2)) / 2));
        int height = Math.max(1, Math.round((distance(src, 0, 3) + distance(src, 1, 2)) / 2));
        Matrix matrix = new Matrix();
        // Maps the four frame corners onto the rectangle's corners; drawing through that matrix
        // resamples the quadrilateral with bitmap filtering.
        matrix.setPolyToPoly(src, 0, new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static float distance(float[] points, int a, int b) {
        return (float) Math.hypot(points[2 * a] - points[2 * b], points[2 * a + 1] - points[2 * b + 1]);
    }

    /**
     * Light-map correction in gray or colour, then an autolevel stretch or a binarization, as the
     * pipeline id says.
     */
    private static Bitmap filter(Bitmap image, int id) {
        // Ids outside these six return the bitmap untouched.
        if (id != LSCImageProcessingPipeline.FILTER_GRAY_LMC && id != LSCImageProcessingPipeline.FILTER_RGB_LMC
                && id != LSCImageProcessingPipeline.FILTER_BINARIZATION && id != LSCImageProcessingPipeline.FILTER_AUTOLEVEL_GRAY_LMC
                && id != LSCImageProcessingPipeline.FILTER_AUTOLEVEL_RGB_LMC && id != LSCImageProcessingPipeline.FILTER_BINARIZED_GRAY_LMC) {
            return image;
        }
        FilterMaps maps = new FilterMaps();
        boolean rgb = id == LSCImageProcessingPipeline.FILTER_RGB_LMC || id == LSCImageProcessingPipeline.FILTER_AUTOLEVEL_RGB_LMC;
        // Every stage updates pixels in place, so each reads the previous stage's output; the
        // bitmap is rebuilt after each stage so maps and histograms see the current state.
        int[] pixels = pixels(image);
        if (id != LSCImageProcessingPipeline.FILTER_BINARIZATION) {
            // The map comes at its own size and is scaled to the image so that map and pixel
            // indexes match.
            int[] map = pixels(scaled(rgb ? maps.rgbLightMap(image) : maps.grayLightMap(image), image));
            for (int i = 0; i < pixels.length; i++) {
                // The map holds the light offset around 128.
                int p = pixels[i], m = map[i];
                // A channel of 200 under a map value of 150 becomes 200 - 150 + 128 = 178. The
                // gray path sets the pixel's luminance against the map's red channel.
                pixels[i] = rgb ? rgb(channel(p, 16) - channel(m, 16) + 128, channel(p, 8) - channel(m, 8) + 128, channel(p, 0) - channel(m, 0) + 128)
                        : gray(luminance(p) - channel(m, 16) + 128);
            }
            image = bitmap(pixels, image);
        }
        if (id == LSCImageProcessingPipeline.FILTER_AUTOLEVEL_GRAY_LMC || id == LSCImageProcessingPipeline.FILTER_AUTOLEVEL_RGB_LMC) {
            HistogramFunctions.HistogramRange range = HistogramFunctions.rangeOfHistogram(
                    HistogramFunctions.imageHistogramIgnoreBorder(new MapImageData(image, 6), 0, true, 256, 0.025f), 256);
            // offset sends a channel of minValue × 255 to 0, and scale sends maxValue × 255 to
            // 255. With 0.2 and 0.8, offset is 51 and scale 1.667, so 204 maps to 255. The 1/255
            // floor keeps a flat range from dividing by zero.
            float scale = 1f / Math.max(range.maxValue - range.minValue, 1f / 255);
            float offset = range.minValue * 255;
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = rgb(Math.round((channel(p, 16) - offset) * scale), Math.round((channel(p, 8) - offset) * scale),
                        Math.round((channel(p, 0) - offset) * scale));
            }
            image = bitmap(pixels, image);
        }
        if (id == LSCImageProcessingPipeline.FILTER_BINARIZATION || id == LSCImageProcessingPipeline.FILTER_BINARIZED_GRAY_LMC) {
            int[] thresholds = pixels(scaled(maps.binarizationThresholdMap(image), image));
            for (int i = 0; i < pixels.length; i++) {
                // A pixel turns white when its luminance reaches the threshold map's red value at
                // that spot, and black otherwise.
                pixels[i] = gray(luminance(pixels[i]) >= channel(thresholds[i], 16) ? 255 : 0);
            }
            image = bitmap(pixels, image);
        }
        return image;
    }

    /**
     * As GPUImageBrightnessContrastFilter: blend toward black by brightness, then toward mid-grey by
     * contrast.
     */
    private static Bitmap brightnessContrast(Bitmap image, float brightness, float contrast) {
        int[] pixels = pixels(image);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // With brightness 1.2, contrast 1.5 and a channel of 100, the result is 128 + (120 -
            // 128) × 1.5 = 116; values outside 0..255 are clamped by rgb.
            pixels[i] = rgb(Math.round(128 + (channel(p, 16) * brightness - 128) * contrast),
                    Math.round(128 + (channel(p, 8) * brightness - 128) * contrast),
                    Math.round(128 + (channel(p, 0) * brightness - 128) * contrast));
        }
        return bitmap(pixels, image);
    }

    private static Bitmap scaled(Bitmap map, Bitmap like) {
        return Bitmap.createScaledBitmap(map, like.getWidth(), like.getHeight(), true);
    }

    private static int[] pixels(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    private static Bitmap bitmap(int[] pixels, Bitmap like) {
        return Bitmap.createBitmap(pixels, like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int channel(int pixel, int shift) {
        // The mask keeps one channel and drops the sign that an alpha byte of 0x80 or more carries
        // down.
        return (pixel >> shift) & 0xff;
    }

    private static int luminance(int p) {
        // The weights add up to 1, so a gray pixel keeps its value.
        return Math.round(0.2125f * channel(p, 16) + 0.7154f * channel(p, 8) + 0.0721f * channel(p, 0));
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static int rgb(int r, int g, int b) {
        // Alpha is forced opaque and each channel is clamped, so callers may pass sums out of
        // range.
        return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int gray(int v) {
        return rgb(v, v, v);
    }

    /**
     * Baseline TIFF: 8-bit RGB, uncompressed, one strip, little-endian.
     */
    private static void writeTiff(Bitmap image, File file) throws IOException {
        int w = image.getWidth(), h = image.getHeight();
        // Exact size: 8 header bytes, a 2-byte count, 9 entries of 12 bytes and a 4-byte next-IFD
        // offset make 122. Three shorts then reach 128, where the pixels start, as the strip
        // offset entry says.
        ByteBuffer b = ByteBuffer.allocate(128 + w * h * 3).order(ByteOrder.LITTLE_ENDIAN);
        // Byte order II, the magic 42, the first IFD at offset 8 and its count of 9 entries.
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) 9);
        // tag, type (3 short, 4 long), count, value or offset; the 3 bits per sample sit at 122
        int[][] entries = {{256, 4, 1, w}, {257, 4, 1, h}, {258, 3, 3, 122}, {259, 3, 1, 1}, {262, 3, 1, 2},
                {273, 4, 1, 128}, {277, 3, 1, 3}, {278, 4, 1, h}, {279, 4, 1, w * h * 3}};
        for (int[] e : entries) {
            b.putShort((short) e[0]).putShort((short) e[1]).putInt(e[2]);
            // A single short sits left-aligned in the 4-byte value field, padded with zero; other
            // values fill the field, as a long or as an offset.
            if (e[1] == 3 && e[2] == 1) {
                b.putShort((short) e[3]).putShort((short) 0);
            } else {
                b.putInt(e[3]);
            }
        }
        // A zero next-IFD offset ends the chain, and the three 8s follow at 122.
        b.putInt(0).putShort((short) 8).putShort((short) 8).putShort((short) 8);
        for (int p : pixels(image)) {
            // Alpha is dropped, and each pixel writes red, green and blue bytes, row by row.
            b.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
        }
        DiskUtils.copy(b.array(), file);
    }
}
