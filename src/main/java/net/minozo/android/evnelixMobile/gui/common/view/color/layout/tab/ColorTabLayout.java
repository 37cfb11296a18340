/*
 * TabLayout that paints its background with the color ColorUtil.getColor gives for SERVICES, or
 * with the services_color resource when that color is 0. Each constructor runs init once, after
 * the TabLayout constructor has finished.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ColorTabLayout extends TabLayout {



    public ColorTabLayout(Context context) {
        super(context);
        init();
    }

    public ColorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        if(getEvnelixColor() == 0){
            setBackgroundColor(getDefaultColor());
        }else{
            setBackgroundColor(getEvnelixColor());
            // The selected-tab indicator switches to ColorUtil's default dark color only when the
            // configured color is light. The background itself keeps the light color, and when the
            // fallback color is used the indicator is not changed.
            if (ColorUtil.isColorLight(getEvnelixColor()))
                setSelectedTabIndicatorColor(ColorUtil.getDefaultDarkColor());
        }
    }

    protected int getDefaultColor(){
        return getContext().getResources().getColor(R.color.services_color);
    }

    protected int getEvnelixColor(){
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
    }
}
