/*
 * A shared wrapper that lazily builds an R2d2 instance for the application context under a fixed
 * key alias. It passes strings to R2d2's encryptData and decryptData. getInstance must run before
 * encrypt or decrypt, because both use the field it fills.
 */
package net.minozo.android.evnelixMobile.framework.util.crypto;

import android.content.Context;
import android.util.Log;

import com.moldedbits.r2d2.R2d2;

public final class CryptUtil {
    private static final String TAG = "CryptUtil";

    private static final String KEY_ALIAS = "evnelixMobileKey";
    private static volatile CryptUtil instance = new CryptUtil();
    R2d2 r2d2 = null;


    private CryptUtil () {

    }

    public static CryptUtil getInstance (Context context) {
        try {
            // Creation is retried on each call until it succeeds. A failure is only logged and
            // leaves the field null.
            if (instance.r2d2 == null) {
                instance.r2d2 = new R2d2(context.getApplicationContext(), KEY_ALIAS);
            }
        } catch (Exception e) {
            Log.d(TAG,"Error initializing keystore: " + Log.getStackTraceString(e));
        }
        return instance;
    }


    public String encrypt(String text) {
        String out = text;
        try {
            String r2d2Out = r2d2.encryptData(text);

            // A null or empty result returns the input unchanged; an exception returns null.
            if (r2d2Out != null && !r2d2Out.equals("")) {
                out = r2d2Out;
            }
        } catch (Exception e) {
            Log.d(TAG,"Encryption error: " + Log.getStackTraceString(e));
            out = null;
        }
        return out;
    }

    public String decrypt(String text) {
        // Unlike encrypt, a failure here returns the input text.
        String out = text;
        try {
            String r2d2Out = r2d2.decryptData(text);
            if (r2d2Out != null && !r2d2Out.equals("")) {
                out = r2d2Out;
            }
        } catch (Exception e) {
            Log.d(TAG,"Decryption error: " + Log.getStackTraceString(e));
        }
        return out;
    }
}
