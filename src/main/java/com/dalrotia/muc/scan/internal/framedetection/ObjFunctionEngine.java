package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.framedetection.FrameCorners.Line;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.YuvImage;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ObjFunctionEngine implements DetectorEngine, TrackerEngine {

	public static final int OBJ_FUNC_PHI_STEPS = 64;
	public static final float OBJ_FUNC_TAU = 20f;
	public static final float OBJ_FUNC_SIGMA = 1f;
	public static final float OBJ_FUNC_EPS = 0.1f;
	public static final float EXTREMA_THRESH_PERCENT = 95f;

	public static final int MAX_OUTPUT_IMAGE_HEIGHT = 96;	
	
	public enum UpdateMaximumType {
		HIGHEST,
		CLOSEST,
	}
	
	public static final String INDEXES_KEY = "indexes";
	public static final String STARTS_KEY = "starts";
	public static final String LENGTHS_KEY = "lengths";
	public static final String WEIGHTS_KEY = "weights";

	private static final boolean useYuv = Boolean.parseBoolean("false");
	
	private int width, height;
	private boolean portrait = false;
	
	private Size sourceSize;
	
	private FloatMatrix rgbFloats;
	private FloatMatrix colorScratch;
	private FloatMatrix intensity;
	private Size intensitySize;
	
	private IntensityTransform usedIntensityTransform;
	private IntensityTransform preferredIntensityTransform;
	
	private Size objFuncSize;
	private FramesSorter framesSorter;

	private float[] pixelBuffer = new float[3];

	private List<Maximum> lastMaxima;

	private int localRadius;
	private FloatMatrix objFunction;
	private FloatMatrix localObjFunction;
	private FloatMatrix objFunctionHalf;
	private FloatMatrix maxFiltered;
	private FloatMatrix dilationTmp;
	private FloatMatrix sourceRgb;
	private FloatMatrix sourceRgbScratch;
	private FloatMatrix sourceIntensity;

	private FloatMatrix localTmp;
	private FloatMatrix localFiltered;

	public ObjFunctionScript objFunctionScript;
	
	private File debugFile;
	
	private Matrix frameMatrix;
	private List<PointF> trackedCorners = new ArrayList<>();

	public ObjFunctionEngine(Context context) {
		WeightsCache weightsCache = new WeightsCache(context);
		
		// will use No RenderScript if none given from context 
		objFunctionScript = new ObjFunctionScriptNone(weightsCache); 
	}

	public ObjFunctionEngine(Context context, RenderScript renderScript) {
		WeightsCache weightsCache = new WeightsCache(context);

		// will use No RenderScript if none given from context 
		if (!ScannerLibrary.getInstance().getConfig().disableRenderScript && renderScript != null) {
			try {
				objFunctionScript = new ObjFunctionScriptNative(renderScript, weightsCache);
			} catch (Exception e) {
				L.e(e);
			}
		}
		if (objFunctionScript == null) {
			objFunctionScript = new ObjFunctionScriptNone(weightsCache);
		}
	}

	public ObjFunctionEngine(Context context, android.support.v8.renderscript.RenderScript renderScript) {
		WeightsCache weightsCache = new WeightsCache(context);

		// will use No RenderScript if none given from context 
		if (!ScannerLibrary.getInstance().getConfig().disableRenderScript && renderScript != null) {
			try {
				objFunctionScript = new ObjFunctionScriptSupport(renderScript, weightsCache);
			} catch (Exception e) {
				L.e(e);
			}
		}
		if (objFunctionScript == null) {
			objFunctionScript = new ObjFunctionScriptNone(weightsCache);
		}
	}

	public ObjFunctionScript getObjFunctionScript() {
		return objFunctionScript;
	}

	public void init(int width, int height) {
		boolean portrait;
		// Dimensions are normalised so that width >= height; the orientation is kept in portrait
		// and undone by buildIndexMap and getFrameFromCorners.
		if (height > width) {
			portrait = true;
			// swap width and height:
			int tmp = height;
			height = width;
			width = tmp;
		} else {
			portrait = false;
		}
		
		// Do nothing if picture size is same as last call.
		if (width == this.width && this.height == height && portrait == this.portrait) {
			return;
		}
		this.width = width;
		this.height = height;
		this.portrait = portrait;

		// Aspect ratio:
		float arc = (float) height / (float) width;
		
		// Size of source for intensity transform:
		int maxSourceSelectionHeight = Math.round(height * (1f / 30f));
		sourceSize = new Size(Math.round(maxSourceSelectionHeight * arc), maxSourceSelectionHeight);
		// Size of intensity output:
		intensitySize = new Size(Math.round(MAX_OUTPUT_IMAGE_HEIGHT * arc), MAX_OUTPUT_IMAGE_HEIGHT);
		// 96 * 1.25 = 120 rho bins against 64 phi steps; the height must stay even so the two
		// halves fill it exactly.
		int objFuncSizeY = Math.round(MAX_OUTPUT_IMAGE_HEIGHT * 1.25f);
		objFuncSize = new Size(OBJ_FUNC_PHI_STEPS, objFuncSizeY);
		
		// Patch radius 8 gives a 17x17 local window, and refineMaximum relies on this size.
		localRadius = 8;
		int localObjFuncWidth = (localRadius * 2 + 1);
		int localObjFuncHeight = (localRadius * 2 + 1);
		localObjFunction = new FloatMatrix(localObjFuncWidth * localObjFuncHeight);
		localTmp = new FloatMatrix(localObjFunction.floats.length);
		localFiltered = new FloatMatrix(localObjFunction.floats.length);
		
		// Prepare the float buffers:
		objFunction = new FloatMatrix(objFuncSize.getWidth(), objFuncSize.getHeight());
		maxFiltered = new FloatMatrix(objFuncSize.getWidth(), objFuncSize.getHeight());
		dilationTmp = new FloatMatrix(objFuncSize.getWidth(), objFuncSize.getHeight());
		objFunctionHalf = new FloatMatrix(objFuncSize.getWidth(), objFuncSize.getHeight() / 2);
		
		// Prepare the float buffer:
		rgbFloats = FloatMatrix.ensureMatrixSize(rgbFloats, intensitySize, 3);
		
		Size pictureSize = new Size(width, height);
		Size localSize = new Size(localObjFuncWidth, localObjFuncHeight);
		
		objFunctionScript.init(pictureSize, objFuncSize, intensitySize, localSize, portrait); 
	}

	/**
	 * Detects a frame in a given image.
	 * @param image The image to search.
	 * @return The found frame or null, if none was found.
	 */
	@Override
	public Frame detect(Image image) {
		// Initialize with data from the bitmap:
		init(image.getWidth(), image.getHeight());

		// Use YUV transforms only if they are enabled and the image is a YUV image:
		final boolean yuv = useYuv && image instanceof YuvImage;

		// Read RGB or YUV floats into the 'rgbFloats' member:
		if (yuv) {
			readYuvFloats(image);
		} else {
			readRgbFloats(image);
		}
		
		// Try a list of intensity transforms:
		List<PointF> corners = null;
		usedIntensityTransform = null;
		List<IntensityTransform> initialTransforms = selectTransforms(yuv);
		for (IntensityTransform transform : initialTransforms) {
			// Read an intensity image according to the given transform:
			if (yuv) {
				computeYuvIntensity(transform);
			} else {
				computeIntensity(transform);
			}

			// Find the maxima sorted by height and keep up to six of them:
			List<Maximum> maxima = findMaxima(transform);
			// Only the six strongest maxima are kept, which bounds the combinations in
			// selectCorners to C(6,4) = 15.
			if (maxima.size() > 6) {
				maxima = new ArrayList<Maximum>(maxima.subList(0, 6));
			}
			
			// Find four lines from the maxima that most closely resemble a frame of four corners:
			corners = selectCorners(maxima, getIntensitySize(), getPhiSteps(), framesSorter, image, transform);
			
			// Use the first intensity transform for which a frame could be found:
			if (corners != null) {
				// The maxima are kept for track, which refines them instead of searching again;
				// selectCorners has already reordered them to match the chosen lines.
				lastMaxima = maxima;
				usedIntensityTransform = transform;
				break;
			}
		}
		
		// Stabilize the frame for more robust results in the video stream:
		Frame frame = null;
		if (corners != null) {
			corners = stabilizeCorners(corners);
			frame = getFrameFromCorners(corners, width, height);
		}
		// Without a frame the corner history is cleared, so the next detection starts a fresh
		// numbering.
		if (frame == null) {
			trackedCorners.clear();
		} else {
			frame.setIntensityTransform(usedIntensityTransform);
		}
		return frame;
	}

	/**
	 * This method stabilizes frame corners to those most recently detected.
	 * This is done since the tracked corners prvided by 
	 * {@link #track(Image, Frame)} or {@link #detect(Image)} are arbitrary, i.e.
	 * there is no guarantee, that consecutive calls to those methods give a 
	 * consistent frame numbering order.
	 * 
	 * @param measuredCorners The newly tracked or detected frame
	 * @return The corners ordered according to the previous ones
	 */
	private List<PointF> stabilizeCorners(List<PointF> measuredCorners) {
		// Any history other than four corners is replaced by the measurement unchanged.
		if (trackedCorners.size() != 4) {
			// no previous detection. just keep them:
			trackedCorners.clear();
			trackedCorners.addAll(measuredCorners);
		} else {
			// find index kOpt of the measured point that minimizes the distance
			// to the corner p[0] of the tracked frame:		
			int kOpt = 0;
			float minDist = Float.POSITIVE_INFINITY;
			for (int k = 0; k < 4; k++) {
				// Always compares measured corner 0 with each tracked corner, then rotates the
				// whole list cyclically so its order stays the same.
				PointF p = measuredCorners.get(0);
				PointF q = trackedCorners.get(k);
				float dist = (float)Math.sqrt(MathUtils.sqr(p.x - q.x)+ MathUtils.sqr(p.y - q.y));
				if (dist < minDist) {
					minDist = dist;
					kOpt = k;
				}
			}
			
			// correct the corners to better follow the numbering in the previous frame:
			for (int k = 0; k < 4; k++) {
				// Writes in place into trackedCorners; the returned list is that same member,
				// which the next call overwrites.
				trackedCorners.set((k + kOpt) % 4, measuredCorners.get(k));
			}
		}
		
		return trackedCorners;
	}

	public Frame getFrameFromCorners(List<PointF> corners, int width, int height) {
		if (frameMatrix == null) {
			frameMatrix = new Matrix();
		} else {
			frameMatrix.reset();
		}
		
		// Both axes are scaled by the longer side, so the result is in units normalised by it. The
		// y axis is flipped, then shifted by 0.5 to centre it.
		float scaleX = Math.max(width, height);
		float scaleY = scaleX;
		//rotate
		if (!portrait) {
			// Landscape input is rotated by 90 degrees to undo the transposition done by
			// buildIndexMap.
			frameMatrix.setRotate(90f);
		}
		
		//scale
		if (portrait) {
			frameMatrix.postScale(scaleX / height, -scaleY / width);
		} else {
			frameMatrix.postScale(scaleX / width, -scaleY / height);
		}
		
		//translate
		frameMatrix.postTranslate(0.5f, 0.5f);
		
		
		Frame frame = null;
		if (Frame.isValid(corners.get(0), corners.get(1), corners.get(2), corners.get(3))) {
			frame = new Frame(corners.get(0), corners.get(1), corners.get(2), corners.get(3));
			frame.applyMatrix(frameMatrix);
		}
		return frame;
	}

	@Override
	public void setPreferredIntensityTransform(IntensityTransform transform) {
		preferredIntensityTransform = transform;
	}

	@Override
	public void setDebug(File debugFile) {
		this.debugFile = debugFile;
	}
	
	@Override
	public void setFramesSorter(FramesSorter framesSorter) {
		this.framesSorter = framesSorter;
	}

	/**
	 * Determines the frame in a given image, from which the position
	 * is already roughly known, e.g. from a previous detection.
	 * @param image The image to search.
	 * @param frame A frame already detected in another image, from which
	 *     the position is roughly known.
	 * @return Tracked new frame position.
	 */
	@Override
	public Frame track(Image image, Frame frame) {
		Frame nextFrame = null;
		// Tracking needs maxima from an earlier successful detect; otherwise it returns null.
		if (lastMaxima != null) {
			// Read RGB floats into the 'rgbFloats' member:
			readRgbFloats(image);

			// Compute the intensity with the intensity transform of the given frame:
			computeIntensity(frame.getIntensityTransform());

			// Recompute local maxima:
			for (Maximum maximum : lastMaxima) {
				refineMaximum(maximum, UpdateMaximumType.HIGHEST, false);
			}
			
			// If there is only a minor maximum, then give up:
			List<PointF> corners = null;
			// Requires the weakest of the maxima to exceed 20% of the strongest; an empty list
			// gives NaN, which fails.
			if (isReliable(lastMaxima)) {
				// When tracking there is no sorter, so the first valid combination in combination
				// order is used.
				corners = selectCorners(lastMaxima, getIntensitySize(), getPhiSteps(), null, null, null);
			}
			
			// Stabilize the frame for more robust results in the video stream:
			if (corners != null) {
				corners = stabilizeCorners(corners);
				nextFrame = getFrameFromCorners(corners, width, height);
			}
			if (nextFrame == null) {
				trackedCorners.clear();
			} else {
				nextFrame.setIntensityTransform(frame.getIntensityTransform());
			}
		}
		return nextFrame;
	}

	/*
	 * 
	 * AUXILIARY METHODS 
	 * 
	 */
	
	static int[] buildIndexMap(int oldWidth, int oldHeight, int m, int n, boolean portrait) {
		// The provided width and height are before rotating, but the final width m and height n are afterwards!
		// This means, m and n are swapped: the old width maps to the final height.
		int[] indexes = new int[m * n];
		for (int i = 0; i < m; i++) {
			// Centres each sample in its source cell. For example, with oldHeight 480 and m 128,
			// row 0 maps to 0 + 352/256 = 1.
			int iOld = i * oldHeight / m + (oldHeight - m) / (2 * m);
			for (int j = 0; j < n; j++) {
				int jOld = j * oldWidth / n + (oldWidth - n) / (2 * n);
				// Writes the output transposed with i mirrored, so the landscape source comes out
				// rotated by 90 degrees.
				indexes[j * m + m - 1 - i] = iOld * oldWidth + jOld;
			}
		}
		// Portrait images are stored with width and height swapped, so each index is remapped into
		// the rotated layout, whose row length is oldHeight.
		if (portrait) {
			for (int i = 0; i < indexes.length; i++) {
				int x = indexes[i] % oldWidth;
				int y = indexes[i] / oldWidth;
				int newX = oldHeight - 1 - y;
				int newY = x;
				indexes[i] = newY * oldHeight + newX;
			}
		}
		return indexes;
	}
	
	/**
	 * Loads the pixel information from an image into the rgbFloats matrix.
	 * @param image
	 */
	private void readRgbFloats(Image image) {
		// If direct pixel access is possible, we can access the pixels 
		// directly accoring to the precomputed indexes.
		// Otherwise, we have to fall back to reading single pixels from the image.
		if (!objFunctionScript.toRgbFloats(image, rgbFloats)) {
			int[] indexes = objFunctionScript.getIndexMap();
			// Index maps address the unrotated image, whose row length is height in portrait.
			int imageWidth = portrait ? height : width;
			for (int k = 0; k < indexes.length; k++) {
				// Read the pixels from the image according to the generated index map
				int x = indexes[k] % imageWidth;
				int y = indexes[k] / imageWidth;
				image.readPixel(pixelBuffer, x, y);
				int off = k * pixelBuffer.length;
				rgbFloats.floats[off] = pixelBuffer[0];
				rgbFloats.floats[off+1] = pixelBuffer[1];
				rgbFloats.floats[off+2] = pixelBuffer[2];
			}
		}
	}

	private void readYuvFloats(Image image) {
		// If direct pixel access is possible, we can access the yuvData
		// directly accoring to the precomputed indexes.
		// Otherwise, we have to fall back to reading single pixels from the image.
		if (!objFunctionScript.toYuvFloats(image, rgbFloats)) {
			// Cast to YUV:
			if (!(image instanceof YuvImage)) {
				// Without direct access the YUV path works only on YuvImage.
				throw new UnsupportedOperationException("Can't read YUV floats from " + image.getClass().getSimpleName()); 
			}
			YuvImage yuvImage = (YuvImage) image;
			
			int[] indexes = objFunctionScript.getIndexMap();
			int imageWidth = portrait ? height : width;
			for (int k = 0; k < indexes.length; k++) {
				// Read the pixels from the yuvData according to the generated index map
				int x = indexes[k] % imageWidth;
				int y = indexes[k] / imageWidth;
				yuvImage.readYuv(pixelBuffer, x, y);
				int off = k * pixelBuffer.length;
				rgbFloats.floats[off] = pixelBuffer[0];
				rgbFloats.floats[off+1] = pixelBuffer[1];
				rgbFloats.floats[off+2] = pixelBuffer[2];
			}
		}
	}

	private void computeIntensity(IntensityTransform transform) {
		// Compute intensity image from rgb floats:
		intensity = FloatMatrix.ensureMatrixSize(intensity, rgbFloats.width, rgbFloats.height, 1);
		colorScratch = FloatMatrix.ensureMatrixSize(colorScratch, rgbFloats.width, rgbFloats.height, 3);
		// The transform may return null; the script then keeps its previous intensity.
		intensity = transform.rgbToIntensity(rgbFloats, intensity, colorScratch);
		
		// If an intensity matrix was computed, we provide it to the script:
		if (intensity != null) {
			objFunctionScript.setIntensity(intensity);
		}
	}

	private void computeYuvIntensity(IntensityTransform transform) {
		// Compute intensity image from yuv floats:
		intensity = FloatMatrix.ensureMatrixSize(intensity, rgbFloats.width, rgbFloats.height, 1);
		intensity = transform.yuvToIntensity(rgbFloats, intensity);
		
		// If an intensity matrix was computed, we provide it to the script:
		if (intensity != null) {
			objFunctionScript.setIntensity(intensity);
		}
	}

	private List<IntensityTransform> selectTransforms(boolean yuv) {
		// Use: either all transforms in debug mode, or the preferred one if a preference is set, or a subset of the initial best transforms:
		List<IntensityTransform> result;
		// Debug mode tries every transform; otherwise the preferred one, or the five best ranked
		// on a reduced source.
		if (isDebugging()) {
			result = Arrays.asList(IntensityTransform.values());
		} else if (preferredIntensityTransform != null) {
			result = Collections.singletonList(preferredIntensityTransform);
		} else {
			// Reduce source rgb floats:
			sourceRgb = FloatMatrix.ensureMatrixSize(sourceRgb, sourceSize, 3);
			sourceIntensity = FloatMatrix.ensureMatrixSize(sourceIntensity, sourceSize, 1);
			if (yuv) {
				result = IntensityTransform.bestTransformsYuv(rgbFloats, sourceRgb, sourceIntensity, 5);
			} else {
				sourceRgbScratch = FloatMatrix.ensureMatrixSize(sourceRgbScratch, sourceSize, 3);
				result = IntensityTransform.bestTransforms(rgbFloats, sourceRgb, sourceRgbScratch, sourceIntensity, 5);
			}
		}
		return result;
	}

	/**
	 * Computes the objective function for the current intensity image and extracts its maxima.
	 * @param transform
	 * @return The maxima, sorted.
	 */
	private List<Maximum> findMaxima(IntensityTransform transform) {
		// Compute object function:			
		computeObjFunction(transform);
		
		// Compute maxima:
		List<Maximum> maxima = extractMaxima(transform);
		
		return maxima;
	}

	private void refineMaximum(Maximum maximum, UpdateMaximumType updateMaximumType, boolean limitRadius) {
		int iInt = Math.round(maximum.i);
		int jInt = Math.round(maximum.j);
		float[] localF = getLocalObjFunction(iInt, jInt);
		int localIn = (localRadius * 2 + 1);
		int localJn = (localRadius * 2 + 1);
		float localMax = Float.NEGATIVE_INFINITY;
		int maxLocalI = 0, maxLocalJ = 0;
		if (updateMaximumType == UpdateMaximumType.HIGHEST) {
			// With limitRadius the search collapses to the rounded position itself, so only the
			// sub-pixel fit is applied. Otherwise it spans radius 7, one short of the patch, so
			// the 3x3 fit below stays in bounds.
			int limitedRadius = limitRadius ? 0 : localRadius - 1;
			for (int i = iInt - limitedRadius; i <= iInt + limitedRadius; i++) {
				for (int j = jInt - limitedRadius; j <= jInt + limitedRadius; j++) {
					// Map to local coordinates:
					int lI = i - (iInt - localRadius);
					int lJ = j - (jInt - localRadius);
					float f = localF[lI * localIn + lJ];
					if (f > localMax) {
						maxLocalI = i;
						maxLocalJ = j;
						localMax = f;
					}
				}
			}					
		} else if (updateMaximumType == UpdateMaximumType.CLOSEST) {
			// Determine that global maximum value that is considered close enough:
			float closeThreshold = getThreshold(maximum);
			
			// Perform a dilation filter:
			int dilations = 3;
			
			System.arraycopy(localF, 0, localFiltered.floats, 0, localFiltered.floats.length);
			for (int i = 0; i < dilations; i++) {
				maxFilter(localFiltered.floats, localIn, localJn, true, localTmp.floats);
			}

			// Suppress those points with higher image intensity than the dialted image:
			List<Maximum> localMaxima = new ArrayList<Maximum>();
			int limitedRadius = localRadius - 1;
			for (int i = iInt - limitedRadius; i <= iInt + limitedRadius; i++) {
				for (int j = jInt - limitedRadius; j <= jInt + limitedRadius; j++) {
					// Map to local coordinates:
					int lI = i - (iInt - localRadius);
					int lJ = j - (jInt - localRadius);
					int k = lI * localIn + lJ;
					// A sample equal to its dilated value is the largest in its reach, so it
					// counts as a local maximum. Ties on plateaus count several times.
					if (localFiltered.floats[k] == localF[k]) {
						if (localF[k] >= closeThreshold) {
							localMaxima.add(new Maximum(i, j, localF[k]));
						}
					}
				}
			}
			
			// Determine closest maximum:
			float closest = Float.POSITIVE_INFINITY;			
			Maximum closestMaximum = null;
			for (Maximum lc : localMaxima) {
				float d = (float)MathUtils.distance(maximum.i, maximum.j, lc.i, lc.j);
				if (d < closest) {
					closest = d;
					closestMaximum = lc;
				}
			}
			// If no local maximum reaches half the old score, maxLocalI/J stay 0 and the fit below
			// reads outside the patch window.
			if (closestMaximum != null) {
				maxLocalI = (int)closestMaximum.i;
				maxLocalJ = (int)closestMaximum.j;
			}
		}

		// Map to local coordinates around i_max,j_max:
		int iMax = maxLocalI - (iInt - localRadius);
		int jMax = maxLocalJ - (jInt - localRadius);
		
		// Compute i and j coordinate from the maximum of the neighbouring points of f(i,j):
		int iMaxM = iMax - 1;
		int iMaxP = iMax + 1;
		int jMaxM = jMax - 1;
		// Each of the nine samples needs iMax and jMax in 1..localIn-2; with localRadius 8 the
		// HIGHEST search spans at most radius 7, so the neighbours stay inside the 17x17 patch.
		int jMaxP = jMax + 1;
		
		// Assign the absolute values of the 9 neighbouring pixels of the center position f(i_max,j_max):
		float f00 = Math.abs(localF[iMaxM * localIn + jMaxM]);
		float f01 = Math.abs(localF[iMax * localIn + jMaxM]);
		float f02 = Math.abs(localF[iMaxP * localIn + jMaxM]);
		
		float f10 = Math.abs(localF[iMaxM * localIn + jMax]);
		float f11 = Math.abs(localF[iMax * localIn + jMax]);
		float f12 = Math.abs(localF[iMaxP * localIn + jMax]);
		
		float f20 = Math.abs(localF[iMaxM * localIn + jMaxP]);
		float f21 = Math.abs(localF[iMax * localIn + jMaxP]);
		float f22 = Math.abs(localF[iMaxP * localIn + jMaxP]);
		
		// Note that the above values have to be equal to
		// "a(i, j) = a(i-1, j-1) + a(i, j-1) + a(i+1, j-1) 
		//    + a(i-1, j)   + a(i, j)   + a(i+1, j)
		//    + a(i-1, j+1) + a(i, j+1) + a(i+1, j+1)"
		//  that can be written ad
		//     a(i, j) = T(i-1, j-1) + T(i, j-1) + T(i+1, j-1)
		//                 + T(i-1, j)   + T(i, j)   + T(i+1, j)
		//                 + T(i-1, j+1) + T(i, j+1) + T(i+1, j+1) 
		//               + A * i + B * j + C * i^2 + D * i * j + E * j^2
		//  whereof conicParams are A, B, C, D, E.
		// If this equation is sampled at the arrangement
		// 	  [ (i-1,j-1) (  i,j-1) (i+1,j-1);
		// 		(i-1, j)   (  i, j) (i+1, j);
		// 		(i-1,j+1) (  i,j+1) (i+1,j+1) ] =
		// 	  [ (-1,-1) ( 0,-1) (1,-1);
		// 		(-1, 0)  ( 0 ,0 ) (1, 0);
		// 		(-1, 1)  ( 0, 1) (1, 1)] + [ i, i, i; j, j, j; j, j, j]
		// then we get in vector/matrix notation
		// a = 12*D*[1; 1; 1; 1; 1; 1; 1; 1; 1] + T * [1; 1; 1; 1; 1; 1; 1; 1; 1] + A * 
		// [-1; 0; 1; -1; 0; 1; -1; 0; 1]+B*[-1;-1;-1;0;0;0;1;1;1]+
		// C*[1;0;1;1;0;1;1;0;1]+D*[1;0;-1;0;0;0;-1;0;1]+E*[1;1;1;0;0;0;1;1;1]
		//   = 	[2, -4, 2, 2, -4, 2, 2, -4, 2;
		//		 2, 2, 2, -4, -4, -4, 2, 2, 2 ;
		//       -2, 0, 2, -2, 0, 2, -2, 0, 2;
		//       -2, -2, -2, 0, 0, 0, 2, 2, 2;
		//    	 3, 0, -3, 0, 0, 0, -3, 0, 3] * T
		// This yields in the matrix notation of A*conicParams = b that
		// conicParams = A^-1 * b with A^-1 as below:
		float[] b =  
			new float[] { f00, f01, f02, f10, f11, f12, f20, f21, f22 };	
		
		float[][] Ainv = new float[][] {
			{2, -4, 2, 2, -4, 2, 2, -4, 2}, 
			{2, 2, 2, -4, -4, -4, 2, 2, 2}, 
			{-2, 0, 2, -2, 0, 2, -2, 0, 2}, 
			{-2, -2, -2, 0, 0, 0, 2, 2, 2},
			{3, 0, -3, 0, 0, 0, -3, 0, 3}};
		
		float[] conicParams = new float[5];
		
		for (int i = 0; i < conicParams.length; i++) {
			conicParams[i] = 0;
			
			for (int j = 0; j < b.length; j++) {
				// Each row of Ainv is scaled by 1/12. For example, with b all equal, every row
				// sums to zero, so all five parameters are zero and the maximum stays on its
				// integer position.
				conicParams[i] += (Ainv[i][j] * b[j] / 12f);
			}
		}
		
		float A = conicParams[0], B = conicParams[1], 
				C = conicParams[2], D = conicParams[3],
				E = conicParams[4];
				
		// Compute the sub-pixel offset of the conic's extremum:
		float deltaI = -(2 * B * C - D * E) / (4 * A * B - E * E);
		float deltaJ = -(2 * A * D - C * E) / (4 * A * B - E * E);

		// Add offset from global position to center of f(i,j) to origin:

		float i_max = maxLocalI;
		float j_max = maxLocalJ;

		// The offset is applied only when the fit is a maximum (positive determinant and A below
		// zero); otherwise the integer position is kept, so saddles and minima never move the
		// maximum.
		if ((4 * A * B - E * E) > 0 && A < 0) {
		    i_max = i_max + deltaI;
		    j_max = j_max + deltaJ;
		}

		maximum.i = i_max;
		maximum.j = j_max;
		// The stored score is the absolute centre sample, so isReliable and getThreshold compare
		// magnitudes.
		maximum.objFunction = f11;
	}

	private float getThreshold(Maximum maximum) {
		return maximum.objFunction / 2f;
	}

	/**
	 * Checks, if the maxima as returned by {@link #findMaxima(IntensityTransform)} are reliable, according to some heuristics.
	 * @param maxima
	 * @return
	 */
	private boolean isReliable(List<Maximum> maxima) {
		// Criterion: The ratio between minimum and maximum of the maxima must exceed some threshold:
		float minimum = Float.POSITIVE_INFINITY, maximum = Float.NEGATIVE_INFINITY;
		for (Maximum m : maxima) {
			float o = m.objFunction;
			if (o < minimum) {
				minimum = o;
			}
			if (o > maximum) {
				maximum = o;
			}
		}
		// Works only on magnitudes from refineMaximum; a negative maximum would flip this test.
		return minimum / maximum > 0.2;
	}

	private void computeObjFunction(IntensityTransform transform) {
		// Compute objective function for theta_i \in [0, \pi):
		objFunctionScript.getObjFunctionFirstHalf(objFunctionHalf.floats);
		
		// The following computes the second half of the objective 
		// function for theta_i \in [\pi, 2\pi), that is just
		//
		//     O(theta_i, phi_i) = -O(theta_i - \pi, phi_i).
		//

		int m = objFuncSize.getHeight(), n = objFuncSize.getWidth(), 
				midm = m / 2;
		// The first half must be copied before the loop, because the mirrored rows read from
		// objFunction itself, not from objFunctionHalf.
		System.arraycopy(objFunctionHalf.floats, 0, objFunction.floats, 0, objFunctionHalf.floats.length);
		// Circular shift for computing rho between -entireSize and entireSize:
		for (int j = 0; j < n; j++) {
			// The lower half of the rows is filled as the negated mirror of the upper half: row i
			// takes row m-1-i, and the column is shifted by n/2 with wraparound. For example, with
			// n = 64, column 40 reads column 8.
			for (int i = midm; i < m; i++) {
				int iOld = m - 1 - i;
				int jOld = j + n / 2;
				jOld = jOld < n ? jOld : jOld - n;
				objFunction.floats[i * n + j] = -objFunction.floats[iOld * n + jOld];
			}
		}
		
		if (isDebugging()) {
			appendToFile(debugFile, String.format("objFuncSize%s = [%d, %d];", transform, objFuncSize.getWidth(), objFuncSize.getHeight()));
			appendToFile(debugFile, "objFunc" + transform + " = " + Arrays.toString(objFunction.floats) + ";\n");
			appendToFile(debugFile, String.format("intensitySize%s = [%d, %d];", transform, intensitySize.getWidth(), intensitySize.getHeight()));
			appendToFile(debugFile, "intensityImage" + transform + " = " + Arrays.toString(intensity.floats) + ";\n");
		}
	}

	private float[] getLocalObjFunction(int i, int j) {
		// Do the computation: 
		objFunctionScript.getObjFunctionLocally(i, j, localRadius, localObjFunction.floats);
		return localObjFunction.floats;
	}

	/**
	 * The maxima will be sorted.
	 * @param transform
	 * @return
	 */
	private List<Maximum> extractMaxima(IntensityTransform transform) {
		int m = objFuncSize.getHeight(), n = objFuncSize.getWidth();
		float threshPercent = EXTREMA_THRESH_PERCENT;
		float objFuncThresh = FloatBitmapHelper.getThreshPercent(objFunction, threshPercent);
		
		// Compute dilation:
		int dilations = Math.round(Math.min(m, n) / 24f);
				
		System.arraycopy(objFunction.floats, 0, maxFiltered.floats, 0, maxFiltered.floats.length);
		for (int i = 0; i < dilations; i++) {
			// With sym false the phi axis wraps around, since it is periodic; rows are always
			// clamped at the edges.
			maxFilter(maxFiltered.floats, n, m, false, dilationTmp.floats);
		}

		// Search for extremal points:
		List<Maximum> maxima = new ArrayList<Maximum>();
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				int k = i * n + j;
				// Only points unchanged by dilation and at or above the 95th-percentile threshold
				// become maxima.
				if (maxFiltered.floats[k] == objFunction.floats[k]) {
					if (objFunction.floats[k] >= objFuncThresh) {
						maxima.add(new Maximum(i, j, objFunction.floats[k]));
					}
				}
			}
		}

		if (isDebugging()) {
			for (Maximum mm : maxima) {
				// In debug mode the maxima are refined in place before they are logged and sorted,
				// so the debug output shows sub-pixel positions.
				refineMaximum(mm, UpdateMaximumType.HIGHEST, true);
			}
			StringBuilder s = new StringBuilder();
			// Store the found maxima:
			s.append("maxima").append(transform).append(" = [\n");
			for (int k = 0; k < maxima.size(); k++) {
				Maximum ma = maxima.get(k);
				s.append(ma.i).append(", ").append(ma.j).append(", ").append(ma.objFunction);
				
				if (k < maxima.size() - 1) {
					s.append(",\n");
				}
			}
			s.append("];\n\n");
			appendToFile(debugFile, s.toString());
		}
		
		// Sort the maxima:
		Collections.sort(maxima);

		return maxima;
	}

	/**
	 * A 3x3 max filter on an n-wide, m-tall row-major array, done as two separable 1D passes
	 * through tmp. Rows are clamped at the edges; columns wrap when sym is false and are clamped
	 * when it is true.
	 */
	private static void maxFilter(float[] floats, int n, int m, boolean sym, float[] tmp) {
		// Dilate in i direction:
		for (int i = 0; i < n; i++) {
			int iM = i - 1;
			int iP = i + 1;
			if (iM < 0) {
				iM = sym ? 0 : iM + n;
			}
			if (iP >= n) {
				iP = sym ? n - 1 : iP - n;
			}
			for (int j = 0; j < m; j++) {
				float in, ip, i0 = floats[j * n + i];
				in = floats[j * n + iM];
				ip = floats[j * n + iP];
				tmp[j * n + i] = Math.max(i0, Math.max(in, ip));
			}
		}
		
		// Dilate in j direction:
		for (int j = 0; j < m; j++) {
			int jM = j - 1;
			int jP = j + 1;
			if (jM < 0) {
				jM = 0;
			}
			if (jP >= m) {
				jP = m - 1;
			}
			for (int i = 0; i < n; i++) {
				float jn, jp, j0 = tmp[j * n + i];
				jn = tmp[jM * n + i];
				jp = tmp[jP * n + i];
				floats[j * n + i] = Math.max(j0, Math.max(jn, jp));
			}
		}
	}


	public void saveFloatsToImage(float[] objFunc, Size size, File file) {
		float[] obj = new float[objFunc.length];
		System.arraycopy(objFunc, 0, obj, 0, obj.length);
		float minF = Float.MAX_VALUE, maxF = -Float.MAX_VALUE;
		for (float of : obj) {
			minF = Math.min(of, minF);
			maxF = Math.max(of, maxF);
		}
		for (int i = 0; i < obj.length; i++) {
			// A constant input gives a zero range and NaN values.
			obj[i] = (obj[i] - minF) / (maxF - minF);
		}
		Bitmap bmp = objFunctionScript.floatsToBitmap(obj, size);
		try {
			BitmapUtils.saveAsJpeg(bmp, file, 100);
		} catch (IOException e) {
			L.e(e);
		}
	}


	/**
	 * @return True, if a debug file should be created.
	 */
	private boolean isDebugging() {
		return debugFile != null;
	}

	private void appendToFile(File file, String data) {
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				L.e(e);
			}
		}
		
		try {
			//BufferedWriter for performance, true to set append to file flag
			BufferedWriter buf = new BufferedWriter(new FileWriter(file, true)); 
			buf.append(data);
			buf.newLine();
			buf.flush();
			buf.close();
		} catch (IOException e) {
			L.e(e);
		}
	}

	
	/*
	 * GETTERS AND SETTERS 
	 * 
	 */
	
	private Size getIntensitySize() {
		return intensitySize;
	}

	private int getPhiSteps() {
		return OBJ_FUNC_PHI_STEPS;
	}

	private List<PointF> selectCorners(List<Maximum> maxima, Size intensitySize, int phiSteps, FramesSorter framesSorter, Image image, IntensityTransform transform) {
		// Compute lines from maxima:
		List<Line> lines = new ArrayList<Line>();
		LSVec3 pixelToRho = FrameCorners.getPixelToRhoTrafo(intensitySize);
		for (Maximum maximum : maxima) {
			Line line = FrameCorners.lineFromMaximum(maximum, pixelToRho, phiSteps);
			lines.add(line);
		}
		
		// Determine all combinations of four line candidates from the maxima:
		List<List<Line>> lineCandidates = CollectionUtils.getCombinations(lines, 4);
		
		// Determine the corresponding frame corner candidates:
		Map<List<PointF>, List<Line>> frameCornersCandidates = new LinkedHashMap<List<PointF>, List<Line>>();
		for (List<Line> candidates : lineCandidates) {
			// Sort the candidates:
			Collections.sort(candidates);
			
			// Determine the four corners from the sorted candidates:
			List<PointF> candidateCorners = FrameCorners.getCorners(candidates);
			
			// Check, if the four corners are valid:
			if (FrameCorners.validateCorners(candidateCorners)) {
				// The map is keyed by corner lists, and LinkedHashMap keeps the combination order
				// for when there is no sorter.
				frameCornersCandidates.put(candidateCorners, candidates);
			}
		}
		
		// Let the frames sorter order the candidates and take the first one:
		List<List<PointF>> frameCandidates = new ArrayList<List<PointF>>(frameCornersCandidates.keySet());
		if (framesSorter != null) {
			framesSorter.sortAndShrink(frameCandidates, image, transform);
		}
		List<PointF> corners = CollectionUtils.getFirst(frameCandidates);
		// Null when no candidate is valid; the maxima are then left as they were.
		List<Line> finalLines = frameCornersCandidates.get(corners);
		
		// Sort the maxima corresponding to the corners, in order to enable later processing:
		if (finalLines != null) {
			// Replaces the caller's list with the four chosen maxima in line order, so track
			// refines only these.
			maxima.clear();
			for (Line line : finalLines) {
				maxima.add(line.maximum);
			}
		}
		
		return corners;
	}

}
