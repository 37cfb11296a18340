package com.dalrotia.muc.scan.internal.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens a licence key: the Base64 key is RSA-encrypted (PKCS#1, block by block) with the
 * provider's private key and opens with the provider's public key to the licence JSON.
 */
public class RSA {

    /**
     * The provider's public key (Base64 X.509); it is not part of this source, so no key opens.
     */
    private static final String PROVIDER_PUBLIC_KEY = null;

    public String init(String key) {
        if (PROVIDER_PUBLIC_KEY == null) {
            throw new IllegalStateException("No licence public key");
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PROVIDER_PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] data = Base64.decode(key, Base64.DEFAULT);
            int block = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Licence key cannot be opened", e);
        }
    }
}
