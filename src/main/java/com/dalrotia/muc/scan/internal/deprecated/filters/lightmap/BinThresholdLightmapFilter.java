/*
 * Map filter whose createMap returns FilterMaps.binarizationThresholdMap of the input, creating a
 * new FilterMaps on every call; MapFilter does the unwrapping and rotation.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.lightmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.core.FilterMaps;

public class BinThresholdLightmapFilter extends MapFilter {

    public BinThresholdLightmapFilter(final Context context) {
        super(context);
    }

    @Override
    protected Bitmap createMap(final Bitmap input) {
        return new FilterMaps().binarizationThresholdMap(input);
    }
}
