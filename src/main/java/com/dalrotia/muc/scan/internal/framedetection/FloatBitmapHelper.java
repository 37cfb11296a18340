/*
 * Turns FloatMatrix images, held as flat float arrays, into colour representations, single-channel
 * intensity maps and image statistics. Colour matrices interleave three floats per pixel (RGB,
 * HSV, YUV, or Y/hue-angle/chroma-radius), while intensity maps hold one float per pixel. A
 * typical path resizes RGB, converts it to HSV or YUV, reduces it to one intensity plane (luma,
 * chroma, or a hue-distance score against a reference hue from IntensityTransform), then scores it
 * with getSourceQualityOfIntensity or thresholds it with getThreshPercent. Every method is static
 * and keeps no state; several write into a caller buffer passed through
 * FloatMatrix.ensureMatrixSize, so callers must keep the returned matrix rather than the argument.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;

public class FloatBitmapHelper {


    /**
     * Try to define the threshold automatically.
     * @param percent The percentage of "useless" pixels
     */
    static public Float getThreshPercent(FloatMatrix imgFloats, float percent) {
        // Coarse 32-bucket resolution: the returned threshold can only be one of 32 evenly spaced
        // values between the smallest and largest absolute value.
        int histNbBucket = 32;
        float [] hist = buildAbsHistogram(imgFloats, histNbBucket);
        // build integral
        for (int i=1; i < histNbBucket; i++) {
            // Turns the histogram into a cumulative count, so hist[i] is the number of pixels in
            // buckets 0..i and the last entry is the total.
            hist[i] += hist[i-1];
        }
        // For a uniform image the histogram is all zeros, sum is 0 and every pc is NaN; NaN <= x
        // is false, so bin stays 0, and the uniform branch below returns anyway.
        float sum = hist[histNbBucket-1];
        int bin = 0;
        for (int i = 0; i<histNbBucket; i++) {
            float pc = hist[i] / sum;
            // Because the cumulative fraction never decreases, bin ends as the highest bucket
            // whose fraction is still within percent; e.g. percent 90 with fractions 0.85 at
            // bucket 20 and 0.93 at bucket 21 gives bin 20. If bucket 0 already exceeds it, bin
            // stays 0.
            if (pc <= percent / 100)
                bin = i;
        }
        // Same absolute-value range that buildAbsHistogram used, needed to map the bucket index
        // back to a value.
        float imgMax = Float.NEGATIVE_INFINITY;
        float imgMin = Float.POSITIVE_INFINITY;
        int height = imgFloats.height;
        int width = imgFloats.width;
        for (int i=0; i<height * width; i++) {
            float lum = Math.abs(imgFloats.floats[i]);
            if (lum>imgMax) imgMax = lum;
            if (lum<imgMin) imgMin = lum;
        }
        Float thresh;
        if (imgMax == imgMin)
            thresh = imgMax; //The image is uniform
        else
            thresh = imgMin + ( bin / (float)(histNbBucket - 1) ) * (imgMax - imgMin);
        return thresh;
    }

    /**
     * The absolute values are spread linearly between their minimum and maximum over the buckets.
     * @return A histogram of the absolute values of the image, empty if the image is uniform.
     */
    static private float [] buildAbsHistogram(FloatMatrix imgFloats, int histNbBucket) {
        float [] hist = new float[histNbBucket];
        float imgMax = Float.NEGATIVE_INFINITY;
        float imgMin = Float.POSITIVE_INFINITY;
        // find the value range
        int height = imgFloats.height;
        int width = imgFloats.width;
        int pixCount = height* width;
        for (int i=0; i<pixCount; i++) {
            float lum = Math.abs(imgFloats.floats[i]);
            if (lum>imgMax) imgMax = lum;
            if (lum<imgMin) imgMin = lum;
        }
        // Guards the division below; a uniform image, or one with no pixels, leaves every bucket
        // at zero.
        if (imgMax != imgMin) {
            for (int i=0; i<pixCount; i++) {
                float lum = Math.abs(imgFloats.floats[i]);
                // Rounding puts the minimum in bucket 0 and the maximum in the last bucket, so the
                // two edge buckets are half as wide; e.g. min 0, max 10, value 5 gives round(15.5)
                // = 16.
                int bin = Math.round((histNbBucket - 1) * (lum - imgMin) / (imgMax-imgMin));
                hist[bin]++;
            }
        }
        return hist;
    }

    /**
     * Resize a floats array.
     * The resized float array must be allocated by the caller.
     */
    static public FloatMatrix getResizedRgbFloats(FloatMatrix sourceFloats, FloatMatrix resizedFloats)
    {
        int sourceHeight = sourceFloats.height;
        int sourceWidth = sourceFloats.width;
        int resizedHeight = resizedFloats.height;
        int resizedWidth = resizedFloats.width;
        // Source pixels per resized pixel along each axis; above 1 when shrinking, below 1 when
        // enlarging.
        final float yF = 1F*sourceHeight / resizedHeight;
        final float xF = 1F*sourceWidth / resizedWidth;

        // Sample at the centre of each source block
        final float yOffset = 0.5f * (yF-1);
        // Shifts the sample to the middle of each block: shrinking 640 to 160 gives xF 4 and
        // offset 1.5, so x = 0 reads column 1 and x = 159 reads column 637. When enlarging the
        // offset is negative, but the int cast truncates toward zero, so x = 0 still reads column
        // 0.
        final float xOffset = 0.5f * (xF-1);

        for(int y = 0; y < resizedHeight; y++) {
            int yS = (int) (y * yF + yOffset);
            for(int x = 0; x < resizedWidth; x++) {
                int xS = (int) (x * xF + xOffset);
                // Nearest-neighbour copy of all three interleaved channels; both matrices must
                // hold three floats per pixel.
                resizedFloats.floats[(y*resizedWidth+x)*3+0] = sourceFloats.floats[(yS*sourceWidth+xS)*3+0];
                resizedFloats.floats[(y*resizedWidth+x)*3+1] = sourceFloats.floats[(yS*sourceWidth+xS)*3+1];
                resizedFloats.floats[(y*resizedWidth+x)*3+2] = sourceFloats.floats[(yS*sourceWidth+xS)*3+2];
            }
        }
        return resizedFloats;
    }

    /**
     * @return The hue, saturation and value of the image as RGB value.
     * H is stored in "R", S in "G" and V in "B"
     */
    static public FloatMatrix getRgbToHsvFloats(FloatMatrix rgbFloats, FloatMatrix hsvFloats) {
        // A missing buffer is created with the RGB size and channel count; a supplied buffer is
        // used as it is.
        if (hsvFloats == null || hsvFloats.floats == null)
            hsvFloats = new FloatMatrix(rgbFloats.width, rgbFloats.height, rgbFloats.channelsCount );
        // The pixel count comes from the HSV buffer, so its size controls how many RGB pixels are
        // read.
        int height = hsvFloats.height;
        int width = hsvFloats.width;
        int pixCount = height * width;
        int byteIndexRgb = 0;
        int byteIndexHSV = 0;
        for (int i=0; i<pixCount; i++) {
            float r = rgbFloats.floats[byteIndexRgb];
            float g = rgbFloats.floats[byteIndexRgb + 1];
            float b = rgbFloats.floats[byteIndexRgb + 2];
            float pixMax = Math.max(r, Math.max(g,b)); // = V
            float pixMin = Math.min(r, Math.min(g,b));
            float pixDiff = pixMax - pixMin; // = Chroma
            float pixH = 0;
            float pixS = 0;
            if ( pixDiff != 0 ) { // achromatic pixels keep H and S at 0
                if ( pixMax == pixMin ) {
                    pixH = 0;
                } else if ( pixMax == r ) {
                    // Hue is computed in sixths of a turn, giving values in [0,1) after wrapping;
                    // e.g. r=1, g=0, b=0.5 gives (0 - 0.5)/6 = -0.083, wrapped below to 0.917.
                    pixH = ( 0 + ( g - b ) / pixDiff ) / 6;
                } else if ( pixMax == g ) {
                    pixH = ( 2 + ( b - r ) / pixDiff ) / 6;
                } else { // if ( pixMax == b )
                    pixH = ( 4 + ( r - g ) / pixDiff ) / 6;
                }
                if ( pixH < 0 ) {
                    pixH += 1;
                }

                if (pixMax == 0) {
                    pixS = 0;
                } else {
                    // Saturation is chroma relative to value, so for non-negative input it lies in
                    // [0,1].
                    pixS = pixDiff / pixMax;
                }
            }
            hsvFloats.floats[byteIndexHSV] = pixH;
            hsvFloats.floats[byteIndexHSV+1] = pixS;
            hsvFloats.floats[byteIndexHSV+2] = pixMax;
            byteIndexRgb += 3;
            byteIndexHSV += 3;
        }

        return hsvFloats;
    }

    /**
     * Scores each pixel by how far its HSV hue is from the reference hue, weighted by saturation;
     * grey pixels score 0.
     */
    public static FloatMatrix getHueDist(
            FloatMatrix hsvFloats,
            FloatMatrix intensityFloats,
            IntensityTransform intensityTransform
    ) {
        float refHue = intensityTransform.getRgbRefHue();
        FloatMatrix workingBuffer = FloatMatrix.ensureMatrixSize(intensityFloats, hsvFloats.width, hsvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();
        int byteIndexHSV = 0;
        // i indexes the one-float-per-pixel output while byteIndexHSV steps through three HSV
        // floats per pixel.
        for (int i=0; i<pixCount; i++) {
            float h = hsvFloats.floats[byteIndexHSV];
            float s = hsvFloats.floats[byteIndexHSV+1];
            // h, s values are all in [0,1]
            float tmpIntensity = Math.abs(h-refHue);
            // Hue wraps at 1, so the shorter way round is min(d, 1-d), at most 0.5, and doubling
            // it maps it to [0,1]. E.g. h=0.9, ref 0.1 gives d=0.8, shorter 0.2, doubled 0.4; with
            // s=0.5 the score is 0.2.
            tmpIntensity = 2 * Math.min(tmpIntensity, 1 - tmpIntensity) * s;
            workingBuffer.floats[i] = tmpIntensity;
            byteIndexHSV += 3;
        }

        return workingBuffer;
    }

    /**
     * Projects each RGB pixel onto one YUV axis using fixed weights, writing one float per pixel.
     */
    public static FloatMatrix getYuvComponentFromRgb(
            FloatMatrix rgbFloats,
            IntensityTransform intensityTransform,
            FloatMatrix workingBuffer
    ) {
        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, rgbFloats.width, rgbFloats.height, 1);
        int pixCount = workingBuffer.dataSize();
        float rF, gF, bF;
        switch(intensityTransform) {
            case LUMA:
                // Luma weights sum to 1, so a grey pixel r=g=b=x keeps intensity x; the U and V
                // weights each sum to 0, so grey pixels map to 0.
                rF = 0.2126F;
                gF = 0.7152F;
                bF = 0.0722F;
                break;
            case U:
                rF = -0.1146F;
                gF = -0.3854F;
                bF = 0.5F;
                break;
            case V:
                rF = 0.5F;
                gF = -0.4542F;
                bF = -0.0458F;
                break;

            default:
                // Only the three YUV components are supported; any other transform throws here.
                throw new UnsupportedOperationException("Unexpected intensity transform "+ intensityTransform);

        }
        //  calculate new intensities for grayscale version
        // note : frame is in RGB
        for (int i=0; i<pixCount; i++) {
            float r = rgbFloats.floats[i*3];
            float g = rgbFloats.floats[i*3 + 1];
            float b = rgbFloats.floats[i*3 + 2];
            workingBuffer.floats[i] = rF * r + gF *g + bF *b;
        }
        return workingBuffer;
    }

    /**
     * Builds a chroma map from HSV as S times V; since S = (max-min)/max and V = max, this equals
     * max - min of the original RGB pixel whenever max is non-zero.
     */
    public static FloatMatrix getChromaIntensity(
            FloatMatrix hsvFloats,
            FloatMatrix intensityFloats
    ) {
        if (intensityFloats == null || intensityFloats.floats == null)
            intensityFloats = new FloatMatrix(hsvFloats.width, hsvFloats.height, 1 );
        // Size comes from the output buffer; a missing one is created at the HSV matrix size.
        int height = intensityFloats.height;
        int width = intensityFloats.width;
        int pixCount = height * width;
        int byteIndexHSV = 0;
        for (int i=0; i<pixCount; i++) {
            float s = hsvFloats.floats[byteIndexHSV + 1];
            float v = hsvFloats.floats[byteIndexHSV + 2];
            intensityFloats.floats[i] = s*v;
            byteIndexHSV += 3;
        }

        return intensityFloats;
    }

    /**
     *
     * @return quality of a grayscale image (for the analysis)
     * This value is higher for images with two well separated, balanced value classes,
     * as a high contrast indicator.
     */
    static public float getSourceQualityOfIntensity(FloatMatrix imgFloats) {
        // Intensities are expected in [0,1]; they are split into 64 buckets.
        int histNbBucket = 64;
        FloatMatrix hist = buildNormalizedHistogram(imgFloats, histNbBucket);
        float tlb = -1;
        float tub = -1;
        int i;
        // tlb ends as the first non-empty bucket and tub as the last; they also seed the two class
        // centres below.
        for (i=0; i<histNbBucket; i++) {
            if (hist.floats[i] > 0) {
                if (tlb == -1) tlb = i;
                tub = i;
            }
        }
        // An empty histogram falls back to the full range.
        if (tlb == -1) tlb = 0;
        if (tub == -1) tub = histNbBucket - 1;
        // Occupied range as a fraction of [0,1]; e.g. buckets 8 to 56 give (56 - 8)/63 = 0.762.
        float srcImage_qualitySpan = (tub / (histNbBucket -1F)) - (tlb / (histNbBucket -1F));

        int [] classes = new int [histNbBucket];
        // Ten rounds of two-class clustering on bucket indices: each bucket joins the nearer
        // centre (ties go to class 2), then each centre moves to the count-weighted mean index of
        // its class.
        for (int iter = 0; iter<10; iter++) {
            for (i= 0; i<histNbBucket; i++) {
                if (Math.abs(i - tlb) < Math.abs(i - tub))
                    classes [i] = 1;
                else
                    classes [i] = 2;
            }
            float c1Count = 0, tlb2 = 0;
            float c2Count = 0, tub2 = 0;
            for (i= 0; i<histNbBucket; i++) {
                if (classes[i] == 1) {
                    tlb2 += i * hist.floats[i];
                    c1Count += hist.floats[i];
                }
                if (classes[i] == 2) {
                    tub2 += i * hist.floats[i];
                    c2Count += hist.floats[i];
                }
            }
            // A class with no pixels gives 0/0 = NaN; that NaN puts every bucket in class 2 in
            // later rounds and is caught after the loop.
            tlb2 = tlb2 / c1Count;
            tub2 = tub2 / c2Count;
            tlb = tlb2;
            tub = tub2;
        }
        if ( tlb == Float.POSITIVE_INFINITY ) tlb = tub;
        if ( tub == Float.POSITIVE_INFINITY ) tub = tlb;
        // Any NaN resets the centres to the full histogram range.
        if (Float.isNaN(tlb) || Float.isNaN(tub)) {
            tlb = 0;
            tub = histNbBucket - 1;
        }

        // Centres are rounded to bucket indices and clamped to the valid range for the scans
        // below.
        int tlbIndex = Math.min(histNbBucket - 1, Math.max(Math.round(tlb), 0));
        int tubIndex = Math.min(histNbBucket - 1, Math.max(Math.round(tub), 0));

        //Local max
        float srcImage_tentropy = Float.NEGATIVE_INFINITY;
        // Tallest bucket between the two centres.
        for (i= tlbIndex; i<=tubIndex; i++) {
            if (hist.floats[i] > srcImage_tentropy)
                srcImage_tentropy = hist.floats[i]; //t_entropy has become a maximum value
        }
        float srcImage_tminimum = srcImage_tentropy;
        // Smallest local minimum between the centres, meaning a bucket no higher than either
        // neighbour, with neighbours clamped at the histogram ends; it starts from the peak, so it
        // never exceeds it.
        for (i= tlbIndex; i<=tubIndex; i++) {
            int prev = i - 1;
            int next = i + 1;
            if ( prev < 0 ) prev = 0;
            if ( next >= histNbBucket - 1 ) next = histNbBucket-1;
            if ((hist.floats[i] <= hist.floats[prev]) && (hist.floats[i] <= hist.floats[next])) {
                if (hist.floats[i]  < srcImage_tminimum)
                    srcImage_tminimum = hist.floats[i]; //t_minimum has become a local minimum value
            }
        }
        // Valley depth relative to the peak, in [0,1]; a deep gap between the classes gives a
        // value near 0. A zero peak makes 0/0, which is set to 1 so the valley factor becomes 0.
        srcImage_tminimum = (srcImage_tminimum / srcImage_tentropy);
        if (Float.isNaN(srcImage_tminimum)) srcImage_tminimum = 1;

        float c1c = 0;
        float c2c = 0;

        // Pixel counts of each class, taken from the final bucket assignment.
        for (i= 0; i<histNbBucket; i++) {
            if (classes[i] == 1) {
                c1c += hist.floats[i];
            }
            if (classes[i] == 2) {
                c2c += hist.floats[i];
            }
        }

        // Centres converted back from bucket index to the [0,1] value scale.
        tlb = tlb / (histNbBucket -1F);
        tub = tub / (histNbBucket -1F);

        PointF centreImage = new PointF(imgFloats.height/2F - 0.5F, imgFloats.width/2F - 0.5F);

        float deltaMoyenne = (tlb + tub)/2; //Threshold between the two classes

        float cdelta1 = 0; //Will cumulate the sum of the distances
        float cd1Count = 0; //One counter
        float cdelta2 = 0; //and the other
        float cd2Count = 0;

        int row, col;
        for(row = 0; row < imgFloats.height; row++){
            for(col = 0; col < imgFloats.width; col++){
                float d = (float)Math.sqrt(Math.pow((row-centreImage.x), 2) + Math.pow((col-centreImage.y), 2)); //Distance to the center
                if (imgFloats.floats[row * imgFloats.width + col] > deltaMoyenne){
                    cdelta1+=d;
                    cd1Count++;
                }else{
                    cdelta2+=d;
                    cd2Count++;
                }
            }
        }

        cdelta1/=cd1Count;
        cdelta2/=cd2Count;


        // Separation of the centres relative to the occupied span; e.g. centres 16/63 and 48/63
        // with span 48/63 give 32/48 = 0.667.
        float srcImage_mdelta2 = Math.abs(tlb - tub);
        srcImage_mdelta2 = (srcImage_mdelta2 / srcImage_qualitySpan);
        float qualMoy = (c1c + c2c)/2;
        // Class balance factor: equal counts give 1, and one empty class gives 0. E.g. counts 300
        // and 100: mean 200, squared deviations 20000, times 2 is 40000, divided by 90000 gives
        // 0.444, so the factor is 0.556.
        float srcImage_a2 = (float)(1.0 -2.0 * (Math.pow((c1c - qualMoy), 2) + Math.pow((c2c - qualMoy), 2))
                / Math.pow(Math.max(c1c, c2c), 2));

        // A deep valley between the classes makes this factor approach 1.
        float srcImage_f6 = (1.0F - srcImage_tminimum);


        // Quality is separation times balance times valley depth; NaN, such as 0/0 from a zero
        // span, is reported as 0.
        float srcQuality = srcImage_mdelta2 * srcImage_a2 * srcImage_f6;
        if (Float.isNaN(srcQuality) ){
            srcQuality = 0;
        }

        return srcQuality;
    }

    /**
     * Values are expected in [0,1]; values outside this range are ignored.
     * @return A histogram of the values of the image.
     */
    static private FloatMatrix buildNormalizedHistogram(FloatMatrix imgFloats, int histNbBucket) {
        // Fixed range [0,1] instead of the data's own range, so scores are comparable between
        // images.
        FloatMatrix hist = new FloatMatrix(histNbBucket);
        float imgMax = 1F;
        float imgMin = 0F;
        int height = imgFloats.height;
        int width = imgFloats.width;

        for (int i=0; i<height * width; i++) {
            float lum = imgFloats.floats[i];
            lum = (histNbBucket - 1) * (lum - imgMin) / (imgMax-imgMin);
            // Rounding accepts values from -1/126 up to, but not including, 1 + 1/126 (e.g. 0.5
            // maps to 31.5, which rounds to bucket 32); anything else is skipped, not clamped.
            if (Math.round(lum) >= 0 && Math.round(lum) < histNbBucket)
            hist.floats[Math.round(lum)]++;
        }
        return hist;
    }

    /**
     *
     * @param yuvFloats contains y, u, v values in the respective channels
     */
    public static FloatMatrix yuvToHueChromaScore(
            FloatMatrix yuvFloats,
            IntensityTransform intensityTransform,
            FloatMatrix workingBuffer
    ) {
        // Reference hue is an angle compared with atan2 output in [-π, π].
        double hueRef = intensityTransform.getYuvRefHue();
        double hueRefCorrected = hueRef;

        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yuvFloats.width, yuvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            int baseIndex = i*3;
            float u = yuvFloats.floats[baseIndex+1];
            float v = yuvFloats.floats[baseIndex+2];
            float uvRadius = (float) (Math.sqrt(u*u+v*v));
            double uvAngle = Math.atan2(v, u);
            // Shorter angular distance to the reference, in [0, π], divided by π and scaled by the
            // UV radius. E.g. u=0, v=0.3 gives radius 0.3 and angle π/2; with reference 0 the
            // score is 0.3 × 0.5 = 0.15. The Y channel is ignored.
            float pixel = (float) (uvRadius*Math.min(
                    Math.abs(uvAngle - hueRefCorrected),
                    2*Math.PI - Math.abs(uvAngle - hueRefCorrected)
            )/Math.PI);
            workingBuffer.floats[i] = pixel;
        }
        return workingBuffer;
    }

    /**
     *
     * @param yuvFloats contains y, hue, chroma values in the respective channels
     */
    public static FloatMatrix yHueChromaToHueChromaScore(
            FloatMatrix yuvFloats,
            IntensityTransform intensityTransform,
            FloatMatrix workingBuffer
    ) {
        double hueRef = intensityTransform.getYuvRefHue();
        double hueRefCorrected = hueRef;

        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yuvFloats.width, yuvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            int baseIndex = i*3;
            // Expects output from yuvToYHueChroma: channel 1 holds the angle and channel 2 the
            // radius. For the same pixels it gives the same score as yuvToHueChromaScore on the
            // original YUV, apart from float rounding of the stored angle.
            float uvAngle = yuvFloats.floats[baseIndex+1];
            float sat = yuvFloats.floats[baseIndex+2];
            float pixel = (float) (sat*Math.min(
                    Math.abs(uvAngle - hueRefCorrected),
                    2*Math.PI - Math.abs(uvAngle - hueRefCorrected)
            )/Math.PI);
            workingBuffer.floats[i] = pixel;
        }
        return workingBuffer;
    }

    /**
     *
     * @return component of the YUV representation
     */
    public static FloatMatrix getYuvComponent(
            FloatMatrix yuvFloats,
            IntensityTransform intensityTransform,
            FloatMatrix workingBuffer
    ) {
        int offset = 0;
        // Chooses which interleaved channel to copy: 0 for Y, 1 for U, 2 for V.
        switch (intensityTransform) {
            case LUMA:
                offset = 0;
                break;
            case U:
                offset = 1;
                break;
            case V:
                offset = 2;
                break;
            default:
                throw new UnsupportedOperationException("Unexpected intensity transform "+ intensityTransform);
        }

        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yuvFloats.width, yuvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            workingBuffer.floats[i] = yuvFloats.floats[i*3+offset];
        }
        return workingBuffer;
    }

    public static FloatMatrix yHueChromaToLumaIntensity(
            FloatMatrix yHueChroma,
            FloatMatrix workingBuffer
    ) {
        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yHueChroma.width, yHueChroma.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            // Channel 0 is unchanged by yuvToYHueChroma, so this gives the same plane as
            // getYuvComponent with LUMA.
            workingBuffer.floats[i] = yHueChroma.floats[i*3];
        }
        return workingBuffer;
    }

    public static FloatMatrix yuvToChromaIntensity(
            FloatMatrix yuvFloats,
            FloatMatrix workingBuffer
    ) {
        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yuvFloats.width, yuvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            int baseIndex = i*3;
            float u = yuvFloats.floats[baseIndex+1];
            float v = yuvFloats.floats[baseIndex+2];
            // Chroma magnitude is the length of the (u, v) vector; luma is ignored.
            float uvRadius = (float) (Math.sqrt(u*u+v*v));
            workingBuffer.floats[i] = uvRadius;
        }
        return workingBuffer;
    }

    public static FloatMatrix yHueChromaToChromaIntensity(
            FloatMatrix yuvFloats,
            FloatMatrix workingBuffer
    ) {
        workingBuffer = FloatMatrix.ensureMatrixSize(workingBuffer, yuvFloats.width, yuvFloats.height, 1);
        int pixCount = workingBuffer.dataSize();

        for (int i=0; i<pixCount; i++) {
            // Channel 2 holds the UV radius after yuvToYHueChroma, so this matches
            // yuvToChromaIntensity on the original YUV.
            workingBuffer.floats[i] = yuvFloats.floats[3*i+2];
        }
        return workingBuffer;
    }


    /**
     * Transform a YUV matrix to YHue,Sat in place
     * The hue is represented as an angle in [-\pi, \pi]
     * The saturation is represented as the hypotenuse of U&V
     */
    public static FloatMatrix yuvToYHueChroma(
            FloatMatrix yuvFloats
    ) {
        // Alias, not a copy: the input matrix is overwritten, and callers lose their YUV values.
        FloatMatrix workingBuffer = yuvFloats;
        // Pixel count comes from width and height of the input itself, since no separate buffer is
        // involved.
        int pixCount = workingBuffer.width*workingBuffer.height;

        for (int i=0; i<pixCount; i++) {
            int baseIndex = i*3;
            float u = yuvFloats.floats[baseIndex+1];
            float v = yuvFloats.floats[baseIndex+2];
            // u and v are read into locals before either slot is overwritten, so the radius is
            // still computed from the original components.
            float uvAngle = (float) Math.atan2(v, u);
            float uvRadius = (float) (Math.sqrt(u*u+v*v));
            workingBuffer.floats[baseIndex + 1] = uvAngle;
            workingBuffer.floats[baseIndex + 2] = uvRadius;
        }
        return workingBuffer;
    }


}
