/*
 * Paints the editable frame over an ImageView that is drawn through an external matrix. Everything
 * outside the quadrilateral is shaded, and the outline is stroked in one color when the corners
 * are valid and another when not. Pin bitmaps mark the corners and, only for valid frames, the
 * edge handles. Points move between normalized frame coordinates, bitmap pixels (scaled by the
 * stored bitmap size) and screen pixels (through the image matrix or its cached inverse).
 * setImageMatrix must be called before any draw or conversion that maps points.
 */
package com.dalrotia.muc.scan.internal.frameedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.utils.ScreenUtils;

public class FramedImageView extends ImageView {
    private static final int invalidColor = Color.parseColor("#FF4600");
    private static final int validColor = Color.parseColor("#00FF46");
    /**
     * Half-transparent black, used to dim the area outside the frame.
     */
    private static final int shadeColor = Color.argb(127, 0, 0, 0);

    private Frame frame;
    private Paint paint;
    private Path framePath;
    private Path maskPath;
    private Bitmap pinBitmap;
    private int strokeWidth;

    /**
     * The Matrix last given to setImageMatrix, held by reference. inverseMatrix is computed from
     * it at that call, so later changes to the same Matrix need another setImageMatrix call.
     */
    private Matrix imageMatrix;
    private Matrix inverseMatrix;

    private int bitmapWidth;
    private int bitmapHeight;

    public FramedImageView(Context context) {
        super(context);
        initViews();
    }

    public FramedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FramedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_edit_frame_pin);
        paint = new Paint();
        paint.setAntiAlias(true);

        framePath = new Path();

        maskPath = new Path();
        // EVEN_ODD lets the mask, a view rectangle plus the frame quad, leave the frame's interior
        // unfilled.
        maskPath.setFillType(Path.FillType.EVEN_ODD);

        strokeWidth = ScreenUtils.dpToPixel(getContext(), 2);

        inverseMatrix = new Matrix();

        // The MATRIX scale type makes the view draw the image with the matrix from setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Also the "editedFrame" property target used by animateFrameCorrection, so it must keep this
     * name.
     */
    public void setEditedFrame(Frame frame) {
        this.frame = frame;

        invalidate();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        this.imageMatrix = matrix;
        imageMatrix.invert(inverseMatrix);

        super.setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap records size 0, which makes onDraw skip the overlay and normalization
        // return (0, 0).
        bitmapWidth = bm != null ? bm.getWidth() : 0;
        bitmapHeight = bm != null ? bm.getHeight() : 0;

        super.setImageBitmap(bm);
    }

    public void setImageSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a frame or a bitmap size there is nothing to map, so only the image is drawn.
        if (frame == null || bitmapWidth <= 0 || bitmapHeight <= 0)
            return;

        // canvas mask path (everything outside the frame)
        framePath.reset();
        framePath.moveTo(0, 0);
        framePath.lineTo(getWidth(), 0);
        framePath.lineTo(getWidth(), getHeight());
        framePath.lineTo(0, getHeight());
        framePath.lineTo(0, 0);
        framePath.close();

        maskPath.reset();
        maskPath.addPath(framePath);

        frame.updateFrameToImageMatrix();

        PointF topRight = frameToScreenPoint(frame.getTopRight());
        PointF bottomLeft = frameToScreenPoint(frame.getBottomLeft());
        PointF bottomRight = frameToScreenPoint(frame.getBottomRight());
        PointF topLeft = frameToScreenPoint(frame.getTopLeft());

        PointF topEdge = frameToScreenPoint(frame.getTopEdge().getPoint());
        PointF bottomEdge = frameToScreenPoint(frame.getBottomEdge().getPoint());
        PointF leftEdge = frameToScreenPoint(frame.getLeftEdge().getPoint());
        PointF rightEdge = frameToScreenPoint(frame.getRightEdge().getPoint());

        // canvas frame path (inside the frame)
        framePath.reset();
        framePath.moveTo(topLeft.x, topLeft.y);
        framePath.lineTo(topRight.x, topRight.y);
        framePath.lineTo(bottomRight.x, bottomRight.y);
        framePath.lineTo(bottomLeft.x, bottomLeft.y);
        framePath.lineTo(topLeft.x, topLeft.y);
        framePath.close();

        // A point inside the frame lies in both subpaths and is left clear by EVEN_ODD. Points
        // outside lie only in the rectangle and get shaded.
        maskPath.addPath(framePath);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shadeColor);
        canvas.drawPath(maskPath, paint);

        // The color comes from the same validity test that gates the edge pins below.
        int color = Frame.isFrameValidWithCorners(frame.getCorners()) ? validColor : invalidColor;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(framePath, paint);

        // Offsets centre each pin on its point; the width is used for both axes.
        float pinOffset = pinBitmap.getWidth() / 2f;

        // manipulation points
        canvas.drawBitmap(pinBitmap, topLeft.x - pinOffset, topLeft.y - pinOffset, paint);
        canvas.drawBitmap(pinBitmap, topRight.x - pinOffset, topRight.y - pinOffset, paint);
        canvas.drawBitmap(pinBitmap, bottomLeft.x - pinOffset, bottomLeft.y - pinOffset, paint);
        canvas.drawBitmap(pinBitmap, bottomRight.x - pinOffset, bottomRight.y - pinOffset, paint);

        if (Frame.isFrameValidWithCorners(frame.getCorners())) {
            canvas.drawBitmap(pinBitmap, topEdge.x - pinOffset, topEdge.y - pinOffset, paint);
            canvas.drawBitmap(pinBitmap, bottomEdge.x - pinOffset, bottomEdge.y - pinOffset, paint);
            canvas.drawBitmap(pinBitmap, leftEdge.x - pinOffset, leftEdge.y - pinOffset, paint);
            canvas.drawBitmap(pinBitmap, rightEdge.x - pinOffset, rightEdge.y - pinOffset, paint);
        }
    }

    /**
     * For example, (0.5, 0.25) on a 2000x1000 bitmap becomes pixel (1000, 250), which the image
     * matrix then maps to the screen.
     */
    public PointF frameToScreenPoint(PointF framePoint) {
        PointF imagePoint = normalizedToBitmapPoint(framePoint);
        return bitmapToScreenPoint(imagePoint);
    }

    /**
     * The inverse path, used for touches. The result is (0, 0) while the bitmap size is unknown.
     */
    public PointF screenToFramePoint(float x, float y) {
        PointF imagePoint = screenToBitmapPoint(x, y);
        return bitmapToNormalizedPoint(imagePoint);
    }

    private PointF bitmapToScreenPoint(PointF bitmapPoint) {
        float[] values = {bitmapPoint.x, bitmapPoint.y};
        imageMatrix.mapPoints(values);
        return new PointF(values[0], values[1]);
    }

    private PointF normalizedToBitmapPoint(PointF normalizedPoint) {
        return new PointF(bitmapWidth * normalizedPoint.x, bitmapHeight * normalizedPoint.y);
    }

    private PointF screenToBitmapPoint(float x, float y) {
        PointF result = new PointF(0, 0);

        float[] values = {x, y};
        inverseMatrix.mapPoints(values);
        result.set(values[0], values[1]);

        return result;
    }

    private PointF bitmapToNormalizedPoint(PointF bitmapPoint) {
        PointF result = new PointF(0, 0);

        if (bitmapWidth > 0 && bitmapHeight > 0) {
            result.set(
                    bitmapPoint.x / bitmapWidth,
                    bitmapPoint.y / bitmapHeight);
        }

        return result;
    }


    /**
     * Animates the frame linearly over 1000ms. FrameEvaluator hands every step the same scratch
     * Frame, so the end listener sets to, leaving the real frame in place.
     */
    public void animateFrameCorrection(Frame from, final Frame to) {
        ObjectAnimator animation = ObjectAnimator.ofObject(this, "editedFrame", new FrameEvaluator(), from, to);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setEditedFrame(to);
            }
        });
        animation.start();
    }
}
