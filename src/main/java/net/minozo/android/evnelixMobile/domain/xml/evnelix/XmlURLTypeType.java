/*
 * Maps a URL type to a localised caption taken from the app's string resources.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLTypeType;

public class XmlURLTypeType extends XmlObject {

    private XmlURLTypeType() {
        super();
    }
    
    /**
     * ARRIVALS and DEPARTURES get their own captions. Any other value, including null, falls back
     * to the airport home page string, because each comparison calls equals on the constant.
     */
    public static String getCaption(Context context, URLTypeType urlTypeType) {
        String s;
        if (URLTypeType.ARRIVALS.equals(urlTypeType)) {
            s = context.getString(R.string.AIRPORT_ARRIVALS_PAGE);
        }
        else if (URLTypeType.DEPARTURES.equals(urlTypeType)) {
            s = context.getString(R.string.AIRPORT_DEPARTURES_PAGE);
        }
        else {
            s = context.getString(R.string.AIRPORT_HOME_PAGE);
        }
        
        return s;
    }
}
