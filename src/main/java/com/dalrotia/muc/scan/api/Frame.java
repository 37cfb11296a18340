package com.dalrotia.muc.scan.api;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalrotia.muc.scan.internal.core.Homography;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec2;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.framedetection.IntensityTransform;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Frame class. Represents a quadrilateral area by its four corners.
 */
public final class Frame
{

	/**
	 * Minimum convexity measure of the frame. Prevents from degenerate cases.
	 */
	public final static float FRAME_CONVEXITY_MIN = 0.05f;
	/**
	 * Number of corners. Always 4.
	 */
	public final static int   CORNERS_COUNT       = 4;

	/**
     * Enumeration type for describing frame point types
     */
    public enum PointType {
        CORNER,             /**< Frame point corresponds to corner*/
        TOP_EDGE,           /**< Frame point belongs to top side */
        RIGHT_EDGE,         /**< Frame point belongs to right side*/
        BOTTOM_EDGE,        /**< Frame point belongs to bottom side */
        LEFT_EDGE           /**< Frame point belongs to left side */
    }

	public enum FrameCornerConvexityState {
		kConvexityStateConvexCW,       ///< If all angles formed by each triplet of points are positive
		kConvexityStateConvexCCW,      ///< clockwise (CW) is assumed when y-axis points down
		kConvexityStateSelfIntersecting,
		kConvexityStateConcaveCW,
		kConvexityStateConcaveCCW,
		kConvexityStateDegenerate      ///< Any other combination of angle signs
    }

	/**
	 * Frame point
	 */
	public class FramePointWrapper
	{
		private PointF    point;
		private PointType type;
		private PointF    edgeStart;
		private PointF    edgeEnd;

		public FramePointWrapper(PointF pointF)
		{
			this(pointF, PointType.CORNER);
		}

		public FramePointWrapper(PointF pointF, PointType type)
		{
			this.point = pointF;
			this.type = type;

		}

		public FramePointWrapper(PointF pointF, PointType type, PointF edgeStart, PointF edgeEnd)
		{
			this(pointF, type);
			this.edgeStart = Frame.copyPoint(edgeStart);
			this.edgeEnd = Frame.copyPoint(edgeEnd);
		}

		public PointF getEdgeStart()
		{
			// Only edge points carry endpoints; calling this on a corner throws.
			if (this.type == PointType.CORNER)
			{
				throw new UnsupportedOperationException("Corner can't have edge start");
			}
			return edgeStart;
		}

		public PointF getEdgeEnd()
		{
			if (this.type == PointType.CORNER)
			{
				throw new UnsupportedOperationException("Corner can't have edge end");
			}
			return edgeEnd;
		}

		public boolean isCorner()
		{
			return this.type.equals(PointType.CORNER);
		}


		public PointF getPoint()
		{
			return point;
		}

		public PointType getType()
		{
			return type;
		}

		@Override
		public String toString()
		{
			return "FramePointWrapper{" +
				"pointF=" + point +
				", type=" + type +
				'}';
		}
	}

	/**
	 * Frame perspective enumeration type
	 */
	public enum Perspective
	{
		/**
		 * frame lies outside the image or its corner angles are too skewed
		 */
		BAD,
		/**
		 * frame is bigger than the configured maximum dimension ratio
		 */
		TOO_BIG,
		/**
		 * frame is smaller than the configured minimum dimension ratio
		 */
		TOO_SMALL,
		/**
		 * frame is ok
		 */
		ACCEPTABLE
	}

	/**
	 * Top left corner
	 */
	private           PointF           topLeft;
	/**
	 * Top right corner
	 */
	private           PointF           topRight;
	/**
	 * Bottom left corner
	 */
	private           PointF           bottomLeft;
	/**
	 * Bottom right corner
	 */
	private           PointF           bottomRight;
	/**
	 * Helpful information about the Frame's freshness or quality
	 */
	private           float            score;
	private           Matrix         imageToFrameMatrix;
	private           Matrix         frameToImageMatrix;
	private IntensityTransform intensityTransform;

	public Frame(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft)
	{
		this(topLeft, topRight, bottomRight, bottomLeft, 0);
	}

	/**
	 * Corners are copied but the intensity transform is shared by reference. The matrices are not
	 * carried over, so updateFrameToImageMatrix is needed on the copy.
	 */
	public Frame(Frame other)
	{
		this(copyPoint(other.topLeft),
			copyPoint(other.topRight),
			copyPoint(other.bottomRight),
			copyPoint(other.bottomLeft));
		this.score = other.score;
		this.intensityTransform = other.intensityTransform;
	}

	/**
	 * Unlike the other constructors, this one neither validates nor copies the points. An array
	 * whose length is not 4 leaves all corners null.
	 */
	public Frame(PointF[] corners)
	{
		setCorners(corners);
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result;
		if (this == o)
		{
			result = true;
		}
		else if (o == null || getClass() != o.getClass())
		{
			result = false;
		}
		else
		{
			Frame frame = (Frame) o;

			// Equality and hashCode consider only the four corners; score and intensity transform
			// are ignored.
			result = (topLeft != null ? topLeft.equals(frame.topLeft) : frame.topLeft == null) &&
				(topRight != null ? topRight.equals(frame.topRight) : frame.topRight == null) &&
				(bottomLeft != null ? bottomLeft.equals(frame.bottomLeft) : frame.bottomLeft == null) &&
				(bottomRight != null ? bottomRight.equals(frame.bottomRight) : frame.bottomRight == null);
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		int result = topLeft != null ? topLeft.hashCode() : 0;
		result = 31 * result + (topRight != null ? topRight.hashCode() : 0);
		result = 31 * result + (bottomLeft != null ?
			bottomLeft.hashCode() :
			0);
		result = 31 * result + (bottomRight != null ?
			bottomRight.hashCode() :
			0);
		return result;
	}

	/**
	 * Constructor. Constructs frame as one with padding
	 * from left and right edges. Padding is applied
	 * individually for each of coordinates.
	 *
	 * @param horizontalPadding horizontal padding, is applied to left and right edges equally
	 * @param verticalPadding   vertical padding, is applied to top and bottom edges equally
	 */
	public Frame(final float horizontalPadding, final float verticalPadding)
	{
		this(new PointF(horizontalPadding, verticalPadding),
			new PointF(1 - horizontalPadding, verticalPadding),
			new PointF(1 - horizontalPadding, 1 - verticalPadding),
			new PointF(horizontalPadding, 1 - verticalPadding));
	}

	public Frame(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft, float score)
	{
		// The points are validated before being copied, and an invalid quad throws, so a
		// constructed frame always starts valid.
		if (!isValid(topLeft, topRight, bottomRight, bottomLeft))
		{
			throw new IllegalArgumentException("Invalid frame parameters");
		}
		this.topLeft = copyPoint(topLeft);
		this.topRight = copyPoint(topRight);
		this.bottomLeft = copyPoint(bottomLeft);
		this.bottomRight = copyPoint(bottomRight);
		this.score = score;
	}

	/**
	 * Smart copy function. Creates new instance of this frame
	 *
	 * @return Copy of given frame
	 */
	public Frame copy()
	{
		return new Frame(this);
	}

	public PointF getTopLeft()
	{
		return topLeft;
	}

	public PointF getTopRight()
	{
		return topRight;
	}

	public PointF getBottomLeft()
	{
		return bottomLeft;
	}

	public PointF getBottomRight()
	{
		return bottomRight;
	}

	public float getScore()
	{
		return score;
	}

	public IntensityTransform getIntensityTransform()
	{
		return intensityTransform;
	}

	public void setIntensityTransform(IntensityTransform intensityTransform)
	{
		this.intensityTransform = intensityTransform;
	}

	/**
	 * Shifts given corner while keeping frame valid
	 *
	 * @param corner       Corner point.
	 * @param xOffset      Shift along X axis.
	 * @param yOffset      Shift along Y axis.
	 * @param allowInvalid if true, allows a shift that makes the frame invalid
	 */
	public void shiftCorner(PointF corner, float xOffset, float yOffset, boolean allowInvalid)
	{
		if (corner != null)
		{
			corner.offset(xOffset, yOffset);
			// The corner must be one of this frame's own PointF instances, as returned by the
			// getters, for the shift to affect the frame. An invalid result is undone unless
			// allowInvalid is set.
			if (!(isFrameValidWithCorners(getCorners()) || allowInvalid))
			{
				corner.offset(-xOffset, -yOffset);
			}
		}
	}


	/**
	 * This must be called after any corner change and before shiftEdge or the edge getters. Those
	 * rely on these matrices, which are not rebuilt automatically and otherwise describe the old
	 * corners.
	 */
	public void updateFrameToImageMatrix()
	{
		if (imageToFrameMatrix == null)
		{
			imageToFrameMatrix = new Matrix();
			frameToImageMatrix = new Matrix();
		}
		else
		{
			imageToFrameMatrix.reset();
			frameToImageMatrix.reset();
		}
		// The homography is transposed before it reaches setValues. Inverting it yields the
		// mapping from image to unit square. If the matrix is singular, invert returns false and
		// imageToFrameMatrix stays reset.
		frameToImageMatrix.setValues(getHomography());
		frameToImageMatrix.invert(imageToFrameMatrix);
	}

	public Matrix getImageToFrameMatrix()
	{
		// This returns a copy, so callers cannot change the cached matrix. It requires
		// updateFrameToImageMatrix to have run first.
		return new Matrix(this.imageToFrameMatrix);
	}

	public Matrix getFrameToImageMatrix()
	{
		return new Matrix(this.frameToImageMatrix);
	}

	/**
	 * Shifts given edge of the rectangle frame.
	 *
	 * @param point              Vertex that belongs to shifted edge
	 * @param touchEnd           the end of user's drag
	 * @param touchBegin         the beginning of user's drag
	 * @param frameToImageMatrix matrix to transform points from frame system to image system
	 * @param imageToFrameMatrix matrix to transform points from image system to frame system
	 * @param allowInvalidFrame  if false, the frame restricts the movement of the edges in a certain range to keep it valid
	 */
	public void shiftEdge(FramePointWrapper point, PointF touchEnd, PointF touchBegin,
							Matrix frameToImageMatrix, Matrix imageToFrameMatrix, boolean allowInvalidFrame)
	{
		// use this filter to shift edges. filter wipes out unneeded dimensional component
		LSVec3[] edgesMovementFilter = new LSVec3[]{
			new LSVec3(1f, 0f, 0f),
			new LSVec3(0f, 1f, 0f),
			new LSVec3(1f, 0f, 0f),
			new LSVec3(0f, 1f, 0f)};
		// touch coords on image
		LSVec3 vecTouchBegin = new LSVec3(touchBegin.x, touchBegin.y, 1f);
		// touch coords on rectangular 1x1 frame area.
		vecTouchBegin = MatrixUtils.multiplyVector3(imageToFrameMatrix, vecTouchBegin);
		// we drop homogeneous coords here
		vecTouchBegin.scale(1f / vecTouchBegin.z);
		// same for the end of the touch
		LSVec3 vecTouchEnd = new LSVec3(touchEnd.x, touchEnd.y, 1f);
		vecTouchEnd = MatrixUtils.multiplyVector3(imageToFrameMatrix, vecTouchEnd);
		vecTouchEnd.scale(1f / vecTouchEnd.z);
		LSVec3 vecTouchDiff = LSVec3.getSubtract(vecTouchEnd, vecTouchBegin);
		switch (point.getType())
		{
			case TOP_EDGE:
				// Top and bottom edges keep only the vertical part of the drag, and left and right
				// edges keep only the horizontal part, measured in unit-frame coordinates rather
				// than image coordinates.
				vecTouchDiff.multiply(edgesMovementFilter[1]);
				break;
			case RIGHT_EDGE:
				vecTouchDiff.multiply(edgesMovementFilter[0]);
				break;
			case BOTTOM_EDGE:
				vecTouchDiff.multiply(edgesMovementFilter[1]);
				break;
			case LEFT_EDGE:
				vecTouchDiff.multiply(edgesMovementFilter[0]);
				break;
		}
		applyEdgeShift(point, vecTouchDiff, frameToImageMatrix, imageToFrameMatrix, allowInvalidFrame);
	}

	// Softens the inward edge movement: offsets below 0.75 pass unchanged,
	// larger ones approach 0.95 asymptotically.
	private LSVec3 softenEdgeMovement(LSVec3 glkTouchDiff, int edgeNumber)
	{
		// rotation is from top to right and so on (so has CW)
		float[] edgesInvardMultiplier = {1.0f, -1.0f, -1.0f, 1.0f};

		// The z component is processed too. After both touch points are divided by their own z
		// their difference has z = 0, which stays below the border and is left unchanged.
		for (int i = 0; i < 3; i++)
		{
			// edgeNumber is a PointType ordinal, so TOP_EDGE = 1 through LEFT_EDGE = 4, hence the
			// -1. The sign turns inward movement positive: +y for top, -x for right, -y for
			// bottom, +x for left. Only inward offsets of 0.75 or more in unit-frame units are
			// damped; outward ones pass as they are.
			double xOld = glkTouchDiff.get(i) * edgesInvardMultiplier[edgeNumber - 1];
			double xNew;

			final double softeningBorder = 0.75;
			final double maxBorder = 0.95;
			final double power = 2.0;

			// k and a make the curve meet the identity at 0.75 with the same value and slope. With
			// these constants k = 3.333 and a = -1.304, so at 0.75 the curve gives 0.95 - 1.304 *
			// e^-1.875 = 0.75 with slope 1.0. Above that it tends to 0.95.
			final double k = 1. / ((maxBorder - softeningBorder) * power) * Math.pow(softeningBorder, 1.0 - power);
			final double a = -1. / (k * power * Math.pow(softeningBorder, power - 1.0) * Math.exp(-k * Math.pow(softeningBorder, power)));

			if (xOld < softeningBorder)
			{
				xNew = xOld;
			}
			else
			{
				xNew = maxBorder + a * Math.exp(-k * Math.pow(xOld, power));
			}
			glkTouchDiff.set(i, (float) (edgesInvardMultiplier[edgeNumber - 1] * xNew));
		}

		return glkTouchDiff;
	}

	private void applyEdgeShift(FramePointWrapper point, LSVec3 glkTouchDiff, Matrix frameToImageMatrix,
		Matrix imageToFrameMatrix, boolean allowInvalidFrame)
	{
		if (!allowInvalidFrame)
		{
			// Damping applies only when invalid frames are not allowed. The validity checks below
			// still run in both cases.
			glkTouchDiff = softenEdgeMovement(glkTouchDiff, point.type.ordinal());
		}
		PointF cornerA = point.getEdgeStart();
		PointF cornerB = point.getEdgeEnd();
		// Both ends of the edge move by the same offset in rectified unit-frame space and are then
		// mapped back to image space. An edge can therefore tilt in image space while staying
		// straight in frame space.
		PointF newCornerA = moveCornerByDiff(cornerA, glkTouchDiff, frameToImageMatrix, imageToFrameMatrix);
		PointF newCornerB = moveCornerByDiff(cornerB, glkTouchDiff, frameToImageMatrix, imageToFrameMatrix);
		switch (point.type)
		{
			case TOP_EDGE:
				// The new corners are committed only if the resulting quad is strictly convex.
				// Otherwise the frame keeps its previous corners and the drag is silently dropped.
				if (isFrameValidWithCorners(packCorners(newCornerA, newCornerB, bottomRight, bottomLeft)))
				{
					topLeft = newCornerA;
					topRight = newCornerB;
				}
				break;
			case RIGHT_EDGE:
				if (isFrameValidWithCorners(packCorners(topLeft, newCornerA, newCornerB, bottomLeft)))
				{
					topRight = newCornerA;
					bottomRight = newCornerB;
				}
				break;
			case BOTTOM_EDGE:
				if (isFrameValidWithCorners(packCorners(topLeft, topRight, newCornerB, newCornerA)))
				{
					bottomLeft = newCornerA;
					bottomRight = newCornerB;
				}
				break;
			case LEFT_EDGE:
				if (isFrameValidWithCorners(packCorners(newCornerA, topRight, bottomRight, newCornerB)))
				{
					topLeft = newCornerA;
					bottomLeft = newCornerB;
				}
				break;
		}
	}

	private PointF moveCornerByDiff(PointF corner, LSVec3 glkTouchDiff, Matrix frameToImageMatrix, Matrix imageToFrameMatrix)
	{
		LSVec3 glkCornerOld = new LSVec3(corner.x, corner.y, 1.0f);
		LSVec3 glkRectifiedCorner = MatrixUtils.multiplyVector3(imageToFrameMatrix, glkCornerOld);
		glkRectifiedCorner.scale(1.0f / glkRectifiedCorner.z);
		// move rectified corner by the touch offset
		glkRectifiedCorner.add(glkTouchDiff);
		// The offset vector may carry a nonzero z, so the rectified point is forced back to a
		// homogeneous point before it is projected.
		glkRectifiedCorner.z = 1;

		LSVec3 glkCornerNew = MatrixUtils.multiplyVector3(frameToImageMatrix, glkRectifiedCorner);

		return new PointF(glkCornerNew.x / glkCornerNew.z, glkCornerNew.y / glkCornerNew.z);
	}

	/**
	 * Returns the point of this frame nearest to the given point, considering
	 * the four corners and the four edge centers.
	 *
	 * @param point {@link PointF} - point from which surrounding amongst all others the nearest one should be found
	 * @return the nearest frame point or null if none was found
	 * @see Frame.FramePointWrapper
	 */
	public FramePointWrapper getNearestPoint(PointF point)
	{
		double minDistance = Double.MAX_VALUE;
		double curDistance;

		FramePointWrapper nearestPoint = null;

		// Candidates are tested in the order four corners, then top, bottom, right and left edge
		// centers. Only a strictly smaller distance replaces the current best, so on a tie the
		// earlier one wins, meaning a corner is preferred over an edge center.
		for (int i = 0; i < Frame.POINTS_COUNT; i++)
		{
			FramePointWrapper curFramePoint = getPointWrapper(i);
			if (curFramePoint != null)
			{
				curDistance = MathUtils.distance(curFramePoint.getPoint().x, curFramePoint.getPoint().y, point.x, point.y);
				if (curDistance < minDistance)
				{
					minDistance = curDistance;
					nearestPoint = curFramePoint;
				}
			}
		}
		return nearestPoint;
	}

	/**
	 * Number of points. Always 8. Four corners and four edge centers.
	 */
	public static final int POINTS_COUNT = 8;

	/**
	 * getCorner next to the given one
	 *
	 * @param corner parameter describing current corner
	 * @return next rectangle corner, if lower than 3 then corner#+1 else 0 (clockwise order)
	 */
	public PointF getNextCorner(PointF corner)
	{
		PointF result = null;
		int cornerNumber = getCornerNumber(corner);
		if (cornerNumber >= 0)
		{
			// The neighbour wraps clockwise: 3 goes to 0. A point that is not a corner by value
			// returns null.
			int nextCornerNumber = cornerNumber < 3 ? cornerNumber + 1 : 0;
			result = getCorner(nextCornerNumber);
		}
		return result;
	}

	/**
	 * getCorner previous to the given one
	 *
	 * @param corner parameter describing current corner
	 * @return previous rectangle corner, if greater than 0 then corner#-1 else 3
	 */
	public PointF getPrevCorner(PointF corner)
	{
		PointF result = null;
		int cornerNumber = getCornerNumber(corner);
		if (cornerNumber >= 0)
		{
			int prevCornerNumber = cornerNumber > 0 ? cornerNumber - 1 : 3;
			result = getCorner(prevCornerNumber);
		}
		return result;
	}

	/**
	 * Get corners as array.
	 *
	 * @return corners array.
	 */
	public PointF[] getCorners()
	{
		PointF[] result = new PointF[Frame.CORNERS_COUNT];
		for (int i = 0; i < Frame.CORNERS_COUNT; i++)
		{
			result[i] = getCorner(i);
		}
		return result;
	}

	/**
	 * Get corners as array, flatten to 1D array of 8 floats
	 *
	 * @return corners array.
	 */
	public float[] getCornersAsFloats()
	{
		// The layout is x0, y0, x1, y1, and so on, in top-left, top-right, bottom-right,
		// bottom-left order.
		float[] result = new float[Frame.CORNERS_COUNT * 2];
		for (int i = 0; i < Frame.CORNERS_COUNT; i++)
		{
			PointF corner = getCorner(i);
			if (corner != null)
			{
				result[i * 2] = corner.x;
				result[i * 2 + 1] = corner.y;
			}
		}
		return result;
	}

	private PointF[] packCorners(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft)
	{
		PointF[] corners = {topLeft, topRight, bottomRight, bottomLeft};
		return corners;
	}           

	/**
	 * Creates perspective transformation matrix from the frame corners to the
	 * [1 x 1] rectangle.
	 *
	 * @return homography transformation matrix.
	 */
	public float[] getPerspectiveTransform()
	{
		PointF[] to = new PointF[4];
		to[0] = new PointF(0.0f, 0.0f);
		to[1] = new PointF(1.0f, 0.0f);
		to[2] = new PointF(1.0f, 1.0f);
		to[3] = new PointF(0.0f, 1.0f);
		return Homography.calculateHomography(getCorners(), to);
	}

	/**
	 * Creates perspective transformation matrix from the [1 x 1] rectangle to
	 * the frame corners.
	 *
	 * @return transposed homography transformation matrix.
	 */
	public float[] getHomography()
	{
		PointF[] from = new PointF[4];
		from[0] = new PointF(0.0f, 0.0f);
		from[1] = new PointF(1.0f, 0.0f);
		from[2] = new PointF(1.0f, 1.0f);
		from[3] = new PointF(0.0f, 1.0f);
		PointF[] to = {topLeft, topRight, bottomRight, bottomLeft};

		float[] homoGraphy = Homography.calculateHomography(from, to);

		MatrixUtils.transpose(homoGraphy, 3);

		return homoGraphy;
	}

	/**
	 * Calculate resulted image according to frame aspect ratio
	 *
	 * @param input       Input image size.
	 * @param maxSize     Maximum size.
	 * @return cropped size.
	 */
	public Size getPerspectiveSize(Size input, Size maxSize)
	{
		float aspectRatio = Homography.estimateAspectRatio(this, input);
		// The output height is fixed at 1 and its width at the estimated aspect ratio before
		// scaling to fit maxSize. A 1.5 ratio fitted into 3000×3000 gives 3000×2000.
		float width = 1.0f * aspectRatio;
		float height = 1.0f;
		PointF scale = MathUtils.getScaleToFit(width, height, maxSize.getWidth(), maxSize.getHeight(), true);
		return new Size(Math.round(width * scale.x), Math.round(height * scale.y));
	}

	public void applyMatrix(Matrix transform)
	{
		if (transform != null && !transform.isIdentity())
		{
			PointF[] corners = getCorners();
			for (PointF corner : corners)
			{
				// Points are mapped and written back in place. The result is then reordered,
				// because rotation or mirroring can move which corner is geometrically top-left.
				float[] vec = {corner.x, corner.y};
				transform.mapPoints(vec);
				corner.set(vec[0], vec[1]);
			}
			this.topLeft = corners[0];
			this.topRight = corners[1];
			this.bottomRight = corners[2];
			this.bottomLeft = corners[3];
			orderCorners();
		}
	}

	/**
	 * Checks if frame is correct
	 *
	 * @param topLeft     top left point
	 * @param topRight    top right point
	 * @param bottomRight bottom right point
	 * @param bottomLeft  bottom left point
	 * @return boolean if points is valid.
	 */
	public static boolean isValid(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft)
	{
		boolean result;
		if (topLeft != null && topRight != null && bottomLeft != null && bottomRight != null)
		{
			LSVec2 vecTopRight = new LSVec2(topRight.x, topRight.y);
			LSVec2 vecTopLeft = new LSVec2(topLeft.x, topLeft.y);
			LSVec2 vecBottomLeft = new LSVec2(bottomLeft.x, bottomLeft.y);
			LSVec2 vecBottomRight = new LSVec2(bottomRight.x, bottomRight.y);
			float bl = LSVec2.triangleAreaSigned(vecBottomLeft, vecBottomRight, vecTopRight);
			float br = LSVec2.triangleAreaSigned(vecBottomRight, vecTopRight, vecTopLeft);
			float tl = LSVec2.triangleAreaSigned(vecTopRight, vecTopLeft, vecBottomLeft);
			float tr = LSVec2.triangleAreaSigned(vecTopLeft, vecBottomLeft, vecBottomRight);
	
			float max = Math.max(Math.max(bl, br), Math.max(tl, tr));
			// Each value is a signed triangle area at one corner. A mixed-sign set gives a
			// negative ratio and is rejected, while all-positive or all-negative sets pass, so
			// both windings are accepted. The 0.06 floor also rejects quads where one corner's
			// triangle is under 6% of the largest.
			float min = Math.min(Math.min(bl, br), Math.min(tl, tr));
			// For example, areas {0.5, 0.5, 0.5, 0.02} give 0.04 and fail, while {0.5, 0.4, 0.45,
			// 0.1} give 0.2 and pass.
			result = ((min / max) > 0.06f);
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Returns the string representation of the frame
	 */
	@Override
	public String toString()
	{
		return "Frame{" +
			"topLeft=" + "{" + topLeft.x + ", " + topLeft.y + "}" +
			", topRight=" + "{" + topRight.x + ", " + topRight.y + "}" +
			", bottomLeft=" + "{" + bottomLeft.x + ", " + bottomLeft.y + "}" +
			", bottomRight=" + "{" + bottomRight.x + ", " + bottomRight.y + "}" +
			'}';
	}

	/**
	 * Get corner by given number.
	 *
	 * @param number Corner number.
	 * @return corner point.
	 * @throws IllegalArgumentException Number is not valid.
	 */
	public PointF getCorner(int number) throws IllegalArgumentException
	{
		PointF corner;
		switch (number)
		{
			case 0:
				corner = topLeft;
				break;
			case 1:
				corner = topRight;
				break;
			case 2:
				corner = bottomRight;
				break;
			case 3:
				corner = bottomLeft;
				break;
			default:
				throw new IllegalArgumentException("Illegal corner number " + number);
		}
		return corner;
	}

	/**
	 * Get point of frame by given number. If number if for four corners or four edge central points.
	 *
	 * @param number Point number.
	 * @return point.
	 */
	private FramePointWrapper getPointWrapper(int number)
	{
		FramePointWrapper pointWrapper;
		switch (number)
		{
			case 0:
				pointWrapper = new FramePointWrapper(topLeft);
				break;
			case 1:
				pointWrapper = new FramePointWrapper(topRight);
				break;
			case 2:
				pointWrapper = new FramePointWrapper(bottomRight);
				break;
			case 3:
				pointWrapper = new FramePointWrapper(bottomLeft);
				break;
			case 4:
				pointWrapper = getTopEdge();
				break;
			case 5:
				pointWrapper = getBottomEdge();
				break;
			case 6:
				pointWrapper = getRightEdge();
				break;
			case 7:
				pointWrapper = getLeftEdge();
				break;
			default:
				pointWrapper = null;
				break;
		}
		return pointWrapper;
	}

	/**
	 * Determine corner number by given corner point.
	 *
	 * @param corner Corner to find.
	 * @return corner number.
	 */
	public int getCornerNumber(PointF corner)
	{
		int result = -1;
		for (int i = 0; i < 4; i++)
		{
			if (corner != null && corner.equals(getCorner(i)))
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Order corners by position: top left, top right, bottom right, bottom left
	 */
	public void orderCorners()
	{
		PointF[] corners = getCorners();
		orderCorners(corners);
		setCorners(corners);
	}

	private void setCorners(PointF[] corners)
	{
		if (corners != null && corners.length == 4)
		{
			topLeft = corners[0];
			topRight = corners[1];
			bottomRight = corners[2];
			bottomLeft = corners[3];
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	//                            Work with points                                    //
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Rotate rectangle.
	 *
	 * @param degree Number of degree.
	 */
	public void rotate(int degree)
	{
		if (degree != 0)
		{
			Matrix matr = new Matrix();
			// The rotation is about the center of the unit square, so a frame in normalized
			// coordinates stays within it for multiples of 90°.
			matr.setTranslate(-0.5f, -0.5f);
			matr.postRotate(degree);
			matr.postTranslate(.5f, .5f);
			applyMatrix(matr);
		}
	}

	/**
	 * Calculate maximum frame of the given size's aspect ratio fitting into the other size.
	 *
	 * @param size     Size whose aspect ratio is kept.
	 * @param aspect   Size to fit into.
	 * @param padding  Padding.
	 * @param rotation Rotation in degrees; 90 and 270 swap width and height.
	 * @return build frame.
	 */
	public static Frame frameToFitSize
	(
		Size size,
		Size aspect,
		float padding,
		int rotation
	)
	{

		Size sizeToUse = new Size(size);
		if (rotation == 90 || rotation == 270)
		{
			// For 90 and 270 degrees width and height are swapped before fitting.
			sizeToUse.flip();
		}

		PointF scale = MathUtils.getScaleToFit(sizeToUse, aspect, true);

		// Scale size according scale factor and padding
		sizeToUse.multiply(scale.x * (1 - padding), scale.y * (1 - padding));
		// Calculate normalized coordinates of corners
		float offsetX = (aspect.getWidth() - sizeToUse.getWidth()) / (2.0f * aspect.getWidth());
		// The offsets center the scaled size inside aspect, in fractions of it. For example, a
		// 90×67.5 size in 100×100 gives offsets 0.05 and 0.1625, and extents 0.9 and 0.675.
		float offsetY = (aspect.getHeight() - sizeToUse.getHeight()) / (2.0f * aspect.getHeight());
		float finalWidth = 1.0f * sizeToUse.getWidth() / aspect.getWidth();
		float finalHeight = 1.0f * sizeToUse.getHeight() / aspect.getHeight();

		return new Frame(new PointF(offsetX, offsetY),
			new PointF(offsetX + finalWidth, offsetY),
			new PointF(offsetX + finalWidth, offsetY + finalHeight),
			new PointF(offsetX, offsetY + finalHeight));
	}

    /**
     * Calculate perspective for frame.
     *
     * @param imageSize - image size to check frame against
     * @return Perspective enum member (BAD, TOO_BIG, TOO_SMALL, ACCEPTABLE)
     */
    public Perspective getPerspective(Size imageSize)
	{

		ScannerLibrary.Configuration config = ScannerLibrary.getInstance().getConfig();
        // A corner passes only if its angle stays within the configured deviation of 90°. For
        // example, an allowed deviation of 20° gives a cosine limit of cos(70°) ≈ 0.342, so any
        // corner angle outside 70°–110° is BAD.
        float kAngleCosDiviation = (float) Math.cos((90.0 - config.framePerspectiveMaxAllowedCornerAngle) / 180.0 * Math.PI);
        float kMinFrameDimentionRatio = config.framePerspectiveMinDimensionRatio;
        float kMaxFrameDimentionRatio = config.framePerspectiveMaxDimensionRatio;

        Perspective result = Perspective.ACCEPTABLE;
        RectF unitRectF = new RectF(0f, 0f, 1f, 1f);
        // RectF.contains excludes the right and bottom borders, so a corner with x or y exactly 1
        // counts as outside and yields BAD.
        if (unitRectF.contains(topLeft.x, topLeft.y) &&
                unitRectF.contains(topRight.x, topRight.y) &&
                unitRectF.contains(bottomRight.x, bottomRight.y) &&
                unitRectF.contains(bottomLeft.x, bottomLeft.y)) {

            // Here, imageSize is the size, we compare described frame to, not the size of the image frame is for
            LSVec2 imageSizeVec = new LSVec2(imageSize.getWidth(), imageSize.getHeight());

            LSVec2 TL2TR = new LSVec2(topRight.x - topLeft.x, topRight.y - topLeft.y);
            LSVec2 TL2BL = new LSVec2(bottomLeft.x - topLeft.x, bottomLeft.y - topLeft.y);
            LSVec2 TR2BR = new LSVec2(topRight.x - bottomRight.x, topRight.y - bottomRight.y);
            LSVec2 BR2BL = new LSVec2(bottomLeft.x - bottomRight.x, bottomLeft.y - bottomRight.y);

            // Side vectors are scaled by the image size so angles and lengths are measured in
            // pixels rather than normalized units. Otherwise a non-square image would distort
            // them.
            TL2TR.multiply(imageSizeVec);
            TL2BL.multiply(imageSizeVec);
            TR2BR.multiply(imageSizeVec);
            BR2BL.multiply(imageSizeVec);

            float tl2tr = TL2TR.getNorm();
            float tl2bl = TL2BL.getNorm();
            float tr2br = TR2BR.getNorm();
            float br2bl = BR2BL.getNorm();

            float tl_cos = (float) LSVec2.dotProduct(TL2TR, TL2BL) / (tl2tr * tl2bl);
            float tr_cos = (float) LSVec2.dotProduct(TL2TR, TR2BR) / (tl2tr * tr2br);
            float br_cos = (float) LSVec2.dotProduct(BR2BL, TR2BR) / (br2bl * tr2br);
            float bl_cos = (float) LSVec2.dotProduct(BR2BL, TL2BL) / (br2bl * tl2bl);

            if (
                    (tl_cos > kAngleCosDiviation) || (tl_cos < -kAngleCosDiviation)
                            || (tr_cos > kAngleCosDiviation) || (tr_cos < -kAngleCosDiviation)
                            || (br_cos > kAngleCosDiviation) || (br_cos < -kAngleCosDiviation)
                            || (bl_cos > kAngleCosDiviation) || (bl_cos < -kAngleCosDiviation)

                    ) {
                result = Perspective.BAD;
            } else {

                // The longer of each pair of opposite sides is compared against the image
                // dimension. For example, a 900 px top side on a 1000 px wide image gives a ratio
                // of 0.9.
                float fWidth = Math.max(tl2tr, br2bl);
                float fHeight = Math.max(tl2bl, tr2br);

                float widthRatio = fWidth / (float) imageSize.getWidth();
                float heightRatio = fHeight / (float) imageSize.getHeight();

                float maxDimensionRatio = Math.max(widthRatio, heightRatio);

                if (maxDimensionRatio > kMaxFrameDimentionRatio) {
                    result = Perspective.TOO_BIG;
                } else if (maxDimensionRatio < kMinFrameDimentionRatio) {
                    result = Perspective.TOO_SMALL;
                }
            }
        } else {
            result = Perspective.BAD;
        }
        return result;
    }

	/**
	 * Returns summary length of all sides of the frame.
	 *
	 * @return summary length of all sides of the frame.
	 */
	public float getSidesLength()
	{
		float firstFrameSide = (float) MathUtils.distance(topRight.x, topRight.y, topLeft.x, topLeft.y);
		float thirdFrameSide = (float) MathUtils.distance(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y);

		float sumSidesRect1 = firstFrameSide + thirdFrameSide;
		sumSidesRect1 += (float) MathUtils.distance(bottomRight.x, bottomRight.y, topRight.x, topRight.y);
		sumSidesRect1 += (float) MathUtils.distance(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y);
		return sumSidesRect1;
	}

	/**
	 * getCorner order according to geometrical positions.
	 * Order will be following:
	 * arr[0] - top left corner
	 * arr[1] - top right corner
	 * arr[2] - bottom right corner
	 * arr[3] - bottom left corner
	 *
	 * @param corners array of corners.
	 */
	public static void orderCorners(PointF[] corners)
	{
		if (corners != null && corners.length == 4)
		{
			List<PointF> cornersList = Arrays.asList(corners);
			List<PointF> tmp = new LinkedList<>(cornersList);
			Collections.sort(tmp, new Comparator()
			{
				@Override
				public int compare(Object o, Object o1)
				{
					return compareDistanceToOrigin((PointF) o, (PointF) o1);
				}

				public int compareDistanceToOrigin(PointF lhs, PointF rhs)
				{
					final float clipSpaceX = 0;
					final float clipSpaceY = 0;
					double leDist = MathUtils.distance(lhs.x, lhs.y, clipSpaceX, clipSpaceY);
					double riDist = MathUtils.distance(rhs.x, rhs.y, clipSpaceX, clipSpaceY);
					return (leDist < riDist) ? -1 : ((leDist > riDist) ? 1 : 0);
				}
			});
			// Top-left is the corner nearest the origin. Among its two cyclic neighbours, the one
			// nearer (1, 0) becomes top-right, and the walk continues in that direction. The input
			// must already be in cyclic order around the quad, and coordinates are expected in the
			// unit square.
			PointF topLeft = tmp.get(0);
			// indexOf matches by value, so duplicate corner points resolve to the first
			// occurrence.
			int topLeftInd = cornersList.indexOf(topLeft);
			// Defined points to which nearest corresponds to top right one
			PointF theNearest;
			int theNext = MathUtils.indexWithShift(topLeftInd, 1, 4);
			PointF nextOne = cornersList.get(theNext);
			double distNext = MathUtils.distance(nextOne.x, nextOne.y, 1, 0);
			int thePrev = MathUtils.indexWithShift(topLeftInd, -1, 4);
			PointF prevOne = cornersList.get(thePrev);
			double distPrev = MathUtils.distance(prevOne.x, prevOne.y, 1, 0);
			theNearest = distNext < distPrev ? nextOne : prevOne;
			int topRightInd = cornersList.indexOf(theNearest);
			int increment = nextOne == theNearest ? 1 : -1;
			int bottomRightInd = MathUtils.indexWithShift(topRightInd, increment, 4);
			PointF bottomRight = cornersList.get(bottomRightInd);
			int bottomLeftInd = MathUtils.indexWithShift(bottomRightInd, increment, 4);
			PointF bottomLeft = cornersList.get(bottomLeftInd);
			corners[0] = topLeft;
			corners[1] = theNearest;
			corners[2] = bottomRight;
			corners[3] = bottomLeft;
		}
	}

	/**
	 * @see Frame#orderCorners(PointF[])
	 * getCorner order according to geometrical positions.
	 * Order will be following:
	 * arr[0] - top left corner
	 * arr[1] - top right corner
	 * arr[2] - bottom right corner
	 * arr[3] - bottom left corner
	 *
	 * @param corners list of corners.
	 */
	public static void orderCorners(List<PointF> corners)
	{
		// The list must support clear and addAll; a fixed-size list such as one from Arrays.asList
		// throws here.
		PointF[] array = new PointF[corners.size()];
		PointF[] arr = corners.toArray(array);
		orderCorners(arr);
		corners.clear();
		corners.addAll(Arrays.asList(arr));
	}

	private static PointF copyPoint(PointF point)
	{
		return point != null ? new PointF(point.x, point.y) : null;
	}


	////////////////////////////////////////////////////////////////////////////////////
	//                             Edge points                                        //
	////////////////////////////////////////////////////////////////////////////////////

	public FramePointWrapper getTopEdge()
	{
		// Coordinates lie in 0...1 bounds
		LSVec3 glkRectifiedTEPoint = new LSVec3(0.5f, 0.0f, 1.0f);
		// middle of the top edge on the base coords
		LSVec3 glkERefCoords = MatrixUtils.multiplyVector3(frameToImageMatrix, glkRectifiedTEPoint);
		// Divides by the homogeneous w, so the result is the projected midpoint of the top edge in
		// image space. Because of the perspective it is not necessarily the arithmetic midpoint of
		// the two corners.
		PointF pointF = new PointF(glkERefCoords.x / glkERefCoords.z, glkERefCoords.y / glkERefCoords.z);
		// The wrapper copies the edge endpoints, so moving them does not touch this frame.
		return new FramePointWrapper(pointF, PointType.TOP_EDGE, topLeft, topRight);
	}

	public FramePointWrapper getRightEdge()
	{
		LSVec3 glkRectifiedTEPoint = new LSVec3(1.0f, 0.5f, 1.0f);
		LSVec3 glkERefCoords = MatrixUtils.multiplyVector3(frameToImageMatrix, glkRectifiedTEPoint);
		PointF pointF = new PointF(glkERefCoords.x / glkERefCoords.z, glkERefCoords.y / glkERefCoords.z);
		return new FramePointWrapper(pointF, PointType.RIGHT_EDGE, topRight, bottomRight);
	}

	public FramePointWrapper getLeftEdge()
	{
		LSVec3 glkRectifiedTEPoint = new LSVec3(0.0f, 0.5f, 1.0f);
		LSVec3 glkERefCoords = MatrixUtils.multiplyVector3(frameToImageMatrix, glkRectifiedTEPoint);
		PointF pointF = new PointF(glkERefCoords.x / glkERefCoords.z, glkERefCoords.y / glkERefCoords.z);
		return new FramePointWrapper(pointF, PointType.LEFT_EDGE, topLeft, bottomLeft);
	}

	public FramePointWrapper getBottomEdge()
	{
		LSVec3 glkRectifiedTEPoint = new LSVec3(0.5f, 1.0f, 1.0f);
		LSVec3 glkERefCoords = MatrixUtils.multiplyVector3(frameToImageMatrix, glkRectifiedTEPoint);
		PointF pointF = new PointF(glkERefCoords.x / glkERefCoords.z, glkERefCoords.y / glkERefCoords.z);
		return new FramePointWrapper(pointF, PointType.BOTTOM_EDGE, bottomLeft, bottomRight);
	}

	////////////////////////////////////////////////////////////////////////////////////
    //                        ToolKit                                                  //
    ////////////////////////////////////////////////////////////////////////////////////

    // to avoid geometrically wrong frames
    public static boolean checkConvexityMeasure(PointF[] corners)
	{
		return checkConvexityMeasure(Arrays.asList(corners));
	}

	public static boolean checkConvexityMeasure(List<PointF> corners)
	{
		float kMinConvexity = FRAME_CONVEXITY_MIN;
		float areaMinSigned = Float.POSITIVE_INFINITY;
		float areaMaxSigned = Float.NEGATIVE_INFINITY;

		int maxInd = corners.size() - 1;
		for (int i = 0; i < corners.size(); i++)
		{
			int iNext = i < maxInd ? i + 1 : 0;
			final PointF prevPoint = corners.get(i > 0 ? i - 1 : maxInd);
			PointF currPoint = corners.get(i);
			PointF nextPoint = corners.get(iNext);
			LSVec3 prevVec = new LSVec3(prevPoint.x, prevPoint.y, 0.0f);
			LSVec3 currVec = new LSVec3(currPoint.x, currPoint.y, 0.0f);
			LSVec3 nextVec = new LSVec3(nextPoint.x, nextPoint.y, 0.0f);
			LSVec3 diff1Vec = LSVec3.getSubtract(nextVec, currVec);
			LSVec3 diff2Vec = LSVec3.getSubtract(prevVec, currVec);
			LSVec3 areaVecSigned = LSVec3.crossProduct(diff1Vec, diff2Vec);
			// The cross product is negated and halved so the value is the signed triangle area at
			// this corner.
			float areaSigned = -areaVecSigned.z * 0.5f;
			if (areaSigned < areaMinSigned)
			{
				areaMinSigned = areaSigned;
			}
			if (areaSigned > areaMaxSigned)
			{
				areaMaxSigned = areaSigned;
			}
		}
		// The ratio compares the smallest and largest signed corner area, so a single reflex
		// corner makes it negative. With an empty list the ratio is infinity over negative
		// infinity, which is NaN, and the result is false.
		float convexity = areaMinSigned / areaMaxSigned;
		return convexity > kMinConvexity;
	}

	/* Checks if a set of frame corner coordinate forms a valid quadrilateral
	 *     (convex)
	 */
	public static boolean isFrameValidWithCorners(final PointF[] corners)
	{
		FrameCornerConvexityState convexityState = convexityStateForFrameCorners(corners);
		return ((convexityState == FrameCornerConvexityState.kConvexityStateConvexCW) || (convexityState == FrameCornerConvexityState.kConvexityStateConvexCCW));
	}

	public static FrameCornerConvexityState convexityStateForFrameCorners(final PointF[] corners)
	{
		// Calculates the convexity state of the quadrilateral formed by the given corner points
		//  based on the signs of the cross products for the angles (calculated at each point as the
		//  cross product of the vectors joining the current point with the two adjacent ones).
		int numPositives = 0;
		int numNegatives = 0;

		for (int i = 0; i < CORNERS_COUNT; i++)
		{
			// Corners are treated cyclically, so index 0's previous corner is index 3.
			PointF viewCornerPrev = corners[((i + CORNERS_COUNT - 1) % CORNERS_COUNT)];
			PointF viewCorner = corners[i];
			PointF viewCornerNext = corners[((i + 1) % CORNERS_COUNT)];

			Float crossProduct = crossAtCorner(viewCornerPrev, viewCorner, viewCornerNext);

			// An exactly zero cross product counts as neither sign. Three positives and one zero
			// therefore fall through to the degenerate state, not the concave one.
			if (crossProduct > 0.0f)
			{
				numPositives += 1;
			}
			else if (crossProduct < 0.0f) 				// (degenerate angle is zero and discarded)
			{
				numNegatives += 1;
			}
		}

		// If all angles formed by each triplet of points are in the same sign
		//  then the region is convex.
		// If two angles are positive and two negative then the region is self-intersecting.

		FrameCornerConvexityState convexityState;

		// Only all-positive is reported as clockwise with y pointing down. isFrameValidWithCorners
		// accepts either convex winding.
		if (numPositives == CORNERS_COUNT)
		{
			convexityState = FrameCornerConvexityState.kConvexityStateConvexCW;  // true when y-axis points down
		}
		else if (numNegatives == CORNERS_COUNT)
		{
			convexityState = FrameCornerConvexityState.kConvexityStateConvexCCW;  // true when y-axis points down
		}
		else if ((numPositives == 2) && (numNegatives == 2))
		{
			convexityState = FrameCornerConvexityState.kConvexityStateSelfIntersecting;
		}
		else if ((numPositives == 1) && (numNegatives == 3))
		{
			convexityState = FrameCornerConvexityState.kConvexityStateConcaveCCW;
		}
		else if ((numPositives == 3) && (numNegatives == 1))
		{
			convexityState = FrameCornerConvexityState.kConvexityStateConcaveCW;
		}
		else
		{
			convexityState = FrameCornerConvexityState.kConvexityStateDegenerate;
		}

		return convexityState;
	}

	private static Float crossAtCorner(PointF cornerPrev, PointF corner, PointF cornerNext)
	{
		PointF v = new PointF((corner.x - cornerPrev.x), (corner.y - cornerPrev.y));
		PointF w = new PointF((cornerNext.x - corner.x), (cornerNext.y - corner.y));

		return (v.x * w.y - w.x * v.y);   // 2D cross product is a scalar: Z component of 3D cross product with Z = 0
	}

	/* Construct a convex quadrilateral from the given set of four points
	 *     Recursively applies corrections to any frame that is not convex
	 */
	public static void correctFrameCorners(Frame frame)
	{
		PointF[] viewCorners = frame.getCorners();
		FrameCornerConvexityState convexityState = convexityStateForFrameCorners(viewCorners);

		switch (convexityState)
		{
			case kConvexityStateConvexCW:   // (clockwise when y-axis points down)
				// Frame is convex; nothing to do
				break;

			case kConvexityStateConvexCCW:  // (counterclockwise when y-axis points down)
			// These cases are reordered around an intersection point and not re-checked. Every
			// other non-convex case loops until the frame becomes clockwise convex.
			case kConvexityStateSelfIntersecting:
				// Reorder the corners by their position around the intersection point
				alignCornersToSides(viewCorners, true);
				frame.setCorners(viewCorners);
				break;

			case kConvexityStateConcaveCW:
				// For a frame with clockwise polarity (y-axis pointing down), fix the corner
				//  with the deviating angle sign
				for (int i = 0; i < CORNERS_COUNT; i++)
				{
					PointF viewCornerPrev = viewCorners[((i + CORNERS_COUNT - 1) % CORNERS_COUNT)];
					PointF viewCorner = viewCorners[i];
					PointF viewCornerNext = viewCorners[((i + 1) % CORNERS_COUNT)];

					Float crossProduct = crossAtCorner(viewCornerPrev, viewCorner, viewCornerNext);

					if (crossProduct < 0.0f)
					{
						// Reflect the deviating corner across the line joining
						//  the neighboring (adjacent) corner points
						viewCorners[i] = reflectAcrossLine(viewCorner, viewCornerPrev, viewCornerNext);
						break;
					}
				}
				// Save the new frame corners and recurse to check the new frame for convexity
				frame.setCorners(viewCorners);
				correctFrameCorners(frame);
				break;

			case kConvexityStateConcaveCCW:
				// For a frame with counterclockwise polarity (y-axis pointing down), fix the corner
				//  with the deviating angle sign
				for (int i = 0; i < CORNERS_COUNT; i++)
				{
					PointF viewCornerPrev = viewCorners[((i + CORNERS_COUNT - 1) % CORNERS_COUNT)];
					PointF viewCorner = viewCorners[i];
					PointF viewCornerNext = viewCorners[((i + 1) % CORNERS_COUNT)];

					Float crossProduct = crossAtCorner(viewCornerPrev, viewCorner, viewCornerNext);

					if (crossProduct > 0.0f)
					{
						// Reflect the deviating corner across the line joining
						//  the neighboring (adjacent) corner points
						viewCorners[i] = reflectAcrossLine(viewCorner, viewCornerPrev, viewCornerNext);
						break;
					}
				}
				// Save the new frame corners and recurse to check the new frame for convexity
				frame.setCorners(viewCorners);
				correctFrameCorners(frame);
				break;

			case kConvexityStateDegenerate:
			{
				// Perturb the first corner whose angle is not positive
				for (int i = 0; i < CORNERS_COUNT; i++)
				{
					PointF viewCornerPrev = viewCorners[((i + CORNERS_COUNT - 1) % CORNERS_COUNT)];
					PointF viewCorner = viewCorners[i];
					PointF viewCornerNext = viewCorners[((i + 1) % CORNERS_COUNT)];

					Float crossProduct = crossAtCorner(viewCornerPrev, viewCorner, viewCornerNext);

					if (crossProduct <= 0.0f)
					{
						// Use the maximum coordinate of all the corners
						PointF maxCornerCoords = maxCornerCoordinates(viewCorners);

						PointF normalizedGaps = maxCornerCoords;

						// Add some random jitter to avoid recurring degeneracies
						normalizedGaps.x = (float) (normalizedGaps.x * (0.01 * ((new Random().nextDouble() * 2.0) - 1.0)));  // [-0.01, +0.01]
						normalizedGaps.y = (float) (normalizedGaps.y * (0.01 * ((new Random().nextDouble() * 2.0) - 1.0)));  // [-0.01, +0.01]

						// Compute an arbitrary perturbation for the corner position just to squash the degenerate case
						viewCorners[i].x += normalizedGaps.x;
						viewCorners[i].y += normalizedGaps.y;
						break;
					}
				}

				// Save the new frame corners and recurse to check the new frame for convexity
				frame.setCorners(viewCorners);
				correctFrameCorners(frame);
			}
			break;
		}
	}

	private static PointF maxCornerCoordinates(final PointF[] cornerPoints)
	{
		// A new point is returned, so the caller may modify it without touching any corner.
		PointF maxPoint = new PointF(cornerPoints[0].x, cornerPoints[0].y);

		for (int i = 0; i < CORNERS_COUNT; i++)
		{
			if (cornerPoints[i].x > maxPoint.x)
			{
				maxPoint.x = cornerPoints[i].x;
			}
			if (cornerPoints[i].y > maxPoint.y)
			{
				maxPoint.y = cornerPoints[i].y;
			}
		}

		return maxPoint;
	}

	private static PointF reflectAcrossLine(PointF pointToReflect, PointF linePointA, PointF linePointB)
	{
		PointF reflectedPoint = new PointF();

		// A line is defined by a pair of points it passes through

		Float m = (linePointB.y - linePointA.y) / (linePointB.x - linePointA.x);  // slope
		Float b = linePointA.y - m * linePointA.x;  // y-intercept

		// The point is projected onto y = m·x + b. Doubling the foot point and subtracting the
		// original gives the mirror image.
		Float x = (pointToReflect.x + (pointToReflect.y - b) * m) / (1.0f + m * m);

		reflectedPoint.x = 2.0f * x - pointToReflect.x;
		reflectedPoint.y = 2.0f * x * m - pointToReflect.y + 2.0f * b;

		return reflectedPoint;
	}

	// Sorts the corners into top left, top right, bottom right, bottom left
	// around the intersection point of the quadrilateral's lines
	private static void alignCornersToSides(final PointF[] cornerPoints, boolean yPointingDown)
	{
		// Opposite sides 0–1 and 2–3 are tried first, then sides 0–3 and 1–2, then the diagonals.
		// The first segment pair that actually crosses gives the reference point. If none cross,
		// center stays NaN.
		PointF center = lineIntersection(cornerPoints[0], cornerPoints[1], cornerPoints[2], cornerPoints[3]);
		if (Float.isNaN(center.x))
		{
			center = lineIntersection(cornerPoints[0], cornerPoints[3], cornerPoints[1], cornerPoints[2]);
		}
		if (Float.isNaN(center.x))
		{
			center = lineIntersection(cornerPoints[0], cornerPoints[2], cornerPoints[1], cornerPoints[3]);
		}

		PointF[] tempCorners = new PointF[4];
		int topCorners = 0;
		int bottomCorners = 3;
		for (int i = 0; i < CORNERS_COUNT; i++)
		{
			// With y pointing down, a corner at or above the center's y goes to the top, up to two
			// corners. Every other corner fills the array from index 3 downwards.
			if ((cornerPoints[i].y > center.y) ^ yPointingDown && (topCorners < 2))
			{
				tempCorners[topCorners++] = cornerPoints[i];
			}
			else
			{
				tempCorners[bottomCorners--] = cornerPoints[i];
			}
		}

		// Rearrange by x after y
		if (tempCorners[0].x > tempCorners[1].x)
		{
			cornerPoints[0] = tempCorners[1];
			cornerPoints[1] = tempCorners[0];
		}
		else
		{
			cornerPoints[0] = tempCorners[0];
			cornerPoints[1] = tempCorners[1];
		}

		if (tempCorners[2].x > tempCorners[3].x)
		{
			cornerPoints[3] = tempCorners[3];
			cornerPoints[2] = tempCorners[2];
		}
		else
		{
			cornerPoints[3] = tempCorners[2];
			cornerPoints[2] = tempCorners[3];
		}
	}

	private static PointF lineIntersection(PointF lineA0, PointF lineA1, PointF lineB0, PointF lineB1)
	{
		PointF aDir = new PointF();
		PointF aEdge = aDir;
		PointF bDir = new PointF();
		PointF bEdge = bDir;

		PointF intersection = new PointF(Float.NaN, Float.NaN);
		aDir.x = lineA1.x - lineA0.x;
		aDir.y = lineA1.y - lineA0.y;

		bDir.x = lineB1.x - lineB0.x;
		bDir.y = lineB1.y - lineB0.y;

		// D is the 2D cross product of the two directions. Near-parallel lines, with |D| at most
		// 1e-6, yield NaN.
		float D = -bEdge.x * aEdge.y + aEdge.x * bEdge.y;
		if (Math.abs(D) > 1.0e-6)
		{
			float s = (-aEdge.y * (lineA0.x - lineB0.x) + aEdge.x * (lineA0.y - lineB0.y)) / D;
			float t = (bEdge.x * (lineA0.y - lineB0.y) - bEdge.y * (lineA0.x - lineB0.x)) / D;

			// s and t are positions along each segment. A crossing counts only when both lie
			// within [0, 1], so lines that meet beyond the segment ends also give NaN.
			if (s >= 0 && s <= 1 && t >= 0 && t <= 1)
			{
				// The point is placed along segment A using its own parameter t.
				intersection.x = lineA0.x + (aEdge.x * t);
				intersection.y = lineA0.y + (aEdge.y * t);
			}
		}
		return intersection;
	}

}
