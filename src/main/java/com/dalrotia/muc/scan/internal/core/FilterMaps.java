package com.dalrotia.muc.scan.internal.core;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FilterFunctions;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.MapImageData;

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

  // The light maps hold the zero-mean light offset, -0.5 to 0.5, as 0 to 255.
  private Object jniGrayLightmapBitmap(Bitmap inputBitmap) {
    MapImageData data = new MapImageData(inputBitmap, windowSize(inputBitmap));
    float[] map = FilterFunctions.estimateLightMap(data, 0, true, ITERATIONS);
    return FilterFunctions.assembleMapImage(map, map, map, data.outputSize, -0.5f, 0.5f);
  }

  private static final int ITERATIONS = 200;

  // About 48 tiles along the longer side, at least 8 pixels each.
  private static int windowSize(Bitmap bitmap) {
    return Math.max(8, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 48);
  }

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

  private Object jniRGBLightmapBitmap(Bitmap inputBitmap) {
    MapImageData data = new MapImageData(inputBitmap, windowSize(inputBitmap));
    return FilterFunctions.assembleMapImage(FilterFunctions.estimateLightMap(data, 0, false, ITERATIONS),
        FilterFunctions.estimateLightMap(data, 1, false, ITERATIONS),
        FilterFunctions.estimateLightMap(data, 2, false, ITERATIONS), data.outputSize, -0.5f, 0.5f);
  }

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

  // The threshold map holds thresholds of 0 to 1 as 0 to 255.
  private Object jniBinarizationThresholdMap(Bitmap inputBitmap) {
    MapImageData data = new MapImageData(inputBitmap, windowSize(inputBitmap));
    float[] map = FilterFunctions.estimateBinThresholdMap(data, 0, true, ITERATIONS);
    return FilterFunctions.assembleMapImage(map, map, map, data.outputSize, 0f, 1f);
  }
}
