/*
 * Stand-in for the android.databinding.DataBinderMapper that the data-binding compiler (not run by
 * this Maven build) generates for the app: it knows the app's one binding layout,
 * activity_currency_convertor, and the names of the BR ids.
 */
package android.databinding;

import android.view.View;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.databinding.ActivityCurrencyConvertorBinding;

class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    private static final String CURRENCY_CONVERTOR_TAG = "layout/activity_currency_convertor_0";

    private static final String[] BR_NAMES = { "_all", "model" };

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_currency_convertor) {
            return ActivityCurrencyConvertorBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return CURRENCY_CONVERTOR_TAG.equals(tag) ? R.layout.activity_currency_convertor : 0;
    }

    String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
