/*
 * Hosts the frame editor: a FramedImageView showing the page bitmap with the editable
 * quadrilateral, and a MagicGlassView overlay fed the same frame and bitmap. setPage picks the
 * frame, then loads the bitmap once layout has settled. Every change of rotation, zoom rect or
 * bitmap ends in updateImageMatrix, which rebuilds the one Matrix shared with the image view.
 * Touches go through FrameTouchHandler: it converts screen points to normalized frame points,
 * drags a corner or an edge, and on release animates the zoom rect to the frame's new bounds. The
 * rotation and zoom animations drive the public setters by property name.
 */
package com.dalrotia.muc.scan.internal.frameedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.ScreenUtils;
import com.dalrotia.muc.scan.internal.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class EditFrameView extends FrameLayout {
    /**
     * Size limit passed to page.loadImage, kept so onResume can reload with the same limit.
     */
    private Size maxSize;

    private Page page;

    /**
     * The frame being edited. The same object is given to both child views and is changed in place
     * by touch handling and by correction.
     */
    private Frame frame;

    private FramedImageView framedImageView;
    private MagicGlassView magicGlass;

    /**
     * Single Matrix instance shared with framedImageView. updateImageMatrix resets and refills it,
     * and the touch handler reads its rotation for the glass.
     */
    private Matrix matrix;
    private RectF zoomRect; // the zoom rect in original image coordinates

    /**
     * Pixel size of the loaded bitmap. Both are zero until a load succeeds, and then
     * computeFrameBounds returns only the padding square around the origin.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Extra rotation in degrees applied on top of the page's rotation matrix. The rotate animation
     * sets it, and it is reset to 0 when that animation ends.
     */
    private float rotation;

    /**
     * 15dp in pixels, added around the frame bounds so the zoomed view keeps a margin beyond the
     * frame.
     */
    private int glassPadding;

    private boolean allowInvalidFrame;

    private Toast invalidFrameWarningToast;

    /**
     * Stops rotate from starting a second animation before the first has committed its rotation.
     */
    private boolean rotating;

    public EditFrameView(Context context) {
        super(context);
        initViews();
    }

    public EditFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public Frame getSelectedFrame() {
        return frame;
    }

    private void initViews() {
        matrix = new Matrix();

        glassPadding = ScreenUtils.dpToPixel(getContext(), 15);

        framedImageView = new FramedImageView(getContext());
        addView(framedImageView);
        framedImageView.setImageMatrix(matrix);

        magicGlass = new MagicGlassView(getContext());
        addView(magicGlass);

        framedImageView.setOnTouchListener(new FrameTouchHandler());

        // A single instance is reused so the move handler can show and cancel the same toast as
        // validity flips during a drag.
        invalidFrameWarningToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
    }

    public void setPage(final Page page, final Size maxSize) {
        this.page = page;
        this.maxSize = maxSize;

        // resolveFrame prefers the frame already held, so a reload from onResume keeps the user's
        // edits.
        frame = resolveFrame(page);

        framedImageView.setEditedFrame(frame);
        magicGlass.setEditedFrame(frame);

        // The load is deferred through runWhenLayoutSettled because updateImageMatrix reads the
        // image view's width and height, which are zero before layout.
        ViewUtils.runWhenLayoutSettled(this, new Runnable() {
            @Override
            public void run() {
                page.loadImage(null, false, EditFrameView.this.maxSize, new Callback() {
                    @Override
                    public void success(Object value) {
                        applyBitmap((Bitmap) value);
                    }

                    @Override
                    public void failure(Throwable error) {
                        Toast.makeText(getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Order matters here: the bitmap and its size must be stored before
                    // updateImageMatrix, which returns early without a drawable and needs
                    // imageWidth and imageHeight for the default zoom rect.
                    public void applyBitmap(Bitmap bitmap) {
                        framedImageView.setImageBitmap(bitmap);
                        magicGlass.setSourceImage(bitmap);

                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();

                        updateImageMatrix();
                    }
                }, null);
            }
        });
    }

    /**
     * Picks the frame by precedence: the one already being edited, then the page's current frame,
     * then the first detected frame, and finally new Frame(0, 0) when each earlier source yields
     * null.
     */
    private Frame resolveFrame(Page page) {
        Frame frame = this.frame;

        if (frame == null) {
            frame = page.getCurrentFrame();
        }

        if (frame == null) {
            frame = CollectionUtils.getFirst(page.getDetectedFrames());
        }

        if (frame == null) {
            frame = new Frame(0, 0);
        }

        return frame;
    }

    /**
     * Reloads the page only when the image view has lost its bitmap. The edited frame survives
     * because resolveFrame returns the existing one.
     */
    public void onResume() {
        if (ViewUtils.isImageViewLostBitmap(framedImageView)) {
            setPage(page, maxSize);
        }
    }

    /**
     * Animates from the page's current rotation to the next or previous one, then commits it to
     * the page. The delta is normalized so a clockwise turn is positive; for example, going from
     * an angle of 270 to 0 gives -270, which is raised to 90.
     */
    public void rotate(boolean clockwise) {
        if (rotating) return;

        rotating = true;

        final Page.Rotation nextRotation;

        if (clockwise) {
            nextRotation = page.getRotation().next();
        } else {
            nextRotation = page.getRotation().previous();
        }

        float startAngle = page.getRotation().getAngle();
        float endAngle = nextRotation.getAngle();

        float rotationAngle = endAngle - startAngle;
        if (clockwise && rotationAngle < 0) {
            rotationAngle += 360;
        }
        if (!clockwise && rotationAngle > 0) {
            rotationAngle = 360 - rotationAngle;
        }

        // The animator only drives the temporary rotation through setAnimationRotation, which it
        // finds by name. The page rotation is untouched until the animation ends.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "animationRotation", 0, rotationAngle);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Commits the new page rotation and clears the temporary one, so the matrix is
                // then rebuilt from the page rotation alone.
                page.setRotation(nextRotation);
                applyRotation(0);
                rotating = false;
            }
        });
        animation.start();
    }

    /**
     * Interpolates the zoom rect through the zoomRect property setter, and each step rebuilds the
     * image matrix. The end listener sets to directly, so the final state is exactly the target
     * rect.
     */
    private void animateZoomRect(RectF from, final RectF to) {
        ObjectAnimator animation = ObjectAnimator.ofObject(this, "zoomRect", new RectEvaluator(), from, to);
        animation.setDuration(100);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setZoomRect(to);
            }
        });
        animation.start();
    }

    private void applyRotation(float rotation) {
        this.rotation = rotation;
        updateImageMatrix();
    }

    /**
     * Target of the "animationRotation" property in rotate. ObjectAnimator finds it by name, so
     * renaming it breaks the animation.
     */
    public void setAnimationRotation(float rotation) {
        applyRotation(rotation);
    }

    /**
     * Also the "zoomRect" property target of animateZoomRect. It stores the given RectF reference
     * itself.
     */
    public void setZoomRect(RectF zoomRect) {
        this.zoomRect = zoomRect;
        updateImageMatrix();
    }

    /**
     * Lazily defaults the zoom to the frame's padded bounds. Once set, later frame edits change it
     * only through setZoomRect.
     */
    private RectF zoomRectOrDefault() {
        if (zoomRect == null) {
            zoomRect = computeFrameBounds();
        }

        return zoomRect;
    }

    public boolean isAllowInvalidFrame() {
        return allowInvalidFrame;
    }

    public void setAllowInvalidFrame(boolean allowInvalidFrame) {
        this.allowInvalidFrame = allowInvalidFrame;
    }

    public boolean isCurrentFrameValid() {
        return Frame.isFrameValidWithCorners(frame.getCorners());
    }

    /**
     * Corrects the frame in place and animates both the outline and the zoom. The start bounds and
     * from must be taken before correctFrameCorners changes frame, and the end bounds after it,
     * since to is the same frame object.
     */
    public void correctFrame() {
        RectF start = computeFrameBounds();

        Frame from = new Frame(frame.getCorners());
        Frame.correctFrameCorners(frame);
        Frame to = frame;

        framedImageView.animateFrameCorrection(from, to);

        RectF end = computeFrameBounds();
        animateZoomRect(start, end);
    }

    public Toast getInvalidFrameWarningToast() {
        return invalidFrameWarningToast;
    }

    public void setInvalidFrameWarningToast(Toast invalidFrameWarningToast) {
        this.invalidFrameWarningToast = invalidFrameWarningToast;
    }

    /**
     * Takes the axis-aligned box around the four normalized corners, scales it to bitmap pixels
     * and grows it by glassPadding on each side. For example, corner x values from 0.1 to 0.9 on a
     * 1000-pixel-wide image with 40px padding give left 60 and right 940.
     */
    private RectF computeFrameBounds() {
        int left = Math.round(Math.min(frame.getTopLeft().x,
                Math.min(frame.getBottomLeft().x, Math.min(frame.getTopRight().x, frame.getBottomRight().x))) * imageWidth);
        float top = Math.round(Math.min(frame.getTopLeft().y,
                Math.min(frame.getBottomLeft().y, Math.min(frame.getTopRight().y, frame.getBottomRight().y))) * imageHeight);
        float right = Math.round(Math.max(frame.getTopLeft().x,
                Math.max(frame.getBottomLeft().x, Math.max(frame.getTopRight().x, frame.getBottomRight().x))) * imageWidth);
        float bottom = Math.round(Math.max(frame.getTopLeft().y,
                Math.max(frame.getBottomLeft().y, Math.max(frame.getTopRight().y, frame.getBottomRight().y))) * imageHeight);

        return new RectF(left - glassPadding, top - glassPadding, right + glassPadding, bottom + glassPadding);
    }

    /**
     * Builds the matrix in two passes: the first holds only the rotations so the combined angle
     * can be read, and the second is the real chain.
     */
    private void updateImageMatrix() {
        Drawable drawable = framedImageView.getDrawable();
        if (drawable == null || matrix == null) {
            return;
        }

        int imageViewWidth = framedImageView.getWidth();
        int imageViewHeight = framedImageView.getHeight();

        matrix.reset();

        matrix.postConcat(page.getRotationMatrix());
        matrix.postRotate(rotation);

        // calculate world rect within imageView
        float angle = MatrixUtils.getRotationAngle(matrix);
        double rad = Math.toRadians(angle);
        double cosRad = Math.cos(rad);
        double sinRad = Math.sin(rad);

        // Size of the view as seen in the rotated frame. For a 1000x600 view at 90 degrees, cos is
        // 0 and sin is 1, so rw is 600 and rh is 1000, and the zoom rect is fitted to the swapped
        // sides.
        int rw = (int) Math.round(Math.sqrt((imageViewWidth * cosRad) * (imageViewWidth * cosRad) + (imageViewHeight * sinRad) * (imageViewHeight * sinRad)));
        int rh = (int) Math.round(Math.sqrt((imageViewHeight * cosRad) * (imageViewHeight * cosRad) + (imageViewWidth * sinRad) * (imageViewWidth * sinRad)));

        // Centred on the origin so the following rotations turn about the view's centre before the
        // final translate moves it into place.
        RectF viewRect = new RectF(-rw / 2, -rh / 2, rw / 2, rh / 2);

        // build matrix
        matrix.reset();
        // Fits the zoom rect into viewRect, keeping its aspect ratio and centring it. It then
        // applies the page rotation, the animated rotation and the shift to the view centre, in
        // that order.
        matrix.setRectToRect(zoomRectOrDefault(), viewRect, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(page.getRotationMatrix());
        matrix.postRotate(rotation);
        matrix.postTranslate(imageViewWidth / 2, imageViewHeight / 2);

        framedImageView.setImageMatrix(matrix);
        framedImageView.invalidate();
    }

    /**
     * Holds per-gesture state: the conversion matrices and start bounds are captured on
     * ACTION_DOWN and used by the MOVE and UP events that follow.
     */
    private class FrameTouchHandler implements OnTouchListener {
        private Matrix frameToImageMatrix;
        private Matrix imageToFrameMatrix;
        private PointF lastTouchPoint;
        private Frame.FramePointWrapper nearestPoint;
        private RectF startRect;
        /**
         * True while the glass slides to a new spot. isGlassOverCorner reports false meanwhile, so
         * no second slide starts.
         */
        private boolean animating;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // The touch point in normalized frame coordinates, the same space the frame's corners
            // use.
            PointF touchPoint = framedImageView.screenToFramePoint(event.getX(), event.getY());

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The matrices are cached once per gesture, so edge dragging uses a fixed
                    // mapping while the frame changes.
                    frame.updateFrameToImageMatrix();
                    frameToImageMatrix = frame.getFrameToImageMatrix();
                    imageToFrameMatrix = frame.getImageToFrameMatrix();

                    nearestPoint = frame.getNearestPoint(touchPoint);
                    lastTouchPoint = touchPoint;
                    // Bounds at the start of the gesture, used as the from value of the zoom
                    // animation on release.
                    startRect = computeFrameBounds();

                    if (nearestPoint.isCorner()) {
                        showMagicGlass(nearestPoint.getPoint());
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Corners in the kConvexityStateConvexCCW state are passed through
                    // correctFrameCorners on release.
                    if (Frame.convexityStateForFrameCorners(frame.getCorners()) == Frame.FrameCornerConvexityState.kConvexityStateConvexCCW) {
                        Frame.correctFrameCorners(frame);
                    }

                    RectF endRect = computeFrameBounds();
                    // The zoom animates to the new bounds after edge drags as well as after corner
                    // drags.
                    animateZoomRect(startRect, endRect);

                    magicGlass.hide();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (nearestPoint.isCorner()) {
                        updateMagicGlass();

                        // The corner moves by the delta since the previous event, so
                        // lastTouchPoint must be updated after each shift.
                        frame.shiftCorner(nearestPoint.getPoint(),
                                touchPoint.x - lastTouchPoint.x,
                                touchPoint.y - lastTouchPoint.y,
                                isAllowInvalidFrame());
                        lastTouchPoint = touchPoint;

                        // The warning is shown while the corners are invalid and cancelled as soon
                        // as they become valid again.
                        if (!Frame.isFrameValidWithCorners(frame.getCorners())) {
                            invalidFrameWarningToast.show();
                        } else {
                            invalidFrameWarningToast.cancel();
                        }
                    } else {
                        frame.shiftEdge(nearestPoint,
                                touchPoint,
                                lastTouchPoint,
                                frameToImageMatrix,
                                imageToFrameMatrix, isAllowInvalidFrame());
                    }

                    break;
            }

            framedImageView.invalidate();

            // Returning true consumes ACTION_DOWN, which is required to receive the later MOVE and
            // UP events.
            return true;
        }

        /**
         * Passes the displayed rotation angle to the glass, then places the glass without
         * animation.
         */
        private void showMagicGlass(final PointF magicPoint) {
            float rotation = MatrixUtils.getRotationAngle(matrix);

            magicGlass.show(magicPoint, rotation);

            moveMagicGlass(false);
            updateMagicGlass();
        }

        /**
         * Moves the glass away, with animation, whenever it covers the corner being dragged.
         */
        private void updateMagicGlass() {
            magicGlass.update();

            if (isGlassOverCorner()) {
                moveMagicGlass(true);
            }
        }

        private void moveMagicGlass(boolean animate) {
            final PointF position = computeGlassTarget();

            if (animate) {
                animating = true;

                AnimatorSet set = new AnimatorSet();
                ObjectAnimator x = ObjectAnimator.ofFloat(magicGlass, "x", magicGlass.getX(), position.x);
                ObjectAnimator y = ObjectAnimator.ofFloat(magicGlass, "y", magicGlass.getY(), position.y);

                set.play(x).with(y);
                set.setDuration(250);

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        magicGlass.setX(position.x);
                        magicGlass.setY(position.y);

                        animating = false;
                    }
                });

                set.start();
            } else {
                magicGlass.setX(position.x);
                magicGlass.setY(position.y);
            }
        }

        /**
         * Treats the glass as a circle whose radius is half its width, around its centre. For
         * example, a 300px-wide glass covers corners within 150px of its centre.
         */
        private boolean isGlassOverCorner() {
            if (animating) return false;

            PointF cornerPoint = framedImageView.frameToScreenPoint(nearestPoint.getPoint());

            float x = magicGlass.getX() + magicGlass.getWidth() / 2;
            float y = magicGlass.getY() + magicGlass.getHeight() / 2;
            float r = magicGlass.getWidth() / 2;

            return r >= MathUtils.distance(cornerPoint.x, cornerPoint.y, x, y);
        }

        /**
         * Uses two candidate centres near the top-left and top-right of this view, inset by 8dp
         * and 42dp. It picks the one farther from the dragged corner and returns that spot's
         * top-left position for setX and setY. On a tie the left one is kept, since only a
         * strictly greater distance replaces it.
         */
        private PointF computeGlassTarget() {
            int horizontalMargin = ScreenUtils.dpToPixel(getContext(), 8);
            int verticalMargin = ScreenUtils.dpToPixel(getContext(), 42);

            List<PointF> targets = Arrays.asList(
                    new PointF(magicGlass.getWidth() / 2 + horizontalMargin, magicGlass.getHeight() / 2 + verticalMargin),
                    new PointF(getWidth() - magicGlass.getWidth() / 2 - horizontalMargin, magicGlass.getHeight() / 2 + verticalMargin));

            PointF result = new PointF(0, 0);

            PointF cornerPoint = framedImageView.frameToScreenPoint(nearestPoint.getPoint());

            double maxDistance = 0;

            for (PointF target : targets) {
                double distance = MathUtils.distance(cornerPoint.x, cornerPoint.y, target.x, target.y);

                if (distance > maxDistance) {
                    maxDistance = distance;

                    result.set(
                            target.x - magicGlass.getWidth() / 2,
                            target.y - magicGlass.getHeight() / 2);
                }
            }

            return result;
        }
    }
}
