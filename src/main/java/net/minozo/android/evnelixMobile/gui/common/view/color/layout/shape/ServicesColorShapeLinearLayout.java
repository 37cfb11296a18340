/*
 * Services variant of ColorShapeLinearLayout. It hands the base class the rounded-corner drawable
 * and the color that ColorUtil.getColor reports for SERVICES. The base constructors call both
 * hooks, so these methods read only getContext and need no state of their own.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorShapeLinearLayout extends ColorShapeLinearLayout {

    public ServicesColorShapeLinearLayout(Context context) {
        super(context);
    }

    public ServicesColorShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesColorShapeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Drawable getDefaultDrawable() {
        // The base class mutates this drawable before setting its color, so the tint does not
        // reach other users of the same resource.
        return getContext().getResources().getDrawable(R.drawable.rounded_corners_green);
    }

    protected int getEvnelixColor() {
        // When this is 0, the base class skips tinting and uses the drawable unchanged.
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
    }
}
