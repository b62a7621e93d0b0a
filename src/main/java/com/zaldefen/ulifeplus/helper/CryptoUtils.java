/*
 * Turns a save time into key text, and encrypts or decrypts UTF-8 text with AES, carried as Base64
 * without line breaks. Both directions build their cipher the same way, so decrypt needs the exact
 * key string that encrypt used.
 */
package com.zaldefen.ulifeplus.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored credentials with AES under a key derived from the time they were saved.
 */
public class CryptoUtils {

    /**
     * The key is the decimal text of the time, e.g. 42 gives "42".
     */
    public static String deriveKey(long timestamp) {
        return String.valueOf(timestamp);
    }

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Encryption errors become unchecked exceptions, while decrypt turns its errors into
            // "".
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns "" when the text was not encrypted with this key.
     */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The SHA-256 digest of the key text is 32 bytes. Only its first 16 form the key, so AES
        // runs with 128 bits.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }
}
