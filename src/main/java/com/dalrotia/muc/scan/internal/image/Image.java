/*
 * Base type for pixel sources: optional raw bytes, dimensions and a rotation that subclasses apply
 * in getBitmap. In the shown subclasses, readPixel writes RGB in 0..1 to out[0..2].
 */
package com.dalrotia.muc.scan.internal.image;

import android.graphics.Bitmap;

public abstract class Image {

  protected byte[] bytes;
  protected int width;
  protected int height;
  protected int rotation;

  public abstract void readPixel(float[] out, int x, int y);

  /**
   * Subclasses override this to reset state derived from the bytes or size, so it is the way to
   * reuse an instance for new data.
   */
  public void init(byte[] bytes, int width, int height, int rotation) {
    this.bytes = bytes;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public int getRotation() {
    return rotation;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public byte[] getBytes() {
    return bytes;
  }

  public abstract Bitmap getBitmap();
}
