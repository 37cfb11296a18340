/*
 * Reads NV21 frames: a full Y plane followed by interleaved V,U pairs at half resolution in both
 * directions. readPixel converts to RGB in fixed point, and readYuv returns normalized components.
 * getBitmap converts every pixel and applies the rotation. init recomputes lumaSize, the offset of
 * the chroma data.
 */
package com.dalrotia.muc.scan.internal.image;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

public class YuvNv21Image extends YuvImage {
  private int lumaSize;

  /**
   * init must run before any read, or bytes is null and lumaSize is 0.
   */
  public YuvNv21Image() {
  }

  public YuvNv21Image(byte[] bytes, int width, int height, int rotation) {
    this.init(bytes, width, height, rotation);
  }

  @Override
  public void init(byte[] bytes, int width, int height, int rotation) {
    super.init(bytes, width, height, rotation);
    this.lumaSize = this.width * this.height;
  }

  @Override
  public void readPixel(float[] out, int x0, int y0) {
    int Y = (this.bytes[((width * y0) + x0)] & 0xff);
    // Each 2x2 block shares one V,U pair at chroma row y0>>1 and even column x0&~1. With width
    // 640, x0 = 5 and y0 = 3, V is at lumaSize+644 and U at lumaSize+645.
    int V = (this.bytes[(this.lumaSize + ((y0 >> 1) * width) + ((x0 & ~1) + 0))] & 0xff);
    int U = (this.bytes[(this.lumaSize + ((y0 >> 1) * width) + ((x0 & ~1) + 1))] & 0xff);

    int Y1192;
    int R, G, B;

    // Coefficients are scaled by 1024 and the shift by 10 divides that back out. Y = 235 with U =
    // V = 128 gives 1192*219 = 261048, and 261048>>10 = 254 for each channel.
    Y = (Y < 16 ? 16 : Y);
    Y1192 = 1192 * (Y - 16);
    R = (Y1192 + 1634 * (V - 128));
    G = (Y1192 - 832 * (V - 128) - 400 * (U - 128));
    B = (Y1192 + 2066 * (U - 128));

    R >>= 10;
    G >>= 10;
    B >>= 10;

    R = Math.max(Math.min(R, 255), 0);
    G = Math.max(Math.min(G, 255), 0);
    B = Math.max(Math.min(B, 255), 0);

    out[0] = R / 255.0f;
    out[1] = G / 255.0f;
    out[2] = B / 255.0f;
  }

  @Override
  public void readYuv(float[] out, int x0, int y0) {
    float Y = (this.bytes[((width * y0) + x0)] & 0xff) / 255.0f;
    // Chroma is centred on 128 and divided by 254, giving about -0.504 to 0.5. Note the output
    // order is Y, U, V.
    float V = (((this.bytes[(lumaSize + ((y0 >> 1) * width) + ((x0 & ~1) + 0))] & 0xff) - 128) / 254.0f);
    float U = (((this.bytes[(lumaSize + ((y0 >> 1) * width) + ((x0 & ~1) + 1))] & 0xff) - 128) / 254.0f);

    out[0] = Y;
    out[1] = U;
    out[2] = V;
  }

  @Override
  public Bitmap getBitmap() {
    int[] pixels = new int[lumaSize];

    float[] rgb = new float[3];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        readPixel(rgb, x, y);

        // Rounds the 0..1 floats back to bytes and packs them as opaque ARGB.
        int R = Math.round(rgb[0] * 255);
        int G = Math.round(rgb[1] * 255);
        int B = Math.round(rgb[2] * 255);

        pixels[(width * y) + x] = (0xff000000 | (R << 16) | (G << 8) | (B << 0));
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    return BitmapUtils.rotateBitmap(bitmap, rotation);
  }
}
