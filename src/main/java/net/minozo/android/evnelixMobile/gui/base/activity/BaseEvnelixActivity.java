/*
 * Base activity that screens extend, built on a vertical content layout whose body is swapped
 * between a screen's own views and centred error, info or wait panels, with bit flags recording
 * which panels were shown. onCreate must run first: it builds that layout, loads the options,
 * creates the connectivity receiver and prepares fingerprint keys and an AES/CBC/PKCS7 cipher in
 * the Android key store. The receiver is registered in onResume and unregistered in onPause. Trip
 * emails flow from loadEmailView, which fills a recipient spinner from getContactEmails, to
 * sendMessage, which rebuilds the same list to resolve the chosen entry. Call and fingerprint
 * actions go through runtime permission requests answered in onRequestPermissionsResult.
 */
package net.minozo.android.evnelixMobile.gui.base.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import net.minozo.android.evnelixMobile.ConnectivityChangeReceiver;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.EmailTrip;
import net.minozo.android.evnelixMobile.business.util.EmailUtil;
import net.minozo.android.evnelixMobile.domain.call.CallPhoneBean;
import net.minozo.android.evnelixMobile.domain.message.EmailScreenBean;
import net.minozo.android.evnelixMobile.domain.message.PhoneCallBean;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeTelephone;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ContactTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.EmailTripRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen;
import net.minozo.android.evnelixMobile.framework.gui.decorator.SystemSettingsResponseTypeTypeDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TextDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TripTypeTypeDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.fingerprint.FingerprintAuthenticationDialogFragment;
import net.minozo.android.evnelixMobile.gui.base.fingerprint.FingerprintUtil;
import net.minozo.android.evnelixMobile.gui.base.fingerprint.LoginFingerprintAuthenticationDialogFragment;
import net.minozo.android.evnelixMobile.gui.base.view.EvnelixContentLayout;
import net.minozo.android.evnelixMobile.gui.base.view.MessageView;
import net.minozo.android.evnelixMobile.gui.base.view.WaitMessageView;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.EvnelixApproveTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.approveTrips.EvnelixApproveTripsActivity;
import net.minozo.android.evnelixMobile.gui.screen.contacts.ContactsActivity;
import net.minozo.android.evnelixMobile.gui.screen.email.ContactEmail;
import net.minozo.android.evnelixMobile.gui.screen.email.EmailAdapter;
import net.minozo.android.evnelixMobile.gui.screen.expense.EditFrameActivity;
import net.minozo.android.evnelixMobile.gui.screen.notes.NotificationsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.EvnelixTripsActivity;

/**
 * The Class BaseEvnelixActivity.
 */
public abstract class BaseEvnelixActivity extends AppCompatActivity implements EvnelixScreen {

    public static final int UNDEFINED_ID = -1;

    private static final String TAG = BaseEvnelixActivity.class.getSimpleName();

    private static final String DIALOG_FRAGMENT_TAG = "myFragment";

    protected static final int    NO_TITLE    = -2;
    private static final   String SECRET_MESSAGE = "Very secret message";
    /**
     * Alias of the key store entry that showFingerprintDialog loads into the cipher;
     * initFingerprintDialog creates it.
     */
    public static final String DEFAULT_KEY_NAME = "default_key";
    /**
     * Second alias generated next to the default one; createKey gives both entries the same
     * parameters.
     */
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    /**
     * The two request codes are told apart in onRequestPermissionsResult, so they must differ from
     * each other and from any code a subclass sends through to super.
     */
    protected static final int REQUEST_CODE_ASK_PERMISSION_CALL = 123;
    public static final int REQUEST_CODE_ASK_PERMISSION_FINGERPRINT = 456;
    /**
     * Started by call() once CALL_PHONE is granted; while it is null, call() does nothing.
     */
    protected Intent mCallIntent;
    /**
     * Created once in onCreate and registered only between onResume and onPause, which keeps each
     * unregisterReceiver matched by an earlier registerReceiver.
     */
    private ConnectivityChangeReceiver mConnectivityChangeReceiver;
    /**
     * evnelix ContentLayout view
     */
    protected EvnelixContentLayout contentView;

    /**
     * flags to catch single state (info / wait / error)
     */
    private static final int ERROR_FLAG = 0x1;
    /**
     * Each flag is its own bit (1, 2, 4), so several can be held at once; an error panel followed
     * by a wait panel with no clearFlags in between leaves flags at 0x5.
     */
    private static final int INFO_FLAG  = 0x2;
    private static final int WAIT_FLAG  = 0x4;

    /**
     * ORed by setError, setInfo and setWait and reset to 0 only by the constructor and clearFlags.
     */
    private int     flags;
    /**
     * Stays null unless initFingerprintDialog gets past its checks; initCipher and createKey both
     * dereference it.
     */
    private KeyStore mKeyStore;
    /**
     * Menu items a subclass assigns; addCancelButton and removeCancelButton switch between the
     * call/update items and the cancel item.
     */
    protected MenuItem mItemCall;
    protected MenuItem mItemUpdate;
    protected MenuItem mItemCancel;

    /**
     * The stored intent is what callCheck finally starts through call().
     */
    public void setCallIntent(Intent callIntent) {
        this.mCallIntent = callIntent;
    }

    public BaseEvnelixActivity() {
        super();
        // Starts with no error, info or wait panel marked.
        this.flags = 0;
    }

    /**
     * Gets the bundle serializable.
     *
     * @param key the key
     * @return the bundle serializable
     */
    @SuppressWarnings("unchecked")
    protected final Serializable getBundleSerializable(String key) {
        // Returns null when there is no intent, the intent carries no extras, or the key is
        // absent, so callers must handle null.
        final Intent i = getIntent();
        if (i != null) {
            final Bundle b = i.getExtras();
            if (b != null) {
                return b.getSerializable(key);
            }
        }
        return null;
    }

    /**
     * Gets the bundle serializable.
     *
     * @return the bundle serializable
     */
    @SuppressWarnings("unchecked")
    protected final Serializable getBundleSerializable() {
        // EvnelixDATA is the shared extras key used when no key is given.
        return getBundleSerializable("EvnelixDATA");
    }

    /**
     * Gets the bundle parcelable.
     *
     * @param key the key
     * @return the bundle parcelable
     */
    @SuppressWarnings("unchecked")
    protected final Parcelable getBundleParcelable(String key) {
        // Same null cases as the serializable lookup: no intent, no extras or no entry under the
        // key.
        final Intent i = getIntent();
        if (i != null) {
            final Bundle b = i.getExtras();
            if (b != null) {
                return b.getParcelable(key);
            }
        }
        return null;
    }

    /**
     * Gets the bundle parcelable.
     *
     * @return the bundle parcelable
     */
    @SuppressWarnings("unchecked")
    protected final Parcelable getBundleParcelable() {
        // Uses the same default extras key as the serializable variant.
        return getBundleParcelable("EvnelixDATA");
    }

    /**
     * Loaded in onCreate; showFingerprintDialog reads its own fresh copy instead of this field.
     */
    private EvnelixOptions options;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout exists only from here on, so getContentView, getBodyView and every body or
        // message method depend on onCreate having run.
        contentView = new EvnelixContentLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(getResources().getColor(R.color.evnelixBodyColor));
        setContentView(contentView);

        // Options are read once per creation of the activity.
        options = EvnelixOptions.retrieve(getContext());

        // One receiver instance serves every resume/pause pair of this activity.
        mConnectivityChangeReceiver = new ConnectivityChangeReceiver();

        // Prepares keys and cipher up front; if the checks fail the fields stay null and
        // showFingerprintDialog calls this again.
        initFingerprintDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity broadcasts reach the receiver only while the activity is in the foreground.
        registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here mirrors onResume; leaving it out would leak the receiver when the
        // activity goes away.
        unregisterReceiver(mConnectivityChangeReceiver);
    }

 /**
  * Builds the key store, key generator and cipher, then creates both keys only if the device has a
  * secure lock screen and enrolled fingerprints; otherwise it shows a toast and leaves no keys.
  */
 @TargetApi(23)
    private void initFingerprintDialog() {

        // If any of these checks fails, nothing below runs and the key store, generator and cipher
        // remain null.
        if(FingerprintUtil.isSdkCompatible() && FingerprintUtil.hasPermission(this) && FingerprintUtil.isFingerprintHardwareDetected(this) &&
                FingerprintUtil.hasEnrolledFingerprints(this)){
            // Set up the crypto object for later. The object will be authenticated by use
            // of the fingerprint.
            try {
                // Failure to reach the key store is rethrown unchecked, so it ends onCreate
                // instead of quietly turning fingerprint off.
                mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                throw new RuntimeException("Failed to get an instance of KeyStore", e);
            }

            try {
                // Generating through the AndroidKeyStore provider puts the key material inside the
                // key store under the alias given in createKey.
                mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
            }


            /*The purpose of Cipher is to applying a cryptographic function (encryption or decryption)*/
            try {
                // The cipher's block mode and padding must match those in createKey's parameter
                // spec, or cipher.init refuses the key.
                mDefaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get an instance of Cipher", e);
            }
            //check condition if there is a registered Fingerprint on the device.
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            // Both services are fetched by class, an API level 23 overload, which the TargetApi
            // annotation covers.
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

            // On this early return the fields are already set but no keys exist, so a later
            // initCipher finds nothing under the alias and returns false.
            if (!keyguardManager.isKeyguardSecure()) {
                // Show a message that the user hasn't set up a lock screen.
                Toast.makeText(this,
                        getString(R.string.fingerprint_help),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Second enrolment check, this time through the system service, with the same toast
            // and early return.
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(this,
                        getString(R.string.fingerprint_help),
                        Toast.LENGTH_LONG).show();
                return;
            }

                // Set up the keys used later by the crypto object for FingerprintManager#authenticate
                createKey(DEFAULT_KEY_NAME, true);
                // Runs each time onCreate gets past the checks, so both aliases get freshly
                // generated keys on every creation.
                createKey(KEY_NAME_NOT_INVALIDATED, false);
                return;
            }
    }

    /**
     * Initialize the {@link Cipher} instance with the created key in the
     * {@link #createKey(String, boolean)} method.
     *
     * @param keyName the key name to init the cipher
     * @return {@code true} if initialization is successful, {@code false} if the lock screen has
     * been disabled or reset after the key was generated, or if a fingerprint got enrolled after
     * the key was generated.
     */
    @TargetApi(23)
    private boolean initCipher(Cipher cipher, String keyName) {
        // Stays true unless loading the store, reading the key or initialising the cipher throws.
        boolean result = true;
        try {
            // An AndroidKeyStore instance must be loaded, with null parameters, before any entry
            // can be read.
            mKeyStore.load(null);
            // Key store entries carry no password, hence the null.
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            // In encrypt mode with CBC the cipher picks its own IV. A key invalidated by a lock
            // screen change or new enrolment fails here with an InvalidKeyException subtype, which
            // is caught below and gives false.
            cipher.init(Cipher.ENCRYPT_MODE, key);

        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // Any listed failure means no dialog is shown; the caller gets false and nothing else.
            result =  false;
        }
        return result;
    }



    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     *
     * @param keyName                          the name of the key to be created
     * @param invalidatedByBiometricEnrollment currently not applied to the created key
     **/
    @TargetApi(23)
    public  void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            // Loading is needed before generating into the store, just as in initCipher.
            mKeyStore.load(null);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            mKeyGenerator.init(builder.build());
            // Generating under an alias that already exists replaces that entry with the new key.
            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            // Checked failures become unchecked and propagate out of initFingerprintDialog and so
            // out of onCreate.
            throw new RuntimeException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        // The custom typeface is applied to the whole content view each time the activity becomes
        // visible.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), getContentView());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Gets content view.
     *
     * @return the content view
     */
    @Override
    public final ViewGroup getContentView() {
        // Null until onCreate has built the layout.
        return contentView;
    }

    /**
     * Gets body view.
     *
     * @return the body view
     */
    @Override
    public final View getBodyView() {
        // Delegates to the layout, which owns the current body child.
        return contentView.getBodyView();
    }

    /**
     * Clears the flags and sets the body view.
     *
     * @param view the new body view
     */
    @Override
    public void setBodyView(View view) {
        // Putting in a regular body resets the message flags. Message panels go through
        // contentView.setBodyView directly, so their flags survive.
        this.clearFlags();
        this.contentView.setBodyView(view);
    }

    @Override
    public final void clearBodyView() {
        // Leaves flags untouched, so a cleared body can still report an earlier error, info or
        // wait state.
        this.contentView.clearBodyView();
    }

    /**
     * Checks if this screen has the window focus.
     *
     * @return true, if the window has focus
     */
    @Override
    public final boolean isActiveScreen() {
        // Follows window focus, so this is false while a dialog or another window covers the
        // screen.
        return this.hasWindowFocus();
    }


    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setError(java.lang.String)
     */
    @Override
    public void setError(String errorMsg) {
        // -1 tells constructMessageBody to keep the panel's default background.
        this.setError(errorMsg, -1);
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setError(java.lang.String, int)
     */
    @Override
    public void setError(String errorMsg, int bkgID) {
        // Error panels differ from info panels only by this text colour resource.
        final MessageView v = new MessageView(this, R.color.empty_state_text);

        this.constructMessageBody(errorMsg, bkgID, v);

        // Earlier bits are kept, so after setInfo then setError both isInfoFlag and isErrorFlag
        // are true.
        this.flags |= ERROR_FLAG;
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setInfo(java.lang.String)
     */
    @Override
    public final void setInfo(String infoMsg) {
        // -1 keeps the default MessageView background.
        this.setInfo(infoMsg, -1);
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setInfo(java.lang.String, int)
     */
    @Override
    public final void setInfo(String infoMsg, int bkgID) {
        // Default MessageView styling marks this as an info panel.
        final MessageView v = new MessageView(this);

        this.constructMessageBody(infoMsg, bkgID, v);

        this.flags |= INFO_FLAG;
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setWait(java.lang.String)
     */
    @Override
    public final void setWait(String waitMsg) {
        // -1 keeps the default WaitMessageView background.
        this.setWait(waitMsg, -1);
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#setWait(java.lang.String, int)
     */
    @Override
    public void setWait(String waitMsg, int bkgID) {
        // A WaitMessageView is passed where a MessageView is expected, so it shares the caption
        // and background handling.
        final WaitMessageView v = new WaitMessageView(this);

        this.constructMessageBody(waitMsg, bkgID, v);

        this.flags |= WAIT_FLAG;
    }

    /**
     * Shows the message view centered as body view.
     *
     * @param message the caption
     * @param bkgID the background id or -1
     * @param v the message view
     */
    private void constructMessageBody(String message, int bkgID, MessageView v) {
        // The caption is set on every panel; the background changes only when a real id is given.
        v.setCaption(message);
        if (bkgID != -1) {
            // user has set up the panel color
            v.setBackgroundID(bkgID);
        }
        // Margins come from the display width. On a 1080 px wide display each side gets 1080 / 6 =
        // 180 px, so a full-width panel keeps the middle 720 px.
        final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // The panel fills the body, and the centre gravity plus equal margins keep it in the
        // middle.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = (width / 6);
        lp.rightMargin = (width / 6);
        v.setLayoutParams(lp);

        // Replaces whatever body was showing, including an earlier message panel.
        this.contentView.setBodyView(v);
    }

    /**
     * Clears all flags
     */
    protected final void clearFlags() {
        // Run from setBodyView; subclasses may call it to drop the message state without changing
        // the body.
        this.flags = 0;
    }

    /**
     * Checks if has error.
     *
     * @return true, if has error
     */
    public final boolean isErrorFlag() {
        // Masks one bit; with flags 0x5 this is true, isInfoFlag false and isWaitFlag true.
        return ((this.flags & ERROR_FLAG) == ERROR_FLAG);
    }

    /**
     * Checks if has info.
     *
     * @return true, if has info
     */
    public final boolean isInfoFlag() {
        return ((this.flags & INFO_FLAG) == INFO_FLAG);
    }

    /**
     * Checks if has wait.
     *
     * @return true, if has wait
     */
    public final boolean isWaitFlag() {
        return ((this.flags & WAIT_FLAG) == WAIT_FLAG);
    }

    /**
     * returns if a flag message is set
     *
     * @return
     */
    public final boolean hasFlag() {
        // True for any combination of the three bits, false only when all are clear.
        return ((this.flags) != 0);
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#addAboutMenu()
     */
    @Override
    public boolean addAboutMenu() {
        // Default for screens that add no about entry; subclasses override to add one.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see net.minozo.android.evnelixMobile.framework.gui.EvnelixScreen#addOptionsMenu()
     */
    @Override
    public boolean addOptionsMenu() {
        // Default for screens that add no options entry; subclasses override to add one.
        return false;
    }

    /**
     * Gets the assumed status bar height.
     *
     * @return
     */
    protected final int getStatusBarHeight() {
        //TODO check the status bar height

        int i = 25;

        // A fixed 25 is passed through the application's pixel/dip conversion; the result depends
        // on that helper and not on the real status bar.
        i = EvnelixMobileApplication.fromPixelToDip(this, i);

        return i;
    }

    /**
     * Gets the display height without title bar and status bar.
     *
     * @return
     */
    protected final int getAvailableHeight() {
        final Resources.Theme theme = this.getTheme();
        final TypedValue value = new TypedValue();
        // Reads the theme's window title height without following references; getDimension turns
        // it into pixels for the current display.
        theme.resolveAttribute(android.R.attr.windowTitleSize, value, false);
        final int titleBar = (int) value.getDimension(this.getResources().getDisplayMetrics());

        final int statusBar = this.getStatusBarHeight();

        // Raw display height, from which title and status bar heights are taken away; with a 1920
        // px display and both at 0 the result is 1920.
        final int height = this.getWindowManager().getDefaultDisplay().getHeight();

        return height - titleBar - statusBar;
    }

    @Override
    public final Context getContext() {
        // The activity serves as its own context for the EvnelixScreen interface.
        return this;
    }


    protected void setActionBarTitle(int resIDString) {
        // A background of 0 means no contrast check, so the title keeps the layout's text colour.
        setActionBarTitle(getString(resIDString), 0);
    }

    protected void setActionBarTitle(int resIDString, int backgroundColor) {
        setActionBarTitle(getString(resIDString), backgroundColor);
    }

    protected void setActionBarTitle(String caption) {
        setActionBarTitle(caption, 0);
    }

    /**
     * Puts a freshly inflated custom title view in the action bar; without an action bar nothing
     * changes.
     */
    protected void setActionBarTitle(String caption, int backgroundColor) {
        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayShowCustomEnabled(true);

            // Inflated on every call, so each call replaces the previous custom view rather than
            // reusing it.
            View mCustomView = getLayoutInflater().inflate(R.layout.ab_layout, null);
            actionbar.setCustomView(mCustomView, new ActionBar.LayoutParams(Gravity.LEFT));
            TextView mTitleTextView = (TextView) actionbar.getCustomView().findViewById(R.id.title);
            // Long titles wrap to two lines and end in an ellipsis after that.
            mTitleTextView.setMaxLines(2);
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);

            // Only light backgrounds change the text, to the default dark colour; 0 or dark
            // colours leave the layout's colour.
            if(backgroundColor != 0 && ColorUtil.isColorLight(backgroundColor)) {
                mTitleTextView.setTextColor(ColorUtil.getDefaultDarkColor());
            }

            // The custom view is added after onStart's typeface pass, so the typeface is set here
            // directly.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), mTitleTextView);

            mTitleTextView.setText(caption);
        }
    }



    protected void setUpActionText(int resIDString) {
        setUpActionText(getString(resIDString));
    }

    protected void setUpActionText(String caption) {


        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {

            // The caption becomes a bitmap icon next to the Up arrow instead of a separate text
            // view.
            BitmapDrawable bd = createDrawableFromText(caption);

            actionbar.setIcon(bd);

        }
    }

    /**
     * Renders the caption off-screen: inflate, measure at natural size, lay out, then draw into a
     * bitmap of exactly that size.
     */
    protected BitmapDrawable createDrawableFromText(String caption) {
        TextView upText = (TextView) getLayoutInflater().inflate(R.layout.up_text, null);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), upText);
        upText.setText(caption);

        // A measure spec of 0 is UNSPECIFIED, so the text view reports the size its text and
        // padding want.
        upText.measure(0, 0);
        // Layout gives the view bounds at its measured size; without it draw would use zero
        // bounds.
        upText.layout(0, 0, upText.getMeasuredWidth(), upText.getMeasuredHeight());

        // ARGB_8888 keeps the area around the text transparent on the action bar.
        Bitmap b = Bitmap.createBitmap(upText.getMeasuredWidth(), upText.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        upText.draw(c);

        // Passing resources lets the drawable scale for the display density.
        BitmapDrawable bd = new BitmapDrawable(getResources(), b);
        return bd;
    }


    /**
     * collect system contact phones
     *
     * @param phoneCallBean response of the target host
     * @param callItems     list items to be presented in the user interface
     */
    private void collectSystemPhones(final PhoneCallBean phoneCallBean, final ArrayList<CallPhoneBean> callItems) {
        // List of SystemSettingsResponseTypeCorporateContact
        final SystemSettingsResponseTypeCorporateContact[] systemContacts = phoneCallBean.getSystemContacts();

        // Corporate contacts are optional; a null array adds nothing.
        if (systemContacts != null) {
            for (SystemSettingsResponseTypeCorporateContact systemContact : systemContacts) {
                // Every phone of one corporate contact shares the caption built from its
                // description.
                final TextDecorator typeDecorator = new SystemSettingsResponseTypeTypeDecorator(systemContact.getDescription());
                this.addContactPhones(systemContact.getContact(), typeDecorator, callItems);
            }
        }

    }

    /**
     * collect providers phones
     *
     * @param phoneCallBean response of the target host
     * @param callItems     list items to be presented in the user interface
     */
    private void collectProvidersPhones(final PhoneCallBean phoneCallBean, final ArrayList<CallPhoneBean> callItems) {
        // Providers
        if (phoneCallBean.getProviders() != null) {
            // Each provider's phones are captioned by the provider type through the trip
            // decorator.
            for (TripTypeProvider provider : phoneCallBean.getProviders()) {
                final ContactType contact = provider.getContact();
                final TextDecorator typeDecorator = new TripTypeTypeDecorator(provider.getType());
                this.addContactPhones(contact, typeDecorator, callItems);
            }
        }
    }

    /**
     * Generic method to collect phone call information, fax numbers are skipped
     *
     * @param contact
     * @param typeDecorator
     * @param callItems
     */
    private void addContactPhones(ContactType contact, TextDecorator typeDecorator, ArrayList<CallPhoneBean> callItems) {
        // A null contact or null phone array adds no entries.
        if (contact != null) {
            ContactTypeTelephone[] contactTelephones = contact.getTelephones();
            if (contactTelephones != null) {
                for (ContactTypeTelephone contactTelephone : contactTelephones) {
                    // Only fax numbers are left out; a phone with a null type is not FAX and so is
                    // kept.
                    if (!ContactTypeType.FAX.equals(contactTelephone.getType())) {
                        // The decorator is resolved into text at this moment, using this activity
                        // as context.
                        callItems.add(new CallPhoneBean(contactTelephone, typeDecorator.decorate(this)));
                    }
                }
            }
        }
    }

    /**
     * Set by loadEmailView and read by sendMessage, so loadEmailView must run before the send
     * button can be used.
     */
    protected EmailScreenBean sendTripEmailBean;
    protected Spinner recipient;
    protected EditText subject;
    protected EditText message;
    protected Button sendEmailButton;
    protected SlidingDrawer emailSlidingDrawer;
    protected ListView callItems;
    /**
     * Starts empty; whatever it holds is appended after trip and corporate addresses in every
     * recipient list.
     */
    protected ArrayList<ContactEmail> deviceEmails = new ArrayList<ContactEmail>();

    /**
     * Expects the email form views (recipient, subject, message, send button) in the content view;
     * the recipient spinner is looked up even when no recipients are found.
     */
    public void loadEmailView(final EvnelixController evnelixController, final TripType itinerary, int itemId) {
        sendTripEmailBean = EmailUtil
                .getEmails(this, itinerary, itemId);

        this.recipient = (Spinner) getContentView().findViewById(R.id.recepient);

        // Provider addresses come first, then corporate contacts, then device emails, and spinner
        // positions follow that order.
        ArrayList<ContactEmail> contactEmails = getContactEmails(sendTripEmailBean);

        // With no recipients at all, the subject, message and button fields stay unbound and the
        // button gets no listener.
        if (contactEmails != null && contactEmails.size() > 0) {

            this.recipient.setAdapter(new EmailAdapter(contactEmails));
            subject = (EditText) getContentView().findViewById(R.id.subject);
            message = (EditText) getContentView().findViewById(R.id.message);
            // Multi-line text that capitalises each sentence.
            message.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            message.setVerticalFadingEdgeEnabled(true);
            message.setVerticalScrollBarEnabled(true);
            sendEmailButton = (Button) getContentView().findViewById(R.id.sendButton);

            sendEmailButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final User user = EvnelixMobileApplication.getCurrentUser();
                    // A logged-out user is sent to login instead and nothing is sent; the drawer
                    // closes in both cases.
                    if (evnelixController.isUserLoggedIn(user)) {
                        sendMessage(evnelixController);
                    } else {
                        evnelixController.login(false);
                    }
                    // False lets the drawer's close listener bring back the call and update items.
                    closeSlidingDrawer(emailSlidingDrawer, false);
                }
            });
        }

    }

    /**
     * Builds one entry per provider or corporate contact that has at least one address, using only
     * its first address, then appends device emails.
     */
    protected ArrayList<ContactEmail> getContactEmails(EmailScreenBean sendTripEmailBean) {
        ArrayList<ContactEmail> contactEmails = new ArrayList<ContactEmail>();

        // A null bean, trip or contact field anywhere in here throws an NPE that is caught below;
        // entries added before it are kept.
        try {
            TripTypeProvider[] providers = sendTripEmailBean.getTrip().getProviders();

            if (providers != null) {
                for (int i = 0; i < providers.length; i++) {
                    ContactType contactType = providers[i].getContact();
                    if (contactType != null) {
                        String[] emails = contactType.getEmails();
                        if (emails != null && emails.length > 0) {
                            // The caption names the provider type, the same text used for provider
                            // phone entries.
                            TextDecorator typeDecorator = new TripTypeTypeDecorator(providers[i].getType());
                            ContactEmail contactEmail = new ContactEmail();
                            contactEmail.setCaption(typeDecorator.decorate(this.getContext()));
                            // Only the first address of each contact is offered.
                            contactEmail.setEmail(emails[0]);
                            contactEmails.add(contactEmail);
                        }
                    }
                }
            }

            SystemSettingsResponseTypeCorporateContact[] contacts = sendTripEmailBean.getContacts();
            if (contacts != null) {
                for (int i = 0; i < contacts.length; i++) {
                    SystemSettingsResponseTypeCorporateContact corporateContact = contacts[i];
                    if (corporateContact != null) {
                        ContactType contactType = corporateContact.getContact();
                        // A corporate entry without contact data throws here, which ends the loop
                        // through the catch below and skips the rest of the corporate contacts.
                        String[] emails = contactType.getEmails();
                        if (emails != null && emails.length > 0) {

                            TextDecorator typeDecorator = new SystemSettingsResponseTypeTypeDecorator(corporateContact.getDescription());
                            ContactEmail contactEmail = new ContactEmail();
                            contactEmail.setCaption(typeDecorator.decorate(this.getContext()));
                            contactEmail.setEmail(emails[0]);
                            contactEmails.add(contactEmail);
                        }
                    }

                }
            }

        } catch (NullPointerException e) {
            // missing trip or contact data, only device emails are used
        }

        // Device emails are added even after an early NPE, so they are offered whenever the trip
        // data is incomplete.
        contactEmails.addAll(deviceEmails);

        return contactEmails;
    }

    /**
     * Resolves the spinner position against a freshly built list, which matches the adapter only
     * while the bean and deviceEmails have not changed since loadEmailView.
     */
    protected void sendMessage(EvnelixController evnelixController) {

        EmailTripRequestType emailTripRequest = new EmailTripRequestType();
        emailTripRequest.setTrip(sendTripEmailBean.getTrip());

        final int selectedPosition = this.recipient.getSelectedItemPosition();
        ArrayList<ContactEmail> contactEmails = getContactEmails(sendTripEmailBean);

        // A position beyond the rebuilt list sends nothing.
        if (selectedPosition < contactEmails.size()) {

            // For example, with two provider entries and one device email, position 2 selects the
            // device email.
            String to = contactEmails.get(selectedPosition).getEmail();

            emailTripRequest.setTo(to);

            emailTripRequest.setSubject(subject.getText().toString());
            emailTripRequest.setMessage(message.getText().toString());

            EmailTrip sender = new EmailTrip(this,
                    evnelixController.getSender());
            User user = EvnelixMobileApplication.getCurrentUser();
            // Sending runs in the background through EmailTrip; this method returns straight away.
            sender.runAsynchronous(user,
                    emailTripRequest);
        }
    }


    /**
     * Requires slidingDrawerEmail in the body view, so call it after the body has been set.
     */
    protected void constructEmailDrawer() {

        this.emailSlidingDrawer = (SlidingDrawer) this.getBodyView().findViewById(R.id.slidingDrawerEmail);
        this.emailSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // The close listener goes through removeCancelButton, which honours
                // showCancelButton.
                removeCancelButton();
            }
        });

        this.emailSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // The menu is rebuilt before the cancel item is shown, using the support call
                // below Honeycomb.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    supportInvalidateOptionsMenu();
                } else {
                    invalidateOptionsMenu();
                }

                // The subclass must have assigned mItemCancel by now, since addCancelButton uses
                // it without a null check.
                addCancelButton();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Super runs first; for the Home item the result is replaced with true below.
        boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                // Up navigation goes to the manifest parent. When the parent belongs in another
                // task, or this is the task root, a back stack is built; otherwise the activity
                // returns to its existing parent.
                if (this instanceof EditFrameActivity) {
                    Intent upIntent = NavUtils.getParentActivityIntent(this);
                    if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                        // Create a new task when navigating up, with a synthesized back stack.
                        TaskStackBuilder.create(this)
                                // Add all of this activity's parents to the back stack
                                .addNextIntentWithParentStack(upIntent)
                                        // Navigate up to the closest parent
                                .startActivities();
                    } else {
                        // This activity is part of this app's task, so simply
                        // navigate up to the logical parent activity.
                        NavUtils.navigateUpTo(this, upIntent);
                    }
                    // Marks Home as handled so the default Up behaviour does not run as well.
                    result = true;
                    break;
                } else if (this instanceof EvnelixTripDetailsActivity
                        || this instanceof EvnelixTripsActivity
                        || this instanceof NotificationsActivity
                        || this instanceof EvnelixApproveTripDetailsActivity
                        || this instanceof EvnelixApproveTripsActivity) {
                    Intent upIntent = NavUtils.getParentActivityIntent(this);
                    if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                        // Create a new task when navigating up, with a synthesized back stack.
                        TaskStackBuilder.create(this)
                                // Add all of this activity's parents to the back stack
                                .addNextIntentWithParentStack(upIntent)
                                        // Navigate up to the closest parent
                                .startActivities();
                    } else {
                        // This activity is part of this app's task, so simply
                        // navigate up to the logical parent activity.
                        NavUtils.navigateUpTo(this, upIntent);
                    }
                    // Same navigation and handled flag for the trip, notification and approval
                    // screens.
                    result = true;
                    break;
                }

                // Any other screen treats Home as Back, which first closes an open email drawer.
                onBackPressed();
                result = true;
                break;
        }
        return result;
    }

    /**
     * When true, closing a drawer keeps the cancel item visible and the call and update items
     * hidden.
     */
    protected boolean showCancelButton;

    /**
     * The flag is set before the animation so the close listener reads the new value; a drawer
     * already closed only gets the flag changed.
     */
    protected void closeSlidingDrawer(SlidingDrawer slidingDrawer, final boolean show) {
        showCancelButton = show;
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.animateClose();
        }
    }

    /**
     * Opening a drawer that is already open, or a null drawer, is skipped.
     */
    protected void openSlidingDrawer(SlidingDrawer slidingDrawer) {
        if (slidingDrawer != null && !slidingDrawer.isOpened()) {
            slidingDrawer.animateOpen();
        }
    }

    /**
     * Swaps the call and update items for the cancel item while a drawer is open; null call or
     * update items are skipped.
     */
    protected void addCancelButton() {
        if (mItemCall != null) {
            mItemCall.setVisible(false);
        }
        if (mItemUpdate != null) {
            mItemUpdate.setVisible(false);
        }
        mItemCancel.setVisible(true);
    }

    protected void removeCancelButton() {
        // Nothing changes while showCancelButton is true or the cancel item is unset.
        if (!showCancelButton && mItemCancel != null) {
            mItemCancel.setVisible(false);
            if (mItemCall != null) {
                mItemCall.setVisible(true);
            }
            if (mItemUpdate != null) {
                mItemUpdate.setVisible(true);
            }
        }
    }

    protected void enableHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The plain title is hidden because setActionBarTitle shows its own custom title view.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    protected void openContactsScreen(boolean phones, boolean emails) {
        Intent intent = new Intent(getContext(), ContactsActivity.class);
        // NEW_TASK lets the contacts screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two booleans choose which contact lists ContactsActivity is asked to show.
        intent.putExtra("showPhones", phones);
        intent.putExtra("showEmailss", emails);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open email drawer first and leaves the activity only when no drawer is
        // open.
        if (emailSlidingDrawer != null && emailSlidingDrawer.isOpened()) {
            closeSlidingDrawer(emailSlidingDrawer, false);
            // Restores the menu right away instead of waiting for the close animation's listener.
            removeCancelButton();
        } else {
            super.onBackPressed();
        }
    }

    public Format getTripDetailsDateFormat() {
       // A new formatter on each call, using the current configuration locale: two-digit day,
       // short month name in that locale, four-digit year.
       return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    public Format getTripDetailsTimeFormat() {
        // 24-hour hours and minutes, each two digits.
        return new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale);
    }

    /**
     * A null cancel listener makes Cancel just dismiss the dialog.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    public void showMessageOKCancelWithTitle(String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * The given layout sits under the message, and both buttons get their own listeners.
     */
    public void showMessageOKCancelWithTitleAndLinearLayout(String title, String message, LinearLayout linearLayout, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(linearLayout)
                .setPositiveButton(getString(R.string.confirm), okListener)
                .setNegativeButton(getString(R.string.cancel), cancelListener)
                .create()
                .show();
    }

    /**
     * Asking for the package info works as an existence test; NameNotFoundException means the
     * package is absent.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Light backgrounds also get dark Up and overflow icons so they stay visible.
     */
    public void setActionbarColors(int color) {
        if(getSupportActionBar() != null) {

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

            if(ColorUtil.isColorLight(color)) {
                fixActionbarBackArrowColor();
                fixActionbarOverflowColor();
            }
        }
    }

    private void fixActionbarBackArrowColor() {
        // The AppCompat back arrow is tinted dark with MULTIPLY and installed as the Up indicator.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        if(upArrow != null && getSupportActionBar() != null) {
            upArrow.setColorFilter(ColorUtil.getDefaultDarkColor(), PorterDuff.Mode.MULTIPLY);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * The overflow button does not exist until the toolbar is laid out, so a global layout
     * listener looks for it by its content description after each layout pass.
     */
    private void fixActionbarOverflowColor() {

        final String overflowDescription = getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // Not found yet: the listener stays registered and tries again on the next layout
                // pass.
                if (outViews.isEmpty()) {
                    return;
                }
                final AppCompatImageView overflow=(AppCompatImageView)outViews.get(0);
                overflow.setColorFilter(ColorUtil.getDefaultDarkColor());
                // The listener removes itself after tinting once, so later layouts do not repeat
                // the search.
                removeOnGlobalLayoutListener(decorView, this);
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    private void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Before API 16 only the older misspelled method name is available.
        if (Build.VERSION.SDK_INT < 16) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSION_CALL:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                } else {
                    Toast.makeText(this, "Call Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ASK_PERMISSION_FINGERPRINT:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted fingerprint permission opens the non-login dialog, the same one
                    // fingerprintCheck opens.
                    showFingerprintDialog(false);
                } else {
                    Toast.makeText(this, "Fingerprint Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Codes this class does not own go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void callCheck() {
        int hasCallPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        // With the permission already granted the call starts at once; otherwise the result comes
        // back in onRequestPermissionsResult.
        if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
            call();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSION_CALL);
        }
    }

    public void call() {
        if(mCallIntent != null) {
            startActivity(mCallIntent);
        }
    }

    public void fingerprintCheck() {
        // Below Android M nothing happens, since the fingerprint API is not available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.USE_FINGERPRINT);
            if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
                showFingerprintDialog(false);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.USE_FINGERPRINT},
                        REQUEST_CODE_ASK_PERMISSION_FINGERPRINT);
            }
        }
    }

    /**
     * Both are set in initFingerprintDialog and stay null until its device checks pass.
     */
    private KeyGenerator mKeyGenerator;
    private Cipher mDefaultCipher;
    /**
     * Shows the fingerprint dialog.
     *
     * @param isLogin {@code true} to show the login variant of the dialog
     */
    @TargetApi(23)
    public void showFingerprintDialog(boolean isLogin) {
        // Options are re-read so a fingerprint setting changed since onCreate takes effect.
        EvnelixOptions options = EvnelixOptions.retrieve(this);
        if (options.getUseFingerprint()
                && FingerprintUtil.isSdkCompatible()
                && FingerprintUtil.hasPermission(this)
                && FingerprintUtil.isFingerprintHardwareDetected(this)
                && FingerprintUtil.hasEnrolledFingerprints(this)
        ){
            // A null cipher means setup never passed the checks, so it is tried again now.
            if (mDefaultCipher == null) {
                initFingerprintDialog();
            }
            // If the key is missing or was invalidated, initCipher returns false and no dialog
            // appears.
            if (initCipher(mDefaultCipher, DEFAULT_KEY_NAME)) {
                FingerprintAuthenticationDialogFragment fragment;
                if(isLogin) {
                    fragment = new LoginFingerprintAuthenticationDialogFragment();
                } else {
                    fragment = new FingerprintAuthenticationDialogFragment();
                }
                // The dialog cannot be cancelled with Back or an outside tap.
                fragment.setCancelable(false);
                // The dialog gets the initialised cipher wrapped for FingerprintManager.
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(mDefaultCipher));
                // The framework fragment manager is used, not the support one.
                fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            }
        }
    }

    public void showSnackBarMessage(String message, Snackbar.Callback callback) {
        final Snackbar snackBar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG);
        // The OK action does nothing more; tapping a Snackbar action dismisses it.
        snackBar.setAction(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if (callback != null) {
            snackBar.addCallback(callback);
        }
        // The message view from the design library gets white text regardless of theme.
        TextView textView = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackBar.show();
    }
}
