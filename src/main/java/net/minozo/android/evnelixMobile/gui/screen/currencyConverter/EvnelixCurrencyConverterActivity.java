/*
 * Currency converter screen. onCreate checks the location permission and may start a coordinates
 * request, then asks the controller for exchange rates and colours the action bar. Once the
 * controller delivers currencies through setCurrencies and showCalculator, the activity builds a
 * CurrencyConverterData from those currencies, the locale currency and the location currency,
 * binds a CurrencyConverterPresentationModel to the inflated layout and wires the two currency
 * spinners to it. The presentation model reads and moves the spinners through setSpinnerSelection
 * and getSpinnerSelection and asks for a refresh through update. When coordinates arrive later,
 * setLocalCurrency recomputes the location currency with a Geocoder and hands the model back to
 * the presentation model.
 */
package net.minozo.android.evnelixMobile.gui.screen.currencyConverter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.databinding.ActivityCurrencyConvertorBinding;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterData;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterView;

public class EvnelixCurrencyConverterActivity extends BaseEvnelixControllerActivity
        implements CurrencyConverterView {

    /**
     * Null until the controller calls setCurrencies; showCalculator passes it on as it is.
     */
    private List<CurrenciesResponseTypeCurrency> currencies;

    public List<CurrenciesResponseTypeCurrency> getCurrencies() {
        return currencies;
    }


    public void setCurrencies(List<CurrenciesResponseTypeCurrency> currencies) {
        this.currencies = currencies;
    }

    // Controller
    private final Controller controller;

    private CurrencyConverterData dataModel;

    private CurrencyConverterPresentationModel presentationModel;

    public static final String CURRENCY = "currency";

    /**
     * The controller is created here and handed to the base class; the cast on getController()
     * relies on it returning that same Controller.
     */
    public EvnelixCurrencyConverterActivity() {
        super(new Controller());

        this.controller = (Controller) getController();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Runs before the rates request, so when the permission is already held the coordinates
        // lookup starts before the exchange rates are fetched.
        locationCheck();

        // When a rates response is already held, this builds the calculator synchronously inside
        // onCreate; otherwise that happens later from onBusinessData.
        this.controller.retrieveExchangeRates();

        int servicesColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
        setActionBarTitle(R.string.currency_exchange, servicesColor);

        setActionbarColors(servicesColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // A light services colour selects the dark menu variant so the menu icons stay readable on
        // the action bar.
        if (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES))) {
            getMenuInflater().inflate(R.menu.currency_converter_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.currency_converter_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){

        // The base result is kept for the update and default-currency items; only the home item
        // forces true. Before the calculator exists presentationModel is null, so those two items
        // do nothing.
        boolean result = super.onOptionsItemSelected ( item );


        if (item.getItemId() == R.id.update) {
            if (this.presentationModel != null) {
                this.presentationModel.update();
            }
        }

        if (item.getItemId() == R.id.changeDefaultCurrencies) {
            if (this.presentationModel != null) {
                this.presentationModel.changeLocationCurrency();
            }
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            result = true;
        }

        return result;
    }


    /**
     * The exception is not used; every system exception ends in the same empty-state text and
     * picture.
     */
    public void showErrorEx(EvnelixException exception) {
        this.setError(
                getString(R.string.currency_converter_empty_state_text),
                R.drawable.no_data_currency);
    }


    public void showCalculator() {



        // If coordinates have not arrived yet, getLocationCurrency falls back to the locale
        // currency, so both codes start out equal until setLocalCurrency replaces the location
        // currency.
        this.dataModel = new CurrencyConverterData(currencies, getLocaleCurrency(), getLocationCurrency());
        this.presentationModel = new CurrencyConverterPresentationModel(this.dataModel, this);

        // A fresh binding is inflated on every call, so a second showCalculator replaces the whole
        // content view and its spinners.
        ActivityCurrencyConvertorBinding binding =
                ActivityCurrencyConvertorBinding.inflate(getLayoutInflater());

        binding.setModel(presentationModel);

        // Set type face
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), (ViewGroup) binding.getRoot());

        // The content view must be set before initSpinners, because the spinners are looked up
        // with findViewById in this layout.
        setContentView(binding.getRoot());
        presentationModel.init();
        // initSpinners ends with changeDefaultCurrencies, so default selections are made before
        // any currencies passed in the intent override them.
        initSpinners();

        // If currencies are passed in the "currency" extra, the first and second currency item selection
        // are overwritten
        if (getIntent().getExtras() != null) {
            // The extra is an ArrayList of currency codes, index 0 for the from spinner and index
            // 1 for the to spinner; a list with fewer than two entries throws
            // IndexOutOfBoundsException.
            @SuppressWarnings("unchecked")
            ArrayList<String> currencies = (ArrayList<String>) getIntent().getExtras().getSerializable(CURRENCY);
            if (currencies != null) {
                this.presentationModel.setCurrencyFromSpinner(currencies.get(0));
                this.presentationModel.setCurrencyToSpinner(currencies.get(1));
            }
        }
    }


    /**
     * Does nothing before the calculator exists. The to spinner is reset only when the intent has
     * no extras at all, so a start that passed extras keeps its spinner choice.
     */
    public void setLocalCurrency() {

        if (this.dataModel != null) {
            this.dataModel.setLocationCurrency(getLocationCurrency());
            this.presentationModel.setModel(this.dataModel);

            if (getIntent().getExtras() == null) {
                this.presentationModel.setCurrencyToSpinner();
            }
        }

    }


    /**
     * Currency.getInstance(Locale) throws IllegalArgumentException when the default locale's
     * country is not a supported ISO 3166 code.
     */
    private String getLocaleCurrency() {
        Currency cc = Currency.getInstance(Locale.getDefault());
        return cc.getCurrencyCode();
    }


    /**
     * Starts from the locale currency and replaces it with the currency of the first address found
     * at the stored coordinates. For an address whose country code is CH, new Locale("", "CH")
     * gives the code CHF. Null coordinates, an empty address list or an IOException all leave the
     * locale currency.
     */
    private String getLocationCurrency() {

        String code = getLocaleCurrency();

        if (this.controller.getGoogleCoordinates() != null) {
            // Geocoder.getFromLocation is a synchronous call, so the lookup runs on whatever
            // thread calls this method.
            Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses =
                        gcd.getFromLocation(this.controller.getGoogleCoordinates().getLatitude(),
                                this.controller.getGoogleCoordinates().getLongitude(), 1);


                if (addresses.size() > 0) {
                    Currency cc = Currency.getInstance(new Locale("", addresses.get(0).getCountryCode()));

                    code = cc.getCurrencyCode();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return code;
    }


    /**
     * Each spinner gets its own adapter over the same code list, so a selected position is also an
     * index into dataModel.getCurrencyCodes().
     */
    public void initSpinners() {

        Spinner currencyFrom = (Spinner) findViewById(R.id.currencySpinner);
        currencyFrom.setOnItemSelectedListener(new CurrencyFromItemSelectedListener());

        currencyFrom.setAdapter(
                new CustomFontArrayAdapter(this, this.dataModel.getCurrencyCodes(), getResources()
                        .getColor(R.color.evnelixTabTextActive)));

        Spinner currencyTo = (Spinner) findViewById(R.id.currencySpinner2);
        currencyTo.setOnItemSelectedListener(new CurrencyToItemSelectedListener());

        currencyTo.setAdapter(
                new CustomFontArrayAdapter(this, this.dataModel.getCurrencyCodes(), getResources()
                        .getColor(R.color.evnelixTabTextActive)));

        // Called after both adapters are set, since choosing default selections needs items to
        // select.
        this.presentationModel.changeDefaultCurrencies();
    }

    @Override
    public void setSpinnerSelection(int id, int position) {

        // A missing spinner is ignored, so calls made before the calculator layout is set have no
        // effect.
        Spinner spinner = (Spinner) findViewById(id);

        if (spinner != null) {
            spinner.setSelection(position);
        }

    }

    @Override
    public int getSpinnerSelection(int id) {
        // Returns 0, the first position, when the spinner is not in the current layout.
        int result = 0;

        Spinner spinner = (Spinner) findViewById(id);
        if (spinner != null) {
            result = spinner.getSelectedItemPosition();
        }
        return result;
    }


    @Override
    public void update() {
        // The refresh goes through a controller login rather than a direct fetch; the controller's
        // onUserLogin then fetches rates and coordinates again for messages from its senders.
        this.controller.login(false);
    }

    /**
     * Forwards only the position; the presentation model resolves it against the same code list
     * the adapter shows.
     */
    private class CurrencyFromItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // An item was selected. You can retrieve the selected item using
            // parent.getItemAtPosition(pos)

            EvnelixCurrencyConverterActivity.this.presentationModel.currencyFromSelected(pos);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Another interface callback
        }
    }

    /**
     * Same forwarding as the from listener, for the second spinner.
     */
    private class CurrencyToItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // An item was selected. You can retrieve the selected item using
            // parent.getItemAtPosition(pos)

            EvnelixCurrencyConverterActivity.this.presentationModel.currencyToSelected(pos);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Another interface callback
        }
    }

    /**
     * Puts the app typeface on both the closed spinner item and its dropdown rows; the casts to
     * TextView need both item layouts to have a TextView as their root.
     */
    private class CustomFontArrayAdapter extends ArrayAdapter<String> {

        /**
         * Resolved once per adapter, after the ArrayAdapter constructor has run, and reused for
         * every item view.
         */
        final Typeface typeface = EvnelixMobileApplication.getCustomTypeface(getContext());

        int color;

        public CustomFontArrayAdapter(Context context, List<String> items, int color) {
            super(context, R.layout.cc_spinner_item, items);

            setDropDownViewResource(R.layout.cc_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            ((TextView) v).setTypeface(this.typeface);

            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, final ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);

            ((TextView) v).setTypeface(this.typeface);

            return v;
        }
    }

    /**
     * Identifies the location request when its result comes back in onRequestPermissionsResult.
     */
    protected static final int REQUEST_CODE_ASK_PERMISSION_LOCATION = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSION_LOCATION:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the toast instead of requesting coordinates.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCoordinates();
                } else {
                    Toast.makeText(this, "Location Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Results for other request codes are left to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void locationCheck() {
        // With the permission already granted, coordinates are requested at once; otherwise they
        // are requested only from onRequestPermissionsResult after the user grants it.
        int hasCallPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
            requestCoordinates();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_ASK_PERMISSION_LOCATION);
        }
    }


    public void requestCoordinates() {
        // The controller skips the lookup when it already holds coordinates.
        this.controller.requestCoordinates();
    }
}
