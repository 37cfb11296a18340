package com.dalrotia.muc.scan.internal.core;

import android.graphics.Bitmap;

/**
 * Die Klasse FilterMaps verwaltet verschiedene Bildfilter
 *
 */
public class FilterMaps {

  /**
   * Erzeugt eine Graustufen-Lichtkarte aus einem Bitmap.
   *
   * @param inputBitmap Das Bild, das in ein Helligkeitsbild
   *                    umgewandelt werden soll
   *
   * @return Das Helligkeitsbild
   */
  public Bitmap grayLightMap(Bitmap inputBitmap) {
    // The native method returns a plain Object, so the cast fails with ClassCastException if
    // anything other than a Bitmap comes back.
    return (Bitmap) jniGrayLightmapBitmap(inputBitmap);
  }

  private native Object jniGrayLightmapBitmap(Bitmap inputBitmap);

  /**
   * Erzeugt eine RGB-Lichtkarte aus einem RGB-Bild.
   *
   * @param inputBitmap Das RGB-Bild, das in ein Helligkeitsbild umgewandelt
   *                    werden soll
   *
   * @return Das Helligkeitsbild
   */
  public Bitmap rgbLightMap(Bitmap inputBitmap) {
    // Same contract as grayLightMap: the native result is cast directly to Bitmap.
    return (Bitmap) jniRGBLightmapBitmap(inputBitmap);
  }

  private native Object jniRGBLightmapBitmap(Bitmap inputBitmap);

  /**
   * Erzeugt eine Schwellwertdarstellung aus einem Bild.
   *
   * @param inputBitmap Das Bild, das binärisiert werden soll
   *
   * @return Das binärisierte Bild
   */
  public Bitmap binarizationThresholdMap(Bitmap inputBitmap) {
    // The result is cast directly to Bitmap, as with the light maps.
    return (Bitmap) jniBinarizationThresholdMap(inputBitmap);
  }

  private native Object jniBinarizationThresholdMap(Bitmap inputBitmap);
}
