/*
 * Runs the receipt-capture form of the expense feature. The user picks a country, receipt type,
 * tax rate, date, amount, currency and description, attaches a photo, and sends it. The photo
 * comes from the camera app, loaded with Picasso, or from a scanner page activity, depending on a
 * stored option. The chosen country sets the currency and the receipt types offered, and the
 * chosen type sets the tax rates. refreshTypeOfReceipt and getTaxRate fill the lookup maps that
 * addExpenseTask later uses to turn display names into codes. Sending saves the task and bitmap
 * through ExpenseUtil, starts ExpenseReceiptSenderService and closes the screen.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotia.muc.scan.api.Document;
import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.internal.utils.LicenseException;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.ExpenseReceiptSenderService;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.util.ExpenseUtil;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependency;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependencyCountry;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependencyTaxRate;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependencyTypeOfReceipt;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.system.SystemUtil;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.CustomFontArrayAdapter;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Acts as the TextWatcher of the country field only. Any change to the country text resets the
 * type and tax fields to their placeholders, because both depend on the country.
 */
public class EvnelixExpenseActivity extends BaseEvnelixControllerActivity implements TextWatcher {
    /**
     * Keys into the saved-instance Bundle. Each one is written in onSaveInstanceState and read
     * back in loadSavedValues.
     */
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String AMOUNT = "AMOUNT";
    private static final String DATEDISPLAY = "DATEDISPLAY";
    private static final String DATE = "DATE";
    private static final String TYPE_OF_RECEIPT = "TYPE_OF_RECEIPT";
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String COUNTRY_NAME = "COUNTRY_NAME";
    private static final String CURRENCY = "CURRENCY";
    private static final String PHOTO = "PHOTO";
    private static final String TAX_RATE = "TAX_RATE";
    /**
     * Not a bundle key. It is the country code of a dependency entry whose receipt types serve any
     * country that no entry lists by its own code, matched case-insensitively in
     * refreshTypeOfReceipt.
     */
    private static final String ANY = "ANY";
    /**
     * ID passed to showDialog. onCreateDialog answers it with a date picker and returns null for
     * any other ID.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Activity request codes. onActivityResult tells the camera capture (TAKE_PICTURE) apart from
     * the scanner page (ADD_PAGE_REQUEST) by these values.
     */
    public static final int TAKE_PICTURE  = 234;
    /**
     * Permission request codes dispatched in onRequestPermissionsResult. The camera code is used
     * for one request that asks for both camera and write-storage.
     */
    protected static final int REQUEST_CODE_ASK_PERMISSION_CAMERA = 2;
    protected static final int REQUEST_CODE_ASK_PERMISSION_STORAGE = 6;
    protected static final int REQUEST_CODE_ASK_PERMISSION_PHONE_STATE = 62;
    private static final int ADD_PAGE_REQUEST = 1;

    private EditText dateDisplayText;
	private Spinner currencySpinner;
	private EditText amountText;
	private EditText descriptionText;
	private ImageView image;
	private ImageView takePhoto;
    /**
     * Content URI of photo.jpg that the camera app writes to. onActivityResult and rotate reload
     * the picture from it. It stays null until takePhoto runs.
     */
    private Uri mUri;
    private AutoCompleteTextView countryAutoCompleteTextView;

    private EditText typeOfReceiptEditText;
    private EditText taxRateEditText;
    /**
     * Set when the user picks an entry from the dropdown, and the code is also restored from saved
     * state. Typing a name without picking leaves both unchanged.
     */
    private String selectedCountryCode;
    private String selectedCountryName;

    /**
     * All countries, built from two parallel resource arrays and sorted. The dropdown adapter,
     * name validation and name-to-code lookup all read it, so it must be filled before any of them
     * run.
     */
    private ArrayList<ExpenseReceiptDependencyCountry> mAllCountries;
    /**
     * Receipt types of the dependency entry picked by the last refreshTypeOfReceipt. Each refresh
     * starts it as a new empty list. getTaxRate searches it by type name.
     */
    private ArrayList<ExpenseReceiptDependencyTypeOfReceipt> mTypeOfReceipts;
    /**
     * Maps a tax-rate name to its code, for the type passed to the last getTaxRate call. Each call
     * rebuilds it, and addExpenseTask reads it to send the code for the displayed rate.
     */
    private HashMap<String, String> mTaxRateMap = new HashMap<String, String>();
    /**
     * Maps a receipt-type name to its code. Entries are added on every refresh and never removed,
     * so names found for an earlier country still resolve.
     */
    private HashMap<String, String> mTypeOfReceiptMap = new HashMap<String, String>();
    /**
     * Sorted type names shown in the type dialog. It is replaced only when a refresh finds at
     * least one name; otherwise the previous array stays.
     */
    private String[] mTypeOfReceiptItems;
    /**
     * Default tax-rate name of the last type that getTaxRate matched. Picking a type writes it
     * into the tax field.
     */
    private String mDefaultTaxRate;
    /**
     * Rotation applied to the camera photo. It steps through 0, 90, 180 and 270 and is always
     * measured from the file on disk.
     */
    private float receiptRotateDegree = 0;
    /**
     * Set in onCreateOptionsMenu and kept hidden until a camera photo has loaded.
     */
    private MenuItem itemRotate;
    /**
     * Receipt date. It starts as the current time, is replaced by the picker, and is restored from
     * saved state. Both the display text and the sent date are formatted from it.
     */
    private Date date = new Date();
    /**
     * Receipt dependency entries (countries, their types and tax rates). It starts empty, is
     * replaced in onResume and by setReceiptDependencies, and is saved in onDestroy.
     */
    private ArrayList<ExpenseReceiptDependency> mExpenseReceiptDependencies = new ArrayList<ExpenseReceiptDependency>();
    private final Controller controller;
    /**
     * Scanner document that receives pages. It is non-null only when the scanner option is on and
     * the library initialised without a license error.
     */
    private Document mDocument;
    private ScanSDKPagePreview mScanSdkImage;

    /**
     * The controller is handed to the base class and read back through getController, so the field
     * and the base class share one instance.
     */
    public EvnelixExpenseActivity() {
        super(new Controller());
        this.controller = (Controller) getController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the form is built, so mDocument is ready before the photo button can call
        // addPage.
        initScanSdk();
        controller.loadExpenseReceiptDependencies();
        int expenseColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE);
        setActionBarTitle(R.string.CAPTURE_RECEIPT, expenseColor);
        enableHomeAsUp();
        setActionbarColors(expenseColor);
        // Keeps the keyboard hidden on entry and locks the screen to portrait, so rotation does
        // not recreate the activity while the user fills the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The form must exist before loadSavedValues, which writes the restored values into the
        // views created here.
        displayExpenseReceiptScreen();
        loadSavedValues(savedInstanceState);
    }

    /**
     * Creates a scanner document only when the option is on. On a license failure mDocument stays
     * null. addPage then does nothing, and the page result dereferences mDocument.
     */
    private void initScanSdk() {
        final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
        if (systemSettings.getUseScanSdk()) {
            // The scanner runs at minimum thread priority with three threads and a 16 * 1024 *
            // 1024 = 16,777,216 byte image cache. Debug logs are on and the license key comes from
            // string resources.
            final ScannerLibrary.Configuration configuration = new ScannerLibrary.Configuration.Builder(this)
                .threadPriority(Thread.MIN_PRIORITY)
                .threadPoolSize(3)
                .imagesMemoryCacheSize(16 * 1024 * 1024)
                .writeDebugLogs()
                .setLicenseKey(getString(R.string.scanSdkKey))
                .build();

            try {
                mDocument = ScannerLibrary
                                .getInstance()
                                .init(configuration)
                                .createDocument();
            } catch (LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the form into the body view and wires every listener. The stored scanner option
     * decides which photo preview is shown. The order of the setup calls below matters, as noted
     * at each step.
     */
    public void displayExpenseReceiptScreen() {
        final View expenseView = LayoutInflater.from(this).inflate(R.layout.activity_expense, getContentView(), false);
        setBodyView(expenseView);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), (ViewGroup) expenseView);

        final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);

        // Must come before the adapter, setSelectedItems and setPhoneCurrency, because all of them
        // read mAllCountries.
        initAllCountries();
		takePhoto = (ImageView) expenseView.findViewById(R.id.take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                takePhotoCheck();
			}
		});

        image = (ImageView) expenseView.findViewById(R.id.imageReceipt);
        image.setVisibility(View.VISIBLE);
        mScanSdkImage = (ScanSDKPagePreview)expenseView.findViewById(R.id.imageScanSdk);
        // Exactly one preview is visible. sendReceipt and onSaveInstanceState take the bitmap from
        // the preview that matches the same option.
        if (systemSettings.getUseScanSdk()) {
            mScanSdkImage.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else {
            mScanSdkImage.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
        final SlidingDrawer slidingDrawer = (SlidingDrawer) expenseView.findViewById(R.id.slidingDrawer);
        final ImageView handler = (ImageView) slidingDrawer.findViewById(R.id.handle);
        final int expenseColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE);
        // MULTIPLY blends the expense colour into the handle icon, and the drawer starts open.
        handler.getDrawable().setColorFilter(expenseColor, PorterDuff.Mode.MULTIPLY);
        slidingDrawer.open();

        countryAutoCompleteTextView = (AutoCompleteTextView)expenseView.findViewById(R.id.countryAutoCompleteTextView);

        typeOfReceiptEditText = (EditText) expenseView.findViewById(R.id.typeOfReceipt);
        taxRateEditText = (EditText) expenseView.findViewById(R.id.taxRate);
        typeOfReceiptEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // First refreshes the types for the network country. If the country field names a
                // known country, it refreshes again with that code. An unknown name gives a null
                // code, which makes refreshTypeOfReceipt fall back to the network country.
                refreshTypeOfReceipt(null);
                if(countryAutoCompleteTextView.getText().toString().equals("")){
                    new AlertDialog.Builder(EvnelixExpenseActivity.this)
                            .setTitle(getString(R.string.TYPE_OF_RECEIPT)).setMessage(getString(R.string.please_select_country)).create().show();
                } else {
                    // This emptiness test sees the list built for the network country on the line
                    // above. The list for the typed country is built only after the test passes.
                    if(mTypeOfReceipts != null && mTypeOfReceipts.size() > 0) {
                        refreshTypeOfReceipt(getCountryCodeByCountryName(countryAutoCompleteTextView.getText().toString()));
                        new AlertDialog.Builder(EvnelixExpenseActivity.this)
                                .setTitle(getString(R.string.TYPE_OF_RECEIPT))
                                .setItems(mTypeOfReceiptItems,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                // Fills the type, then getTaxRate rebuilds the rate
                                                // map and default for that type; its returned array
                                                // is not used here. With no default, the field gets
                                                // the tax-rate placeholder, which has no code in
                                                // mTaxRateMap, so addExpenseTask would send an empty
                                                // rate.
                                                typeOfReceiptEditText.setText(mTypeOfReceiptItems[which]);
                                                getTaxRate(mTypeOfReceiptItems[which]);
                                                if(mDefaultTaxRate != null){
                                                    taxRateEditText.setText(mDefaultTaxRate);
                                                } else {
                                                    taxRateEditText.setText(getString(R.string.TAX_RATE));
                                                }
                                            }
                                        }).create().show();
                    } else {
                        new AlertDialog.Builder(EvnelixExpenseActivity.this)
                                .setTitle(getString(R.string.TYPE_OF_RECEIPT)).setMessage(getString(R.string.currently_not_available)).create().show();
                    }
                }
            }
        });

        // The dropdown shows and filters the country objects by their toString text.
        countryAutoCompleteTextView.setAdapter(new ArrayAdapter<ExpenseReceiptDependencyCountry> (this, android.R.layout.simple_dropdown_item_1line, mAllCountries.toArray(new ExpenseReceiptDependencyCountry[0])));
        countryAutoCompleteTextView.setSelected(false);
        currencySpinner = (Spinner) expenseView.findViewById(R.id.currencySpinner);
        // The spinner lists code_currencies in resource order, so its positions are the same
        // indexes that setSelectedItems and setSelectionCurrency search.
        currencySpinner.setAdapter(new CustomFontArrayAdapter(this, this.getResources().getTextArray(R.array.code_currencies), this.getResources().getColor(R.color.evnelixTabTextActive)));
		amountText = (EditText) expenseView.findViewById(R.id.amountText);

        taxRateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
          // getTaxRate runs for the test, for the dialog items, and again on each pick. Each call
          // clears and rebuilds mTaxRateMap for the current type text. It returns null when that
          // text, such as the placeholder, matches no type in mTypeOfReceipts.
          if (getTaxRate(typeOfReceiptEditText.getText().toString()) != null) {
                new AlertDialog.Builder(EvnelixExpenseActivity.this)
                        .setTitle(getString(R.string.TAX_RATE))
                        .setItems(getTaxRate(typeOfReceiptEditText.getText().toString()),
                                new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            taxRateEditText.setText(getTaxRate(typeOfReceiptEditText.getText().toString())[which]);
                                        }
                                }).create().show();
            }  else {
                new AlertDialog.Builder(EvnelixExpenseActivity.this)
                        .setTitle(getString(R.string.TAX_RATE)).setMessage(getString(R.string.please_select_type_of_receipt)).create().show();
            }
            }
        });
		descriptionText = (EditText) expenseView.findViewById(R.id.descriptionText);

        this.dateDisplayText = (EditText) expenseView.findViewById(R.id.dateDisplayText);
        // The field has no input type, so no keyboard opens and only the date picker can change
        // it.
        this.dateDisplayText.setText(FormatUtil.simpleDateFormatGMT("dd MMM yyyy", date));
        this.dateDisplayText.setInputType(InputType.TYPE_NULL);
        this.dateDisplayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // A managed dialog is created once per ID and then reused. The picker therefore
                // opens on the day it was first built, not on the date chosen since.
                showDialog(DATE_DIALOG_ID);
            }
        });


		final Button sendButton = (Button) expenseView.findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                // Sending needs non-empty country text that matches a known country name, ignoring
                // case. Then the phone-state permission is checked before sendReceipt, because
                // addExpenseTask builds the unique ID through SystemUtil.getPhoneEMEI.
                if (countryAutoCompleteTextView.getText().toString().length() > 0 && isValidCountry(countryAutoCompleteTextView.getText().toString())) {
                    phoneStateCheck();
                } else {
                    Toast.makeText(EvnelixExpenseActivity.this,
                            getString(R.string.select_country),
                            Toast.LENGTH_SHORT).show();
                }
			}


		});

        // Hides the camera preview until it has a drawable. In scanner mode it is already gone.
        if (image.getDrawable() == null){
            image.setVisibility(View.GONE);
        }

        // The stored country and currency are applied first. Then the network country overrides
        // them if it matches a known country, which also stores the new country and currency.
        // Neither call resets the type fields, because the text watcher is added later.
        setSelectedItems();
        setPhoneCurrency();

        countryAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View arg1, final int pos,
                                    final long id) {
                // A dropdown pick records the country, stores it, then sets and stores the
                // matching currency. Finally it closes the keyboard.
                final ExpenseReceiptDependencyCountry selectedCountry = (ExpenseReceiptDependencyCountry) parent.getItemAtPosition(pos);
                selectedCountryCode = selectedCountry.getCode();
                selectedCountryName = selectedCountry.getName();
                final EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(getContext());
                evnelixOptions.setExpenseCountry(selectedCountryCode);
                EvnelixOptions.store(EvnelixExpenseActivity.this, evnelixOptions);
                setCurrencyByCountryCode(selectedCountryCode);
                final InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(countryAutoCompleteTextView.getWindowToken(), 0);
            }

        });

        // Registered after setPhoneCurrency and setSelectedItems have filled the field, so those
        // initial fills do not trigger afterTextChanged. Later programmatic setText calls, such as
        // setPhoneCurrency from the menu, do trigger it.
        countryAutoCompleteTextView.addTextChangedListener(this);

        // Runs for user picks and also for programmatic setSelection calls, so the currency shown
        // ends up in the stored options. addExpenseTask reads the currency from there, not from
        // the spinner.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                final EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(getContext());
                evnelixOptions.setExpenseCurrency((String)currencySpinner.getSelectedItem());
                EvnelixOptions.store(EvnelixExpenseActivity.this, evnelixOptions);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
	}

    /**
     * Returns true when some country name equals the text, ignoring case. An empty country list
     * gives false.
     */
    private boolean isValidCountry(final String text){
        boolean result = false;
        for (final ExpenseReceiptDependencyCountry temp : mAllCountries) {
            if (temp.getName().equalsIgnoreCase(text)) {             
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true when any dependency entry lists a country with this code, ignoring case. The
     * break leaves only the inner loop, but the result stays true once set. An empty dependency
     * list gives false.
     */
    private boolean isCountryDependencies(final String code){
        boolean result = false;

        for(final ExpenseReceiptDependency depCountries : mExpenseReceiptDependencies){
            for (final ExpenseReceiptDependencyCountry temp : depCountries.getCountries()) {
                if(temp.getCode().equalsIgnoreCase(code)){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Looks up the network country code from the telephony service and, on a match, fills the
     * country field and sets the currency. With no match, for example an empty code when there is
     * no network, the field and currency stay unchanged.
     */
    protected void setPhoneCurrency() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); //gets the current TelephonyManager
        final String countryCode = tm.getNetworkCountryIso();

        for (final ExpenseReceiptDependencyCountry temp : mAllCountries) {
          if (temp.getCode().equalsIgnoreCase(countryCode)) {
            // Turning focus off around setText makes the field lose focus while the text changes,
            // so it does not open its suggestion dropdown. Focus is turned back on right
            // afterwards.
            countryAutoCompleteTextView.setFocusable(false);
            countryAutoCompleteTextView.setFocusableInTouchMode(false);
            countryAutoCompleteTextView.setText(temp.getName());
            countryAutoCompleteTextView.setFocusable(true);
            countryAutoCompleteTextView.setFocusableInTouchMode(true);
            setCurrencyByCountryCode(temp.getCode());
            break;
          }
        }
    }

    /**
     * Takes the bitmap from the preview that matches the scanner option, but only when that
     * preview is visible and holds a BitmapDrawable; otherwise the bitmap is null. It then saves
     * the task, starts the sender service and closes the screen.
     */
    protected void sendReceipt() {
        Bitmap bitmap = null;
        final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
        if (systemSettings.getUseScanSdk()) {
            if (mScanSdkImage.getVisibility() == View.VISIBLE && mScanSdkImage.getImageView().getDrawable() instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) mScanSdkImage.getImageView().getDrawable();
                bitmap = bitmapDrawable.getBitmap();
            }
        } else {
            if (image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();
                bitmap = bitmapDrawable.getBitmap();
            }
        }

        // The service intent carries no extras, so only what saveExpenseTask stored describes the
        // receipt.
        ExpenseUtil.saveExpenseTask(getContext(), addExpenseTask(), bitmap);
        final Context context = getContext();
        final Intent  sendReceiptsIntent = new Intent(context, ExpenseReceiptSenderService.class);
        context.startService(sendReceiptsIntent);
        close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WiFi prompt appears only while its stored flag is unset. The dependency list is
        // reloaded on every resume, replacing any list given through setReceiptDependencies, and
        // the types are refreshed for the network country.
        createExpenseWiFiRequestDialog();
        // This cast only succeeds if the loader returns an ArrayList; any other List type throws
        // ClassCastException.
        mExpenseReceiptDependencies = (ArrayList<ExpenseReceiptDependency>) ReceiptDependencyUtil.loadExpenseReceiptDependency(getContext());
        refreshTypeOfReceipt(null);
    }

    /**
     * The month is zero-based, as the picker delivers it and as GregorianCalendar expects, so
     * month 0 with day 5 is the 5th of January. The calendar is set to midnight on that day.
     */
    private void updateDisplay(final int year, final int month, final int day) {
        final GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        date = calendar.getTime();

        final String result = FormatUtil.simpleDateFormatGMT("dd MMM yyyy", date);
        dateDisplayText.setText(result);
    }

    /**
     * Passed to the date picker built in onCreateDialog. Each chosen date goes through
     * updateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(final DatePicker view, final int year,
                                      final int monthOfYear, final int dayOfMonth) {
                    updateDisplay(year, monthOfYear, dayOfMonth);

                }
            };

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Stays null for any ID other than DATE_DIALOG_ID, which makes showDialog show nothing.
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                final Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                dialog = new DatePickerDialog(this, mDateSetListener, year, month, day);
                break;
        }
        return dialog;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves both the display text and the date in milliseconds, so the date sent after a
        // restore is the chosen day and not the time of recreation.
        outState.putString(DATEDISPLAY, FormatUtil.simpleDateFormatGMT("dd MMM yyyy", date));
        outState.putLong(DATE, date.getTime());
        outState.putString(TYPE_OF_RECEIPT, typeOfReceiptEditText.getText().toString());
        outState.putString(COUNTRY_CODE, selectedCountryCode);
        outState.putString(COUNTRY_NAME, countryAutoCompleteTextView.getText().toString());
        outState.putString(AMOUNT, amountText.getText().toString());
        outState.putInt(CURRENCY, currencySpinner.getSelectedItemPosition());
        outState.putString(TAX_RATE, taxRateEditText.getText().toString());
        outState.putString(DESCRIPTION, descriptionText.getText().toString());

        // Reads the drawable from the preview that matches the scanner option. Only a
        // BitmapDrawable is saved, as JPEG bytes at quality 100.
        if ((EvnelixOptions.retrieve(this).getUseScanSdk() ? mScanSdkImage.getImageView().getDrawable() : image.getDrawable()) instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable;
            final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
            if (systemSettings.getUseScanSdk()) {
                bitmapDrawable = (BitmapDrawable) mScanSdkImage.getImageView().getDrawable();
            } else {
                 bitmapDrawable = (BitmapDrawable) image.getDrawable();
            }
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100,
                        stream);
                outState.putByteArray(PHOTO, stream.toByteArray());
            } finally {
                try {
                    stream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing on a first start, when the bundle is null. It must run after
     * displayExpenseReceiptScreen, because it writes into the views created there.
     */
    private void loadSavedValues(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String data = savedInstanceState.getString(DATEDISPLAY);
            if (data != null) {
                dateDisplayText.setText(data);
            }
            if (savedInstanceState.containsKey(DATE)) {
                date = new Date(savedInstanceState.getLong(DATE));
            }

            data = savedInstanceState.getString(TYPE_OF_RECEIPT);
            // The type is restored before the country. That is why the country text below is set
            // with the watcher removed; otherwise afterTextChanged would overwrite the restored
            // type and tax with placeholders.
            typeOfReceiptEditText.setText(data);

            selectedCountryCode = savedInstanceState.getString(COUNTRY_CODE);
            data = savedInstanceState.getString(COUNTRY_NAME);
            countryAutoCompleteTextView.removeTextChangedListener(this);
            countryAutoCompleteTextView.setText(data);
            countryAutoCompleteTextView.addTextChangedListener(this);

            data = savedInstanceState.getString(AMOUNT);
            if (data != null) {
                amountText.setText(data);
            }

            // getInt gives 0 when the key is missing, which selects the first currency.
            final int currencyItem = savedInstanceState.getInt(CURRENCY);
            currencySpinner.setSelection(currencyItem);

            final String taxRatedata = savedInstanceState.getString(TAX_RATE);
            taxRateEditText.setText(taxRatedata);

            data = savedInstanceState.getString(DESCRIPTION);
            if (data != null) {
                descriptionText.setText(data);
            }

            // The photo goes into the preview that matches the option now. mUri is not restored,
            // so only the pixels return.
            final byte[] photoByteArray = savedInstanceState.getByteArray(PHOTO);
            if (photoByteArray != null) {
                final Bitmap tmpBitmap = BitmapFactory.decodeByteArray(photoByteArray, 0,
                        photoByteArray.length);
                final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
                if (systemSettings.getUseScanSdk()) {
                    mScanSdkImage.getImageView().setImageBitmap(tmpBitmap);
                } else {
                    image.setImageBitmap(tmpBitmap);
                }
            }
        }
    }

    /**
     * Builds the task from the form. The country comes from the country field when it names a
     * known country, else from the stored options. Currency comes from the stored options, kept
     * in sync by the selection listeners and setCurrencyByCountryCode.
     * Type and tax rate are sent as codes, looked up by their display text. An unknown text gives
     * an empty code, and for the type the name becomes the not-available label.
     */
    private ExpenseTask addExpenseTask() {
        final ExpenseTask et = new ExpenseTask();
        et.setAmount(amountText.getText().toString());

        final String comboTypeOfReceipt = typeOfReceiptEditText.getText().toString();
        final String typeOfReceiptCode = mTypeOfReceiptMap.get(comboTypeOfReceipt);
        if(typeOfReceiptCode != null) {
            et.setTypeOfReceipt(typeOfReceiptCode);
            et.setTypeName(comboTypeOfReceipt);
        } else {
            et.setTypeOfReceipt("");
            et.setTypeName(getString(R.string.NOT_AVAILABLE_SHORT));
        }
        // The task date uses the day/month/year pattern, which differs from the display pattern.
        et.setDateDisplay(FormatUtil.simpleDateFormatGMT("dd/MM/yyyy", date));
        final String fieldCountry = getCountryCodeByCountryName(countryAutoCompleteTextView.getText().toString());
        final EvnelixOptions evnelixOptions = EvnelixOptions.retrieve(this);
        // getCountryCodeByCountryName returns null for text that names no known country, and the
        // stored expense country is used in that case.
        final String comboCountry = fieldCountry != null ? fieldCountry : evnelixOptions.getExpenseCountry();
        final String comboCurrency = evnelixOptions.getExpenseCurrency();

        et.setCountry(comboCountry);
        et.setCurrency(comboCurrency);
        final String textTaxRate = taxRateEditText.getText().toString();
        final String textTaxRateCode = mTaxRateMap.get(textTaxRate);
        if(textTaxRateCode != null) {
            et.setTaxRate(textTaxRateCode);
        } else {
            et.setTaxRate("");
        }
        et.setDescription(descriptionText.getText().toString());

        // The unique ID joins the phone identifier, an underscore and the current Date's toString
        // text.
        et.setUniqueID(SystemUtil.getPhoneEMEI(getActivity()) + "_" + new Date().toString());
        return et;
    }

    /**
     * Asks the WiFi question only once. The flag is stored in the finally block right after
     * show(), which returns before the user answers, so the flag is set even if show throws. OK
     * stores WiFi-only; Cancel changes nothing.
     */
    private void createExpenseWiFiRequestDialog() {
        final EvnelixOptions options = EvnelixOptions.retrieve(this);

        if (!options.getExpenseWiFiInitialRequest()) {
            final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.EXPENSE_REQUEST);
            alertDialog.setMessage(R.string.EXPENSE_REQUEST_QUESTION);

            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    options.setExpenseWiFiOnly(Boolean.TRUE);
                    EvnelixOptions.store(EvnelixExpenseActivity.this, options);
                }
            });
            alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                }
            });

            try {
                alertDialog.show();
            } finally {
                options.setExpenseWiFiInitialRequest(Boolean.TRUE);
                EvnelixOptions.store(EvnelixExpenseActivity.this, options);
            }
        }
    }

    /**
     * Opens the pending-receipts screen when read-storage is granted. Otherwise it requests the
     * permission, and onRequestPermissionsResult calls showPending if the user grants it.
     */
    private void createPendingReceiptsDialog() {
        final int readStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readStoragePermission == PackageManager.PERMISSION_GRANTED) {
            showPending();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSION_STORAGE);
        }
    }

    /**
     * Posts a message to show the receipts history screen, with the controller's sender and no
     * payload, through the application's message dispatch.
     */
    private void showPending() {
        final Message message = new Message(UserMessageType.SHOW_RECEIPTS_HISTORY_SCREEN, controller.getSender(), null);
        EvnelixMobileApplication.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // Writes the current dependency list back before the base class tears down.
        ReceiptDependencyUtil.saveExpenseReceiptDependency(getContext(), mExpenseReceiptDependencies);
        super.onDestroy();
    }

    /**
     * The countries and code_countries arrays are paired by index, so the name at index i belongs
     * to the code at index i. A null stored country or currency matches nothing and leaves the
     * view unchanged.
     */
    private void setSelectedItems() {
        final EvnelixOptions options = EvnelixOptions.retrieve(this);
        final String comboCountry = options.getExpenseCountry();
        final String[] code_countries = getResources().getStringArray(R.array.code_countries);
        final String[] countries = getResources().getStringArray(R.array.countries);
        for (int i = 0; i < code_countries.length; i++) {
            if(code_countries[i].equalsIgnoreCase(comboCountry)) {
                countryAutoCompleteTextView.setText(countries[i]);
                break;
            }
        }

        final String comboCurrency = options.getExpenseCurrency();
        final String[] code_currencies = getResources().getStringArray(R.array.code_currencies);

        for (int i = 0; i < code_currencies.length; i++) {
            if(code_currencies[i].equalsIgnoreCase(comboCurrency)) {
                currencySpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Selects the spinner position whose code equals the given one, ignoring case. An unlisted
     * code leaves the selection as it is.
     */
    private void setSelectionCurrency(final String code) {
        final String[] code_currencies = getResources().getStringArray(R.array.code_currencies);

        for (int i = 0; i < code_currencies.length; i++) {
            if(code_currencies[i].equalsIgnoreCase(code)) {
                currencySpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Builds a locale with only a region and asks Currency for its currency; for example "DE"
     * gives "EUR". A code the JDK rejects throws IllegalArgumentException, which is only logged.
     * In that case neither the spinner nor the stored options change.
     */
    private void setCurrencyByCountryCode(final String countryCode){
        final Locale loc = new Locale("", countryCode);
        try {
            final Currency currency = Currency.getInstance(loc);
            setSelectionCurrency(currency.toString());
            final EvnelixOptions opt = EvnelixOptions.retrieve(getContext());
            opt.setExpenseCountry(countryCode);
            opt.setExpenseCurrency(currency.toString());
            EvnelixOptions.store(EvnelixExpenseActivity.this, opt);
        } catch (final IllegalArgumentException e) {
            Log.e("EvnelixExpenseActivity", " Country code is not valid!");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart by request code, and only RESULT_OK is handled. A scanner result
        // carries a page-id extra, which is looked up by index in mDocument and shown in the
        // scanner preview, tagged with the page ID.
        switch (requestCode) {
            case ADD_PAGE_REQUEST:
                if (resultCode == RESULT_OK) {
                    final String pageId = data.getStringExtra("page-id");
                    if (pageId != null) {
                        takePhoto.setVisibility(View.GONE);
                        final Page page = mDocument.getPageByIndex(mDocument.getPageIndex(pageId));
                        mScanSdkImage.setPage(page);
                        mScanSdkImage.setTag(page.getId());
                    }
                }
                break;
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into mUri. Loading with NO_CACHE and NO_STORE skips
                    // Picasso's memory cache, so a new capture to the same photo.jpg is not shown
                    // as the previous image.
                    getContentResolver().notifyChange(mUri, null);
                    try {
                        Picasso.with(getContext())
                                .load(mUri)
                                .fit().centerInside()
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(image);

                        takePhoto.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        // Rotation is offered only after a camera photo has loaded into the
                        // visible preview.
                        itemRotate.setVisible(true);
                    } catch (final Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(final Editable arg0) {
        final Editable country = countryAutoCompleteTextView.getText();

        if(country.toString().length() == 0) {
            final EvnelixOptions opt = EvnelixOptions.retrieve(getContext());
            opt.setExpenseCountry(null);
            EvnelixOptions.store(EvnelixExpenseActivity.this, opt);
        }
        typeOfReceiptEditText.setText(getString(R.string.TYPE_OF_RECEIPT));
        taxRateEditText.setText(getString(R.string.TAX_RATE));
    }

    @Override
    public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2,
                                  final int arg3) {

    }

    @Override
    public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2,
                              final int arg3) {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // A light expense colour gets the dark menu variant. Either way the rotate item starts
        // hidden.
        if (ColorUtil.isColorLight(ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE))) {
            getMenuInflater().inflate(R.menu.expense_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.expense_menu, menu);
        }

        itemRotate = menu.findItem(R.id.action_rotate);
        itemRotate.setVisible(false);

        final MenuItem itemPending = menu.findItem(R.id.action_pending);
        final FrameLayout expensePendingLayout = (FrameLayout) itemPending.getActionView();
        // A custom action view handles its own clicks; the action_pending case in
        // onOptionsItemSelected covers the item when it is shown without this view.
        expensePendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                createPendingReceiptsDialog();
            }
        });

        final TextView badgePending =  (TextView) expensePendingLayout.findViewById(R.id.expense_pending_badge);
        // The badge appears only for a count above zero, and the count is computed once for the
        // test and again for the text.
        if (getPendingReceiptsCount()  > 0) {
            badgePending.setVisibility(View.VISIBLE);
            badgePending.setText(String.valueOf(getPendingReceiptsCount()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Counts saved receipts of type "pending" through ReceiptsHistoryActivity.
     */
    private int getPendingReceiptsCount() {
        return ReceiptsHistoryActivity.getSavedReceiptsByType(getContext(), "pending").size();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // true marks the item as handled. Only unknown items go to the base class.
        boolean ret = true;
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:{
                onBackPressed();
                break;
            }

            case R.id.action_rotate:{
                rotate();
                break;
            }

            case R.id.action_locate: {
                // Runs the network country lookup again. The text watcher is active by now, so a
                // match also resets type and tax.
                setPhoneCurrency();
                break;
            }

            case R.id.action_pending:{
                createPendingReceiptsDialog();
                break;
            }

            default:{
                ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }

    /**
     * Adds 90 degrees modulo 360, so 270 becomes 0, and reloads the camera photo from mUri with
     * the total angle. The scanner preview is never rotated.
     */
    private void rotate(){
        receiptRotateDegree = (receiptRotateDegree + 90) % 360;
        if(image != null && image.getVisibility() == View.VISIBLE){
            Picasso.with(getContext()).load(mUri).rotate(receiptRotateDegree).fit().centerInside()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(image);
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // Each branch tests only the first result. For the camera request that is the camera
        // permission, which is listed before write-storage.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSION_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
                    if (systemSettings.getUseScanSdk()) {
                        takePhotoWithScanSDK();
                    } else {
                        takePhoto();
                    }
                } else {
                    Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ASK_PERMISSION_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPending();
                } else {
                    Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ASK_PERMISSION_PHONE_STATE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendReceipt();
                } else {
                    Toast.makeText(this, "PHONE STATE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The camera path needs both camera and write-storage. If either is missing, both are
     * requested together under the camera code.
     */
    public void takePhotoCheck() {
        final int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&  writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            final EvnelixOptions systemSettings = EvnelixOptions.retrieve(this);
            if (systemSettings.getUseScanSdk()) {
                takePhotoWithScanSDK();
            } else {
                takePhoto();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSION_CAMERA);
        }
    }

    /**
     * Every capture targets the same photo.jpg in the external storage root, overwriting the
     * previous one. The file URI is replaced by a FileProvider content URI, which needs a provider
     * declared with this authority that covers the file's path.
     */
    public void takePhoto() {
        final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File f = new File(Environment.getExternalStorageDirectory(),"photo.jpg");
        mUri = Uri.fromFile(f);
        mUri = FileProvider.getUriForFile(this, "net.minozo.android.evnelixMobile.provider", f);


        i.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(i, TAKE_PICTURE);
    }

    /**
     * Sends right away when read-phone-state is granted. Otherwise it requests it, and a grant in
     * onRequestPermissionsResult sends.
     */
    public void phoneStateCheck() {
        final int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            sendReceipt();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_CODE_ASK_PERMISSION_PHONE_STATE);
        }
    }

    /**
     * Frame tracking and auto shot are on, autofocus is off.
     */
    public void takePhotoWithScanSDK() {
        addPage(true, true, false);
    }

    /**
     * Returns without a result when there is no document. Otherwise it starts the page activity
     * with the document ID and capture flags; its page ID comes back in onActivityResult.
     */
    private void addPage(final boolean frameTrackingEnabled, final boolean autoShotEnabled, final boolean autoFocusEnabled) {
        if (mDocument == null) {
            return;
        }
        final Intent intent = new Intent(this, AddPageActivity.class);
        intent.putExtra("document-id", mDocument.getId());
        intent.putExtra("frame-tracking", frameTrackingEnabled);
        intent.putExtra("auto-shot", autoShotEnabled);
        intent.putExtra("auto_focus", autoFocusEnabled);
        startActivityForResult(intent, ADD_PAGE_REQUEST);
    }

    /**
     * Replaces the dependency list that the next refreshTypeOfReceipt reads. The next onResume
     * overwrites it with the loaded list.
     */
    public void setReceiptDependencies(final ArrayList<ExpenseReceiptDependency> mExpenseReceiptDependencies) {
        this.mExpenseReceiptDependencies = mExpenseReceiptDependencies;
    }

    /**
     * There is no break, so with duplicate names the last match wins. It returns null when no name
     * matches, ignoring case.
     */
    private String getCountryCodeByCountryName(final String countryName){
        String result = null;
        for (final ExpenseReceiptDependencyCountry temp : mAllCountries) {
            if (temp.getName().equalsIgnoreCase(countryName)) {
                result = temp.getCode();
            }
        }
        return result;
    }

    /**
     * Pairs names and codes by index. The list is sorted by the country class's own ordering, then
     * the types are refreshed for the network country.
     */
    private void initAllCountries() {
        mAllCountries = new ArrayList<ExpenseReceiptDependencyCountry>();

        final String[] countryNames = getResources().getStringArray(R.array.countries);
        final String[] countryCodes = getResources().getStringArray(R.array.code_countries);
        for (int i = 0; i < countryCodes.length; i++) {
            mAllCountries.add(new ExpenseReceiptDependencyCountry(countryCodes[i], countryNames[i]));
        }

        Collections.sort(mAllCountries);
        refreshTypeOfReceipt(null);
    }

    /**
     * With a null code it uses the network country. Types are taken from the entry whose country
     * code matches, if any entry lists that code; otherwise from entries coded ANY. For example,
     * "fr" gets FR's types when an entry lists FR, and ANY's types otherwise.
     */
    private void refreshTypeOfReceipt(String countryIso) {
        if(countryIso == null) {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); //gets the current TelephonyManager
            countryIso = tm.getNetworkCountryIso();
        }
        mTypeOfReceipts = new ArrayList<ExpenseReceiptDependencyTypeOfReceipt>();
        final List<String> typeOfReceiptTempList = new ArrayList<String>();

        // Names from every matching country are added to the list, so duplicates can appear.
        // mTypeOfReceipts keeps only the last match. Countries with a null list are skipped.
        if(mExpenseReceiptDependencies.size() > 0) {
            for (final ExpenseReceiptDependency depCountries : mExpenseReceiptDependencies) {
                if (depCountries.getCountries() != null) {
                    for (final ExpenseReceiptDependencyCountry temp : depCountries.getCountries()) {

                        for (final ExpenseReceiptDependencyTypeOfReceipt tempType : temp.getTypeOfReceipts()) {
                            if (temp.getCode().equalsIgnoreCase(countryIso) && (isCountryDependencies(countryIso))) {
                                typeOfReceiptTempList.add(tempType.getName());
                                mTypeOfReceiptMap.put(tempType.getName(), tempType.getCode());
                            } else if (temp.getCode().equalsIgnoreCase(ANY) && (!isCountryDependencies(countryIso))) {
                                typeOfReceiptTempList.add(tempType.getName());
                                mTypeOfReceiptMap.put(tempType.getName(), tempType.getCode());
                            }
                        }


                        if (temp.getCode().equalsIgnoreCase(countryIso) && (isCountryDependencies(countryIso))) {
                            // The cast only succeeds if the entry's type list is an ArrayList.
                            mTypeOfReceipts = (ArrayList<ExpenseReceiptDependencyTypeOfReceipt>) temp.getTypeOfReceipts();

                        } else if (temp.getCode().equalsIgnoreCase(ANY) && (!isCountryDependencies(countryIso))) {
                            mTypeOfReceipts = (ArrayList<ExpenseReceiptDependencyTypeOfReceipt>) temp.getTypeOfReceipts();
                        }
                    }
                }
            }
        }

        // Names sort in case-sensitive String order. An empty result keeps the previous
        // mTypeOfReceiptItems.
        if(typeOfReceiptTempList.size() > 0) {
            Collections.sort(typeOfReceiptTempList);
            mTypeOfReceiptItems = typeOfReceiptTempList.toArray(new String[typeOfReceiptTempList.size()]);
        }
    }

    /**
     * Returns the rate names of the type whose name equals typeOf exactly, in source order. It
     * returns null when no type matches or the type has no rates. The map is cleared even when
     * nothing matches, and mDefaultTaxRate keeps its old value then.
     */
    private String[] getTaxRate(final String typeOf) {
        String[] result = null;
        final List<String> taxRateTempList = new ArrayList<String>();

        if(!mTaxRateMap.isEmpty()){
            mTaxRateMap.clear();
        }

        if(mTypeOfReceipts.size() > 0) {
            for (final ExpenseReceiptDependencyTypeOfReceipt type : mTypeOfReceipts) {
                if(type.getName().equals(typeOf)) {
                    // mDefaultTaxRate is set to the matching type's default, or null when it has
                    // none.
                    if(type.getDefaultTaxRate() != null) {
                        mDefaultTaxRate = type.getDefaultTaxRate().getName();
                    } else {
                        mDefaultTaxRate = null;
                    }

                    for (final ExpenseReceiptDependencyTaxRate tax : type.getTaxRates()) {
                        taxRateTempList.add(tax.getName());
                        mTaxRateMap.put(tax.getName(), tax.getCode());
                    }
                }
            }
        }

        // A type with an empty rate list also gives null, which the tax-rate click treats as no
        // type selected.
        if(taxRateTempList.size() > 0) {
            result = taxRateTempList.toArray(new String[taxRateTempList.size()]);
        }
        return result;
    }
}
