/*
 * Image backed by an in-memory Bitmap, which is rotated only when getBitmap is called.
 */
package com.dalrotia.muc.scan.internal.image;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

public class BitmapImage extends Image {

  private Bitmap bitmap;

  public BitmapImage(Bitmap bitmap, int rotation) {
    this.bitmap = bitmap;
    this.init(null, bitmap.getWidth(), bitmap.getHeight(), rotation);
  }

  @Override
  public void readPixel(float[] out, int x, int y) {

    int color = bitmap.getPixel(x, y);

    // Alpha is dropped and each channel is scaled to 0..1. For example, 0xFF336699 gives R = 0x33
    // = 51, so out[0] = 0.2.
    int R = (color >> 16) & 0xFF;
    int G = (color >> 8) & 0xFF;
    int B = (color >> 0) & 0xFF;

    out[0] = R / 255.0f;
    out[1] = G / 255.0f;
    out[2] = B / 255.0f;
  }

  @Override
  public Bitmap getBitmap() {
    return BitmapUtils.rotateBitmap(bitmap, rotation);
  }
}
