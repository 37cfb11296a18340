/*
 * Stateless static helpers for null-aware string checks, an MD5 fingerprint of several values, and
 * reading a whole stream as UTF-8 text.
 */
package com.dalrotia.muc.scan.internal.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean notEmpty(String s) {
        // Both null and "" count as empty, but a string of spaces does not.
        return s != null && s.length() > 0;
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Hex MD5 of the parts' strings joined with '|'; the same parts always give the same hash.
     */
    public static String md5Hash(Object... parts) {
        // The joined text feeds the digest, so the parts' order and count change the hash.
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            // Each part is followed by '|', so ("a", "b") hashes "a|b|". A null part is appended
            // as "null", which hashes the same as the string "null".
            joined.append(part).append('|');
        }
        try {
            // getBytes with a charset name can throw UnsupportedEncodingException, which is an
            // IOException; that is why IOException is caught.
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so every byte gives exactly two
                // hex digits and the result has 32 lowercase characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads until read returns -1 and does not close the stream, so the caller still owns it.
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decodes only after every byte is collected, so a multibyte character split between two
        // reads is still decoded correctly.
        return out.toString("UTF-8");
    }
}
