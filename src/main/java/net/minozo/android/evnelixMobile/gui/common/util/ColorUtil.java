/*
 * Static color helpers: a fixed default dark grey, a lightness test in HSV space, a blend toward
 * white, and a lookup of the configured color for each settings section type, with a resource
 * color as the fallback.
 */
package net.minozo.android.evnelixMobile.gui.common.util;

import android.content.Context;
import android.graphics.Color;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;

public class ColorUtil {

    /**
     * Default dark grey color
     */
    public final static String DEFAULT_DARK_COLOR = "#686969";

    public static int getDefaultDarkColor() {
        return android.graphics.Color.parseColor(DEFAULT_DARK_COLOR);
    }

    /**
     * A color counts as light when it is nearly grey and bright, meaning saturation under 0.3 and
     * value over 0.7. White (saturation 0, value 1) is light. The default dark grey #686969 has a
     * value of about 0.41, so it is not.
     */
    public static boolean isColorLight(final int color) {
        boolean result = false;
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        final float saturation = hsv[1];
        final float value = hsv[2];

        if ((saturation < 0.3) && (value > 0.7)) {
            result = true;
        }
        return result;
    }

    /**
     * Blends each channel toward 255 by percent and keeps alpha: each channel becomes
     * c*(1-percent) + 255*percent, truncated. With c = 100 and percent = 0.1 that is 90 + 25.5,
     * giving 115. A percent of 0 keeps the color and 1 gives white.
     */
    public static int lighten(int color, float percent) {
        int r = (int) (((Color.red(color) * (1 - percent) / 255) + percent) * 255);
        int g = (int) (((Color.green(color) * (1 - percent) / 255) + percent) * 255);
        int b = (int) (((Color.blue(color) * (1 - percent) / 255) + percent) * 255);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    public static int lighten10Percent(int color) {
        return lighten(color, 0.1f);
    }

    /**
     * Types are matched by their toString text. A stored hex color takes priority, and
     * Color.parseColor throws IllegalArgumentException if that string is malformed. A null stored
     * color falls back to the resource color. A type matching none of the four branches yields 0,
     * which is fully transparent black.
     */
    public static int getColor(Context context, SystemSettingsResponseTypeType type) {
        int result = 0;
        EvnelixOptions options = EvnelixOptions.retrieve(context);
        if (type.toString().equals(SystemSettingsResponseTypeType.SERVICES.toString())) {
            final String hexColor = options.getServicesColor();
            if (hexColor != null) {
                result = Color.parseColor(hexColor);
            } else {
                // fallback to default
                result = context.getResources().getColor(R.color.services_color);
            }
        } else if (type.toString().equals(SystemSettingsResponseTypeType.EXPENSE.toString())) {
            final String hexColor = options.getExpenseColor();
            if (hexColor != null) {
                result = Color.parseColor(hexColor);
            } else {
                // fallback to default
                result = context.getResources().getColor(R.color.evnelixOrangeColor);
            }
        } else if (type.toString().equals(SystemSettingsResponseTypeType.TRIPS.toString())) {
            final String hexColor = options.getTripsColor();
            if (hexColor != null) {
                result = Color.parseColor(hexColor);
            } else {
                // fallback to default
                result = context.getResources().getColor(R.color.bookings_color);
            }
        } else if (type.toString().equals(SystemSettingsResponseTypeType.BOOKING.toString())) {
            final String hexColor = options.getBookingsColor();
            if (hexColor != null) {
                result = Color.parseColor(hexColor);
            } else {
                // fallback to default
                result = context.getResources().getColor(R.color.evnelixBlueColor);
            }
        }
        return result;
    }

}
