/*
 * Shows a round magnifier over one corner of a frame being edited. The caller sets the source
 * bitmap and the edited frame, then show() stores the corner and sets a rotation on the zoomed
 * image, and update() redraws the glass bitmap. update() needs setSourceImage and setEditedFrame
 * called first, because createGlassBitmap and drawPins read both once a corner is set. The glass
 * is a disc filled with a zoomed patch of the source around the corner. Over it go lines toward
 * the two neighbouring corners and a small centre ring, coloured by whether the frame's corners
 * are valid.
 */
package com.dalrotia.muc.scan.internal.frameedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec2;
import com.dalrotia.muc.scan.internal.utils.ScreenUtils;

public class MagicGlassView extends FrameLayout {

  private static final int colorInvalid = Color.parseColor("#FF4600");
  private static final int colorValid = Color.parseColor("#00FF46");

  private ImageView zoomedImageView;
  private Matrix matrix;
  private Bitmap sourceImage;
  private PointF corner;
  private Frame editedFrame;
  private float strokeWidth;

  public MagicGlassView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public MagicGlassView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public MagicGlassView(Context context) {
    super(context);
    initViews();
  }

  /**
   * The matrix is reset first so angles from earlier calls do not add up. The rotation pivots on
   * the view's centre, which is also the glass centre. The corner is kept by reference and read
   * again on each update().
   */
  public void show(PointF corner, float angle) {
    this.corner = corner;
    setVisibility(VISIBLE);
    matrix.reset();
    matrix.postRotate(angle,
      zoomedImageView.getWidth() / 2,
      zoomedImageView.getHeight() / 2);
    zoomedImageView.setImageMatrix(matrix);
  }

  public void hide() {
    setVisibility(INVISIBLE);
  }

  public void setSourceImage(Bitmap images) {
    this.sourceImage = images;
  }

  public void setEditedFrame(Frame editedFrame) {
    this.editedFrame = editedFrame;
  }

  /**
   * Until show() has set a corner, createGlassBitmap returns null and the image view is cleared.
   */
  public void update() {
    zoomedImageView.setImageBitmap(createGlassBitmap());
  }

  private void initViews() {
    setLayoutParams(new FrameLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
      Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.scan_magic_glass_layout, this);

    zoomedImageView = findViewById(R.id.zoomed_image_view);
    zoomedImageView.setScaleType(ImageView.ScaleType.MATRIX);

    matrix = new Matrix();

    strokeWidth = ScreenUtils.dpToPixel(getContext(), 2f);

    setVisibility(INVISIBLE);
  }

  private Bitmap createGlassBitmap() {
    if (corner == null)
      return null;

    Bitmap output = Bitmap.createBitmap(
      zoomedImageView.getWidth(),
      zoomedImageView.getHeight(),
      Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    final int color = Color.argb(0xFF, 0x4D, 0x4D, 0x4D);
    final Paint glassPaint = new Paint();
    glassPaint.setAntiAlias(true);

    // Starts fully transparent, so everything outside the disc drawn next stays see-through.
    canvas.drawARGB(0, 0, 0, 0);
    glassPaint.setColor(color);
    canvas.drawCircle(
      zoomedImageView.getWidth() / 2,
      zoomedImageView.getHeight() / 2,
      zoomedImageView.getWidth() / 2,
      glassPaint);

    // SRC_IN keeps the bitmap's pixels only where the disc already has alpha, which crops the
    // patch to a circle.
    glassPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    // The source rectangle is half the view's size and is stretched onto the whole view, giving a
    // 2x zoom.
    final Rect src = computeSourceRect();
    final Rect dest = new Rect(0, 0, zoomedImageView.getWidth(), zoomedImageView.getHeight());
    canvas.drawBitmap(sourceImage, src, dest, glassPaint);

    drawPins(canvas);
    return output;
  }

  private void drawPins(Canvas canvas) {
    final Paint pinsPaint = new Paint();
    pinsPaint.setAntiAlias(true);

    // Only the directions to the neighbouring corners matter, since both vectors are normalized
    // before use.
    PointF prevCorner = editedFrame.getPrevCorner(corner);
    PointF nextCorner = editedFrame.getNextCorner(corner);
    LSVec2 vectorToPrevCorner = new LSVec2(
      prevCorner.x - corner.x,
      prevCorner.y - corner.y);
    LSVec2 vectorToNextCorner = new LSVec2(
      nextCorner.x - corner.x,
      nextCorner.y - corner.y);
    LSVec2 centerPoint = new LSVec2(
      zoomedImageView.getWidth() / 2,
      zoomedImageView.getHeight() / 2);

    // The centre ring's radius is twice the stroke width, i.e. 4dp, and each line starts on that
    // ring.
    float pinRadius = 2 * strokeWidth;
    float radius = zoomedImageView.getWidth() / 2;

    Path path = new Path();
    // Each direction is normalized and scaled twice: once to pinRadius for the line start, then to
    // the glass radius for its end. For example, (3,4) normalizes to (0.6,0.8), and with pinRadius
    // 8 the start is 4.8px right and 6.4px down from the centre.
    vectorToPrevCorner.normalize();
    vectorToPrevCorner.multWithScalar(pinRadius);
    path.moveTo(
      centerPoint.x + vectorToPrevCorner.x,
      centerPoint.y + vectorToPrevCorner.y);
    vectorToPrevCorner.normalize();
    vectorToPrevCorner.multWithScalar(radius);
    path.lineTo(
      centerPoint.x + vectorToPrevCorner.x,
      centerPoint.y + vectorToPrevCorner.y);
    vectorToNextCorner.normalize();
    vectorToNextCorner.multWithScalar(pinRadius);
    path.moveTo(
      centerPoint.x + vectorToNextCorner.x,
      centerPoint.y + vectorToNextCorner.y);
    vectorToNextCorner.normalize();
    vectorToNextCorner.multWithScalar(radius);
    path.lineTo(
      centerPoint.x + vectorToNextCorner.x,
      centerPoint.y + vectorToNextCorner.y);

    int color = Frame.isFrameValidWithCorners(editedFrame.getCorners())
      ? colorValid
      : colorInvalid;

    pinsPaint.setStyle(Paint.Style.STROKE);
    pinsPaint.setStrokeWidth(strokeWidth);
    pinsPaint.setColor(color);

    canvas.drawPath(path, pinsPaint);
    canvas.drawCircle(centerPoint.x, centerPoint.y, pinRadius, pinsPaint);
  }

  /**
   * corner holds fractions of the bitmap size, so width * corner.x is the pixel position. For a
   * 1000x800 bitmap, corner (0.5,0.25) and a 200x200 view: left = 500-50 = 450, top = 200-50 =
   * 150, right 550, bottom 250.
   */
  private Rect computeSourceRect() {
    int width = sourceImage.getWidth();
    int height = sourceImage.getHeight();

    int left = Math.round(width * corner.x - zoomedImageView.getWidth() / 4);
    int top = Math.round(height * corner.y - zoomedImageView.getHeight() / 4);
    int right = left + zoomedImageView.getWidth() / 2;
    int bottom = top + zoomedImageView.getHeight() / 2;

    return new Rect(left, top, right, bottom);
  }
}
