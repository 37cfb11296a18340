/*
 * Image view with drag, pinch zoom and rotation, all driven by its own image matrix. On each size
 * change the drawable is fitted so its centered square fills the view; that scale becomes the
 * minimum zoom, with ten times it as the maximum. After every touch event the working matrix is
 * recorded as last good only if the drawable still covers the whole view. On release, the view
 * snaps back to that last good matrix.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends AppCompatImageView implements View.OnTouchListener{

    Matrix matrix = new Matrix();
    /**
     * Snapshot taken when a drag or zoom starts; each move is applied relative to it.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * The most recent matrix under which the drawable covered the whole view; it is restored on
     * release.
     */
    Matrix lastGoodMatrix = new Matrix();
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    PointF startPount = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing when the zoom began, used as the base of the scale ratio.
     */
    float oldDist = 1f;

    private float minZoom;
    private float maxZoom;

    private float[] matrixValues = new float[9];

    private RectF drawableRect;
    private RectF newDrawableRect = new RectF();
    private RectF viewRect;

    Context context;

    private Paint borderPaint = new Paint();

    public ResizableImageView(Context context) {
        super(context);
        sharedConstructing(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sharedConstructing(context);
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    private void sharedConstructing(Context context) {
        this.context = context;
        borderPaint.setColor(0xFFFF0000);
        borderPaint.setStrokeWidth(5f);
        borderPaint.setStyle(Paint.Style.STROKE);
        setOnTouchListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizePictureInView();
    }

    /**
     * Maps the drawable's centered inner square (side equal to the smaller of its width and
     * height) onto the view's centered outer square (side equal to the larger view dimension). For
     * a 400x300 image in a 200x100 view, the 300-pixel square scales to 200, a factor of about
     * 0.667, so the image covers the view with the excess cropped. Does nothing without a drawable
     * and always returns true.
     */
    protected Boolean resizePictureInView() {
        Boolean result = true;
        float[] matrixValues = new float[9];
        Drawable img = this.getDrawable();
        if (img != null) {
            int imgHeight = img.getIntrinsicHeight();
            int imgWidth = img.getIntrinsicWidth();
            int imgInnerSquareEdge = Math.min(imgWidth, imgHeight);
            int imgViewHeight = this.getMeasuredHeight();
            int imgViewWidth = this.getMeasuredWidth();
            int imgViewOuterSquareEdge = Math.max(imgViewWidth, imgViewHeight);
            Matrix scaleMatrix = new Matrix();

            drawableRect = new RectF(0f, 0f, imgWidth, imgHeight);

            RectF drawableInnerSquare = new RectF(0f, 0f, imgInnerSquareEdge, imgInnerSquareEdge);
            drawableInnerSquare.offsetTo((imgWidth - imgInnerSquareEdge) / 2, (imgHeight - imgInnerSquareEdge) / 2);

            RectF viewOuterSquare = new RectF(0f, 0f, imgViewOuterSquareEdge, imgViewOuterSquareEdge);
            viewOuterSquare.offsetTo((imgViewWidth - imgViewOuterSquareEdge) / 2, (imgViewHeight - imgViewOuterSquareEdge) / 2);
            viewRect = new RectF(0f, 0f, imgViewWidth, imgViewHeight);

            scaleMatrix.setRectToRect(drawableInnerSquare, viewOuterSquare, Matrix.ScaleToFit.CENTER);

            this.setImageMatrix(scaleMatrix);
            scaleMatrix.mapRect(newDrawableRect, drawableRect);
            matrix.set(scaleMatrix);

            scaleMatrix.getValues(matrixValues);
            // There is no rotation yet, so the X scale entry is the whole scale factor.
            float mImgMinScaleX = matrixValues[0];

            setMinZoom(mImgMinScaleX);
            setMaxZoom(mImgMinScaleX * 10);
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking strips the pointer index, so multi-touch actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(getImageMatrix());
                lastGoodMatrix.set(getImageMatrix());
                startPount.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Finger spacing of 10 px or less is ignored, so oldDist is never near zero when
                // it is later used as a divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger drops any out-of-bounds pan or zoom by restoring the
                // last good matrix.
                matrix.set(lastGoodMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Once one finger lifts, moves are ignored until a new touch-down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if(mode == DRAG){
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX()-startPount.x, event.getY()-startPount.y);
                }else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist/ oldDist;
                        matrix.getValues(matrixValues);
                        float scalex = matrixValues[Matrix.MSCALE_X];
                        float skewy = matrixValues[Matrix.MSKEW_Y];
                        // Reads the scale from the matrix's first column, which stays correct
                        // after rotation. Example: with a current scale of 2, maxZoom of 5, and
                        // fingers spreading from 100 to 400 px, the ratio is 4; 4 x 2 exceeds 5,
                        // so the ratio is cut to 2.5.
                        float currentScale = (float) Math.sqrt(scalex * scalex + skewy
                                * skewy);
                        if (scale * currentScale > maxZoom) {
                            scale = maxZoom / currentScale;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        if (drawableRect != null && viewRect != null) {
            matrix.mapRect(newDrawableRect, drawableRect);
            // The candidate matrix is kept only if the transformed drawable fully contains the
            // view's bounds.
            if (newDrawableRect.contains(viewRect)) {
                lastGoodMatrix.set(matrix);
            }
        }
        view.setImageMatrix(matrix);
        view.performClick();
        // Returning true consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Needs at least two pointers; it is called only on a second finger down or while in ZOOM
     * mode.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Rotates about the center of the drawing rectangle, starting from the applied matrix.
     * lastGoodMatrix is not updated here; the next touch-down takes its snapshot from this matrix.
     */
    public void rotateDrawable(float degree){
        matrix.set(getImageMatrix());

        Rect imgDimensions = new Rect();
        this.getDrawingRect(imgDimensions);

        matrix.postRotate(degree, imgDimensions.centerX(), imgDimensions.centerY());
        this.setImageMatrix(matrix);
        matrix.mapRect(newDrawableRect, drawableRect);
        invalidate();
    }
}
