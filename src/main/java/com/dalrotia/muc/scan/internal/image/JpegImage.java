/*
 * JPEG source held as bytes or as a file. It is decoded on the first readPixel or getBitmap into a
 * cached BitmapImage, and init clears that cache.
 */
package com.dalrotia.muc.scan.internal.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

import java.io.File;

public class JpegImage extends Image {

  private BitmapImage decodedImage;
  private File file;

  /**
   * width and height are given by the caller, not read from the JPEG header, and later decoding
   * resizes to them.
   */
  public JpegImage(byte[] jpeg, int width, int height, int rotation) {
    this.init(jpeg, width, height, rotation);
  }

  /**
   * bytes is null here, which makes toBitmapImage decode from the file.
   */
  public JpegImage(File jpegFile, int width, int height, int rotation) {
    this.init(null, width, height, rotation);
    this.file = jpegFile;
  }

  @Override
  public void init(byte[] bytes, int width, int height, int rotation) {
    super.init(bytes, width, height, rotation);
    this.decodedImage = null;
  }

  @Override
  public void readPixel(float[] out, int x, int y) {
    if (decodedImage == null)
      decodedImage = toBitmapImage();

    decodedImage.readPixel(out, x, y);
  }

  @Override
  public Bitmap getBitmap() {
    if (decodedImage == null) {
      decodedImage = toBitmapImage();
    }

    return decodedImage.getBitmap();
  }

  public BitmapImage toBitmapImage() {
    return toBitmapImage(width, height);
  }

  public BitmapImage toBitmapImage(int requiredWidth, int requiredHeight) {
    // Required sizes are in rotated orientation, while the stored pixels are not. For 90 or 270
    // degrees they are swapped: 300x400 becomes reqWidth 400, reqHeight 300.
    boolean flipWidthHeight = (this.rotation % 180 != 0);
    int reqWidth = (flipWidthHeight) ? requiredHeight : requiredWidth;
    int reqHeight = (flipWidthHeight) ? requiredWidth : requiredHeight;

    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size above 1 makes BitmapFactory decode at a fraction of full size, saving memory
    // before the exact resize below.
    options.inSampleSize = BitmapUtils.getInSampleSize(width, height, reqWidth, reqHeight);

    Bitmap bitmap = (bytes != null)
        ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options)
        : BitmapFactory.decodeFile(file.getPath(), options);

    Matrix matrix = new Matrix();
    // The pixels stay unrotated and are resized back to this image's width and height, so the
    // returned BitmapImage carries this image's rotation.
    BitmapUtils.applyResize(matrix, bitmap.getWidth(), bitmap.getHeight(), this.width, this.height, false);
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    return new BitmapImage(bitmap, rotation);
  }
}
