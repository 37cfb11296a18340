/*
 * Strings are encrypted and decrypted with a password-derived key, all settings coming from a
 * Builder: cipher transformation, key factory type, salt, iteration count, key length, digest
 * algorithm, charset, Base64 flags, IV and random source. build() turns the IV bytes and random
 * algorithm name into objects and hands the builder to Encryption. Each encrypt or decrypt call
 * rebuilds the key: the configured key string is digested, Base64-encoded into a password,
 * stretched by the key factory with the salt and wrapped as an AES key. Ciphertext travels as
 * Base64 text, and both directions return null on null input or any caught checked exception.
 */
package com.dalrotia.muc.scan.internal.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
  /**
   * Getters read this builder on every call, so setters called after build() change the behaviour
   * of later encrypt and decrypt calls.
   */
  private final Builder builder;

  private Encryption(Builder builder) {

    this.builder = builder;
  }

  public String encrypt(String plaintext) {

    if (plaintext != null) {

      try {

        // Key derivation runs on every call, so each call pays the full iteration count.
        SecretKey key = deriveKey(hashKey(builder.getKey()));

        byte[] bytes = plaintext.getBytes(builder.getCharsetName());

        Cipher cipher = Cipher.getInstance(builder.getAlgorithm());

        // decrypt passes the same IV spec and random source, which is what lets it reverse this
        // output.
        cipher.init(Cipher.ENCRYPT_MODE, key, builder.getIvParameterSpec(), builder.getSecureRandom());

        // Both directions read getBase64Mode, so the flags used to encode here are the ones
        // decrypt decodes with.
        String encrypted = Base64.encodeToString(cipher.doFinal(bytes), builder.getBase64Mode());
        return encrypted;
      } catch (NoSuchPaddingException e) {
        e.printStackTrace();
      } catch (BadPaddingException e) {
        e.printStackTrace();
      } catch (InvalidAlgorithmParameterException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (IllegalBlockSizeException e) {
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (InvalidKeyException e) {
        e.printStackTrace();
      } catch (InvalidKeySpecException e) {
        e.printStackTrace();
      }
    }
    // Reached for null plaintext or after a caught exception; runtime exceptions such as a null
    // key or salt are not caught and propagate.
    return null;

  }

  private SecretKey deriveKey(char[] password) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeySpecException {

    SecretKeyFactory factory = SecretKeyFactory.getInstance(builder.getSecretKeyType());

    // PBEKeySpec takes the key length in bits; the salt string is encoded with the same charset as
    // the plaintext.
    KeySpec spec = new PBEKeySpec(password, builder.getSalt().getBytes(builder.getCharsetName()), builder.getIterationCount(), builder.getKeyLength());

    SecretKey tmp = factory.generateSecret(spec);

    // Rewrapping the derived bytes as "AES" lets the cipher accept the key whatever algorithm name
    // the factory reports.
    SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");

    return secret;
  }

  private char[] hashKey(String keystr) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    final MessageDigest messageDigest = MessageDigest.getInstance(builder.getDigestAlgorithm());
    messageDigest.update(keystr.getBytes(builder.getCharsetName()));
    // NO_WRAP keeps line breaks out of the password; a 32-byte digest, for example, becomes 44
    // characters.
    return (Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP)).toCharArray();
  }

  public String decrypt(String ciphertext) {

    if (ciphertext != null) {

      try {
        byte[] encrypted = Base64.decode(ciphertext, builder.getBase64Mode());

        SecretKey key = deriveKey(hashKey(builder.getKey()));

        Cipher cipher = Cipher.getInstance(builder.getAlgorithm());

        cipher.init(Cipher.DECRYPT_MODE, key, builder.getIvParameterSpec(), builder.getSecureRandom());

        byte[] decrypted = cipher.doFinal(encrypted);
        // The bytes become text through the platform default charset, while encrypt used
        // charsetName, so round trips match only when the two agree.
        return new String(decrypted);
      } catch (NoSuchPaddingException e) {
        e.printStackTrace();
      } catch (BadPaddingException e) {
        e.printStackTrace();
      } catch (InvalidAlgorithmParameterException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (IllegalBlockSizeException e) {
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (InvalidKeyException e) {
        e.printStackTrace();
      } catch (InvalidKeySpecException e) {
        e.printStackTrace();
      }
    }

    return null;

  }

  /**
   * Every field starts as null or 0 until its setter is called; build() throws when no IV was set.
   */
  public static class Builder {

    private byte[] iv;
    private IvParameterSpec ivParameterSpec;
    private SecureRandom secureRandom;
    private String key;
    private String salt;
    private String charsetName;
    private String digestAlgorithm;
    private int base64Mode;
    private String secureRandomAlgorithm;
    private String algorithm;
    private int iterationCount;
    private String secretKeyType;
    private int keyLength;

    /**
     * An unknown random algorithm is only printed, leaving whatever secureRandom was set before,
     * possibly null.
     */
    public Encryption build() {
      try {
        setSecureRandom(SecureRandom.getInstance(getSecureRandomAlgorithm()));
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      // The IV spec is rebuilt from the IV bytes here, replacing any value passed to
      // setIvParameterSpec earlier.
      setIvParameterSpec(new IvParameterSpec(getIv()));

      return new Encryption(this);
    }

    private String getDigestAlgorithm() {
      return digestAlgorithm;
    }

    public Builder setDigestAlgorithm(String digestAlgorithm) {
      this.digestAlgorithm = digestAlgorithm;
      return this;
    }


    private String getCharsetName() {
      return charsetName;
    }

    public Builder setCharsetName(String charsetName) {
      this.charsetName = charsetName;
      return this;
    }

    private String getAlgorithm() {
      return algorithm;
    }

    public Builder setAlgorithm(String algorithm) {
      this.algorithm = algorithm;
      return this;
    }

    private int getBase64Mode() {
      return base64Mode;
    }

    public Builder setBase64Mode(int base64Mode) {
      this.base64Mode = base64Mode;
      return this;
    }

    private String getSecretKeyType() {
      return secretKeyType;
    }

    public Builder setSecretKeyType(String secretKeyType) {
      this.secretKeyType = secretKeyType;
      return this;
    }

    private String getSalt() {
      return salt;
    }

    public Builder setSalt(String salt) {
      this.salt = salt;
      return this;
    }

    private String getKey() {
      return key;
    }

    public Builder setKey(String key) {
      this.key = key;
      return this;
    }

    private int getKeyLength() {
      return keyLength;
    }

    /**
     * Length in bits, as passed to PBEKeySpec.
     */
    public Builder setKeyLength(int keyLength) {
      this.keyLength = keyLength;
      return this;
    }

    private int getIterationCount() {
      return iterationCount;
    }

    public Builder setIterationCount(int iterationCount) {
      this.iterationCount = iterationCount;
      return this;
    }

    private String getSecureRandomAlgorithm() {
      return secureRandomAlgorithm;
    }

    public Builder setSecureRandomAlgorithm(String secureRandomAlgorithm) {
      this.secureRandomAlgorithm = secureRandomAlgorithm;
      return this;
    }

    private byte[] getIv() {
      return iv;
    }

    public Builder setIv(byte[] iv) {
      this.iv = iv;
      return this;
    }

    private SecureRandom getSecureRandom() {
      return secureRandom;
    }

    public Builder setSecureRandom(SecureRandom secureRandom) {
      this.secureRandom = secureRandom;
      return this;
    }

    private IvParameterSpec getIvParameterSpec() {
      return ivParameterSpec;
    }

    public Builder setIvParameterSpec(IvParameterSpec ivParameterSpec) {
      this.ivParameterSpec = ivParameterSpec;
      return this;
    }
  }
}
