/*
 * Colors a text view for the services area through ColorTextView, using the server SERVICES color,
 * or the services_color resource when ColorUtil returns 0 for it.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorTextView extends ColorTextView {

    public ServicesColorTextView(Context context) {
        super(context);
    }

    public ServicesColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultColor() {
        // Both hooks run from the base constructor, so the view's colors are fixed from the moment
        // it is created.
        return getContext().getResources().getColor(R.color.services_color);
    }

    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
    }
}
