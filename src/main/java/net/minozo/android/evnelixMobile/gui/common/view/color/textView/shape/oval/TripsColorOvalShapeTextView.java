/*
 * Oval colored text view for the TRIPS setting type: the base constructor combines approval_shape
 * with the color ColorUtil returns for TRIPS.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.oval;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class TripsColorOvalShapeTextView extends ColorOvalShapeTextView {

    public TripsColorOvalShapeTextView(Context context) {
        super(context);
    }

    public TripsColorOvalShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripsColorOvalShapeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs during the base constructor, so it must not depend on subclass fields. The drawable it
     * returns is mutated before being tinted.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.approval_shape);
    }

    /**
     * 0 means the resource color is kept. A light color keeps the light background but gives dark
     * text.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
    }
}
