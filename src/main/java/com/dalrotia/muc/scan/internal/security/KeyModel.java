/*
 * License record holding an app id and an expiry date in yyyy-MM-dd form; SecureValidation fills
 * it from JSON. isValid accepts a caller's id only while the key has not expired and the id either
 * equals app_id or, Base64-encoded, starts with app_id's text up to its first '='. isProd only
 * changes the label from type().
 */
package com.dalrotia.muc.scan.internal.security;

import android.util.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeyModel {

    public boolean isProd;
    public String app_id;
    public String expirationDate;


    public KeyModel(String app_id, String expirationDate) {
        this.app_id = app_id;
        this.expirationDate = expirationDate;
    }

    public String type(){
        return isProd ? "production" : "development";
    }

    private boolean isNotExpired(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        Date endDate = null;
		try {
			endDate = sdf.parse(expirationDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        // The parsed date is midnight at the start of that day, so a key dated the 10th is
        // accepted until midnight as the 10th begins; if parsing fails endDate stays null and
        // after() throws, which verify's catch turns into invalid.
        return !today.after(endDate);
    }

    public boolean isValid(String user_app_id){
        boolean valid = false;
        if(isNotExpired()){
            if(user_app_id.equals(this.app_id)) {
                valid = true;
            } else {
                // Takes app_id up to and including its first '=', e.g. "abc=def" gives "abc=";
                // with no '=' indexOf is -1, the substring is empty and this fallback is skipped.
                String app_id_substring = app_id.substring(0, app_id.indexOf('=')+1);
                if(!app_id_substring.isEmpty()) {
                    // Base64.DEFAULT may end the encoding with a newline, which a prefix check
                    // ignores.
                    String user_app_id_encoded = Base64.encodeToString(user_app_id.getBytes(), Base64.DEFAULT);

                    if (user_app_id_encoded.startsWith(app_id_substring)) {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();
        s.append("Sample Capture SDK. (c) 2016 Sample Vendor Ltd. License type: ")
                .append(type())
                .append(". Expiration date is ")
                .append(expirationDate);
        return s.toString();
    }
}
