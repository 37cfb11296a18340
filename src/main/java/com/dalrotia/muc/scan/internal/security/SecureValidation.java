/*
 * License keys are checked against the running app: verify decodes the key through RSA, strips
 * line breaks, parses the JSON into a KeyModel and checks it against the Context's package name.
 * Any exception on that path counts as invalid, and an invalid key logs the package name so a
 * matching key can be requested.
 */
package com.dalrotia.muc.scan.internal.security;

import android.content.Context;

import com.dalrotia.muc.scan.internal.utils.L;
import com.google.gson.Gson;

public class SecureValidation {

    private Context context;

    /**
     * The RSA instance is created here because decodeKey calls it with no null check.
     */
    public SecureValidation(Context context) {
        this.context = context;
        initRsa();
    }

    public boolean verify(String customer_key) {

        boolean valid = false;
        try {
            // A malformed key, a failed decode or an expiry parse failure all end in the catch
            // below and yield false.
            KeyModel keyModel = new Gson().fromJson(decodeKey(customer_key), KeyModel.class);
            valid = keyModel.isValid(getPackageName());
            L.d(keyModel.toString());
        } catch (Exception e) {
            valid = false;
        }
        if(!valid){
            L.e("Please send this code to lib's provider: " + getPackageName());
        }
        return valid;
    }

    public String getID(){
        return getPackageName();
    }

    private void initRsa() {
        rsa = new RSA();
    }

    private String getPackageName(){
        String packageName = context.getPackageName();
        return packageName;
    }

    private String decodeKey(String key) {
        // Line breaks are removed from the decoded text before Gson parses it.
        return rsa.init(key).replace("\n", "").replace("\r", "");
    }

    private RSA rsa;
}
