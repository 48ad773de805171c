package com.ralvario.mwallet.util;

import android.util.Base64;

import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the inner request and decrypts the reply bodies: AES/CBC/PKCS5Padding with the key and IV
 * of the mwallet.properties setting that the app and the server share, as Base64 text.
 */
public class AesCipher {

    private static AesCipher instance;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AesCipher() {
        Properties settings = new Properties();
        try {
            InputStream in = AesCipher.class.getResourceAsStream("/mwallet.properties");
            settings.load(in);
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("mwallet.properties is missing", e);
        }
        key = new SecretKeySpec(settings.getProperty("aes.key").getBytes(), "AES");
        iv = new IvParameterSpec(settings.getProperty("aes.iv").getBytes());
    }

    public static synchronized AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns "" for text that is not a reply of this key. */
    public String decrypt(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
