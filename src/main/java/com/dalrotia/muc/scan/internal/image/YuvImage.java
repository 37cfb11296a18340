/*
 * Image that can also return raw Y, U and V values per pixel.
 */
package com.dalrotia.muc.scan.internal.image;

public abstract class YuvImage extends Image {

  public abstract void readYuv(float[] out, int x, int y);
}
