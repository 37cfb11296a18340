/*
 * Map filter whose createMap returns FilterMaps.grayLightMap of the input, with a new FilterMaps
 * per call; MapFilter does the unwrapping and rotation.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.lightmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.core.FilterMaps;

public class GrayLightmapFilter extends MapFilter {

    public GrayLightmapFilter(final Context context) {
        super(context);
    }

    @Override
    protected Bitmap createMap(final Bitmap input) {
        return new FilterMaps().grayLightMap(input);
    }
}
