/*
 * Holds the app's login credentials and its display, push, expense and branding options in one
 * process-wide instance backed by the default SharedPreferences. retrieve builds the instance
 * lazily, applies the defaults from init, then overrides each field whose key is stored. Username,
 * password, lastname, PIN and security code pass through CryptUtil.decrypt on the way in, and
 * store writes the fields back, encrypting those same five. A registered listener re-reads every
 * key on any change and, when the stored credentials no longer match the logged-in User, clears
 * that user and refills it from the options. retrieve, reload and store synchronize on the class,
 * so they never interleave.
 */
package net.minozo.android.evnelixMobile.domain.options;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripDisplayMode;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.util.crypto.CryptUtil;

/**
 * Final, with a private constructor, so retrieve is the only way to get an instance. Callers share
 * and mutate that one object, and nothing reaches storage until store or storeInBackground runs.
 */
@SuppressWarnings("UnusedDeclaration")
public final class EvnelixOptions {
    /**
     * The shared instance. It is null until the first retrieve, and reload sets it back to null
     * before rebuilding it.
     */
    private static EvnelixOptions evnelixOptions;
    /**
     * Defaults to PIN_LOGIN. hashCode uses it to decide which credential fields feed the hash.
     */
    private LoginMethodType loginMethodType;
    private String username;
    private String lastname;
    private String password;
    private String system;
    private String serverHost;
    private TripDisplayMode tripDisplayMode;
    private TripDisplayMode historyTripDisplayMode;
    private Boolean pushRegistered;
    private String pushApplicationKey;
    private Boolean pushInitialRequest;
    private String evnelixLogoUrl;
    private String evnelixBackgroundUrl;
    private String tripsColor;
    private String expenseColor;
    private String bookingsColor;
    private String servicesColor;
    private Boolean expenseWiFiOnly;
    private Boolean expenseWiFiInitialRequest;
    private String expenseCountry;
    private String expenseCurrency;
    private Boolean enableAnalytics;
    private Boolean enableGarleNo;
    private Boolean autoLoad;
    private String evnelixPIN;
    private Boolean showPastBookings;
    private Boolean showPublicTransport;
    private Boolean showCorporateLocations;
    private Boolean useScanSdk;
    private ImageQualityType imageQualityType;
    private Boolean saveCredential;
    private String corporateMessage;
    /**
     * Primitive, so it starts at 0 and store writes it every time, unlike the Boolean and String
     * fields, which are skipped when null.
     */
    private int newNotificationsCount;
    private Boolean useFingerprint;
    /**
     * Neither store nor retrieveFromPreferences touches this field, so it lives only in memory and
     * is gone once reload builds a new instance.
     */
    private TripBean widgetTrip;
    private Boolean mRememberMe;
    private String mSecurityCode;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. This
     * strong reference keeps the listener alive as long as the instance.
     */
    private SharedPreferenceListener listener;

    /**
     * Every instance starts from init's defaults before any stored value is applied over them.
     */
    private EvnelixOptions() {
        init();
    }

    public Boolean getSaveCredential() {
        return saveCredential;
    }

    public void setSaveCredential(Boolean saveCredential) {
        this.saveCredential = saveCredential;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem() {
        return system;
    }

    public void setUsername(String user) {
        username = user;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setEvnelixPIN(String evnelixPIN) {
        this.evnelixPIN = evnelixPIN;
    }

    public String getEvnelixPIN() {
        return evnelixPIN;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setLoginMethodType(LoginMethodType loginMethodType) {
        this.loginMethodType = loginMethodType;
    }

    public LoginMethodType getLoginMethodType() {
        return loginMethodType;
    }

    public void setTripDisplayMode(TripDisplayMode tripDisplayMode) {
        this.tripDisplayMode = tripDisplayMode;
    }

    public TripDisplayMode getTripDisplayMode() {
        return tripDisplayMode;
    }

    public void setHistoryTripDisplayMode(TripDisplayMode historyTripDisplayMode) {
        this.historyTripDisplayMode = historyTripDisplayMode;
    }

    public TripDisplayMode getHistoryTripDisplayMode() {
        return historyTripDisplayMode;
    }

    public void setPushRegistered(Boolean pushRegistered) {
        this.pushRegistered = pushRegistered;
    }

    public Boolean getPushRegistered() {
        return pushRegistered;
    }

    public void setPushApplicationKey(String pushApplicationKey) {
        this.pushApplicationKey = pushApplicationKey;
    }

    public String getPushApplicationKey() {
        return pushApplicationKey;
    }

    public Boolean getAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(Boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public Boolean getPushInitialRequest() {
        return pushInitialRequest;
    }

    public void setPushInitialRequest(Boolean pushRequest) {
        this.pushInitialRequest = pushRequest;
    }

    public String getBookingsColor() {
        return bookingsColor;
    }

    public void setBookingsColor(String bookingsColor) {
        this.bookingsColor = bookingsColor;
    }

    public String getTripsColor() {
        return tripsColor;
    }

    public void setTripsColor(String tripsColor) {
        this.tripsColor = tripsColor;
    }

    public String getExpenseColor() {
        return expenseColor;
    }

    public void setExpenseColor(String expenseColor) {
        this.expenseColor = expenseColor;
    }

    public String getServicesColor() {
        return servicesColor;
    }

    public void setServicesColor(String servicesColor) {
        this.servicesColor = servicesColor;
    }

    public String getEvnelixLogoUrl() {
        return evnelixLogoUrl;
    }

    public void setEvnelixLogoUrl(String evnelixLogoUrl) {
        this.evnelixLogoUrl = evnelixLogoUrl;
    }

    public String getEvnelixBackgroundUrl() {
        return evnelixBackgroundUrl;
    }

    public void setEvnelixBackgroundUrl(String evnelixBackgroundUrl) {
        this.evnelixBackgroundUrl = evnelixBackgroundUrl;
    }

    public String getCorporateMessage() {
        return corporateMessage;
    }

    public void setCorporateMessage(String corporateMessage) {
        this.corporateMessage = corporateMessage;
    }

    public Boolean getExpenseWiFiOnly() {
        return expenseWiFiOnly;
    }

    public void setExpenseWiFiOnly(Boolean expenseWiFiOnly) {
        this.expenseWiFiOnly = expenseWiFiOnly;
    }

    public Boolean getExpenseWiFiInitialRequest() {
        return expenseWiFiInitialRequest;
    }

    public void setExpenseWiFiInitialRequest(Boolean expenseWiFiInitialRequest) {
        this.expenseWiFiInitialRequest = expenseWiFiInitialRequest;
    }

    public String getExpenseCountry() {
        return expenseCountry;
    }

    public void setExpenseCountry(String expenseCountry) {
        this.expenseCountry = expenseCountry;
    }

    public String getExpenseCurrency() {
        return expenseCurrency;
    }

    public void setExpenseCurrency(String expenseCurrency) {
        this.expenseCurrency = expenseCurrency;
    }

    public void setEnableAnalytics(Boolean enableAnalytics) {
        this.enableAnalytics = enableAnalytics;
    }

    public Boolean getEnableAnalytics() {
        return enableAnalytics;
    }

    public void setEnableGarleNo(Boolean enableGarleNo) {
        this.enableGarleNo = enableGarleNo;
    }

    public Boolean getEnableGarleNo() {
        return enableGarleNo;
    }

    public void setShowPastBookings(Boolean showPastBookings) {
        this.showPastBookings = showPastBookings;
    }

    public Boolean getShowPastBookings() {
        return showPastBookings;
    }

    public void setWidgetTrip(TripBean widgetTrip) {
        this.widgetTrip = widgetTrip;
    }

    public TripBean getWidgetTrip() {
        return widgetTrip;
    }

    public void setShowPublicTransport(Boolean showPublicTransport) {
        this.showPublicTransport = showPublicTransport;
    }

    public Boolean getShowPublicTransport() {
        return showPublicTransport;
    }

    public void setShowCorporateLocations(Boolean showCorporateLocations) {
        this.showCorporateLocations = showCorporateLocations;
    }

    public Boolean getShowCorporateLocations() {
        return showCorporateLocations;
    }

    public void setUseScanSdk(Boolean useScanSdk) {
        this.useScanSdk = useScanSdk;
    }

    public Boolean getUseScanSdk() {
        return useScanSdk;
    }

    public void setImageQualityType(ImageQualityType imageQualityType) {
        this.imageQualityType = imageQualityType;
    }

    public ImageQualityType getImageQualityType() {
        return imageQualityType;
    }

    public void setNewNotificationsCount(int count) {
        this.newNotificationsCount = count;
    }

    public int getNewNotificationsCount() {
        return newNotificationsCount;
    }

    public void setUseFingerprint(Boolean useFingerprint) {
        this.useFingerprint = useFingerprint;
    }

    public void setRememberMe(Boolean rememberMe) {
        mRememberMe = rememberMe;
    }

    public void setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
    }

    public Boolean getUseFingerprint() {
        return useFingerprint;
    }

    public Boolean getRememberMe() {
        return mRememberMe;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    /**
     * Sets defaults only for the fields listed here. Other fields stay as they are, which is null
     * or 0 on a fresh instance: the credential strings, colors, URLs, push key, expense country
     * and currency, notification count and widget trip. retrieveFromPreferences overrides only
     * keys that exist in storage, so these defaults are what a first launch sees.
     */
    private void init() {
        setLoginMethodType(LoginMethodType.PIN_LOGIN);
        setTripDisplayMode(TripDisplayMode.DISPLAY_BY_SEGMENTS);
        setHistoryTripDisplayMode(TripDisplayMode.DISPLAY_BY_SEGMENTS);
        setPushRegistered(Boolean.FALSE);
        setAutoLoad(Boolean.FALSE);
        setSaveCredential(Boolean.FALSE);
        setPushInitialRequest(Boolean.FALSE);
        setExpenseWiFiOnly(Boolean.FALSE);
        setExpenseWiFiInitialRequest(Boolean.FALSE);
        setEnableAnalytics(Boolean.FALSE);
        setEnableGarleNo(Boolean.FALSE);
        setShowPastBookings(Boolean.FALSE);
        setShowPublicTransport(Boolean.FALSE);
        setShowCorporateLocations(Boolean.FALSE);
        // The only Boolean that defaults to TRUE. Once retrieveFromPreferences runs, a stored
        // value of the wrong type still reads as false.
        setUseScanSdk(Boolean.TRUE);
        setImageQualityType(ImageQualityType.SCREEN_PREVIEW);
        setUseFingerprint(Boolean.FALSE);
        setRememberMe(Boolean.FALSE);
        // An empty string rather than null, so a first store writes an encrypted entry for the
        // security code. clear later replaces this with null.
        setSecurityCode("");
    }

    /**
     * Drops the current instance and builds a fresh one from storage. The old listener is
     * unregistered first, so only the new instance reacts to changes. With a null context the old
     * listener stays registered, and the new instance holds only init's defaults, because retrieve
     * skips loading without a context.
     */
    public static synchronized EvnelixOptions reload(Context context) {
        if (context != null && evnelixOptions != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (evnelixOptions.listener != null) {
                sharedPrefs.unregisterOnSharedPreferenceChangeListener(evnelixOptions.listener);
            }
        }
        evnelixOptions = null;
        return retrieve(context);
    }

    /**
     * Returns false both when the key is missing and when the stored value has another type, since
     * SharedPreferences throws ClassCastException in that case and it is swallowed here. Callers
     * check contains first, so a wrongly typed entry gives false rather than the init default.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private static boolean getBoolean(SharedPreferences sharedPrefs, String key) {
        boolean result = false;
        try {
            result = sharedPrefs.getBoolean(key, Boolean.FALSE);
        } catch (ClassCastException ignore) {
        }
        return result;
    }

    /**
     * Same pattern as getBoolean: the result is null for a missing key or for a value stored under
     * a non-String type.
     */
    private static String getString(SharedPreferences sharedPrefs, String key) {
        String result = null;
        try {
            result = sharedPrefs.getString(key, null);
        } catch (ClassCastException ignore) {
        }
        return result;
    }

    /**
     * Same pattern again: the result is 0 for a missing key or for a value stored under a non-int
     * type.
     */
    private static int getInt(SharedPreferences sharedPrefs, String key) {
        int result = 0;
        try {
            result = sharedPrefs.getInt(key, 0);
        } catch (ClassCastException ignore) {
        }
        return result;
    }

    /**
     * Creates the instance only when none exists. Loading and listener registration happen only on
     * that creating call. If that call passes a null context, the instance keeps init's defaults,
     * and later calls with a context return it unchanged until reload.
     */
    public static synchronized EvnelixOptions retrieve(Context context) {
        if (evnelixOptions == null) {
            evnelixOptions = new EvnelixOptions();
            if (context != null) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                if (evnelixOptions.listener == null) {
                    evnelixOptions.listener = evnelixOptions.new SharedPreferenceListener(context);
                }
                sharedPrefs.registerOnSharedPreferenceChangeListener(evnelixOptions.listener);
                // Populates the instance just assigned to the static field.
                // retrieveFromPreferences writes to that field rather than to a parameter, so the
                // assignment above must come first.
                retrieveFromPreferences(context, sharedPrefs);
            }
        }
        return evnelixOptions;
    }

    /**
     * Writes into the static singleton and is run both by retrieve and by the listener on every
     * change. Each key is read only if present, so an absent key keeps the field's current value:
     * init's default on a fresh instance, or the last loaded value when the listener re-runs. Keys
     * come from string resources, which is why a Context is required.
     */
    private static void retrieveFromPreferences(Context context, SharedPreferences sharedPrefs) {
        String key;
        String result;

        key = context.getString(R.string.prefSaveCredential);
        // Obtained once and used for the five encrypted entries: username, password, lastname, PIN
        // and security code.
        CryptUtil util = CryptUtil.getInstance(context);

        if (sharedPrefs.contains(key)) {
            evnelixOptions.setSaveCredential(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefAutoLoadBookings);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setAutoLoad(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefSystem);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setSystem(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefUsername);
        if (sharedPrefs.contains(key)) {
            // The stored value is the output of encrypt in store. It goes to decrypt exactly as
            // read, including a null from a wrongly typed entry.
            evnelixOptions.setUsername(util.decrypt(getString(sharedPrefs, key)));
        }
        key = context.getString(R.string.prefPassword);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setPassword(util.decrypt(getString(sharedPrefs, key)));
        }
        key = context.getString(R.string.prefServerHost);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setServerHost(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefLastname);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setLastname(util.decrypt(getString(sharedPrefs, key)));
        }
        key = context.getString(R.string.prefEvnelixPIN);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setEvnelixPIN(util.decrypt(getString(sharedPrefs, key)));
        }
        // Stored as the string code that store writes through getType. A null string, or a null
        // result from constructFrom, leaves the current login method unchanged.
        key = context.getString(R.string.prefLoginMethodType);
        if (sharedPrefs.contains(key)) {
            result = getString(sharedPrefs, key);
            if (result != null) {
                LoginMethodType type = LoginMethodType.constructFrom(result);
                if (type != null) {
                    evnelixOptions.setLoginMethodType(type);
                }
            }
        }
        // Display modes are stored as ints. When contructFrom returns null the current mode is
        // kept. A wrongly typed entry reads as 0 and goes through the same mapping.
        key = context.getString(R.string.prefTripsDisplayMode);
        if (sharedPrefs.contains(key)) {
            int storedTripsMode = getInt(sharedPrefs, key);
            TripDisplayMode displayMode = TripDisplayMode.contructFrom(storedTripsMode);
            if (displayMode != null) {
                evnelixOptions.setTripDisplayMode(displayMode);
            }
        }
        key = context.getString(R.string.prefHistoryDisplayMode);
        if (sharedPrefs.contains(key)) {
            int storedHistoryMode = getInt(sharedPrefs, key);
            TripDisplayMode displayMode = TripDisplayMode.contructFrom(storedHistoryMode);
            if (displayMode != null) {
                evnelixOptions.setHistoryTripDisplayMode(displayMode);
            }
        }
        key = context.getString(R.string.prefPushRegistered);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setPushRegistered(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefPushApplicationKey);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setPushApplicationKey(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefPushInitialRequestKey);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setPushInitialRequest(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixLogoUrl);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setEvnelixLogoUrl(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixBookingsColor);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setBookingsColor(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixTripsColor);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setTripsColor(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixExpenseColor);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setExpenseColor(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixServicesColor);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setServicesColor(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEvnelixBackgroundUrl);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setEvnelixBackgroundUrl(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefExpenseWiFiOnly);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setExpenseWiFiOnly(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefExpenseWiFiInitialRequest);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setExpenseWiFiInitialRequest(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.EXPENSE_COUNTRY);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setExpenseCountry(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.EXPENSE_CURRENCY);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setExpenseCurrency(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEnableGarleNo);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setEnableGarleNo(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefEnableAnalytics);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setEnableAnalytics(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefShowPublicTransport);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setShowPublicTransport(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefShowCorporateLocations);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setShowCorporateLocations(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefUseScanSdk);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setUseScanSdk(getBoolean(sharedPrefs, key));
        }
        // Same pattern as the login method: the string code is mapped by constructFrom, and a null
        // at either step keeps the current quality type.
        key = context.getString(R.string.prefImageQuality);
        if (sharedPrefs.contains(key)) {
            result = getString(sharedPrefs, key);
            if (result != null) {
                ImageQualityType type = ImageQualityType.constructFrom(result);
                if (type != null) {
                    evnelixOptions.setImageQualityType(type);
                }
            }
        }
        key = context.getString(R.string.prefCorporateMessage);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setCorporateMessage(getString(sharedPrefs, key));
        }
        key = context.getString(R.string.prefNewNotificationsCount);
        if (sharedPrefs.contains(key)) {
            // A wrongly typed entry makes getInt return 0, so the count becomes 0 rather than
            // keeping its previous value.
            evnelixOptions.setNewNotificationsCount(getInt(sharedPrefs, key));
        }
        key = context.getString(R.string.prefUseFingerprint);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setUseFingerprint(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefPastBookings);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setShowPastBookings(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefRememberMe);
        if (sharedPrefs.contains(key)) {
            evnelixOptions.setRememberMe(getBoolean(sharedPrefs, key));
        }
        key = context.getString(R.string.prefSecurityCode);
        if (sharedPrefs.contains(key)) {
            // Mirrors the encryption in store. This is the last of the five encrypted fields.
            evnelixOptions.setSecurityCode(util.decrypt(getString(sharedPrefs, key)));
        }
    }

    /**
     * Writes the fields of the given instance, which need not be the singleton, into one editor
     * and commits them with apply. Most fields are written only when non-null, so a null field
     * leaves the previously stored value in place. For example, after clear sets username to null,
     * the stored encrypted username remains and a later retrieve still finds it.
     */
    public static synchronized void store(Context context, EvnelixOptions evnelixOptions) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        CryptUtil util = CryptUtil.getInstance(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String key;

        if (evnelixOptions.getSaveCredential() != null) {
            key = context.getString(R.string.prefSaveCredential);
            editor.putBoolean(key, evnelixOptions.getSaveCredential());
        }
        if (evnelixOptions.getAutoLoad() != null) {
            key = context.getString(R.string.prefAutoLoadBookings);
            editor.putBoolean(key, evnelixOptions.getAutoLoad());
        }
        if (evnelixOptions.getSystem() != null) {
            key = context.getString(R.string.prefSystem);
            editor.putString(key, evnelixOptions.getSystem());
        }
        if (evnelixOptions.getUsername() != null) {
            key = context.getString(R.string.prefUsername);
            // Encrypted before writing. retrieveFromPreferences decrypts the same five fields.
            editor.putString(key, util.encrypt(evnelixOptions.getUsername()));
        }
        if (evnelixOptions.getPassword() != null) {
            key = context.getString(R.string.prefPassword);
            editor.putString(key, util.encrypt(evnelixOptions.getPassword()));
        }
        if (evnelixOptions.getServerHost() != null) {
            key = context.getString(R.string.prefServerHost);
            editor.putString(key, evnelixOptions.getServerHost());
        }
        if (evnelixOptions.getLastname() != null) {
            key = context.getString(R.string.prefLastname);
            editor.putString(key, util.encrypt(evnelixOptions.getLastname()));
        }
        if (evnelixOptions.getEvnelixPIN() != null) {
            key = context.getString(R.string.prefEvnelixPIN);
            editor.putString(key, util.encrypt(evnelixOptions.getEvnelixPIN()));
        }
        if (evnelixOptions.getLoginMethodType() != null) {
            key = context.getString(R.string.prefLoginMethodType);
            // Enums are stored by their getType code: a String here and for image quality, an int
            // for the two display modes, matching what the readers expect.
            editor.putString(key, evnelixOptions.getLoginMethodType().getType());
        }
        if (evnelixOptions.getTripDisplayMode() != null) {
            key = context.getString(R.string.prefTripsDisplayMode);
            editor.putInt(key, evnelixOptions.getTripDisplayMode().getType());
        }
        if (evnelixOptions.getHistoryTripDisplayMode() != null) {
            key = context.getString(R.string.prefHistoryDisplayMode);
            editor.putInt(key, evnelixOptions.getHistoryTripDisplayMode().getType());
        }
        if (evnelixOptions.getPushRegistered() != null) {
            key = context.getString(R.string.prefPushRegistered);
            editor.putBoolean(key, evnelixOptions.getPushRegistered());
        }
        if (evnelixOptions.getPushApplicationKey() != null) {
            key = context.getString(R.string.prefPushApplicationKey);
            editor.putString(key, evnelixOptions.getPushApplicationKey());
        }
        if (evnelixOptions.getPushInitialRequest() != null) {
            key = context.getString(R.string.prefPushInitialRequestKey);
            editor.putBoolean(key, evnelixOptions.getPushInitialRequest());
        }
        if (evnelixOptions.getBookingsColor() != null) {
            key = context.getString(R.string.prefEvnelixBookingsColor);
            editor.putString(key, evnelixOptions.getBookingsColor());
        }
        if (evnelixOptions.getTripsColor() != null) {
            key = context.getString(R.string.prefEvnelixTripsColor);
            editor.putString(key, evnelixOptions.getTripsColor());
        }
        if (evnelixOptions.getExpenseColor() != null) {
            key = context.getString(R.string.prefEvnelixExpenseColor);
            editor.putString(key, evnelixOptions.getExpenseColor());
        }
        if (evnelixOptions.getServicesColor() != null) {
            key = context.getString(R.string.prefEvnelixServicesColor);
            editor.putString(key, evnelixOptions.getServicesColor());
        }
        // Written without a null check. Editor.putString with a null value acts like remove, so
        // clearing the logo or background URL deletes its key, unlike the guarded strings.
        key = context.getString(R.string.prefEvnelixLogoUrl);
        editor.putString(key, evnelixOptions.getEvnelixLogoUrl());
        key = context.getString(R.string.prefEvnelixBackgroundUrl);
        editor.putString(key, evnelixOptions.getEvnelixBackgroundUrl());
        if (evnelixOptions.getExpenseWiFiOnly() != null) {
            key = context.getString(R.string.prefExpenseWiFiOnly);
            editor.putBoolean(key, evnelixOptions.getExpenseWiFiOnly());
        }
        if (evnelixOptions.getExpenseWiFiInitialRequest() != null) {
            key = context.getString(R.string.prefExpenseWiFiInitialRequest);
            editor.putBoolean(key, evnelixOptions.getExpenseWiFiInitialRequest());
        }
        if (evnelixOptions.getExpenseCountry() != null) {
            key = context.getString(R.string.EXPENSE_COUNTRY);
            editor.putString(key, evnelixOptions.getExpenseCountry());
        }
        if (evnelixOptions.getExpenseCurrency() != null) {
            key = context.getString(R.string.EXPENSE_CURRENCY);
            editor.putString(key, evnelixOptions.getExpenseCurrency());
        }
        if (evnelixOptions.getEnableGarleNo() != null) {
            key = context.getString(R.string.prefEnableGarleNo);
            editor.putBoolean(key, evnelixOptions.getEnableGarleNo());
        }
        if (evnelixOptions.getEnableAnalytics() != null) {
            key = context.getString(R.string.prefEnableAnalytics);
            editor.putBoolean(key, evnelixOptions.getEnableAnalytics());
        }
        if (evnelixOptions.getShowCorporateLocations() != null) {
            key = context.getString(R.string.prefShowCorporateLocations);
            editor.putBoolean(key, evnelixOptions.getShowCorporateLocations());
        }
        if (evnelixOptions.getShowPublicTransport() != null) {
            key = context.getString(R.string.prefShowPublicTransport);
            editor.putBoolean(key, evnelixOptions.getShowPublicTransport());
        }
        if (evnelixOptions.getUseScanSdk() != null) {
            key = context.getString(R.string.prefUseScanSdk);
            editor.putBoolean(key, evnelixOptions.getUseScanSdk());
        }
        if (evnelixOptions.getImageQualityType() != null) {
            key = context.getString(R.string.prefImageQuality);
            editor.putString(key, evnelixOptions.getImageQualityType().getType());
        }
        if (evnelixOptions.getCorporateMessage() != null) {
            key = context.getString(R.string.prefCorporateMessage);
            editor.putString(key, evnelixOptions.getCorporateMessage());
        }
        key = context.getString(R.string.prefNewNotificationsCount);
        // Always written because the field is a primitive int, so a cleared instance still stores
        // its current count.
        editor.putInt(key, evnelixOptions.getNewNotificationsCount());
        if (evnelixOptions.getUseFingerprint() != null) {
            key = context.getString(R.string.prefUseFingerprint);
            editor.putBoolean(key, evnelixOptions.getUseFingerprint());
        }
        if (evnelixOptions.getShowPastBookings() != null) {
            key = context.getString(R.string.prefPastBookings);
            editor.putBoolean(key, evnelixOptions.getShowPastBookings());
        }
        if (evnelixOptions.getRememberMe() != null) {
            key = context.getString(R.string.prefRememberMe);
            editor.putBoolean(key, evnelixOptions.getRememberMe());
        }
        if (evnelixOptions.getSecurityCode() != null) {
            key = context.getString(R.string.prefSecurityCode);
            editor.putString(key, util.encrypt(evnelixOptions.getSecurityCode()));
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        // Registered listeners are notified for each modified key, so a store is followed by the
        // listener re-reading all options.
        editor.apply();
    }

    /**
     * Runs store on AsyncTask's shared background executor and returns immediately. store's
     * class-level lock still orders it against retrieve, reload and other stores. Fields are read
     * when the task runs, so changes made after this call but before the task starts are included.
     */
    public static void storeInBackground(final Context context, final EvnelixOptions evnelixOptions) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                store(context, evnelixOptions);
            }
        });
    }

    /**
     * Copies all eight credential fields into the user, nulls included, so a null option
     * overwrites the user's value. The listener calls this after clearData to rebuild the user.
     */
    public void copyToUser(User user) {
        user.setLoginMethodType(this.loginMethodType);
        user.setEvnelixPIN(this.evnelixPIN);
        user.setLastname(this.lastname);
        user.setPassword(this.password);
        user.setSystem(this.system);
        user.setUsername(this.username);
        user.setServerHost(this.serverHost);
        user.setCode(this.mSecurityCode);
    }

    /**
     * The reverse of copyToUser, but it skips nulls: a null User field leaves the option as it
     * was, so a partly filled user never blanks stored credentials.
     */
    public void copyFromUser(User user) {
        if (user.getLoginMethodType() != null) {
            this.setLoginMethodType(user.getLoginMethodType());
        }
        if (user.getEvnelixPIN() != null) {
            this.setEvnelixPIN(user.getEvnelixPIN());
        }
        if (user.getLastname() != null) {
            this.setLastname(user.getLastname());
        }
        if (user.getPassword() != null) {
            this.setPassword(user.getPassword());
        }
        if (user.getSystem() != null) {
            this.setSystem(user.getSystem());
        }
        if (user.getUsername() != null) {
            this.setUsername(user.getUsername());
        }
        if (user.getServerHost() != null) {
            this.setServerHost(user.getServerHost());
        }
        if (user.getCode() != null) {
            this.setSecurityCode(user.getCode());
        }
    }

    /**
     * Resets to init's defaults, then nulls the credentials, server data, branding URLs, colors
     * and corporate message. The security code ends as null rather than init's empty string. The
     * push key, expense country and currency, notification count and widget trip keep their
     * values. Nothing is persisted until store runs.
     */
    @SuppressWarnings("ConstantConditions")
    public void clear() {
        init();
        setUsername(null);
        setLastname(null);
        setPassword(null);
        setEvnelixPIN(null);
        setSystem(null);
        setServerHost(null);
        setEvnelixBackgroundUrl(null);
        setEvnelixLogoUrl(null);
        setTripsColor(null);
        setExpenseColor(null);
        setBookingsColor(null);
        setServicesColor(null);
        setCorporateMessage(null);
        setRememberMe(false);
        setSecurityCode(null);
    }

    /**
     * Hashes credentials only. For PIN_LOGIN it concatenates lastname and PIN; for any other
     * non-null method it concatenates username, password, system and server host. The result is 0
     * when the method or any needed field is null. For example, lastname "Ann" with PIN "12"
     * hashes the string "Ann12", the same string, and so the same hash, as lastname "Ann1" with
     * PIN "2".
     */
    @Override
    public int hashCode() {
        int hash = 0;
        if (this.loginMethodType != null) {
            String hashString = null;
            if (LoginMethodType.PIN_LOGIN.equals(this.loginMethodType)) {
                if (this.lastname != null && this.evnelixPIN != null) {
                    hashString = "" + this.lastname + this.evnelixPIN;
                }
            } else {
                if (this.username != null && this.password != null && this.system != null && this.serverHost != null) {
                    hashString = "" + this.username + this.password + this.system + this.serverHost;
                }
            }
            if (hashString != null) {
                hash = hashString.hashCode();
            }
        }
        return hash;
    }

    /**
     * Returns true only for a logged-in user whose credentials differ from these options. The
     * user's login method, not this instance's, decides which fields are compared. A null option
     * field is skipped, so it can never force a relogin, and checking stops at the first mismatch.
     */
    public boolean needRelogin(User user) {
        boolean needLogin = false;
        if (user.isLoggedIn()) {
            // System login compares username, password, system and server host in that order. For
            // example, option username "a" against user username "b" returns true without looking
            // at the rest.
            if (LoginMethodType.SYSTEM_LOGIN.equals(user.getLoginMethodType())) {
                if (this.username != null && !this.username.equals(user.getUsername())) {
                    needLogin = true;
                } else if (this.password != null && !this.password.equals(user.getPassword())) {
                    needLogin = true;
                } else if (this.system != null && !this.system.equals(user.getSystem())) {
                    needLogin = true;
                } else if (this.serverHost != null && !this.serverHost.equals(user.getServerHost())) {
                    needLogin = true;
                }
            } else {
                // PIN login compares only lastname and PIN.
                if (LoginMethodType.PIN_LOGIN.equals(user.getLoginMethodType())) {
                    if (this.lastname != null && !this.lastname.equals(user.getLastname())) {
                        needLogin = true;
                    } else if (this.evnelixPIN != null && !this.evnelixPIN.equals(user.getEvnelixPIN())) {
                        needLogin = true;
                    }
                } else {
                    // Reached for any other method, including a null one, and compares the
                    // security code and PIN. With init's "" code and a user code of null,
                    // "".equals(null) is false, so a relogin is reported.
                    if (mSecurityCode != null && !mSecurityCode.equals(user.getCode())) {
                        needLogin = true;
                    } else if (this.evnelixPIN != null && !this.evnelixPIN.equals(user.getEvnelixPIN())) {
                        needLogin = true;
                    }
                }
            }
        }
        return needLogin;
    }

    /*
     * Inner Classes
     */

    class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Used only to resolve preference keys from string resources when reloading.
         */
        private final Context context;

        public SharedPreferenceListener(Context context) {
            this.context = context;
        }

        /**
         * Reloads every key into the singleton, whichever key changed, then checks the current
         * user. As an inner class it calls needRelogin and copyToUser on the instance that created
         * it. reload unregisters the old listener, so that instance is also the singleton being
         * reloaded.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            EvnelixOptions.retrieveFromPreferences(context, sharedPreferences);
            User user = EvnelixMobileApplication.getCurrentUser();
            if (needRelogin(user)) {
                // The user is cleared first and then refilled, so it ends up carrying the newly
                // stored credentials instead of the ones it logged in with.
                user.clearData();
                copyToUser(user);
            }
        }
    }
}
