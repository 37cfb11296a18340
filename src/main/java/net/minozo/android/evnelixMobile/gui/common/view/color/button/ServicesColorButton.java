/*
 * Services-themed ColorButton that gives its ColorButton base two colors: the services_color
 * resource and the SERVICES entry looked up through ColorUtil.getColor with the current context.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.button;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class ServicesColorButton.
 *
 */
public class ServicesColorButton extends ColorButton {

    public ServicesColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ServicesColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesColorButton(Context context) {
        super(context);
    }

    @Override
    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.services_color);
    }

    /**
     * Stores nothing and reads only the context, so each call does a fresh lookup and needs only
     * getContext to be available.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
    }

}
