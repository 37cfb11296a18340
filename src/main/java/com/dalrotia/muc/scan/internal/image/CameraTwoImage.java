/*
 * Wraps a RenderScript YUV_420_888 allocation that takes camera frames as IO input. It offers two
 * reads: a whole RGBA bitmap through the YUV-to-RGB intrinsic, and Y, U, V samples at a fixed list
 * of points through the camera_two_image kernel. The per-pixel readPixel and readYuv both throw.
 * The first call to the point-sampling readYuv fixes the point list and the output sizes for all
 * later calls.
 */
package com.dalrotia.muc.scan.internal.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

public class CameraTwoImage extends YuvImage {

  private final RenderScript renderScript;
  private final Allocation yuvAllocation;

  private ScriptC_camera_two_image script;
  private Allocation indexAllocation;
  private Allocation yFloatsAllocation;
  private Allocation uFloatsAllocation;
  private Allocation vFloatsAllocation;

  /**
   * width and height are set directly rather than through init, so bytes stays null and rotation
   * stays 0 until setRotation.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CameraTwoImage(RenderScript renderScript, int width, int height) {
    this.width = width;
    this.height = height;
    this.renderScript = renderScript;

    Type.Builder yuvBuilder = new Type.Builder(renderScript, Element.YUV(renderScript))
        .setX(width).setY(height).setYuvFormat(ImageFormat.YUV_420_888);
    // USAGE_IO_INPUT lets a producer such as a camera Surface fill this allocation. getAllocation
    // exposes it for that.
    yuvAllocation = Allocation.createTyped(renderScript, yuvBuilder.create(), Allocation.USAGE_IO_INPUT | Allocation.USAGE_SCRIPT);
  }

  public Allocation getAllocation() {
    return yuvAllocation;
  }

  @Override
  public void readPixel(float[] out, int x, int y) {
    throw new UnsupportedOperationException("Operation not supported");
  }

  @Override
  public void readYuv(float[] out, int x, int y) {
    throw new UnsupportedOperationException("Operation not supported");
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public Bitmap getBitmap() {
    // Each call builds a new intrinsic, a new output allocation and a new bitmap from the current
    // YUV contents.
    ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));
    Type.Builder rgbaType = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height);
    Allocation out = Allocation.createTyped(renderScript, rgbaType.create(), Allocation.USAGE_SCRIPT);

    yuvToRgbIntrinsic.setInput(yuvAllocation);
    yuvToRgbIntrinsic.forEach(out);

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    out.copyTo(bitmap);

    return BitmapUtils.rotateBitmap(bitmap, rotation);
  }

  /**
   * The argument checks and all setup run only while script is null. Later calls skip them and
   * reuse the first call's points and allocations, ignoring the x and y passed in.
   */
  public void readYuv(final int[] x, final int[] y, FloatMatrix yMatrix, FloatMatrix uMatrix, FloatMatrix vMatrix) {

    if (this.script == null) {

      if (x.length != y.length)
        throw new IllegalArgumentException("x, y indexes lengths don't match");

      if (yMatrix.floats.length != uMatrix.floats.length || yMatrix.floats.length != vMatrix.floats.length)
        throw new IllegalArgumentException("yuv floats lengths don't match");

      this.script = new ScriptC_camera_two_image(renderScript);
      this.yFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), yMatrix.floats.length);
      this.uFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), uMatrix.floats.length);
      this.vFloatsAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), vMatrix.floats.length);

      script.set_yFloats(yFloatsAllocation);
      script.set_uFloats(uFloatsAllocation);
      script.set_vFloats(vFloatsAllocation);

      // Interleaves the coordinates into pairs to match the I32_2 elements. x = {3,7} and y =
      // {5,9} give {3,5,7,9}.
      int xy[] = new int[(x.length + y.length)];
      for (int i = 0; i < x.length; i++) {
        xy[i*2 + 0] = x[i];
        xy[i*2 + 1] = y[i];
      }

      // One I32_2 element per point, so the kernel runs once per sampled coordinate.
      indexAllocation = Allocation.createSized(renderScript, Element.I32_2(renderScript), x.length);
      indexAllocation.copyFrom(xy);

      script.set_preview(yuvAllocation);
    }

    // The kernel writes into the three float allocations, which are then copied into the caller's
    // matrices. Each matrix's array must keep the length it had on the first call.
    script.forEach_yuv(indexAllocation);

    yFloatsAllocation.copyTo(yMatrix.floats);
    uFloatsAllocation.copyTo(uMatrix.floats);
    vFloatsAllocation.copyTo(vMatrix.floats);
  }
}
