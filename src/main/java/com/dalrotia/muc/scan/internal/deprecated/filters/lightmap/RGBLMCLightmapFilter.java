/*
 * Map filter whose createMap returns FilterMaps.rgbLightMap of the input, using a new FilterMaps
 * per call, with MapFilter rotating the result.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.lightmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.core.FilterMaps;

public class RGBLMCLightmapFilter extends MapFilter {

    public RGBLMCLightmapFilter(Context context) {
        super(context);
    }

    @Override
    protected Bitmap createMap(Bitmap input) {
        return new FilterMaps().rgbLightMap(input);
    }
}
