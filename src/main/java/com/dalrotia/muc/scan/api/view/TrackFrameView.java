/*
 * Draws a four-cornered frame over the image shown in this ImageView and dims the area outside it
 * with a shadow fill. Frame corners are fractions of the image size: onDraw scales them by
 * imageWidth and imageHeight, then maps them through imageMatrix into view coordinates. setup must
 * run first, since its layout-settled task installs that matrix and image size and builds the
 * portrait and landscape default frames. animateToFrame tweens the frame through the currentFrame
 * property and the paint colors together, and with no target keeps swinging between the two
 * default frames; setTrackedFrame stops any animation and shows a frame at once in the good color.
 */
package com.dalrotia.muc.scan.api.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.frameedit.FrameEvaluator;
import com.dalrotia.muc.scan.internal.utils.CancelableAnimatorListener;
import com.dalrotia.muc.scan.internal.utils.ScreenUtils;
import com.dalrotia.muc.scan.internal.utils.ViewUtils;

public class TrackFrameView extends ImageView {

    /**
     * Black at alpha 85 of 255, about one third opaque, used to dim the area outside a tracked
     * frame.
     */
    private static final int DEFAULT_SHADOW_COLOR = Color.argb(85, 0, 0, 0);

    /**
     * Passed to Frame.frameToFitSize in setup to build portraitFrame and landscapeFrame.
     */
    private static final Size PORTRAIT_SIZE = new Size(560, 762);
    private static final Size LANDSCAPE_SIZE = new Size(600, 422);

    private int badFrameColor = Color.RED; //Default is red color
    private int emptyFrameColor = Color.WHITE;
    private int goodFrameColor = Color.GREEN; //Default is green color
    /**
     * Shadow fill shown outside a tracked frame; returning to the default frames fades the shadow
     * to transparent instead.
     */
    private int frameOutShadow = DEFAULT_SHADOW_COLOR;

    private int frameLineWidth;

    private Paint framePaint;
    private Paint shadowPaint;

    private Path framePath;
    private Path shadowPath;

    /**
     * Image-to-view transform recorded by setImageMatrix; onDraw dereferences it through
     * mapToView, so it must be set, normally by setup, before a frame is drawn.
     */
    private Matrix imageMatrix;

    /**
     * Corner points are fractions of the image size; this is also the property that animateToFrame
     * animates by the name currentFrame.
     */
    private Frame currentFrame;
    /**
     * Image size in pixels used to scale frame fractions; while either is zero onDraw skips the
     * frame.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Scratch objects reused by mapToView and scaleToImage, so each returned point is overwritten
     * by the next call.
     */
    private float[] pointBuffer;
    private PointF mappedPoint;
    private PointF scaledPoint;

    /**
     * Default frames built in setup and null until its task runs; animateToFrame compares targets
     * against them by identity.
     */
    private Frame landscapeFrame;
    private Frame portraitFrame;

    private LinearInterpolator interpolator;
    private ArgbEvaluator colorEvaluator;

    /**
     * Set that drives the current frame and color animations; it is cancelled before another one
     * starts.
     */
    private AnimatorSet currentAnimatorSet;

    /**
     * True while the view shows or animates between the default frames rather than a tracked one;
     * it keeps the idle loop in animateToFrame running.
     */
    private boolean atDefaultFrame;

    public TrackFrameView(Context context) {
        super(context);
        initialize();
    }

    public TrackFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrackFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        initPaints(false);
    }

    /**
     * Init paint for both the frame bounds and the shadow area
     * outside of the frame.
     * @param isAntiAlias
     */
    private void initPaints(boolean isAntiAlias) {
        // Stroke width is 3 dp converted to pixels, so its physical thickness does not depend on
        // screen density.
        frameLineWidth = ScreenUtils.dpToPixel(getContext(), 3.0F);

        framePaint = new Paint();
        framePaint.setAntiAlias(isAntiAlias);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(emptyFrameColor);
        framePaint.setStrokeWidth(frameLineWidth);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(false);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Starts transparent, so nothing is dimmed until a tracked frame sets the shadow color.
        shadowPaint.setColor(Color.TRANSPARENT);

        framePath = new Path();
        shadowPath = new Path();
        // Even-odd filling lets onDraw fill only the area between the view bounds and the frame
        // quad, leaving the frame interior undimmed.
        shadowPath.setFillType(Path.FillType.EVEN_ODD);

        // MATRIX scale type makes ImageView apply the matrix given to setImageMatrix, the same
        // matrix mapToView uses for frame points.
        setScaleType(ScaleType.MATRIX);

        interpolator = new LinearInterpolator();
        colorEvaluator = new ArgbEvaluator();
    }

    /**
     * Display in defined good color the given frame
     * @param trackedFrame current frame
     */
    public void setTrackedFrame(Frame trackedFrame) {
        // Stopping a running animation first keeps its frame steps and color tweens from
        // overwriting the frame and colors set here.
        if (currentAnimatorSet != null) {
            currentAnimatorSet.cancel();
            currentAnimatorSet = null;
        }

        framePaint.setColor(goodFrameColor);
        shadowPaint.setColor(frameOutShadow);

        // Leaving default mode means a later animateToFrame(null) restarts the idle loop instead
        // of being ignored.
        atDefaultFrame = false;

        setCurrentFrame(trackedFrame);
    }

    /**
     * Set frame currently tracked
     * param currentFrame a frame tracked
     */
    @SuppressWarnings("unused")
    public void setCurrentFrame(Frame currentFrame) {
        // This is also the setter called on each step of the currentFrame animator, so this
        // invalidate is what redraws both the moving frame and the paints' tweened colors.
        this.currentFrame = currentFrame;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops animators that would otherwise keep calling setCurrentFrame
        // on a view that is no longer attached.
        cancelCurrentAnimation();
    }

    /**
     * Animate to the given final frame
     * @param finalFrame final frame
     * @param goodQuality Frame quality
     */
    public void animateToFrame(Frame finalFrame, boolean goodQuality) {
        // A null target while already at the default frames is ignored, so repeated empty results
        // do not restart the idle loop.
        if (finalFrame != null || !atDefaultFrame) {
            cancelCurrentAnimation();

            // This is an identity comparison: a Frame that is equal to a default frame but is a
            // distinct object counts as tracked.
            atDefaultFrame = finalFrame == null || finalFrame == portraitFrame || finalFrame == landscapeFrame;

            // With no target, getAlternateFrame(null) yields landscapeFrame once setup has built
            // the defaults.
            final Frame toFrame = (finalFrame != null) ? finalFrame :
                    getAlternateFrame(null);

            // Default frames glide slowly over 1000 ms; tracked frames follow quickly in 100 ms.
            final long animationDuration = atDefaultFrame ? 1000 : 100;

            // Before any frame has been shown, the tween starts from the portrait default.
            if (currentFrame == null) {
                currentFrame = portraitFrame;
            }

            // Animates through setCurrentFrame by reflection, with FrameEvaluator blending the
            // start and end frames.
            ObjectAnimator animator = ObjectAnimator.ofObject(this, "currentFrame",
                    new FrameEvaluator(),
                    currentFrame, toFrame);
            animator.setDuration(animationDuration);
            animator.setInterpolator(interpolator);
            final Frame finalFrame1 = toFrame;
            // On a normal end in default mode, this animates to the other default frame, so the
            // view keeps alternating between portrait and landscape until a tracked frame or a
            // cancel interrupts it.
            animator.addListener(new CancelableAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isCanceled()) {
                        currentAnimatorSet = null;
                        if (atDefaultFrame) {
                            animateToFrame(getAlternateFrame(finalFrame1), false);
                        }
                    }
                }
            });

            currentAnimatorSet = new AnimatorSet();
            AnimatorSet.Builder animSetBuilder = currentAnimatorSet.play(animator);

            int toFrameColor = 0;
            int toFrameShadow = 0;
            boolean updateFrameColor = false;

            // Returning to the defaults fades the line to the empty color and the shadow to
            // transparent, unless the line already has the empty color.
            if (atDefaultFrame && framePaint.getColor() != emptyFrameColor) {
                toFrameColor = emptyFrameColor;
                toFrameShadow = Color.TRANSPARENT;
                updateFrameColor = true;
            }

            // Tracked frames fade to the good or bad color according to quality and restore the
            // shadow; no tween is added when the line already has that color.
            int frameColor = (goodQuality) ? goodFrameColor : badFrameColor;
            if (!atDefaultFrame && (framePaint.getColor() != frameColor)) {
                toFrameColor = frameColor;
                toFrameShadow = frameOutShadow;
                updateFrameColor = true;
            }

            if (updateFrameColor) {
                final int toFrameColorFinal = toFrameColor;
                final int toFrameShadowColorFinal = toFrameShadow;
                ObjectAnimator colorAnim = ObjectAnimator.ofObject(framePaint, "color",
                        colorEvaluator,
                        framePaint.getColor(), toFrameColor);
                colorAnim.setDuration(animationDuration);
                colorAnim.setInterpolator(interpolator);
                // On a normal end this sets both paints to their target colors, including the
                // shadow, whose own animator has no listener.
                colorAnim.addListener(new CancelableAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isCanceled()) {
                            framePaint.setColor(toFrameColorFinal);
                            shadowPaint.setColor(toFrameShadowColorFinal);
                        }
                    }
                });

                animSetBuilder.with(colorAnim);

                // Runs alongside the color tween with the same duration; the paint tweens do not
                // invalidate the view themselves, so they show only as the frame animator redraws.
                ObjectAnimator shadowAnim = ObjectAnimator.ofObject(shadowPaint, "color",
                        colorEvaluator,
                        shadowPaint.getColor(), toFrameShadow);
                shadowAnim.setDuration(animationDuration);
                shadowAnim.setInterpolator(interpolator);

                animSetBuilder.with(shadowAnim);
            }

            currentAnimatorSet.start();
        }
    }

    private Frame getAlternateFrame(Frame frame) {
        // Returns landscape for any input except landscapeFrame, which gives portrait;
        // animateToFrame uses this to alternate between the defaults.
        return (frame == landscapeFrame) ? portraitFrame : landscapeFrame;
    }

    public void setFrameLineWidth(int frameLineWidth) {
        this.frameLineWidth = frameLineWidth;
        // Unlike the color setters, this takes effect on the paint at once.
        this.framePaint.setStrokeWidth(frameLineWidth);
    }

    /**
     * Read by the next setTrackedFrame or animateToFrame; the current paint color is left
     * unchanged.
     */
    public void setGoodFrameColor(int color) {
        this.goodFrameColor = color;
    }

    @SuppressWarnings("unused")
    public int getGoodFrameColor() {
        return this.goodFrameColor;
    }

    public void setBadFrameColor(int color) {
        this.badFrameColor = color;
    }

    @SuppressWarnings("unused")
    public int getBadFrameColor() {
        return this.badFrameColor;
    }

    /**
     * Read when animating back to the default frames; the current paint color is left unchanged.
     */
    public void setEmptyFrameColor(int emptyFrameColor) {
        this.emptyFrameColor = emptyFrameColor;
    }

    public int getEmptyFrameColor() { return this.emptyFrameColor; }

    public void setFrameOutShadow(int color) {
        this.frameOutShadow = color;
        // Also applied to the shadow paint immediately, even while a default frame is shown.
        this.shadowPaint.setColor(color);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // Recorded so that mapToView places frame points with the same transform ImageView uses
        // for the image.
        imageMatrix = matrix;
        super.setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap records a zero size, which stops onDraw from drawing the frame.
        imageWidth = (bm != null) ? bm.getWidth() : 0;
        imageHeight = (bm != null) ? bm.getHeight() : 0;
        super.setImageBitmap(bm);
    }

    /**
     * Sets the size used to scale frame points when there is no bitmap; setup passes the preview
     * size here.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a frame exists and the image size is known.
        if (currentFrame != null && imageWidth > 0 && imageHeight > 0) {
            framePath.reset();
            // The first subpath is the whole view rectangle, copied into shadowPath as the outer
            // boundary.
            framePath.moveTo(0, 0);
            framePath.lineTo(getWidth(), 0);
            framePath.lineTo(getWidth(), getHeight());
            framePath.lineTo(0, getHeight());
            framePath.lineTo(0, 0);
            framePath.close();

            shadowPath.reset();
            shadowPath.addPath(framePath);

            // framePath is rebuilt as the frame quad, so it serves both as the stroked outline and
            // as the hole in the shadow.
            framePath.reset();
            PointF topLeftMapped = mapToView(scaleToImage(currentFrame.getTopLeft()));
            // The coordinates are copied because mapToView returns a shared point that the next
            // corner overwrites.
            float startX = topLeftMapped.x;
            float startY = topLeftMapped.y;
            framePath.moveTo(topLeftMapped.x, topLeftMapped.y);
            PointF topRightMapped = mapToView(scaleToImage(currentFrame.getTopRight()));
            framePath.lineTo(topRightMapped.x, topRightMapped.y);
            PointF bottomRightMapped = mapToView(scaleToImage(currentFrame.getBottomRight()));
            framePath.lineTo(bottomRightMapped.x, bottomRightMapped.y);
            PointF bottomLeftMapped = mapToView(scaleToImage(currentFrame.getBottomLeft()));
            framePath.lineTo(bottomLeftMapped.x, bottomLeftMapped.y);
            framePath.lineTo(startX, startY);
            framePath.close();

            // With even-odd filling, a point inside both the view rectangle and the quad lies in
            // two subpaths and stays unfilled, so only the outside is shaded.
            shadowPath.addPath(framePath);

            // Draw the paths at xhdpi density.
            canvas.setDensity(DisplayMetrics.DENSITY_XHIGH);

            // The shadow is drawn first so the outline is stroked on top of it.
            canvas.drawPath(shadowPath, shadowPaint);
            canvas.drawPath(framePath, framePaint);
        }
    }

    private PointF mapToView(PointF point) {
        if (pointBuffer == null) {
            pointBuffer = new float[2];
        }

        pointBuffer[0] = point.x;
        pointBuffer[1] = point.y;

        // Applies imageMatrix in place; the mapped coordinates replace the inputs in the buffer.
        imageMatrix.mapPoints(pointBuffer);

        if (mappedPoint == null) {
            mappedPoint = new PointF();
        }

        mappedPoint.set(pointBuffer[0], pointBuffer[1]);

        return mappedPoint;
    }

    private PointF scaleToImage(PointF point) {
        if (scaledPoint == null) {
            scaledPoint = new PointF();
        }

        // Example: with a 1280x720 image, the fraction (0.5, 0.25) becomes (640, 180) in image
        // pixels.
        scaledPoint.set(imageWidth * point.x, imageHeight * point.y);

        return scaledPoint;
    }

    public void setup(final int displayOrientation, final int previewWidth, final int previewHeight) {
        // Deferred until layout has settled, so getWidth and getHeight give the final view size
        // used in the matrix.
        ViewUtils.runWhenLayoutSettled(this, new Runnable() {
            @Override
            public void run() {
                final Matrix displayMatrix = computeDisplayMatrix(displayOrientation, getWidth(), getHeight(),
                        previewWidth, previewHeight);

                setImageMatrix(displayMatrix);
                setImageSize(previewWidth, previewHeight);

                final Size previewSize = new Size(previewWidth, previewHeight);

                landscapeFrame = Frame.frameToFitSize(LANDSCAPE_SIZE, previewSize, 0.1f, displayOrientation);
                portraitFrame = Frame.frameToFitSize(PORTRAIT_SIZE, previewSize, 0.1f, displayOrientation);
                // Resets the frame to the portrait default, replacing any earlier frame.
                currentFrame = portraitFrame;
            }
        });
    }

    private Matrix computeDisplayMatrix(int rotation, int viewWidth, int viewHeight, int imageWidth,
                                        int imageHeight) {
        // True when the rounded rotation is not a multiple of 180, such as 90 or 270.
        boolean evenSide = (Math.round((float) rotation) % 180 != 0);
        int cropSide = evenSide ? viewWidth : viewHeight;

        RectF srcRect = new RectF(0, 0, imageWidth, imageHeight);
        // The destination box is centred on the origin, viewHeight wide and cropSide tall, so
        // rotating about the origin keeps it centred before it is moved to the view centre.
        RectF dstRect = new RectF(-viewHeight / 2, -cropSide / 2, viewHeight / 2, cropSide / 2);

        Matrix m = new Matrix();
        // Example: rotation 90, view 1080x1920, preview 1920x1080: the box spans -960..960 by
        // -540..540, the preview fits at scale 1, rotating gives 1080x1920, and translating by
        // (540, 960) fills the view exactly.
        m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        m.postRotate(rotation);
        m.postTranslate(viewWidth / 2, viewHeight / 2);

        return m;
    }

    public void cancelCurrentAnimation() {
        if (currentAnimatorSet != null) {
            // The frame and color tweens run in one set, so cancelling the set stops them
            // together.
            currentAnimatorSet.cancel();
        }
    }

}
