/*
 * Static float-image and geometry routines that find a four-sided outline in an image and derive
 * its size and a rectifying transform. Images travel as flat row-major arrays indexed
 * row*width+column, with three floats per pixel for RGB and HSV and four bytes for RGBA. Extra
 * results come back through caller-supplied one-element arrays. getDetectorSource turns two RGBA
 * images into one contrast channel, chosen by variance, and getRadonMinima turns selected points
 * of a Radon-style array into line candidates of the form (cos, sin, offset). getGoodRadonKombis
 * then refines candidates by RANSAC in sampled strips, tests every set of four lines, fits a size
 * with getPapierFormat, refits the edges and ranks the survivors. No state is shared between
 * calls, but getRandomPerm draws from a new Random each time, so RANSAC results can differ from
 * run to run.
 */
package com.dalrotia.muc.scan.internal.deprecated.livescanner;

import java.util.Random;

public class LSFunctions
{
	/**
	 * Number of hue references: hue candidate k uses hRef = k/6, so the references step by a sixth
	 * of the hue circle, and the extra pass k = 6 in getDetectorSource uses the V channel instead.
	 */
	public static final int kAnzFarben = 6; //	max 60°-Farben-Raster-Suche zuerst rein farbig und anschliessend grau.
	/**
	 * Used both to scale the sampling rotation in getRadonImage and to turn row positions into
	 * offsets in getRadonMinima, so the two stay consistent through this one constant.
	 */
	public static final float kRadonScaleFaktorRe = 1.2f;
	/**
	 * Iteration count of both RANSAC loops; each iteration draws a fresh random permutation of the
	 * edge points.
	 */
	public static final int kRANsteps = 75;
	
	// PixelDaten -> float-RGB
	
	public static float[] rgbFloatsFromRgbaPixelData(byte[] rgbaPixelData, int width, int height)
	{
		// Drops the alpha byte: input holds four bytes per pixel in R, G, B, A order and output
		// three floats per pixel, so rgbaPixelData needs at least width*height*4 entries.
		float[] rgbFloats = new float[width*3*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				// The mask turns the signed Java byte into 0..255 before scaling; byte -1 becomes
				// 255 and then 1.0, byte 0 stays 0.0.
				float r = (float)(rgbaPixelData[(i*width + j)*4] & 0xFF) / (float)255;
				float g = (float)(rgbaPixelData[(i*width + j)*4 + 1] & 0xFF) / (float)255;
				float b = (float)(rgbaPixelData[(i*width + j)*4 + 2] & 0xFF) / (float)255;
	
				rgbFloats[(i*width + j)*3] = r;
				rgbFloats[(i*width + j)*3 + 1] = g;
				rgbFloats[(i*width + j)*3 + 2] = b;
			}
	     
		return rgbFloats;
	}
	
	// float-RGB -> PixelDaten
	public static byte[] rgbaPixelDataFromRgbFloats(float[] rgbFloats, int width, int height)
	{
		// Reverse of rgbFloatsFromRgbaPixelData: three floats per pixel in, four bytes per pixel
		// out.
		byte[] rgba_array = new byte[width*4*height];
	     
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				// Values are clamped to [0,1] before scaling and rounding, so 1.3 gives 255 and
				// 0.5 gives round(127.5) = 128; the byte cast stores 128..255 as negative numbers
				// with the same bit pattern.
				byte r = (byte)Math.round(Math.min(1.0f, Math.max(0.0f, rgbFloats[(i*width + j)*3])) * 255.0f);
				byte g = (byte)Math.round(Math.min(1.0f, Math.max(0.0f, rgbFloats[(i*width + j)*3 + 1])) * 255.0f);
				byte b = (byte)Math.round(Math.min(1.0f, Math.max(0.0f, rgbFloats[(i*width + j)*3 + 2])) * 255.0f);
			
				rgba_array[(i*width + j)*4] = r;
				rgba_array[(i*width + j)*4 + 1] = g;
				rgba_array[(i*width + j)*4 + 2] = b;
				// Alpha is always written fully opaque, whatever the source held.
				rgba_array[(i*width + j)*4 + 3] = (byte)255;
	     }
		
		return rgba_array;
	}
  
	// float-RGB -> floatHSV
	public static float[] hsvFloatsFromRgbFloats(float[] rgbFloats, int width, int height)
	{
		// For inputs in [0,1], hue, saturation and value all land in [0,1]; hue is a fraction of
		// the circle rather than degrees.
		float[] hsvFloats = new float[width*3*height];
	     
    	for (int i = 0; i < height; i++)
    		for (int j = 0; j < width; j++)
    		{
    			// RGB
    	        float r = rgbFloats[(i*width + j)*3];
    	        float g = rgbFloats[(i*width + j)*3 + 1];
    	        float b = rgbFloats[(i*width + j)*3 + 2];
    			
    	        // RGB -> HSV
    	        float pixMax = Math.max(r, Math.max(g, b));
        		float pixMin = Math.min(r, Math.min(g, b));
        		
        		float pixH;
        		// Gray pixels, where all three channels are equal, have no defined hue and get 0,
        		// which also avoids dividing by zero in the branches below.
        		if (pixMax == pixMin)
        			pixH = 0.0f;
        		else if (pixMax == r)
        			pixH = (0.0f + (g - b)/(pixMax - pixMin))/6.0f;
        		else if (pixMax == g)
        			pixH = (2.0f + (b - r)/(pixMax - pixMin))/6.0f;
        		else
        			pixH = (4.0f + (r - g)/(pixMax - pixMin))/6.0f;
        		
        		// Only the red-maximum branch can go negative; adding one turn keeps hue in [0,1).
        		// Example: r = 1, g = 0, b = 0.5 gives (0 + (0 - 0.5)/1)/6 = -1/12, which becomes
        		// 11/12.
        		if (pixH < 0.0f)
        			pixH += 1.0f;
        		
        		float pixS;
        		// Black gives saturation 0 instead of a division by zero.
        		if (pixMax == 0.0f) 
        			pixS = 0.0f;
        		else 
        			pixS = (pixMax - pixMin)/pixMax;
        		
        		float pixV = pixMax;
    	        	
    	        // HSV
    	        hsvFloats[(i*width + j)*3] = pixH;
    	        hsvFloats[(i*width + j)*3 + 1] = pixS;
    	        hsvFloats[(i*width + j)*3 + 2] = pixV;
    		}  
    	return hsvFloats;
	}
	
	// floatHSV -> floatDistHref
	public static float[] hDistFloatsFromHsvFloats(float[] hsvFloats, float hRef, int width, int height)
	{
		// One float per pixel out of three per pixel in; only hue and saturation are read.
		float[] distFloats = new float[width*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				float h = hsvFloats[(i*width + j)*3];
				float s = hsvFloats[(i*width + j)*3+1];
				// Circular hue distance: min(|d|, 1-|d|) is at most 0.5, doubling maps it to
				// [0,1], and saturation weights it so gray pixels stay near 0. Example: h = 0.9,
				// hRef = 0 gives min(0.9, 0.1) = 0.1, times 2 is 0.2, times s.
				float output = 2.0f * Math.min(Math.abs(h - hRef), 1.0f - Math.abs(h - hRef)) * s;
				distFloats[i*width + j] = output;
			}
		
		return distFloats;
	}
	
	// floatHSV -> floatDistHref2
	public static float[] hDist2FloatsFromHsvFloats(float[] hsvFloats, float hRef, int width, int height)
	{
		float[] distFloats = new float[width*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				float h = hsvFloats[(i*width + j)*3];
				// Same circular distance as hDistFloatsFromHsvFloats without the saturation
				// factor, so a gray pixel with hue 0 scores exactly as a saturated red pixel does.
				float output = 2.0f * Math.min(Math.abs(h - hRef), 1.0f - Math.abs(h - hRef));
				distFloats[i*width + j] = output;
			}
		
		return distFloats;
	}
	
	// floatHSV -> floatV
	public static float[] vFloatsFromHsvFloats(float[] hsvFloats, int width, int height)
	{
		float[] vFloats = new float[width*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				// Copies the V channel, the largest of r, g and b, into a single-channel array.
				float v = hsvFloats[(i*width + j)*3+2];
				vFloats[i*width + j] = v;
			}
		
		return vFloats;
	}
	
	// float-RGB -> floatGray
	public static float[] grayFloatsFromRgbFloats(float[] rgbFloats, int width, int height)
	{
		float[] grayFloats = new float[width*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				float r = rgbFloats[(i*width + j)*3];
				float g = rgbFloats[(i*width + j)*3 + 1];
				float b = rgbFloats[(i*width + j)*3 + 2];
				// Standard luma weights summing to 1.0, so the result stays in [0,1] for inputs in
				// [0,1].
				float grayValue = 0.299f*r + 0.587f*g + 0.114f*b;
				grayFloats[i*width + j] = grayValue;
			}
		
		return grayFloats;
	}
	
	// float -> floatNormalisiert zu [0,1]
	public static float[] normalizedFloatsFromFloats(float[] floats, int width, int height)
	{
		// Min-max stretch to [0,1]: the first pass finds the extremes, the second applies x*paramA
		// + paramB.
		float maxVal = Float.NEGATIVE_INFINITY;
		float minVal = Float.POSITIVE_INFINITY;
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				float aktVal = floats[i*width + j];
				if (aktVal >= maxVal)
					maxVal = aktVal;
				if (aktVal <= minVal)
					minVal = aktVal;
			}
		
		float paramA = 0.0f;
		float paramB = 0.0f;
		// If every value is equal the range is 0 and both parameters stay 0, so the result is all
		// zeros rather than a division by zero. Example: values 2..6 give paramA = 0.25, paramB =
		// -0.5, so 4 maps to 0.5.
		if (maxVal - minVal>0.0f)
		{
			paramA = 1.0f/(maxVal - minVal);
			paramB = -minVal/(maxVal - minVal);
		}
		
		float[] normFloats = new float[width*height];
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				normFloats[i*width + j] = floats[i*width + j]*paramA + paramB;
		
		return normFloats;
	}
	
	// float -> floatRGB
	public static float[] rgbFloatsFromFloats(float[] floats, int width, int height)
	{
		// Replicates each value into all three channels, giving a gray RGB array in the
		// three-floats-per-pixel layout.
		float[] rgbFloats = new float[width*height*3];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				rgbFloats[(i*width + j)*3] = floats[i*width + j];
				rgbFloats[(i*width + j)*3 + 1] = floats[i*width + j];
				rgbFloats[(i*width + j)*3 + 2] = floats[i*width + j];
			}
		
		return rgbFloats;
	}
	
	// float -> floatAffineTransformiert
	public static float[] affineFloatsFromFloats(float[] floats, float paramA, float paramB, int width, int height)
	{
		// Writes a new array; affineFloatsFromFloatsInPlace does the same into a caller buffer.
		float[] resFloats = new float[width*height];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				resFloats[i*width + j] = floats[i*width + j]*paramA + paramB;
		
		return resFloats;
	}
	
	// float -> in destfloat, floatAffineTransformiert
	public static void affineFloatsFromFloatsInPlace(float[] destfloats, float[] floats, float paramA, float paramB, int width, int height)
	{
		// destfloats may be the same array as floats, since each index is read before it is
		// written and no other index is touched.
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				destfloats[i*width + j] = floats[i*width + j]*paramA + paramB;
	}

	
	// float -> floatNormalisiert durch das Maximum
	public static float[] getNormalized(float[] floats, int width, int height)
	{
		// Scales by 1/max so the largest value becomes 1; unlike normalizedFloatsFromFloats, the
		// minimum is not moved to 0.
		float maxVal = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
			{
				float aktVal = floats[i*width + j];
				if (aktVal >= maxVal)
					maxVal = aktVal;
			}
		
		float paramA = 1.0f;
		float paramB = 0.0f;
		// An all-zero image keeps paramA = 1 and passes through unchanged. Example: maximum 4
		// gives paramA = 0.25, so 2 becomes 0.5; a negative maximum flips all signs.
		if (maxVal != 0.0f)
			paramA = 1.0f/maxVal;
		
		float[] normFloats = new float[width*height];
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				normFloats[i*width + j] = floats[i*width + j]*paramA + paramB;
		
		return normFloats;
	}
	
	// width -> height
	public static float[] createSquaredImage(float[] floats, int width, int height)
	{
		// Pads a width-by-height image to height-by-height by repeating its first column on the
		// left and its last column on the right; it expects height >= width.
		float[] squaredImage = new float[height*height];
		
		// The left pad takes the rounded half of the difference and the right pad the rest.
		// Example: height 10, width 7 gives breite1 = round(1.5) = 2 and breite2 = 1.
		int breite1 = Math.round((float)(height - width)/2.0f);
		int breite2 = height - width - breite1;
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				squaredImage[i*height + j+breite1] = floats[i*width + j];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < breite1; j++)
				squaredImage[i*height + j] = floats[i*width + 0];
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < breite2; j++)
				squaredImage[i*height + j+breite1+width] = floats[i*width + width-1];
		
		return squaredImage;
	}
	
	/**
	 * Mean over the border band: pixel (i, j) counts when it lies within Arand pixels of any edge.
	 * Example: height 100, Arand 5 takes rows 0..4 and 95..99, plus columns 0..4 and
	 * width-5..width-1 of every row. With no qualifying pixel ctr stays 0 and the result is NaN.
	 */
	public static float getAeussererMittelwert(float[] floats, int width, int height, float Arand)
	{
		int ctr = 0;
		float mittelWertA = 0.0f;
		
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				if ( (i+1 <= Arand) || (i+1 >= height + 1-Arand) || 
					 (j+1 <= Arand) || (j+1 >= width + 1-Arand) )
				{
					mittelWertA += floats[i*width + j];
					ctr++;
				}
		
		mittelWertA /= ctr;
		
		return mittelWertA;
	}
	
	/**
	 * Mean over a central window whose row and column bounds both come from the height, so it
	 * assumes a square image, as getDetectorSource supplies. Example: height 100, groesse 0.5
	 * gives rows round(25) = 25 through round(75) - 1 = 74.
	 */
	public static float getInnererMittelwert(float[] floats, int width, int height, float groesse)
	{
		float hoehe = height;
		float mittelwert = 0.0f;
		int ctr = 0;
		
		for (int i = (int)Math.round(hoehe*(0.5-groesse/2.0f)); i < (int)Math.round(hoehe*(0.5+groesse/2.0f)); i++)
			for (int j = (int)Math.round(hoehe*(0.5-groesse/2.0f)) - 1; j < (int)Math.round(hoehe*(0.5+groesse/2.0f)); j++)
			{
				mittelwert += floats[i*width + j];
				ctr++;
			}
	
		mittelwert /= ctr;
		
		return mittelwert;
	}
	
	/**
	 * Population variance of the same border band as getAeussererMittelwert: a first pass
	 * recomputes the mean, a second averages squared deviations, dividing by the count rather than
	 * the count minus one.
	 */
	public static float getAeussereVarianz(float[] floats, int width, int height, float Arand)
	{
		int ctr = 0;
		float mittelWertA = 0.0f;
		int i, j;
		
		for (i = 0; i < height; i++)
			for (j = 0; j < width; j++)
				if ( (i+1 <= Arand) || (i+1 >= height + 1-Arand) || 
					 (j+1 <= Arand) || (j+1 >= width + 1-Arand) )
				{
					mittelWertA += floats[i*width + j];
					ctr++;
				}
		
		mittelWertA /= ctr;
		
		ctr = 0;
		float varianz = 0.0f;
	
		for (i = 0; i < height; i++)
			for (j = 0; j < width; j++)
				if ( (i+1 <= Arand) || (i+1 >= height + 1-Arand) || 
					 (j+1 <= Arand) || (j+1 >= width + 1-Arand) )
				{
					varianz += Math.pow((double)(floats[i*width + j] - mittelWertA), 2.0);
					ctr++;
				}
		
		varianz /= ctr;
		
		return varianz;
	}
	
	/**
	 * Population variance over the same central window as getInnererMittelwert, computed with its
	 * own two passes.
	 */
	public static float getInnereVarianz(float[] floats, int width, int height, float groesse)
	{
		float hoehe = height;
		float mittelwert = 0.0f;
		int ctr = 0;
		int i, j;
			
		for (i = (int)Math.round(hoehe*(0.5-groesse/2.0f)); i < (int)Math.round(hoehe*(0.5+groesse/2.0f)); i++)
			for (j = (int)Math.round(hoehe*(0.5-groesse/2.0f)) - 1; j < (int)Math.round(hoehe*(0.5+groesse/2.0f)); j++)
			{
				mittelwert = mittelwert + floats[i*width + j];
				ctr++;
			}
		
		mittelwert /= ctr;
		
		ctr = 0;
		float varianz = 0.0f;
			
		for (i = (int)Math.round(hoehe*(0.5-groesse/2.0f)); i < (int)Math.round(hoehe*(0.5+groesse/2.0f)); i++)
			for (j = (int)Math.round(hoehe*(0.5-groesse/2.0f)) - 1; j < (int)Math.round(hoehe*(0.5+groesse/2.0f)); j++)
			{
				varianz += (float)Math.pow((double)(floats[i*width + j] - mittelwert), 2.0);
				ctr++;
			}
		
		varianz /= ctr;
		
		return varianz;
	}
	
	/**
	 * Chooses one channel and writes two preprocessed images. Each candidate, the hue distances to
	 * k/6 and finally the V channel, is normalized by its maximum, padded square and mapped
	 * affinely so the border mean becomes 0 and the centre mean 1. The candidate with the smallest
	 * score wins and is recomputed for both the radon and the fitting image, both mapped with the
	 * radon image's parameters. The output arrays are caller-owned and need hRadon*hRadon and
	 * wFitting*hFitting floats.
	 */
	public static void getDetectorSource(byte[] rgbaPixelRadon, int wRadon, int hRadon, byte[] rgbaPixelFitting, int wFitting, int hFitting, float[] distfloatsSquaredAffineRadonOut, float[] distFloatsNormAffineFittingOut)
	{
		int kOpt;
		float aktVarianz;
		float varianzA;
		int i, k;
		float minVarianz = Float.POSITIVE_INFINITY;
		
		float[] rgbFloatsRadon = rgbFloatsFromRgbaPixelData(rgbaPixelRadon, wRadon, hRadon);
		float[] hsvFloatsRadon = hsvFloatsFromRgbFloats(rgbFloatsRadon, wRadon, hRadon);
		
		int anzFarben = kAnzFarben;
		int anzFarben0 = kAnzFarben;
		kOpt = -1;
		
		// zuerst die reinen Farbtoene, anschliessend grau (V-Kanal)
		for (k = 0; k < anzFarben + 1; k++)
		{
			float[] distFloatsRadon;
			if (k < anzFarben)
			{
				// hRef walks 0, 1/6, ..., 5/6 of the hue circle for k = 0..5.
				float hRef = (k % anzFarben0)/(float)anzFarben0;
				
				if (k < anzFarben0)
				{
					distFloatsRadon = hDistFloatsFromHsvFloats(hsvFloatsRadon, hRef, wRadon, hRadon);
				}
				else
				{
					distFloatsRadon = hDist2FloatsFromHsvFloats(hsvFloatsRadon, hRef, wRadon, hRadon);
				}
			}
			else
			{
				distFloatsRadon = vFloatsFromHsvFloats(hsvFloatsRadon, wRadon, hRadon);
			}
			
			
			float[] distFloatsNormRadon = getNormalized(distFloatsRadon, wRadon, hRadon);
			float[] distFloatsSquaredRadon = createSquaredImage(distFloatsNormRadon, wRadon, hRadon);
			
			// A border of 5 pixels and a centre window of half the height on the padded image;
			// both statistics take hRadon as width because the image is now hRadon square.
			float mittelwertA = getAeussererMittelwert(distFloatsSquaredRadon, hRadon, hRadon, 5.0f);
			float mittelwert = getInnererMittelwert(distFloatsSquaredRadon, hRadon, hRadon, 0.5f);
			// The affine map x*paramA + paramB sends the border mean to 0 and the centre mean to
			// 1: at mA it gives (-mA + mA)/(mA - m) = 0, at m it gives (mA - m)/(mA - m) = 1.
			// Equal means divide by zero and give infinite or NaN parameters.
			float paramA = -1.0f/(mittelwertA - mittelwert);
			float paramB = mittelwertA/(mittelwertA - mittelwert);
			float[] distfloatsSquaredAffineRadon = affineFloatsFromFloats(distFloatsSquaredRadon, paramA, paramB, hRadon, hRadon);
			
			varianzA = getAeussereVarianz(distfloatsSquaredAffineRadon, hRadon, hRadon, 5.0f);
			// Lower is better: the score is the worse of centre and border spread after mapping,
			// so a channel wins only if both regions are uniform. Strict < keeps the earliest k on
			// ties, and a NaN score never wins.
			aktVarianz = Math.max(getInnereVarianz(distfloatsSquaredAffineRadon, hRadon, hRadon, 0.5f), varianzA);
			if (aktVarianz < minVarianz)
			{
				minVarianz = aktVarianz;
				kOpt = k;
			}
		}

		// The fitting image is converted only now, because only the winning channel is needed for
		// it.
		float[] rgbFloatsFitting = rgbFloatsFromRgbaPixelData(rgbaPixelFitting, wFitting, hFitting);
		float[] hsvFloatsFitting = hsvFloatsFromRgbFloats(rgbFloatsFitting, wFitting, hFitting);
		
		// Recomputes the winning candidate exactly as in the loop, this time for both images.
		k = kOpt;
		float[] distFloatsRadon;
		float[] distFloatsFitting;
		if (k < anzFarben)
		{
			float hRef = (k % anzFarben0)/(float)anzFarben0;
			
			if (k < anzFarben0)
			{
				distFloatsRadon = hDistFloatsFromHsvFloats(hsvFloatsRadon, hRef, wRadon, hRadon);
				distFloatsFitting = hDistFloatsFromHsvFloats(hsvFloatsFitting, hRef, wFitting, hFitting);
			}
			else
			{
				distFloatsRadon = hDist2FloatsFromHsvFloats(hsvFloatsRadon, hRef, wRadon, hRadon);
				distFloatsFitting = hDist2FloatsFromHsvFloats(hsvFloatsFitting, hRef, wFitting, hFitting);
			}
		}
		else
		{
			distFloatsRadon = vFloatsFromHsvFloats(hsvFloatsRadon, wRadon, hRadon);
			distFloatsFitting = vFloatsFromHsvFloats(hsvFloatsFitting, wFitting, hFitting);
		}
		
		float[] distFloatsNormRadon = getNormalized(distFloatsRadon, wRadon, hRadon);
		float[] distFloatsNormFitting = getNormalized(distFloatsFitting, wFitting, hFitting);
		
		float[] distFloatsSquaredRadon = createSquaredImage(distFloatsNormRadon, wRadon, hRadon);
		float mittelwertA = getAeussererMittelwert(distFloatsSquaredRadon, hRadon, hRadon, 5.0f);
		float mittelwert = getInnererMittelwert(distFloatsSquaredRadon, hRadon, hRadon, 0.5f);
		// Same parameters as in the loop for kOpt, taken from the padded radon image and then
		// applied unchanged to the unpadded fitting image, so both share one scale.
		float paramA = -1.0f/(mittelwertA - mittelwert);
		float paramB = mittelwertA/(mittelwertA - mittelwert);
		float[] distfloatsSquaredAffineRadon = affineFloatsFromFloats(distFloatsSquaredRadon, paramA, paramB, hRadon, hRadon);
		float[] distFloatsNormAffineFitting = affineFloatsFromFloats(distFloatsNormFitting, paramA, paramB, wFitting, hFitting);
		
		// Copies into the caller arrays element by element; they must already have the right
		// sizes.
		for (i = 0; i < hRadon*hRadon; i++)
			distfloatsSquaredAffineRadonOut[i] = distfloatsSquaredAffineRadon[i];
		
		for (i = 0; i < wFitting*hFitting; i++)
			distFloatsNormAffineFittingOut[i] = distFloatsNormAffineFitting[i];
	}
	
	public static float[] getRotatedImage(float[] floats, int width, int height, float phi)
	{
		int M = height;
		int N = width;
		float B = width;
		float H = height;
		int m;
		int n;
		
		LSMat3 trafoPixelNachBild = LSMat3.getmat3x3PixNachBild(M, N, B, H);
		LSMat3 trafoRotation = LSMat3.getmat3x3ByAngle(-phi);
		LSMat3 trafoBildNachPixel = LSMat3.getmat3x3BildNachPix(M, N, B, H);
		
		// Matrices act right to left: pixel to image coordinates first, then the rotation by -phi,
		// then back to pixels. Each output pixel is mapped back into the source, so every output
		// pixel receives a value.
		LSMat3 trafo = LSMat3.getMatMatProduct(trafoBildNachPixel, LSMat3.getMatMatProduct(trafoRotation, trafoPixelNachBild));
		
		float[] rotatedImage = new float[width*height];
		
		for (m = 0; m < M; m++)
			for (n = 0; n < N; n++)
			{
				LSVec2 rotPixel = new LSVec2(m,n);
				rotPixel.assignAffineMat3TimesSelf(trafo);
				// Floor rather than truncation, so a position just above or left of the image
				// gives -1 before clamping instead of 0.
				int m0 = (int)Math.floor(rotPixel.x);
				int n0 = (int)Math.floor(rotPixel.y);
				int m1 = m0 + 1;
				int n1 = n0 + 1;
				// Fractions are taken before clamping, so samples outside the image reuse the
				// nearest border values while keeping their weights.
				float mDelta = (float)(rotPixel.x - m0);
				float nDelta = (float)(rotPixel.y - n0);
				m0 = Math.max(m0, 0); m0 = Math.min(m0, M-1);
				n0 = Math.max(n0, 0); n0 = Math.min(n0, N-1);
				m1 = Math.max(m1, 0); m1 = Math.min(m1, M-1);
				n1 = Math.max(n1, 0); n1 = Math.min(n1, N-1);
				
				float wertA = floats[m0*width + n0];
				float wertB = floats[m1*width + n0];
				float wertC = floats[m1*width + n1];
				float wertD = floats[m0*width + n1];
				
				// Bilinear blend of the four neighbours, with weights summing to 1. Example:
				// mDelta 0.25, nDelta 0.5 gives weights 0.375 for wertA, 0.125 for wertB, 0.125
				// for wertC and 0.375 for wertD.
				float wert = (1.0f - mDelta)*(1.0f - nDelta)*wertA + (1.0f - nDelta)*mDelta*wertB + mDelta*nDelta*wertC + (1.0f - mDelta)*nDelta*wertD;
				
				rotatedImage[m*width + n] = wert;
			}
		
		return rotatedImage;
	}
	
	/**
	 * Builds a height-by-anzWinkel array, row-major as row m, column k: each entry sums one
	 * resampled row of the input, rotated by the angle for column k and scaled by
	 * kRadonScaleFaktorRe. Only the first anzWinkel/2 columns are sampled; the rest are mirrored
	 * copies.
	 */
	public static float[] getRadonImage(float[] floats, int width, int height, int anzWinkel, int negativeWerteErlaubt)
	{
		int M = height;
		int N = width;
		float B = width;
		float H = height;
		int k;
		int m;
		int n;
		float wert;
		
		LSMat3 trafoPixelNachBild = LSMat3.getmat3x3PixNachBild(M, N, B, H);
		LSMat3 trafoBildNachPixel = LSMat3.getmat3x3BildNachPix(M, N, B, H);
		
		float[] radonImage = new float[anzWinkel*height];
		
		for (k = 0; k < anzWinkel/2; k++)
		{
			// Angles step by 360/anzWinkel degrees starting at 90; with anzWinkel = 180, column 0
			// uses 90 degrees and column 1 uses 92, and the sampled half spans 180 degrees.
			float phi = (float)(2.0f*Math.PI*(k)/(1.0*(anzWinkel)) + Math.PI/2.0f);
			LSMat3 trafoRotation = LSMat3.getmat3x3ByAngle(phi);
			
			float radonScaleFaktor = kRadonScaleFaktorRe;
			// Scaling the first two rows, translation entries included, multiplies the rotated
			// image-plane coordinates by kRadonScaleFaktorRe before they return to pixels.
			trafoRotation.m11 *= radonScaleFaktor;
			trafoRotation.m12 *= radonScaleFaktor;
			trafoRotation.m13 *= radonScaleFaktor;
			trafoRotation.m21 *= radonScaleFaktor;
			trafoRotation.m22 *= radonScaleFaktor;
			trafoRotation.m23 *= radonScaleFaktor;
			
			LSMat3 trafo = LSMat3.getMatMatProduct(trafoBildNachPixel, LSMat3.getMatMatProduct(trafoRotation, trafoPixelNachBild));
			
			for (m = 0; m < M; m++)
			{
				// One sum per output row m: n runs along the sampled line, and every bilinear
				// sample is added without weighting or division.
				float integral = 0.0f;
				
				for (n = 0; n < N; n++)
				{
					LSVec2 rotPixel = new LSVec2(m,n);
					rotPixel.assignAffineMat3TimesSelf(trafo);
					int m0 = (int)Math.floor(rotPixel.x);
					int n0 = (int)Math.floor(rotPixel.y);
					int m1 = m0 + 1;
					int n1 = n0 + 1;
					float mDelta = rotPixel.x - m0;
					float nDelta = rotPixel.y - n0;
					m0 = Math.max(m0, 0); m0 = Math.min(m0, M-1);
					n0 = Math.max(n0, 0); n0 = Math.min(n0, N-1);
					m1 = Math.max(m1, 0); m1 = Math.min(m1, M-1);
					n1 = Math.max(n1, 0); n1 = Math.min(n1, N-1);
					
					float wertA, wertB, wertC, wertD;
					// When the flag is anything other than 1, negative samples are clipped to 0
					// before interpolation, so they cannot cancel positive ones in the sum.
					if (negativeWerteErlaubt == 1)
					{
						wertA = floats[m0*width + n0];
						wertB = floats[m1*width + n0];
						wertC = floats[m1*width + n1];
						wertD = floats[m0*width + n1];
					}
					else
					{
						wertA = Math.max(floats[m0*width + n0], 0.0f);
						wertB = Math.max(floats[m1*width + n0], 0.0f);
						wertC = Math.max(floats[m1*width + n1], 0.0f);
						wertD = Math.max(floats[m0*width + n1], 0.0f);
					}

					wert = (1.0f - mDelta)*(1.0f - nDelta)*wertA + (1.0f - nDelta)*mDelta*wertB + mDelta*nDelta*wertC + (1.0f - mDelta)*nDelta*wertD; 
					
					integral = integral + wert;
				}
				
				radonImage[m*anzWinkel + k] = integral;
			}
		}
		// Column k + anzWinkel/2 is column k flipped vertically: a line at angle plus 180 degrees
		// is the same line with the offset sign reversed. Example: with M = 100, row 10 of a
		// mirrored column copies row 89 of its source.
		for (k = anzWinkel/2; k < anzWinkel; k++)
			for (m = 0; m < M; m++)
			{
				radonImage[m*anzWinkel + k] = radonImage[(M-1-m)*anzWinkel + k-(anzWinkel/2)];
			}

		return radonImage;
	}
	
	/**
	 * Vertical difference between the next and previous row, each smoothed across columns with
	 * weights 0.25, 0.5, 0.25; the difference is not halved. Rows clamp at top and bottom, so edge
	 * rows give one-sided differences, while columns wrap around and the column axis is treated as
	 * periodic.
	 */
	public static float[] getDRadonDRho(float[] floats, int width, int height)
	{
		int M = height;
		int N = width;
		int m,n,mPrev,mNext,nPrev,nNext;
		float wert;
		
		float[] dRadonDRho = new float[width*height];
		
		for (m = 0; m < height; m++)
		{
			for (n = 0; n < width; n++)
			{
				mPrev = m-1; if (m == 0) mPrev = 0;
				mNext = m+1; if (m == M-1) mNext = M-1;
				nPrev = n-1; if (n == 0) nPrev = N-1;
				nNext = n+1; if (n == N-1) nNext = 0;
				
				wert = 0.25f*floats[mNext*N + nPrev] + 0.5f*floats[mNext*N + n] + 0.25f*floats[mNext*N + nNext]
				     - (0.25f*floats[mPrev*N + nPrev] + 0.5f*floats[mPrev*N + n] + 0.25f*floats[mPrev*N + nNext]);
				
				dRadonDRho[m*N + n] = wert;
			}
		}
		
		return dRadonDRho;
	}
	
	/**
	 * 3x3 maximum filter written back in place. The separate buffer makes every window read
	 * original values; writing into floats directly would let raised values spread further within
	 * one pass. Rows clamp at the edges and columns wrap as in getDRadonDRho.
	 */
	public static void replaceByLocalMax(float[] floats, int width, int height)
	{
		int M = height;
		int N = width;
		float[] newFloats = new float[width*height];
		int m,n,mPrev,mNext,nPrev,nNext;
		int i, j;
		float maxWert;
		float vglWert;
		
		for (m = 0; m < height; m++)
		{
			for (n = 0; n < width; n++)
			{
				mPrev = m-1; if (m == 0) mPrev = 0;
				mNext = m+1; if (m == M-1) mNext = M-1;
				nPrev = n-1; if (n == 0) nPrev = N-1;
				nNext = n+1; if (n == N-1) nNext = 0;
				
				maxWert = Float.NEGATIVE_INFINITY;
				
				vglWert = floats[mPrev*N + nPrev];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mPrev*N + n];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mPrev*N + nNext];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + nPrev];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + n];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + nNext];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + nPrev];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + n];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + nNext];
				if (vglWert > maxWert)
					maxWert = vglWert;
				
				newFloats[m*N + n] = maxWert;
			}
		}
		
		for (i = 0; i < height; i++)
			for (j = 0; j < width; j++)
				floats[i*width + j] = newFloats[i*width + j];
	}
	
	/**
	 * 3x3 minimum filter with the same buffering and edge rules as replaceByLocalMax.
	 */
	public static void replaceByLocalMin(float[] floats, int width, int height)
	{
		int M = height;
		int N = width;
		float[] newFloats = new float[width*height];
		int m,n,mPrev,mNext,nPrev,nNext;
		int i, j;
		float maxWert;
		float vglWert;
		
		for (m = 0; m < height; m++)
		{
			for (n = 0; n < width; n++)
			{
				mPrev = m-1; if (m == 0) mPrev = 0;
				mNext = m+1; if (m == M-1) mNext = M-1;
				nPrev = n-1; if (n == 0) nPrev = N-1;
				nNext = n+1; if (n == N-1) nNext = 0;
				
				maxWert = Float.POSITIVE_INFINITY;
				
				vglWert = floats[mPrev*N + nPrev];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mPrev*N + n];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mPrev*N + nNext];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + nPrev];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + n];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[m*N + nNext];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + nPrev];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + n];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				vglWert = floats[mNext*N + nNext];
				if (vglWert < maxWert)
					maxWert = vglWert;
				
				newFloats[m*N + n] = maxWert;
			}
		}
		
		for (i = 0; i < height; i++)
			for (j = 0; j < width; j++)
				floats[i*width + j] = newFloats[i*width + j];
}
	
	/**
	 * Turns selected points of a Radon-style array into lines (cos, sin, -offset), at most
	 * maxAnzGeraden of them, scanning row by row. A point is taken where floats equals
	 * replMaxFloats at the same index, lies below minThresh and sits in the lower half of the
	 * rows; its position is refined below the pixel level by a quadratic fit over its 3x3
	 * neighbourhood.
	 */
	public static float[] getRadonMinima(float[] floats, float[] replMaxFloats, int width, int height, float minThresh, int maxAnzGeraden, int[] anzGeradenRet)
	{
		int m,n,k,mPrev,mNext,nPrev,nNext,anzSteps,hoehe,ctr,anzGeraden;
		float winkel, distanz, toleranzwert, pi;
		int M = height;
		int N = width;
	
		// Koeffizienten fuer den quadratischen Fit ueber die 3x3-Nachbarschaft
		float[][] A=new float[][] {
			    { 0.16666667f, -0.33333334f,  0.16666667f,  0.16666667f, -0.33333334f,  0.16666667f,  0.16666667f, -0.33333334f,  0.16666667f },
			    { 0.16666667f,  0.16666667f,  0.16666667f, -0.33333334f, -0.33333334f, -0.33333334f,  0.16666667f,  0.16666667f,  0.16666667f },
			    {-0.16666667f,  0.00000000f,  0.16666667f, -0.16666667f,  0.00000000f,  0.16666667f, -0.16666667f,  0.00000000f,  0.16666667f },
			    {-0.16666667f, -0.16666667f, -0.16666667f,  0.00000000f,  0.00000000f,  0.00000000f,  0.16666667f,  0.16666667f,  0.16666667f },
			    { 0.25f,  0.00000000f, -0.25f,  0.00000000f,  0.00000000f,  0.00000000f, -0.25f,  0.00000000f,  0.25f },
			    {-0.11111111f,  0.22222222f, -0.11111111f,  0.22222222f,  0.5555556f,  0.22222222f, -0.11111111f,  0.22222222f, -0.11111111f } };
		// Neighbour values are ordered with the row offset changing fastest: indices 0..2 are
		// column n-1, 3..5 column n, 6..8 column n+1. Each of the six rows of A is dotted with
		// them to give params.
		float[] fitValues = new float[9];
		float a, b, c, d, e, dx, dy, mFloat, nFloat;
		anzSteps = width;
		hoehe = height;
		
		// Unused slots keep a third component of +1, which the counting loop below treats as the
		// end of the list.
		float[] geraden = new float[maxAnzGeraden*3];
		for (int i = 0; i < maxAnzGeraden; i++)
		{
			geraden[i*3 + 0] = 0.0f;
			geraden[i*3 + 1] = 0.0f;
			geraden[i*3 + 2] = 1.0f;
		}
		ctr = 0;
		float[] params;
		
		for (m = 0; m < height; m++)
			for (n = 0; n < width; n++)
			{
				// m+1 > height/2 uses integer division; with height 100 it admits rows 50..99. In
				// these rows the offset computed below is positive, so every stored line gets a
				// negative third component.
				if ((floats[m*width + n] == replMaxFloats[m*width + n]) && (floats[m*width + n] < minThresh) && (m+1 > height/2))
				{
					mPrev = m-1; if (m == 0) mPrev = 0;
					mNext = m+1; if (m == M-1) mNext = M-1;
					// Columns wrap because the column axis covers the full circle of angles, while
					// rows clamp.
					nPrev = n-1; if (n == 0) nPrev = N-1;
					nNext = n+1; if (n == N-1) nNext = 0;
					
					fitValues[0] = floats[mPrev*N + nPrev];
					fitValues[1] = floats[m*N + nPrev];
					fitValues[2] = floats[mNext*N + nPrev];
					fitValues[3] = floats[mPrev*N + n];
					fitValues[4] = floats[m*N + n];
					fitValues[5] = floats[mNext*N + n];
					fitValues[6] = floats[mPrev*N + nNext];
					fitValues[7] = floats[m*N + nNext];
					fitValues[8] = floats[mNext*N + nNext];
										
					params = new float[6];
					for (int i = 0; i < 6; i++)
					{
						params[i] = 0;
						for (int j = 0; j < 9; j++)
						{
							params[i] += A[i][j]*fitValues[j];
						}
					}
					
					a = params[0];
					b = params[1];
					c = params[2];
					d = params[3];
					e = params[4];
					
					// dx and dy solve the zero-gradient equations of a*x^2 + b*y^2 + c*x + d*y +
					// e*x*y, with x along rows and y along columns: 2a*x + e*y + c = 0 and e*x +
					// 2b*y + d = 0.
					dx = -(2*b*c - d*e)/(4*a*b - e*e);
					dy = -(2*a*d - c*e)/(4*a*b - e*e);
					mFloat = m;
					nFloat = n;
					// The offset is applied only when 4ab - e^2 > 0 and a > 0, that is when the
					// fitted surface has a true minimum; otherwise the integer position stays.
					if ((4*a*b - e*e > 0)&&(a > 0))
					{
						mFloat = mFloat + dx;
						nFloat = nFloat + dy;
					}
								
					// Column to angle: the full width spans 360 degrees. Example: width 180 and
					// refined column 45.5 give 91 degrees, about 1.588 rad.
					winkel = 360*((1+nFloat)-1)/anzSteps; //[Grad]
					pi = (float)Math.PI;
					winkel = pi*winkel/180.0f; //[Rad]
					// Row to signed offset from the middle row in units of the height, stretched
					// by kRadonScaleFaktorRe. Example: height 100, row 75 gives (75.5 - 50)/100 *
					// 1.2 = 0.306.
					distanz = (1+mFloat-0.5f-hoehe/2.0f)/(1.0f*hoehe)*kRadonScaleFaktorRe;
					
					// Toleranz beim Aussortieren, damit wirklich fast immer Haupt-Geraden-Kombis erwischt werden.
					toleranzwert = 0.99f;
					// nur Geraden, deren Lotfusspunkt innerhalb des (verkleinerten) Bildes liegt
					if ( (Math.abs(distanz*Math.cos(winkel)) < 0.75f*toleranzwert*0.5f) && (Math.abs(distanz*Math.sin(winkel)) < 0.5f*toleranzwert) )
					{
						// The test above keeps foot points with |x| < 0.75*0.99*0.5 = 0.371 and
						// |y| < 0.99*0.5 = 0.495. Once maxAnzGeraden lines are stored, later
						// candidates are dropped, so rows scanned first take priority.
						if (ctr+1 <= maxAnzGeraden)
						{
							geraden[3*ctr+0] = (float)Math.cos(winkel);
							geraden[3*ctr+1] = (float)Math.sin(winkel);
							// Stored as -distanz so the line reads cos*x + sin*y + c = 0; the
							// counting loop below relies on this negative sign.
							geraden[3*ctr+2] = -distanz;
							ctr++;
						}
					}
				}
			}
		
		// The count is the index of the first slot whose third component is not negative. A stored
		// line with distanz exactly 0 therefore also ends the count. If every slot holds a
		// negative value, the loop never breaks and anzGeraden stays maxAnzGeraden.
		anzGeraden = maxAnzGeraden;
		for (k = 0; k < maxAnzGeraden; k++)
		{
			if (!(geraden[3*k+2] < 0))
			{
				anzGeraden = k;
				break;
			}
		}
		
		// Returns only the filled part; the count also goes out through anzGeradenRet[0].
		float[] radonGeraden = new float[anzGeraden*3];
		for (k = 0; k < anzGeraden; k++)
			for (int i = 0; i < 3; i++)
				radonGeraden[3*k+i] = geraden[3*k+i];
			
		anzGeradenRet[0] = anzGeraden;
		return radonGeraden;
	}
	
	/**
	 * For each line (cos, sin, c), clips a segment of the line to the 0.75-by-1 box centred at the
	 * origin and describes a thin strip around it as six floats: direction u0, half-thickness
	 * vector v0 and centre m0_, the columns of the affine map getGeradenFitRANSAC uses to sample
	 * the strip.
	 */
	public static float[] getStreifenInfo(float[] geraden, int anzGeraden)
	{
		float[] streifentrafo;
		int k,m;
		
		float B = 0.75f;
		float H = 1.0f;
		// Four boundary lines as (a, b, c) with a*x + b*y + c >= 0 inside: x >= -0.375, x <=
		// 0.375, y >= -0.5 and y <= 0.5.
		float[] raender = new float[12];
		raender[0] = 1.0f; raender[1] = 0.0f; raender[2] = B/2.0f;
		raender[3] = -1.0f; raender[4] = 0.0f; raender[5] = B/2.0f;
		raender[6] = 0.0f; raender[7] = 1.0f; raender[8] = H/2.0f;
		raender[9] = 0.0f; raender[10] = -1.0f; raender[11] = H/2.0f;
		
		streifentrafo = new float[anzGeraden*6];
		float gp1, gp2, gp3;
		LSVec2 p0, v;
		LSVec2 a0, b0;
		LSVec3 gerade, rand, a0hom, b0hom;
		LSVec2 u0, v0, m0_;
		float D;
		
		for (k = 0; k < anzGeraden; k++)
		{
			gp1 = geraden[3*k+0];
			gp2 = geraden[3*k+1];
			gp3 = geraden[3*k+2];
			// For a unit normal, p0 is the point of the line nearest the origin and v a unit
			// direction along it, so a0 and b0 start one unit on either side of p0.
			p0 = new LSVec2(-gp3*gp1, -gp3*gp2);
			v = new LSVec2(-gp2,gp1);
			a0 = LSVec2.getSum(p0, v);
			b0 = LSVec2.getDiff(p0, v);
			gerade = new LSVec3(gp1, gp2, gp3);
			
			// Endpunkte auf die Bildraender zurueckschneiden
			for (m = 0; m < 4; m++)
			{
				rand = new LSVec3(raender[m*3+0], raender[m*3+1], raender[m*3+2]);
				
				a0hom = LSVec3.getvec3ByVec2(a0);
				// A negative dot product puts the endpoint outside this boundary; it is replaced
				// by the intersection of the line with the boundary, the cross product of the two
				// homogeneous lines. Later boundaries test the already clipped point.
				if (LSVec3.dotProduct(a0hom, rand) < 0.0f)
				{
					a0hom = LSVec3.crossProduct(gerade, rand);
				}
				a0 = LSVec2.getvec2ByVec3Hom(a0hom);
				
				b0hom = LSVec3.getvec3ByVec2(b0);
				if (LSVec3.dotProduct(b0hom, rand) < 0.0f)
				{
					b0hom = LSVec3.crossProduct(gerade, rand);
				}
				b0 = LSVec2.getvec2ByVec3Hom(b0hom);
			}
			
			// Strip thickness in image-plane units; v0 ends up with length D/2 = 0.05.
			D = 0.10f;
			
			m0_ = LSVec2.getSum(a0, b0);
			m0_.multWithScalar(0.5f);
			// u0 = 2*(b0 - m0_) = b0 - a0, the full clipped segment.
			u0 = LSVec2.getDiff(b0, m0_);
			u0.multWithScalar(2.0f);
			v0 = u0.getVecPerp();
			v0.normalize();
			v0.multWithScalar(D/2.0f);
			
			streifentrafo[6*k+0] = u0.x;
			streifentrafo[6*k+1] = u0.y;
			streifentrafo[6*k+2] = v0.x;
			streifentrafo[6*k+3] = v0.y;
			streifentrafo[6*k+4] = m0_.x;
			streifentrafo[6*k+5] = m0_.y;
		}
		
		return streifentrafo;
	}
	
	/**
	 * Same smoothed vertical difference as getDRadonDRho, but columns clamp instead of wrapping.
	 * Values rising from row to row give positive output.
	 */
	public static float[] getStreifenAbl(float[] streifen, int M, int N)
	{
		float[] streifenAbl = new float[M*N];
		int m,n;
		int mPrev, mNext, nPrev, nNext;
		float wert;
		
		for (m = 0; m < M; m++)
			for (n = 0; n < N; n++)
			{
				mPrev = m-1; if (m == 0) mPrev = 0;
				mNext = m+1; if (m == M-1) mNext = M-1;
				nPrev = n-1; if (n == 0) nPrev = 0;
				nNext = n+1; if (n == N-1) nNext = N-1;
				
				wert = 0.25f*streifen[mNext*N + nPrev] + 0.5f*streifen[mNext*N + n] + 0.25f*streifen[mNext*N + nNext]
				     - (0.25f*streifen[mPrev*N + nPrev] + 0.5f*streifen[mPrev*N + n] + 0.25f*streifen[mPrev*N + nNext]);
				
				streifenAbl[m*N + n] = wert;
			}
		
		return streifenAbl;
	}
	
	/**
	 * Fisher-Yates shuffle from the front: step n swaps position n with a uniform pick from
	 * n..N-1, so every permutation is equally likely. N of 0 or 1 returns the identity.
	 */
	public static int[] getRandomPerm(int N)
	{
		int n, nTausch, tempWert;
		
		int[] randomPerm = new int[N];
		
		for (n = 0; n < N; n++)
			randomPerm[n] = n;

		// A fresh generator on each call, so repeated calls and runs give different permutations.
		Random generator = new Random();
		
		for (n = 0; n < N-1; n++)
		{
			nTausch = generator.nextInt(N-n) + n;
			tempWert = randomPerm[n];
			randomPerm[n] = randomPerm[nTausch];
			randomPerm[nTausch] = tempWert;
		}
		
		return randomPerm;
	}
	
	/**
	 * Refines each candidate line: samples a 27-by-64 strip around it, takes the strongest rising
	 * edge in each strip column, fits a line to those points by RANSAC and maps the fit back to
	 * image-plane coordinates. Lines with too few points or no accepted consensus are dropped, so
	 * the output can be shorter than the input; it is sorted by normal angle, and its length goes
	 * to anzKorrGeradenRet[0].
	 */
	public static float[] getGeradenFitRANSAC(float[] floats, int width, int height, float[] geraden, int anzGeraden, int[] anzKorrGeradenRet)
	{
		int k,m,i,j,M,N,ctr,K;
		float[] streifentrafo;
		float B,H;
		
		streifentrafo = getStreifenInfo(geraden, anzGeraden);
		
		// The image plane is width/height wide and 1 high.
		B = ((float)width)/((float)height);
		H = 1.0f;
		
		
	    float[] korrGeraden = new float[anzGeraden*3];
	    int anzKorrGeraden = 0;

	    LSVec2 u0, v0, m0_;
	    LSMat3 trafoStreifenNachBild, trafoSPixelNachStreifen, trafoBildNachPixel, trafoSPixelNachPixel, trafoBildNachSPixel;
	    
	    for (k=0; k<anzGeraden; k++)
	    {
	    	u0 = new LSVec2(streifentrafo[6*k+0],streifentrafo[6*k+1]);
	    	v0 = new LSVec2(streifentrafo[6*k+2],streifentrafo[6*k+3]);
	    	m0_ = new LSVec2(streifentrafo[6*k+4],streifentrafo[6*k+5]);
	    	
	    	// Affine matrix with columns u0, v0 and m0_: strip coordinate (s, t) lands at m0_ +
	    	// s*u0 + t*v0.
	    	trafoStreifenNachBild = new LSMat3(u0.x, v0.x, m0_.x, u0.y, v0.y, m0_.y, 0.0f, 0.0f, 1.0f);
	    	
	    	M = 27;
		    N = 64;
		    
		    trafoSPixelNachStreifen = LSMat3.getmat3x3PixNachBild(M, N, 1.0f, 1.0f);
		    trafoBildNachPixel = LSMat3.getmat3x3BildNachPix(height, width, B, H);
		    
		    // Applied right to left: strip pixel to strip coordinates, strip to image plane, image
		    // plane to image pixel.
		    trafoSPixelNachPixel = LSMat3.getMatMatProduct(trafoBildNachPixel, LSMat3.getMatMatProduct(trafoStreifenNachBild, trafoSPixelNachStreifen));
		    // Inverse of strip pixel to image plane, used after the fit to express the strip line
		    // in image-plane coordinates.
		    trafoBildNachSPixel = LSMat3.getInvOfMat(LSMat3.getMatMatProduct(trafoStreifenNachBild, trafoSPixelNachStreifen));
		    
		    float[] streifen = new float[M*N];
		    
		    for (m = 0; m < M; m++)
		    	for (int n = 0; n < N; n++)
		    	{
		    		LSVec2 pixel = new LSVec2(m, n);
		    		pixel.assignAffineMat3TimesSelf(trafoSPixelNachPixel);
		    		
		    		int m0 = (int)Math.floor(pixel.x);
		    		int n0 = (int)Math.floor(pixel.y);
		    		int m1 = m0 + 1;
		    		int n1 = n0 + 1;
		    		
		    		float mDelta = (float)(pixel.x - m0);
		    		float nDelta = (float)(pixel.y - n0);
		    		
		    		m0 = Math.max(m0, 0); m0 = Math.min(m0, height-1);
					n0 = Math.max(n0, 0); n0 = Math.min(n0, width-1);
					m1 = Math.max(m1, 0); m1 = Math.min(m1, height-1);
					n1 = Math.max(n1, 0); n1 = Math.min(n1, width-1);
					
					float wertA = floats[m0*width + n0];
					float wertB = floats[m1*width + n0];
					float wertC = floats[m1*width + n1];
					float wertD = floats[m0*width + n1];
					
					float wert = (1.0f - mDelta)*(1.0f - nDelta)*wertA + (1.0f - nDelta)*mDelta*wertB + mDelta*nDelta*wertC + (1.0f - mDelta)*nDelta*wertD;
		    		
					streifen[m*N + n] = wert;
		    	}
	    	
		    float[] streifenAbl = getStreifenAbl(streifen, M, N);
	    	
		    float minAbl = 0.1f;
		    
		    // Room for 64 points of two floats (row, column), at most one per strip column.
		    float[] datenPunkte = new float[128];
		    float maxWert, aktWert, deltaI, prevWert, nextWert, maxI;
		    float parama, paramb;
		    ctr = 0;
		    
		    for (j = 0; j < N; j++)
		    {
		    	maxWert = Float.NEGATIVE_INFINITY;
		    	maxI = -1.0f;
		    	// je Spalte das staerkste lokale Maximum der Ableitung in den Zeilen 1..24 suchen
		    	for (i = 1; i < 25; i++)
		    	{
		    		// Rows stop at 24, so the neighbours i-1 and i+1 read below always exist among
		    		// the 27 rows.
		    		aktWert = streifenAbl[i*N + j];
		    		if ( (aktWert > maxWert) && (aktWert > minAbl) )
		    		{
		    			prevWert = streifenAbl[(i-1)*N + j];
		    			nextWert = streifenAbl[(i+1)*N + j];
		    			
		    			if ( (prevWert <= aktWert) && (nextWert <= aktWert) )
		    			{
		    				// Parabel y=a*x^2 + b*x + c durch (-1, prevValue), (0, value), (1, nextValue):
		    				// a = 0.5*nextValue - 1.0*value + 0.5*prevValue
		    				// b = 0.5*nextValue - 0.5*prevValue
		    				// c = value
		    				parama = 0.5f*nextWert - 1.0f*aktWert + 0.5f*prevWert;
		    				paramb = 0.5f*nextWert - 0.5f*prevWert;
		    				// Vertex of the parabola, a sub-row offset. Example: neighbours 0.2,
		    				// 0.5, 0.4 give a = -0.2, b = 0.1 and deltaI = -0.1/(-0.4) = 0.25.
		    				deltaI = -paramb/(2.0f*parama); 
		    				
		    				maxWert = aktWert;
		    				maxI = i + deltaI;
		    			}
		    		}
		    	}
		    	// maxI stays -1 when no row passed both tests; such columns contribute no point.
		    	if (maxI > -1.0f)
		    	{
		    		datenPunkte[2*ctr + 0] = (float)maxI;
		    		datenPunkte[2*ctr + 1] = (float)j;
		    		ctr++;
		    	}
		    }
		    
		    // At least three points, so a two-point sample leaves at least one point to test.
		    if (ctr > 2)
		    {
		    	K = ctr;
		    	
		    	// Inlier band of 0.125*27 = 3.375 strip rows; a consensus needs 65 percent of the
		    	// points, for example 26 of 40.
		    	float RANmaxError = 0.125f*M;
		    	float RANminConsensusSize= Math.round(0.65f*K);
		    	int RANOK = 0;
		    	
		    	float RANbestFitError = Float.POSITIVE_INFINITY;
		    	LSVec2 RANbestFitParam = new LSVec2(0.0f,0.0f);
		    	int[] RANbestConsensus = new int[K];
		    	int RANsteps = kRANsteps;
		    	
				for (int q = 0; q < RANsteps; q++)
				{
			    	// zwei zufaellige Punkte waehlen, Gerade (parama, paramb) hindurchlegen und Inlier sammeln
					int[] indPerm = getRandomPerm(K);
					// The first two entries of a fresh permutation are two distinct points. Each
					// column gives at most one point, so j1 differs from j2 and the slope division
					// below is defined.
					int ind1 = indPerm[0];
					int ind2 = indPerm[1];
					float i1 = datenPunkte[2*ind1 + 0];
					float j1 = datenPunkte[2*ind1 + 1];
					float i2 = datenPunkte[2*ind2 + 0];
					float j2 = datenPunkte[2*ind2 + 1];
					// Line through both samples in the form i = parama*j + paramb.
					parama = (i1-i2)/(j1-j2);
					paramb = (-i1*j2+i2*j1)/(j1-j2);
					
			    	int[] RANconsensus = new int[K];
			    	int RANconsensusSize = 0;
			    	
			    	// Both samples count as inliers without a test; the loop below starts at
			    	// permutation position 2.
			    	RANconsensus[RANconsensusSize] = ind1;
			    	RANconsensusSize++;
			    	RANconsensus[RANconsensusSize] = ind2;
			    	RANconsensusSize++;
			    	
					for (j = 2; j < K; j++)
					{
						int indj = indPerm[j];
						if (Math.abs( (datenPunkte[2*indj + 1])*parama+paramb - (datenPunkte[2*indj + 0]) ) < RANmaxError)
						{
							RANconsensus[RANconsensusSize] = indj;
							RANconsensusSize++;
						}
						
					}
	    			if (RANconsensusSize >= RANminConsensusSize)
	    			{
	    				// RANSAC: Fehler auf Consensus-Menge extra berechnen und mit bisherigem besten Fit vergleichen.
	    				LSMat2 A = new LSMat2(0.0f, 0.0f, 0.0f, 0.0f);
	    				LSVec2 b = new LSVec2(0.0f, 0.0f);
	    				
	    				for (int k_ = 0; k_ < RANconsensusSize; k_++)
	    				{
	    					int indk = RANconsensus[k_];
	    					float ik = (datenPunkte[2*indk + 0]);
	    					float jk = (datenPunkte[2*indk + 1]);
	    					
	    					// Normal equations of the least-squares line i = x*j + y over the
	    					// consensus: [[sum j^2, sum j], [sum j, count]] times (x, y) equals
	    					// (sum j*i, sum i).
	    					A.m11 += jk*jk;
	    					A.m12 += jk;
	    					A.m21 += jk;
	    					A.m22 += 1.0f;
	    					
	    					b.x += jk*ik;
	    					b.y += ik;
	    				}
	    				
	    				LSVec2 fitParam = LSVec2.getVecLoesung(A, b);
	    				
	    				// The score sums absolute residuals of the consensus points against the
	    				// two-point line (parama, paramb); when it improves, the least-squares
	    				// result fitParam is what gets kept.
	    				float fitError = 0.0f;
	    				for (j = 0; j < RANconsensusSize; j++)
	    				{
	    					int indj = RANconsensus[j];
	    					
	    					float error = Math.abs( (datenPunkte[2*indj + 1])*parama+paramb - (datenPunkte[2*indj + 0]) );
	    					fitError += error;
	    				}
	    				
	    				if (fitError < RANbestFitError)
	    				{
	    					RANbestFitError = fitError;
	    					RANbestFitParam = fitParam;
	    					for (j = 0; j < RANconsensusSize; j++)
	    						RANbestConsensus[j] = RANconsensus[j];
	    					RANOK = 1;
	    				}
	    				
	    			}
				}
		    
				// RANOK is set only when some iteration reached the consensus size.
				if (RANOK == 1)
				{
					
					float gp1, gp2, gp3;
					LSVec2 parameter = RANbestFitParam;
					LSMat2 A = new LSMat2(trafoBildNachSPixel.m11, trafoBildNachSPixel.m12, trafoBildNachSPixel.m21, trafoBildNachSPixel.m22);
					LSVec2 b = new LSVec2(trafoBildNachSPixel.m13, trafoBildNachSPixel.m23);
								
					// The fitted line i - x*j = y is written as n·s = d with n = (1, -x).
					// Substituting s = A*p + b, the strip-pixel coordinates of image point p,
					// gives (A^T n)·p = d - n·b, which is then scaled to a unit normal.
					LSVec2 n = new LSVec2(1.0f, -parameter.x);
					float d = parameter.y;
					
					LSVec2 nNeu = LSVec2.getMat2TimesVec(A.getTranspose(), n);
					float dneu = d - (n.x*b.x + n.y*b.y);
					float faktor = nNeu.getNorm();
					nNeu.multWithScalar(1/faktor);
					dneu /= faktor;
					
					gp1 = nNeu.x;
					gp2 = nNeu.y;
					gp3 = -dneu;
					
					// The sign is flipped so the third component is never positive, the convention
					// getRadonMinima uses. Example: dneu = -0.2 first gives gp3 = 0.2, so all
					// three flip and gp3 becomes -0.2.
					if (-dneu > 0.0f)
					{
						gp1 = -gp1;
						gp2 = -gp2;
						gp3 = -gp3;
					}
					
					
					korrGeraden[3*anzKorrGeraden + 0] = gp1;
					korrGeraden[3*anzKorrGeraden + 1] = gp2;
					korrGeraden[3*anzKorrGeraden + 2] = gp3;
					anzKorrGeraden++;
				}
		    }
	    }
						
	    // nach zunehmenden Winkeln sortieren
	    float[] ordnung = new float[anzKorrGeraden*2];
	    for (k = 0; k < anzKorrGeraden; k++)
	    {
	    	// atan2 of (sin, cos) gives angles in (-pi, pi]; each angle is stored next to its
	    	// original index as a float.
	    	float winkel = (float)Math.atan2(korrGeraden[k*3+1], korrGeraden[k*3+0]);
	    	ordnung[k*2+0] = winkel;
	    	ordnung[k*2+1] = k;
	    }
	    float temp1, temp2;
	    // Bubble sort ascending by angle; n passes over n-1 neighbouring pairs always suffice.
	    for (k = 0; k < anzKorrGeraden; k++)
	    {
	    	for (m = 0; m < anzKorrGeraden-1; m++)
	    	{
	    		if (ordnung[m*2+0] > ordnung[(m+1)*2+0])
	    		{
	    			temp1 = ordnung[m*2+0];
	    			temp2 = ordnung[m*2+1];
	    			
	    			ordnung[m*2+0] = ordnung[(m+1)*2+0];
	    			ordnung[m*2+1] = ordnung[(m+1)*2+1];
	    			ordnung[(m+1)*2+0] = temp1;
	    			ordnung[(m+1)*2+1] = temp2;
	    		}
	    	}
	    }
	    
	    float[] sortKorrGeraden = new float[anzKorrGeraden*3];
	    for (k = 0; k < anzKorrGeraden; k++)
	    {
	    	// Rounding recovers the integer index that was stored as a float.
	    	int sortIndex = Math.round(ordnung[2*k+1]);
	    	
	    	sortKorrGeraden[3*k + 0] = korrGeraden[3*sortIndex + 0];
	    	sortKorrGeraden[3*k + 1] = korrGeraden[3*sortIndex + 1];
	    	sortKorrGeraden[3*k + 2] = korrGeraden[3*sortIndex + 2];
	    }
		
	    anzKorrGeradenRet[0] = anzKorrGeraden;
		return sortKorrGeraden;
	}

	/**
	 * Lists every 4-element subset of 0..setSize-1 in lexicographic order, four ints per subset,
	 * with the count in totalSizeRet[0]. Example: setSize 5 gives 4*5*3*2/24 = 5 subsets, starting
	 * (0,1,2,3), (0,1,2,4). Fewer than four elements give count 0 and null.
	 */
	public static int[] combntns(int setSize, int[] totalSizeRet)
	{
		int i0, i1, i2, i3, totalSize, ctr;
		
	    if (setSize >= 4)
	    {
	    	totalSize = (setSize-1)*(setSize)*(setSize-2)*(setSize-3)/(4*3*2*1);
	    	int[] is = new int[totalSize*4];
	    	ctr = 0;
	    	for (i0 = 0; i0 <= setSize-4; i0++)
	    		for (i1 = i0+1; i1 <= setSize-3; i1++)
	    			for (i2 = i1+1; i2 <= setSize-2; i2++)
	    				for (i3 = i2+1; i3 <= setSize-1; i3++)
	    				{
	    					is[ctr*4+0] = i0;
	    					is[ctr*4+1] = i1;
	    					is[ctr*4+2] = i2;
	    					is[ctr*4+3] = i3;
	    					ctr++;
	    				}
	    	totalSizeRet[0] = totalSize;
	        return is;
	    }
	    else
	    {
	    	totalSizeRet[0] = 0;
	        return null;
	    }	
	}
	
	/**
	 * Intersects each line with the next one, and the last with the first, as homogeneous cross
	 * products, so the lines must arrive in order around the quadrilateral. The corners are then
	 * rotated so the one with the smallest x + y comes first, keeping their cyclic order.
	 */
	public static float[] getEckpunkte(float[] vierGeraden)
	{
		int k, kNext, minK, index;
		LSVec3 gerade1, gerade2, eckpunkt;
		
		float[] eckpunkte = new float[4*3];

	    for (k = 0; k < 4; k++)
	    {
			kNext = k + 1;
			if (kNext == 4)
				kNext = 0;
			
			gerade1 = new LSVec3(vierGeraden[k*3+0], vierGeraden[k*3+1], vierGeraden[k*3+2]);
			gerade2 = new LSVec3(vierGeraden[kNext*3+0], vierGeraden[kNext*3+1], vierGeraden[kNext*3+2]);
			eckpunkt = LSVec3.crossProduct(gerade1, gerade2);
			
			eckpunkte[k*3 + 0] = eckpunkt.x/eckpunkt.z;
			eckpunkte[k*3 + 1] = eckpunkt.y/eckpunkt.z;
			// Always 1 after the divide, unless z is 0 for parallel lines, where all three become
			// infinite or NaN.
			eckpunkte[k*3 + 2] = eckpunkt.z/eckpunkt.z;
	    }
	    
	    // nun sortieren
	    minK = -1;
	    float minVal = Float.POSITIVE_INFINITY;
	    float aktVal;
	    for (k = 0; k < 4; k++)
	    {
	    	eckpunkt = new LSVec3(eckpunkte[k*3 + 0], eckpunkte[k*3 + 1], eckpunkte[k*3 + 2]);
	    	aktVal = LSVec3.dotProduct(new LSVec3(1.0f, 1.0f, 0.0f), eckpunkt);
	    	if (aktVal < minVal)
	    	{
	    		minVal = aktVal;
	    		minK = k;
	    	}
	    }
	    
	    float[] sortEckpunkte = new float[12];
	    for (k = 0; k < 4; k++)
	    {
	    	// Example: sums -0.1, -0.6, 0.2, 0.7 give minK = 1, so the output order is corners 1,
	    	// 2, 3, 0.
	    	index = k+minK;
	    	if (index >= 4)
	    		index -= 4;
	    	
	    	sortEckpunkte[k*3 + 0] = eckpunkte[index*3 + 0];
	    	sortEckpunkte[k*3 + 1] = eckpunkte[index*3 + 1];
	    	sortEckpunkte[k*3 + 2] = eckpunkte[index*3 + 2];
	    }

		return sortEckpunkte;
	}
	
	/**
	 * Projects the four corners of a b-by-h rectangle centred at the origin through a matrix whose
	 * first two columns come from three rotation angles and whose third column is the translation,
	 * and returns them as eight floats x0, y0 .. x3, y3. getPapierFormat fits this model to
	 * measured corners.
	 */
	public static float[] fun_f(float[] q)
	{
		// Bildkoordinaten der vier Dokumentecken, dim(F) = (8 x 1)
		float[] F1 = new float[8];
	    
	    // Parametrisierungsvektor.
	    float t1 = q[0]; // Drehwinkel
	    float t2 = q[1];
	    float t3 = q[2];
	    float tx = q[3]; // Translation
	    float ty = q[4];
	    float tz = q[5]; 
	    float b = q[6]; // breite
	    float h = q[7]; // hoehe
	    
	    float c1 = (float)Math.cos(t1);
	    float c2 = (float)Math.cos(t2);
	    float c3 = (float)Math.cos(t3);
	    
	    float s1 = (float)Math.sin(t1);
	    float s2 = (float)Math.sin(t2);
	    float s3 = (float)Math.sin(t3);  
	    
	    // Drehmatrix mit Translation.
	    LSMat3 H1 = new LSMat3(c1*c2, c1*s2*s3-c3*s1, tx, 
					           c2*s1, c1*c3+s1*s2*s3, ty, 
					           -s2  , c2*s3         , tz);
	    
	    // C is the identity, so H equals H1.
	    LSMat3 C = new LSMat3(1.0f, 0.0f, 0.0f,
				              0.0f, 1.0f, 0.0f, 
				              0.0f, 0.0f, 1.0f);
	    
	    LSMat3 H = LSMat3.getMatMatProduct(C, H1);	    
	    // Linke obere Ecke.
	    LSVec3 urbild = new LSVec3(-b/2, -h/2, 1.0f);
	    LSVec2 bild2;
	    bild2 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (H, urbild));

	    F1[0] = bild2.x;
	    F1[1] = bild2.y;

	    // Rechte obere Ecke.
	    LSVec3 urbild1 = new LSVec3(b/2, -h/2, 1.0f);
	    bild2 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (H, urbild1));

	    F1[2] = bild2.x;
	    F1[3] = bild2.y;
	    
	    // Rechte untere Ecke.
	    LSVec3 urbild2 = new LSVec3(b/2, h/2, 1.0f);
	    bild2 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (H, urbild2));

	    F1[4] = bild2.x;
	    F1[5] = bild2.y;

	    // Linke untere Ecke.
	    LSVec3 urbild3 = new LSVec3(-b/2, h/2, 1.0f);
	    bild2 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (H, urbild3));

	    F1[6] = bild2.x;
	    F1[7] = bild2.y;
	    

	    return F1;
	}
	
	/**
	 * Analytic 8-by-7 Jacobian for getPapierFormat, row-major with index row*7 + column: rows 2s
	 * and 2s+1 hold x and y of corner s, and the columns pair with q[0]..q[6] in the Gauss-Newton
	 * update. The loop visits corners in the same order as fun_f, coding each by the signs of b
	 * and h.
	 */
	public static float[] jacobi_f(float[] q)
	{
		float t1, t2, t3, tx, ty, tz, b0, h0, b, h, c1, c2, c3, s1, s2, s3;
		int s, ind00, ind01, ind02, ind03, ind04, ind05, ind06, ind10, ind11, ind12, ind13, ind14, ind15, ind16;
		float f;
		
		// 8 x 7, je Ecke zwei Zeilen
		float[] JF = new float[8*7];
		
	    // Parametrisierungsvektor.
	    t1 = q[0];
	    t2 = q[1];
	    t3 = q[2];
	    tx = q[3]; 
	    ty = q[4];
	    tz = q[5];
	    
	    b0 = q[6]; // breite
	    h0 = q[7]; // hoehe
	    
	    c1 = (float)Math.cos(t1);
	    c2 = (float)Math.cos(t2);
	    c3 = (float)Math.cos(t3);
	    
	    s1 = (float)Math.sin(t1);
	    s2 = (float)Math.sin(t2);
	    s3 = (float)Math.sin(t3);
	    
	    for (s = 0; s < 4; s++)
	    {
	    	if (s == 0)
	    	{
	    		b = -b0;
	    		h = -h0;
	    	}
	    	else if (s == 1)
	    	{
	    		b = b0;
	    		h = -h0;
	    	}
	    	else if (s == 2)
	    	{
	    		b = b0;
	    		h = h0;
	    	}
	    	else // s == 3
	    	{
	    		b = -b0;
	    		h = h0;
	    	}
	    	
	    	// f carries the sign of the corner's x position into the last column.
	    	if (b < 0.0f)
	    		f = -1.0f;
	    	else 
	    		f = 1.0f;

	    	// Row 2s holds x and row 2s+1 holds y; each index is row*7 + column.
	    	ind00 = (s*2+0)*7+0;
	    	ind01 = (s*2+0)*7+1;
	    	ind02 = (s*2+0)*7+2;
	    	ind03 = (s*2+0)*7+3;
	    	ind04 = (s*2+0)*7+4;
	    	ind05 = (s*2+0)*7+5;
	    	ind06 = (s*2+0)*7+6;
	    	
	    	ind10 = (s*2+1)*7+0;
	    	ind11 = (s*2+1)*7+1;
	    	ind12 = (s*2+1)*7+2;
	    	ind13 = (s*2+1)*7+3;
	    	ind14 = (s*2+1)*7+4;
	    	ind15 = (s*2+1)*7+5;
	    	ind16 = (s*2+1)*7+6;
	    	
			
	    	JF[ind00] = -(1.0f*(h*c1*c3+(b*c2+h*s2*s3)*s1))/(2.0f*tz-b*s2+h*c2*s3);
				    	    	
	    	JF[ind01] = 1.0f*((2.0f*b*b+h*h-h*h*(float)Math.cos(2.0f*t3)-4.0f*b*tz*s2+4.0f*h*tz*c2*s3)*c1+2.0f*(2.0f*tx-h*c3*s1)*(b*c2+h*s2*s3))/(2.0f*(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0));
			
	    	JF[ind02] = 1.0f*(h*((-2.0f*tx*c3+h*s1)*c2-c1*c3*(b-2.0f*tz*s2)+(2.0f*tz-b*s2)*s1*s3))/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
				
	    	JF[ind03] = 2.0f/(2.0f*tz-b*s2+h*c2*s3);

	    	// In fun_f, tx moves only x and ty moves only y, so the x row has a zero in column 4
	    	// and the y row a zero in column 3.
	    	JF[ind04] = 0.0f;
	    	  
	    	JF[ind05] = -(2.0f*(2.0f*tx-h*c3*s1+(b*c2+h*s2*s3)*c1))/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
	    	  
	    	JF[ind06] = 1.0f*((2.0f*tx-h*c3*s1)*s2+(2.0f*tz*c2+h*s3)*c1)*f/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
	    	  
	    	
	    	JF[ind10] = 1.0f*(-h*c3*s1+(b*c2+h*s2*s3)*c1)/(2.0f*tz-b*s2+h*c2*s3);
	    	  
	    	JF[ind11] = 1.0f*((2.0f*b*b+h*h-h*h*(float)Math.cos(2.0f*t3)-4.0f*b*tz*s2)*s1+2.0f*c2*(2.0f*b*ty+b*h*c1*c3+2.0f*h*tz*s1*s3+h*s2*(4.0f*ty*s3+h*c1*(float)Math.sin(2.0f*t3))))/(2.0f*(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0));
	    	  
	    	JF[ind12] = -(1.0f*h*((2.0f*ty*c2+(b-2.0f*tz*s2)*s1)*c3+(h*c2+(2.0f*tz-b*s2)*s3)*c1))/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
	    	  
	    	JF[ind13] = 0.0f;
	    	  
	    	JF[ind14] = 2.0f/(2.0f*tz-b*s2+h*c2*s3);
	    	  
	    	JF[ind15] = -(2.0f*(2.0f*ty+h*c1*c3+b*c2*s1+h*s1*s2*s3))/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
	    	  
	    	JF[ind16] = 1.0f*(2.0f*tz*c2*s1+(2.0f*ty+h*c1*c3)*s2+h*s1*s3)*f/(float)Math.pow(2.0f*tz-b*s2+h*c2*s3,2.0);
	    }
	    
	    
	    return JF;
	}
	
	
	
	// A^T*A fuer eine (M x N)-Matrix A
	public static float[] getATA(float[] A, int M, int N)
	{
		// A is M rows by N columns, row-major; the N-by-N result has entry (m, n) = sum over rows
		// k of A[k][m]*A[k][n].
		int m,n,k;
		float[] ATA = new float[N*N];
		
		for (m = 0; m < N; m++)
			for (n = 0; n < N; n++)
			{
				ATA[m*N + n] = 0.0f;
				for (k = 0; k < M; k++)
				{
					ATA[m*N + n] = ATA[m*N + n] + A[k*N + m]*A[k*N + n];
				}
			}
		
		return ATA;
	}
	
	/**
	 * A times b for a row-major M-by-N matrix; b needs N entries and the result has M.
	 */
	public static float[] getMatVecProductMN(float[] A, float[] b, int M, int N)
	{
		int m,n;
		float[] Ab = new float[M];
		
		for (m = 0; m < M; m++)
		{
			Ab[m] = 0.0f;
			for (n = 0; n < N; n++)
			{
				Ab[m] += A[m*N + n] * b[n];
			}
		}
		
		return Ab;
	}
	
	/**
	 * A transposed times b without building the transpose: b needs M entries and the result has N.
	 */
	public static float[] getMatTVecProductMN(float[] A, float[] b, int M, int N)
	{
		int m,n;
		float[] ATb = new float[N];
		
		for (m = 0; m < N; m++)
		{			
			ATb[m] = 0.0f;
			for (n = 0; n < M; n++)
			{
				ATb[m] += A[n*N + m] * b[n];
			}
		}
		
		return ATb;
	}
	
	// solves A*x == b, i.e., x = inv(A)*b
	// Gauss
	public static float[] getVecBySolvingMatA(float[] matA, float[] vecB, int size)
	{
		// size x size
		// size x 1
		float[] vecX = new float[size];
		// Gaussian elimination with partial pivoting on a copy of matA; vecB is swapped and
		// reduced in place, so the caller's right-hand side is changed.
		int i, j;
		float[] tempMatA = new float[size*size];
		for (i = 0; i < size*size; i++)
			tempMatA[i] = matA[i];
		
		
		for (i = 0; i < size; i++)
		{
			int tauschI = i;
			for (j = i+1; j < size; j++)
			{
				// Picks the row with the largest absolute entry in column i as pivot to limit
				// rounding growth; a zero pivot still leads to division by zero and infinite or
				// NaN results.
				if (Math.abs(tempMatA[j*size + i]) > Math.abs(tempMatA[tauschI*size + i]))
					tauschI = j;
			}
			if (tauschI > i)
			{
				for (j = 0; j < size; j++)
				{
					float dummy = tempMatA[i*size + j];
					tempMatA[i*size + j] = tempMatA[tauschI*size + j];
					tempMatA[tauschI*size + j] = dummy;
				}
				float dummy = vecB[i];
				vecB[i] = vecB[tauschI];
				vecB[tauschI] = dummy;
			}
			
			for (int i2 = i+1; i2 < size; i2++)
				// A -> Dreiecksmatrix
			{
				for (j = i+1; j < size; j++)
				{
					// The factor tempMatA[i2][i] / tempMatA[i][i] is read for every column and for
					// vecB before that entry is zeroed below, so the zeroing must stay last.
					tempMatA[i2*size + j] = tempMatA[i2*size + j] - 
											tempMatA[i*size + j] * (tempMatA[i2*size + i] / tempMatA[i*size + i]);
				}
				// b auch manipulieren
				vecB[i2] = vecB[i2] - vecB[i] * (tempMatA[i2*size + i] / tempMatA[i*size + i]);
				
				// Unterdreiecksmatrix darf wieder "weg"
				tempMatA[i2*size + i] = 0.0f;
			}
		}
		
		// Rueckwaertseinsetzen
		for (i = size-1; i >= 0; i--)
		{
			// Back substitution from the last row upward, each x[i] using the already solved x[k]
			// for k > i.
			vecX[i] = vecB[i];
			for (int k = i+1; k < size; k++)
				vecX[i] = vecX[i] - tempMatA[i*size + k]*vecX[k];
			
			vecX[i] = vecX[i] / tempMatA[i*size + i];
		}
		
		return vecX;
	}
	
	/**
	 * Estimates width and height of the quadrilateral by Gauss-Newton: fits the rotation angles,
	 * translation and width (q[0]..q[6]) so that fun_f reproduces the four corners, with height
	 * q[7] held at 1. With rotation reset, the difference between model corners 2 and 0 is
	 * returned; if that is NaN, infinite or not positive, averaged opposite edge lengths are
	 * returned instead.
	 */
	public static LSVec2 getPapierFormat(float[] eckpunkte)
	{
		int k;
		
	    float[] R0 = new float[8];
	    for (k = 0; k < 4; k++)
	    {
	    	R0[k*2+0] = eckpunkte[k*3+0];
	    	R0[k*2+1] = eckpunkte[k*3+1];
	    }
	    
	    // Start: no rotation, tz = 1, unit square.
	    float[] q = new float[8]; // dim(q) = (8 x 1)
	    q[0] = 0.0f; // Drehwinkel t1
	    q[1] = 0.0f; // Drehwinkel t2
	    q[2] = 0.0f; // Drehwinkel t3
	    q[3] = 0.0f; // Translation tx
	    q[4] = 0.0f; // Translation ty
	    q[5] = 1.0f; // Translation tz
	    q[6] = 1.0f; // Init Breite
	    q[7] = 1.0f; // Init Hoehe
	    
	    float[] punkte;
	    float[] R = new float[8];
	    float normDeltaQ = 1.0f;
	    float eps = 1e-7f;
	    float[] JF;
	    float[] JFTJF;
	    float[] JFTR;
	    float[] deltaQ;
	    int maxSteps = 40;
	    int stepCtr = 0;
	    
	    // Gauss-Newton
	    while ((normDeltaQ > eps) && (stepCtr < maxSteps))
	    {
	    	stepCtr++;
	    	punkte = fun_f(q);
	    	// Residuals are model minus measurement, so the step is subtracted from q below.
	    	for (k = 0; k < 8; k++)
	    		R[k] = punkte[k] - R0[k];
	    	JF = jacobi_f(q);
	    	JFTJF = getATA(JF, 8, 7);
	    	JFTR = getMatTVecProductMN(JF, R, 8, 7);
	    	// Normal equations J^T J * delta = J^T R; the solver overwrites JFTR, which is rebuilt
	    	// on every iteration.
	    	deltaQ = getVecBySolvingMatA(JFTJF, JFTR, 7);
	    	
	    	// Only the first seven parameters move; q[7] keeps its start value 1.
	    	for (k = 0; k < 7; k++)
	    		q[k] = q[k] - deltaQ[k];
	    	
	    	// Norm des Updates ueber die 7 optimierten Parameter
	    	normDeltaQ = 0.0f;
	    	for (k = 0; k < 7; k++)
	    		normDeltaQ += deltaQ[k]*deltaQ[k];
	    	normDeltaQ = (float)Math.sqrt(normDeltaQ);
	    }
	    // Drehung zuruecksetzen
	    q[0] = 0.0f;
	    q[1] = 0.0f;
	    q[2] = 0.0f;
	    
	    // Re-evaluates the fitted translation and size without rotation, so corner 2 minus corner
	    // 0 measures the rectangle's extent as seen head-on at the fitted position.
	    float[] wert = fun_f(q);
	    
	    LSVec2 result = new LSVec2();
	    result.x = wert[2*2 + 0] - wert[0*2 + 0];
	    result.y = wert[2*2 + 1] - wert[0*2 + 1];
	    
	    if (Float.isNaN(result.x) || Float.isNaN(result.y) || Float.isInfinite(Math.abs(result.x)) || Float.isInfinite(Math.abs(result.y)) || (result.x <= 0.0f) || (result.y <= 0.0f))
	    {
		    LSVec2 punkt0 = new LSVec2(eckpunkte[0*3 + 0], eckpunkte[0*3 + 1]);
		    LSVec2 punkt1 = new LSVec2(eckpunkte[1*3 + 0], eckpunkte[1*3 + 1]);
		    LSVec2 punkt2 = new LSVec2(eckpunkte[2*3 + 0], eckpunkte[2*3 + 1]);
		    LSVec2 punkt3 = new LSVec2(eckpunkte[3*3 + 0], eckpunkte[3*3 + 1]);
		    
		    // Fallback: x averages the lengths of edges 0-1 and 2-3, y those of edges 0-3 and 1-2.
		    // Example: edge lengths 0.4 and 0.5 give x = 0.45.
		    float breiteUnten = (float)LSVec2.getDist(punkt0, punkt1);
		    float breiteOben = (float)LSVec2.getDist(punkt2, punkt3);
		    float hoeheLinks = (float)LSVec2.getDist(punkt0, punkt3);
		    float hoeheRechts = (float)LSVec2.getDist(punkt1, punkt2);
		    
		    result.x = 0.5f*(breiteUnten + breiteOben);
		    result.y = 0.5f*(hoeheLinks + hoeheRechts);
	    }
	    
	    return result;
	}
	
	/**
	 * For each edge from corner k to corner k+1, builds a strip map in document coordinates and
	 * composes it with the document-to-image homography from getHbyRef. Each edge yields eight
	 * floats, 32 in all, which getKantenFitNeuRANSAC reads back.
	 */
	public static float[] getStreifenTrafoNeu(float[] eckpunkte0, float papierformat, float dicke)
	{
		float[] streifenTrafo = new float[4*2*4];
		int k;
		float D;
		LSVec2 u0,v0,m0_;
		LSVec2 a0,b0;
		LSMat3 trafoStreifenNachBild;
		LSMat3 trafoStreifenNachDokument;
		LSMat3 trafoDokumentNachBild = LSMat3.getHbyRef(eckpunkte0, 1.0f, 1.0f);
		LSMat3 trafoBildNachDokument = LSMat3.getInvOfMat(trafoDokumentNachBild);
		
		for (k=0; k<4; k++)
	    {
			int kNext = k+1; if (kNext == 4) kNext = 0;
			b0 = new LSVec2(eckpunkte0[3*k],eckpunkte0[3*k+1]);
			// b0 is corner k and a0 corner k+1, so u0 below equals b0 - a0 and runs from corner
			// k+1 back to corner k.
			a0 = new LSVec2(eckpunkte0[3*kNext],eckpunkte0[3*kNext+1]);
			
			LSVec3 a0hom = LSVec3.getvec3ByVec2(a0);
			LSVec3 b0hom = LSVec3.getvec3ByVec2(b0);
			
			a0 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (trafoBildNachDokument, a0hom));
			b0 = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product (trafoBildNachDokument, b0hom));
			
			// Edges 0 and 2 get thickness dicke, edges 1 and 3 dicke/papierformat. Example: dicke
			// 0.2 and format 0.75 give about 0.267.
			if ( (k == 0) || (k == 2) )
				D = dicke;
			else
				D = dicke/papierformat;
			
			m0_ = LSVec2.getSum(a0, b0);
			m0_.multWithScalar(0.5f);
			u0 = LSVec2.getDiff(b0, m0_);
			u0.multWithScalar(2.0f);
			v0 = u0.getVecPerp();
			v0.normalize();
			v0.multWithScalar(D/2.0f);
			
			trafoStreifenNachDokument = new LSMat3(	u0.x, v0.x, m0_.x,
													u0.y, v0.y, m0_.y,
													0.0f, 0.0f, 1.0f);

	    	// Strip to document first, then document to image.
	    	trafoStreifenNachBild = LSMat3.getMatMatProduct(trafoDokumentNachBild, trafoStreifenNachDokument);
	    	
	    	// homogen normieren, m33 zuletzt
	    	trafoStreifenNachBild.m11 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m12 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m13 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m21 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m22 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m23 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m31 /= trafoStreifenNachBild.m33;
	    	trafoStreifenNachBild.m32 /= trafoStreifenNachBild.m33;
	    	// Dividing m33 by itself comes last so every entry above was divided by the original
	    	// m33; moving it earlier would leave the remaining entries unscaled.
	    	trafoStreifenNachBild.m33 /= trafoStreifenNachBild.m33;
			
			// transponierte Version abspeichern
			streifenTrafo[k*8+0] = trafoStreifenNachBild.m11;
			streifenTrafo[k*8+1] = trafoStreifenNachBild.m21;
			streifenTrafo[k*8+2] = trafoStreifenNachBild.m12;
			streifenTrafo[k*8+3] = trafoStreifenNachBild.m22;
			streifenTrafo[k*8+4] = trafoStreifenNachBild.m13;
			streifenTrafo[k*8+5] = trafoStreifenNachBild.m23;
			// The last pair is the bottom row (m31, m32); the eight values are the normalized
			// matrix read column by column, with m33 = 1 not stored.
			streifenTrafo[k*8+6] = trafoStreifenNachBild.m31;
			streifenTrafo[k*8+7] = trafoStreifenNachBild.m32;
	    }
		
		return streifenTrafo;
	}
	
	/**
	 * Projective counterpart of getGeradenFitRANSAC for exactly four edges: each 8-float block
	 * from getStreifenTrafoNeu is rebuilt into its matrix, the strip is sampled, edge points are
	 * found per column and a line is fitted by RANSAC. Per edge the consensus share is recorded;
	 * the smallest share over the four edges goes to trefferRet[0] and the number of fitted edges
	 * to anzKorrGeradenRet[0].
	 */
	public static float[] getKantenFitNeuRANSAC(float[] floats, int width, int height, float[] streifentrafoNeu, int[] anzKorrGeradenRet, float[] trefferRet)
	{
		int k,m,i,j,M,N,ctr,K;
		float B,H;
		
		B = ((float)width)/((float)height);
		H = 1.0f;
		
	    float[] korrGeraden = new float[12];
	    float[] treffer = new float[4];
	    int anzKorrGeraden = 0;

	    LSVec2 u0, v0, m0_, p0;
	    LSMat3 trafoStreifenNachBild, trafoSPixelNachStreifen, trafoBildNachPixel, trafoSPixelNachPixel, trafoBildNachSPixel;
	    for (k = 0; k < 4; k++)
	    	treffer[k] = 0.0f;
	    
	    for (k=0; k<4; k++)
	    {
	    	u0 = new LSVec2(streifentrafoNeu[k*8+0],streifentrafoNeu[k*8+1]);
	    	v0 = new LSVec2(streifentrafoNeu[k*8+2],streifentrafoNeu[k*8+3]);
	    	m0_ = new LSVec2(streifentrafoNeu[k*8+4],streifentrafoNeu[k*8+5]);
	    	p0 = new LSVec2(streifentrafoNeu[k*8+6],streifentrafoNeu[k*8+7]);
	    	
	    	// u0, v0 and m0_ are the first three stored columns and p0 the bottom row, so this
	    	// rebuilds the normalized matrix with m33 = 1.
	    	trafoStreifenNachBild = new LSMat3(u0.x, v0.x, m0_.x, u0.y, v0.y, m0_.y, p0.x, p0.y, 1.0f);
	    	
	    	M = 27;
		    N = 64;
		    
		    trafoSPixelNachStreifen = LSMat3.getmat3x3PixNachBild(M, N, 1.0f, 1.0f);
		    trafoBildNachPixel = LSMat3.getmat3x3BildNachPix(height, width, B, H);
		    
		    trafoSPixelNachPixel = LSMat3.getMatMatProduct(trafoBildNachPixel, LSMat3.getMatMatProduct(trafoStreifenNachBild, trafoSPixelNachStreifen));
		    trafoBildNachSPixel = LSMat3.getInvOfMat(LSMat3.getMatMatProduct(trafoStreifenNachBild, trafoSPixelNachStreifen));
		    
		    float[] streifen = new float[M*N];
		    
		    for (m = 0; m < M; m++)
		    	for (int n = 0; n < N; n++)
		    	{
		    		LSVec3 sPixelHom = new LSVec3(m, n, 1.0f);
		    		
		    		// Converted with getvec2ByVec3Hom, because the bottom row of this matrix need
		    		// not be (0, 0, 1).
		    		LSVec2 pixel = LSVec2.getvec2ByVec3Hom(LSVec3.getMat3Vec3Product(trafoSPixelNachPixel, sPixelHom));
		    		
		    		int m0 = (int)Math.floor(pixel.x);
		    		int n0 = (int)Math.floor(pixel.y);
		    		int m1 = m0 + 1;
		    		int n1 = n0 + 1;
		    		
		    		float mDelta = (float)(pixel.x - m0);
		    		float nDelta = (float)(pixel.y - n0);
		    		
		    		m0 = Math.max(m0, 0); m0 = Math.min(m0, height-1);
					n0 = Math.max(n0, 0); n0 = Math.min(n0, width-1);
					m1 = Math.max(m1, 0); m1 = Math.min(m1, height-1);
					n1 = Math.max(n1, 0); n1 = Math.min(n1, width-1);
					
					float wertA = floats[m0*width + n0];
					float wertB = floats[m1*width + n0];
					float wertC = floats[m1*width + n1];
					float wertD = floats[m0*width + n1];
					
					float wert = (1.0f - mDelta)*(1.0f - nDelta)*wertA + (1.0f - nDelta)*mDelta*wertB + mDelta*nDelta*wertC + (1.0f - mDelta)*nDelta*wertD;
		    		
					streifen[m*N + n] = wert;
		    	}
	    	
		    float[] streifenAbl = getStreifenAbl(streifen, M, N);
	    	
		    float minAbl = 0.1f;
		    
		    float[] datenPunkte = new float[128];
		    float maxWert, aktWert, deltaI, prevWert, nextWert, maxI;
		    float parama, paramb;
		    ctr = 0;
		    
		    for (j = 0; j < N; j++)
		    {
		    	maxWert = Float.NEGATIVE_INFINITY;
		    	maxI = -1.0f;
		    	// je Spalte das staerkste lokale Maximum der Ableitung in den Zeilen 1..24 suchen
		    	for (i = 1; i < 25; i++)
		    	{
		    		aktWert = streifenAbl[i*N + j];
		    		if ( (aktWert > maxWert) && (aktWert > minAbl) )
		    		{
		    			prevWert = streifenAbl[(i-1)*N + j];
		    			nextWert = streifenAbl[(i+1)*N + j];
		    			
		    			if ( (prevWert <= aktWert) && (nextWert <= aktWert) )
		    			{
		    				// Parabel y=a*x^2 + b*x + c durch (-1, prevValue), (0, value), (1, nextValue):
		    				// a = 0.5*nextValue - 1.0*value + 0.5*prevValue
		    				// b = 0.5*nextValue - 0.5*prevValue
		    				// c = value
		    				parama = 0.5f*nextWert - 1.0f*aktWert + 0.5f*prevWert;
		    				paramb = 0.5f*nextWert - 0.5f*prevWert;
		    				deltaI = -paramb/(2.0f*parama); 
		    				
		    				maxWert = aktWert;
		    				maxI = i + deltaI;
		    			}
		    		}
		    	}
		    	if (maxI > -1.0f)
		    	{
		    		datenPunkte[2*ctr + 0] = maxI;
		    		datenPunkte[2*ctr + 1] = j;
		    		ctr++;
		    	}
		    }
		    
		    boolean check;
		    // Edges 0 and 2 need more than round(0.4*64) = 26 points, edges 1 and 3 only more than
		    // 2.
		    if ((k == 0) || (k == 2))
		    	check = ctr > Math.round(0.4f*N);
		    else
		    	check = ctr > 2;
		    	
		    if (check)
		    {
		    	K = ctr;
		    	
		    	// A wider inlier band than in getGeradenFitRANSAC: 0.2*27 = 5.4 strip rows.
		    	float RANmaxError = 0.2f*M;
		    	float RANminConsensusSize= (float)Math.round(0.65*K);
		    	int RANOK = 0;
		    	
		    	float RANbestFitError = Float.POSITIVE_INFINITY;
		    	LSVec2 RANbestFitParam = new LSVec2(0.0f, 0.0f);
		    	int[] RANbestConsensus = new int[K];
		    	int RANbestConsensusSize = 0;
		    	int RANsteps = kRANsteps;
		    	
				for (int q = 0; q < RANsteps; q++)
				{
			    	// zwei zufaellige Punkte waehlen, Gerade (parama, paramb) hindurchlegen und Inlier sammeln
					int[] indPerm = getRandomPerm(K);
					int ind1 = indPerm[0];
					int ind2 = indPerm[1];
					float i1 = datenPunkte[2*ind1 + 0];
					float j1 = datenPunkte[2*ind1 + 1];
					float i2 = datenPunkte[2*ind2 + 0];
					float j2 = datenPunkte[2*ind2 + 1];
					parama = (i1-i2)/(j1-j2);
					paramb = (-i1*j2+i2*j1)/(j1-j2);
					
			    	int[] RANconsensus = new int[K];
			    	int RANconsensusSize = 0;
			    	
			    	RANconsensus[RANconsensusSize] = ind1;
			    	RANconsensusSize++;
			    	RANconsensus[RANconsensusSize] = ind2;
			    	RANconsensusSize++;
			    	
					for (j = 2; j < K; j++)
					{
						int indj = indPerm[j];
						if (Math.abs( (datenPunkte[2*indj + 1])*parama+paramb - (datenPunkte[2*indj + 0]) ) < RANmaxError)
						{
							RANconsensus[RANconsensusSize] = indj;
							RANconsensusSize++;
						}
						
					}
	    			if (RANconsensusSize >= RANminConsensusSize)
	    			{
	    				// RANSAC: Fehler auf Consensus-Menge extra berechnen und mit bisherigem besten Fit vergleichen.
	    				LSMat2 A = new LSMat2(0.0f, 0.0f, 0.0f, 0.0f);
	    				LSVec2 b = new LSVec2(0.0f, 0.0f);
	    				
	    				for (int k_ = 0; k_ < RANconsensusSize; k_++)
	    				{
	    					int indk = RANconsensus[k_];
	    					float ik = (datenPunkte[2*indk + 0]);
	    					float jk = (datenPunkte[2*indk + 1]);
	    					
	    					A.m11 += jk*jk;
	    					A.m12 += jk;
	    					A.m21 += jk;
	    					A.m22 += 1.0f;
	    					
	    					b.x += jk*ik;
	    					b.y += ik;
	    				}
	    				
	    				LSVec2 fitParam = LSVec2.getVecLoesung(A, b);
	    				
	    				float fitError = 0.0f;
	    				for (j = 0; j < RANconsensusSize; j++)
	    				{
	    					int indj = RANconsensus[j];
	    					
	    					float error = Math.abs( (datenPunkte[2*indj + 1])*parama+paramb - (datenPunkte[2*indj + 0]) );
	    					fitError += error;
	    				}
	    				
	    				if (fitError < RANbestFitError)
	    				{
	    					RANbestFitError = fitError;
	    					RANbestFitParam = fitParam;
	    					for (j = 0; j < RANconsensusSize; j++)
	    						RANbestConsensus[j] = RANconsensus[j];
	    					RANbestConsensusSize = RANconsensusSize;
	    					RANOK = 1;
	    				}
	    				
	    			}
				}
		    
				if (RANOK == 1)
				{
					
					float gp1, gp2, gp3;
					LSVec2 parameter = RANbestFitParam;
					LSMat2 A = new LSMat2(trafoBildNachSPixel.m11, trafoBildNachSPixel.m12, trafoBildNachSPixel.m21, trafoBildNachSPixel.m22);
					LSVec2 b = new LSVec2(trafoBildNachSPixel.m13, trafoBildNachSPixel.m23);
					
					// As in getGeradenFitRANSAC, the strip line n·s = d with n = (1, -x) is pulled
					// back through trafoBildNachSPixel, now projective: the normal becomes A^T n -
					// d*p with p the bottom-row entries, the offset d - n·b, and both are then
					// scaled to a unit normal.
					LSVec2 n = new LSVec2(1.0f, -parameter.x);
					LSVec2 p = new LSVec2(trafoBildNachSPixel.m31, trafoBildNachSPixel.m32);
					float d = parameter.y;
					
					LSVec2 nNeu = LSVec2.getMat2Vec2Product(A.getTranspose(), n);
					nNeu = LSVec2.getDiff(nNeu, p.getVecTimes(d));
					float dneu = d - (n.x*b.x + n.y*b.y);
					
					float faktor = nNeu.getNorm();
					nNeu = nNeu.getVecTimes(1/faktor);
					dneu /= faktor;
					
					gp1 = nNeu.x;
					gp2 = nNeu.y;
					gp3 = -dneu;
					
					if (-dneu > 0.0f)
					{
						gp1 = -gp1;
						gp2 = -gp2;
						gp3 = -gp3;
					}
					
					korrGeraden[3*anzKorrGeraden + 0] = gp1;
					korrGeraden[3*anzKorrGeraden + 1] = gp2;
					korrGeraden[3*anzKorrGeraden + 2] = gp3;
					anzKorrGeraden++;
					// Share of the 64 strip columns in the best consensus. Example: 40 inliers
					// give 0.625.
					treffer[k] = RANbestConsensusSize/(1.0f*N);
				}
		    }
	    }
	    
	    // An edge without a fit keeps treffer 0, so the minimum drops to 0 whenever any edge
	    // fails.
	    float minTreffer = Float.POSITIVE_INFINITY;
	    for (k = 0; k < 4; k++)
	    	if (treffer[k] < minTreffer)
	    		minTreffer = treffer[k];
	    trefferRet[0] = minTreffer;
		
	    anzKorrGeradenRet[0] = anzKorrGeraden;
		return korrGeraden;
	}
	
	/**
	 * Ranks quadrilaterals: refines the Radon lines, tries every set of four refined lines in
	 * angle order, keeps sets whose corners lie inside the 0.75-by-1 box, fits a size, refits the
	 * four edges in projective strips and keeps sets whose weakest edge scores above kombiThresh.
	 * Survivors are sorted by score, repeats dropped and at most three returned as twelve floats
	 * each; the count goes to anzBestGoodKombisRet[0], with null when fewer than four lines
	 * survive refinement.
	 */
	public static float[] getGoodRadonKombis(float[] radonGeraden, int anzRadonGeraden, float[] floats, int width, int height, int[] anzBestGoodKombisRet)
	{
		int[] kombiIndizes ;
		int anzKombiIndizes;
		float kombiThresh = 0.10f;
		int maxZahlKombis = 3;
		float minTrefferRate = 0.10f;
		int[] anzKombiIndizesRet;
		
		int[] anzFitRadonGeradenRet = new int[1];
		anzFitRadonGeradenRet[0] = 0;
		
		float[] fitRadonGeraden = getGeradenFitRANSAC(floats, width, height, radonGeraden, anzRadonGeraden, anzFitRadonGeradenRet);
		int anzFitRadonGeraden = anzFitRadonGeradenRet[0];
		
		// Four refined lines are the minimum for a single set.
		if (anzFitRadonGeraden >= 4) {
			anzKombiIndizesRet = new int[1];
			anzKombiIndizesRet[0] = 0;
			
			kombiIndizes = combntns(anzFitRadonGeraden, anzKombiIndizesRet);
			anzKombiIndizes = anzKombiIndizesRet[0];
			
			float[] goodKombiTreffer = new float[anzKombiIndizes]; 
			float[] goodKombiGeraden = new float[anzKombiIndizes*12];
			float[] goodKombiFormat = new float[anzKombiIndizes*2];
			int anzGoodKombis = 0;
			
			int k,m,index,testOK,k_;
			float[] vierGeraden;
			float[] eckpunkte;
			
			for (k = 0; k < anzKombiIndizes; k++)
			{
				vierGeraden = new float[12];
				for (m = 0; m < 4; m++)
				{
					index = kombiIndizes[4*k+m];
					vierGeraden[3*(m)+0] = fitRadonGeraden[3*index+0];
					vierGeraden[3*(m)+1] = fitRadonGeraden[3*index+1];
					vierGeraden[3*(m)+2] = fitRadonGeraden[3*index+2];
				}
				eckpunkte = getEckpunkte(vierGeraden);
				
				testOK = 1;
				// Every corner must satisfy |x| < 0.375 and |y| < 0.5; one corner outside rejects
				// the set.
				for (k_ = 0; k_ < 4; k_++)
				{
					LSVec3 eckpunkt = new LSVec3(eckpunkte[k_*3 + 0], eckpunkte[k_*3 + 1], eckpunkte[k_*3 + 2]);
					eckpunkt.x /= eckpunkt.z;
					eckpunkt.y /= eckpunkt.z;
					if ((Math.abs(eckpunkt.x) >= 0.375) || (Math.abs(eckpunkt.y) >= 0.5)) // ==> Eckpunkt liegt ausserhalb des Bildes.
						testOK = 0;
				}
				
				if (testOK == 1)
				{
					LSVec2 papierFormat = getPapierFormat(eckpunkte);
				    // Strip thickness 0.2, with the fitted width/height ratio scaling it for edges
				    // 1 and 3.
				    float[] streifentrafoNeu = getStreifenTrafoNeu(eckpunkte, papierFormat.x/papierFormat.y, 0.2f);
				    int[] anzKorrGeradenRet = new int[1];
				    anzKorrGeradenRet[0] = 0;
				    float[] aktTrefferRet = new float[1];
				    aktTrefferRet[0] = 0.0f;
				    
				    float[] korrGeraden = getKantenFitNeuRANSAC(floats, width, height, streifentrafoNeu, anzKorrGeradenRet, aktTrefferRet);
				    int anzKorrGeraden = anzKorrGeradenRet[0];
				    float aktTreffer = aktTrefferRet[0];
				    
				    // Kept only if all four edges were refit and the weakest consensus share
				    // exceeds 0.10.
				    if ((aktTreffer > kombiThresh) && (anzKorrGeraden == 4))
				    {
						goodKombiTreffer[anzGoodKombis] = aktTreffer;
						goodKombiFormat[anzGoodKombis*2+0] = papierFormat.x;
						goodKombiFormat[anzGoodKombis*2+1] = papierFormat.y;
						for (int n = 0; n < 12; n++)
							goodKombiGeraden[anzGoodKombis*12+n] = korrGeraden[n];
							
						anzGoodKombis++;
				    }
				}
			}
			
			// sortieren, absteigend
			float[] sortGoodKombiTreffer = new float[anzGoodKombis];
			float[] sortGoodKombiGeraden = new  float[anzGoodKombis*12];
			float[] sortGoodKombiFormat = new  float[anzGoodKombis*2];
			int[] ordnung = new int[anzGoodKombis*2];

			for (k = 0; k < anzGoodKombis; k++)
			{
				// Only the second column, the index, is used after sorting; the sort compares
				// scores through the stored indices.
				ordnung[k*2+0] = -Math.round(goodKombiTreffer[k]);
				ordnung[k*2+1] = k;
			}
			
			float temp1, temp2;
			// Bubble sort on indices, descending by score.
			for (k = 0; k < anzGoodKombis; k++)
			{
				for (m = 0; m < anzGoodKombis-1; m++)
				{
					if (goodKombiTreffer[ordnung[m*2+1]] < goodKombiTreffer[ordnung[(m+1)*2+1]])
					{
						temp1 = ordnung[m*2+0];
						temp2 = ordnung[m*2+1];
						
						ordnung[m*2+0] = ordnung[(m+1)*2+0];
						ordnung[m*2+1] = ordnung[(m+1)*2+1];
						ordnung[(m+1)*2+0] = Math.round(temp1);
						ordnung[(m+1)*2+1] = Math.round(temp2);
					}
				}
			}
			
						
			// in sortierter Reihenfolge umspeichern
			int kSort;
			for (k = 0; k < anzGoodKombis; k++)
			{
				kSort = ordnung[k*2+1];
				sortGoodKombiTreffer[k] = goodKombiTreffer[kSort];
				sortGoodKombiFormat[k*2+0] = goodKombiFormat[kSort*2+0];
				sortGoodKombiFormat[k*2+1] = goodKombiFormat[kSort*2+1];
				
				for (m = 0; m < 12; m++)
					sortGoodKombiGeraden[k*12+m] = goodKombiGeraden[kSort*12+m];
			}
			

			// aufeinanderfolgende nahezu gleiche Kombis verwerfen
			float[] uniqueGoodKombiTreffer = new float[anzGoodKombis];
			float[] uniqueGoodKombiGeraden = new float[anzGoodKombis*12];
			float[] uniqueGoodKombiFormat = new float[anzGoodKombis*2];
			int anzUniqueGoodKombis = 0;
			float normAlteNeueGerade;
			// Compares each sorted set only with the last kept one: if its twelve line values lie
			// within Euclidean distance 0.01 of it, the set is dropped as a repeat.
			for (k = 0; k < anzGoodKombis; k++)
			{
				if (k == 0)
				{
					uniqueGoodKombiTreffer[anzUniqueGoodKombis] = sortGoodKombiTreffer[k];
					uniqueGoodKombiFormat[anzUniqueGoodKombis*2+0] = sortGoodKombiFormat[k*2+0];
					uniqueGoodKombiFormat[anzUniqueGoodKombis*2+1] = sortGoodKombiFormat[k*2+1];
					for (m = 0; m < 12; m++)
						uniqueGoodKombiGeraden[anzUniqueGoodKombis*12+m] = sortGoodKombiGeraden[k*12+m];
					anzUniqueGoodKombis++;
				}
				else
				{
					normAlteNeueGerade = 0.0f;
					for (m = 0; m < 12; m++)
						normAlteNeueGerade += Math.pow(uniqueGoodKombiGeraden[(anzUniqueGoodKombis-1)*12+m] - sortGoodKombiGeraden[k*12+m], 2.0);
					normAlteNeueGerade = (float)Math.sqrt(normAlteNeueGerade);
					
					if (normAlteNeueGerade > 0.01)
					{
						uniqueGoodKombiTreffer[anzUniqueGoodKombis] = sortGoodKombiTreffer[k];
						uniqueGoodKombiFormat[anzUniqueGoodKombis*2+0] = sortGoodKombiFormat[k*2+0];
						uniqueGoodKombiFormat[anzUniqueGoodKombis*2+1] = sortGoodKombiFormat[k*2+1];
						for (m = 0; m < 12; m++)
							uniqueGoodKombiGeraden[anzUniqueGoodKombis*12+m] = sortGoodKombiGeraden[k*12+m];
						anzUniqueGoodKombis++;
					}

				}
			}
			
			// besten Treffer finden
			float bestTreffer = Float.NEGATIVE_INFINITY;
			float aktTreffer;
			for (k = 0; k < anzUniqueGoodKombis; k++)
			{
				aktTreffer = uniqueGoodKombiTreffer[k];
				if (aktTreffer > bestTreffer)
					bestTreffer = aktTreffer;
			}
			if (bestTreffer == 0.0f)
				bestTreffer = 1.0f;
			
			// Kombis verwerfen, deren Anteil am besten Treffer zu gering ist.
			int anzBestGoodKombis = 0;
			for (k = 0; k < anzUniqueGoodKombis; k++)
			{
				// k counts positions in the unique list, so at most its first three entries can
				// pass, and each must reach 10 percent of the best score. The same test runs
				// twice, once to size the arrays and once to fill them.
				if ((k < maxZahlKombis) && ((uniqueGoodKombiTreffer[k])/bestTreffer >= minTrefferRate))
					anzBestGoodKombis++;
			}
			
			float[] bestGoodKombiTreffer = new float[anzBestGoodKombis];
			float[] bestGoodKombiGeraden = new float[anzBestGoodKombis*12];
			float[] bestGoodKombiFormat = new float[anzBestGoodKombis*2];
			anzBestGoodKombis = 0;
			
			for (k = 0; k < anzUniqueGoodKombis; k++)
			{
				if ((k < maxZahlKombis) && ((uniqueGoodKombiTreffer[k])/bestTreffer >= minTrefferRate))
				{
					bestGoodKombiTreffer[anzBestGoodKombis] = uniqueGoodKombiTreffer[k];
					bestGoodKombiFormat[anzBestGoodKombis*2+0] = uniqueGoodKombiFormat[k*2+0];
					bestGoodKombiFormat[anzBestGoodKombis*2+1] = uniqueGoodKombiFormat[k*2+1];
					for (m = 0; m < 12; m++)
						bestGoodKombiGeraden[anzBestGoodKombis*12+m] = uniqueGoodKombiGeraden[k*12+m];
					anzBestGoodKombis++;
				}
			}
			
			anzBestGoodKombisRet[0] = anzBestGoodKombis;
			// Twelve floats, four lines, per kept set, in descending score order.
			return bestGoodKombiGeraden;
		}
		else
		{
			anzBestGoodKombisRet[0] = 0;
			return null;
		}		
	}
	
	/**
	 * Maps the four corners of a line set from the 0.75-by-1 coordinates into a 320-by-427 frame
	 * with y flipped: a = 426.67, b = 160, c = -427, d = 213.5. Example: (-0.375, 0.5) goes to (0,
	 * 0), (0, 0) to (160, 213.5) and (0.375, -0.5) to (320, 427). The output is x, y per corner in
	 * getEckpunkte order.
	 */
	public static float[] getLSFrameCorners(float[] geradenkombi)
	{
		float a,b,c,d;
		float B,H;
		LSVec3 punktGeradenKS, punktCornerKS;
		LSMat3 trafoGeradenKSnachCornerKS;
		
		float[] corners = new float[8];
		float[] eckpunkte = getEckpunkte(geradenkombi);
		
		B = 0.75f;
		H = 1.0f;
		
		a = 320.0f/B;
		b = a*B/2.0f;
		c = -427.0f/H;
		d = -c*H/2.0f;
		trafoGeradenKSnachCornerKS = new LSMat3(a, 0.0f, b,
												0.0f, c, d, 
												0.0f, 0.0f, 1.0f);
		
		for (int i = 0; i < 4; i++)
		{
			punktGeradenKS = new LSVec3(eckpunkte[3*i+0], eckpunkte[3*i+1], eckpunkte[3*i+2]);
			punktCornerKS = LSVec3.getMat3Vec3Product(trafoGeradenKSnachCornerKS, punktGeradenKS);
			corners[2*i+0] = punktCornerKS.x/punktCornerKS.z;
			corners[2*i+1] = punktCornerKS.y/punktCornerKS.z;
		}
		
		return corners;
	}
	
	/**
	 * Reverse of getLSFrameCorners: the four frame corners go back into line coordinates, and each
	 * pair of consecutive corners, the last with the first, gives a line through a homogeneous
	 * cross product.
	 */
	public static float[] getGeradenKombi(float[] lsFrameCorners)
	{
		float a,b,c,d,faktor;
		float B,H;
		LSVec3 punktGeradenKS, punktCornerKS;
		LSMat3 trafoGeradenKSNachCornerKS, trafoCornerKSNachGeradenKS;
		
		float[] eckpunkte = new float[12];

		B = 0.75f;
		H = 1.0f;
		
		a = 320.0f/B;
		b = a*B/2;
		c = -427.0f/H;
		d = -c*H/2;
		
		trafoGeradenKSNachCornerKS = new LSMat3(a, 0.0f, b,
												0.0f, c, d, 
												0.0f, 0.0f, 1.0f);
		
		trafoCornerKSNachGeradenKS = LSMat3.getInvOfMat(trafoGeradenKSNachCornerKS);
		
		for (int i = 0; i < 4; i++)
		{
			punktCornerKS = new LSVec3(lsFrameCorners[2*i+0], lsFrameCorners[2*i+1], 1.0f);
			punktGeradenKS = LSVec3.getMat3Vec3Product(trafoCornerKSNachGeradenKS, punktCornerKS);
			eckpunkte[3*i+0] = punktGeradenKS.x/punktGeradenKS.z;
			eckpunkte[3*i+1] = punktGeradenKS.y/punktGeradenKS.z;
			eckpunkte[3*i+2] = 1.0f;
		}
		
		float[] geraden = new float[12];
		
		LSVec3 punkt0 = new LSVec3(eckpunkte[3*0+0], eckpunkte[3*0+1], 1.0f);
		LSVec3 punkt1 = new LSVec3(eckpunkte[3*1+0], eckpunkte[3*1+1], 1.0f);
		LSVec3 punkt2 = new LSVec3(eckpunkte[3*2+0], eckpunkte[3*2+1], 1.0f);
		LSVec3 punkt3 = new LSVec3(eckpunkte[3*3+0], eckpunkte[3*3+1], 1.0f);
		
		float len;
		LSVec3 gerade0 = LSVec3.crossProduct(punkt0, punkt1);
		// Each line is scaled so (x, y) is a unit normal and the third component is not positive,
		// the convention of the fitted lines; coinciding corners give len 0 and NaN values.
		len = (float)Math.sqrt(gerade0.x*gerade0.x + gerade0.y*gerade0.y);
		if (gerade0.z > 0.0f) faktor = -1.0f; else faktor = 1.0f;
		gerade0.x = gerade0.x*faktor/len; gerade0.y = gerade0.y*faktor/len; gerade0.z = gerade0.z*faktor/len;
		geraden[0] = gerade0.x; geraden[1] = gerade0.y; geraden[2] = gerade0.z;

		LSVec3 gerade1 = LSVec3.crossProduct(punkt1, punkt2);
		len = (float)Math.sqrt(gerade1.x*gerade1.x + gerade1.y*gerade1.y);
		if (gerade1.z > 0.0f) faktor = -1.0f; else faktor = 1.0f;
		gerade1.x = gerade1.x*faktor/len; gerade1.y = gerade1.y*faktor/len; gerade1.z = gerade1.z*faktor/len;
		geraden[3] = gerade1.x; geraden[4] = gerade1.y; geraden[5] = gerade1.z;

		LSVec3 gerade2 = LSVec3.crossProduct(punkt2, punkt3);
		len = (float)Math.sqrt(gerade2.x*gerade2.x + gerade2.y*gerade2.y);
		if (gerade2.z > 0.0f) faktor = -1.0f; else faktor = 1.0f;
		gerade2.x = gerade2.x*faktor/len; gerade2.y = gerade2.y*faktor/len; gerade2.z = gerade2.z*faktor/len;
		geraden[6] = gerade2.x; geraden[7] = gerade2.y; geraden[8] = gerade2.z;

		LSVec3 gerade3 = LSVec3.crossProduct(punkt3, punkt0);
		len = (float)Math.sqrt(gerade3.x*gerade3.x + gerade3.y*gerade3.y);
		if (gerade3.z > 0.0f) faktor = -1.0f; else faktor = 1.0f;
		gerade3.x = gerade3.x*faktor/len; gerade3.y = gerade3.y*faktor/len; gerade3.z = gerade3.z*faktor/len;
		geraden[9] = gerade3.x; geraden[10] = gerade3.y; geraden[11] = gerade3.z;
		
		return geraden;
	}
	
	/**
	 * Builds the homography from output document pixels to image pixels: document pixels to unit
	 * document coordinates, document to image plane via getHbyRef on the corners, then image plane
	 * to image pixels, normalized at the end. The output size goes to MdokuRet[0] rows and
	 * NdokuRet[0] columns.
	 */
	public static LSMat3 getRectifiedDokuParam(float[] eckpunkte, LSVec2 zielGroesse, int width, int height, int[] MdokuRet, int[] NdokuRet)
	{
		float Bbild, Hbild, Bdoku, Hdoku;
		int Mbild,Nbild, Mdoku, Ndoku;
		
		LSMat3 trafoDokumentNachBild = LSMat3.getHbyRef(eckpunkte, 1.0f, 1.0f);
		
		Bbild = 0.75f; Hbild = 1.0f;	
		Mbild = height; Nbild = width;
		LSMat3 trafoBildNachBildPixel = LSMat3.getmat3x3BildNachPix(Mbild, Nbild, Bbild, Hbild);
		
		// Dokumentkoordinaten mit Breite und Hoehe 1
		    Bdoku = 1.0f; Hdoku = 1.0f;
	    
	    // Both sizes scale with the image height. Example: height 640 and zielGroesse (0.7, 1.0)
	    // give 640 rows and 448 columns.
	    Mdoku = Math.round(zielGroesse.y*Mbild);
	    Ndoku = Math.round(zielGroesse.x*Mbild);
	    LSMat3 trafoDokuPixelNachDoku = LSMat3.getmat3x3PixNachBild(Mdoku, Ndoku, Bdoku, Hdoku);
	    
	    LSMat3 trafoDokuPixelNachBildPixel = LSMat3.getMatMatProduct(trafoBildNachBildPixel, LSMat3.getMatMatProduct(trafoDokumentNachBild, trafoDokuPixelNachDoku));
	    trafoDokuPixelNachBildPixel.normalizeHomMat();
	    
	    MdokuRet[0] = Mdoku;
	    NdokuRet[0] = Ndoku;
	    return trafoDokuPixelNachBildPixel;
	}

}
