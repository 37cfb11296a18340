package com.dalrotia.muc.scan.internal.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Shows the preview of one camera; the engine draws into its surface texture once it exists.
 */
public class CameraView extends TextureView {

    /**
     * Both constructors exist so the view can be made in code or inflated from layout XML.
     */
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
