package com.evvalio.jiagallery.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored user info. The result is Base64 of a random 16-byte IV and the
 * AES/CBC/PKCS5Padding cipher text, so the same text encrypts differently each time. A key of 16,
 * 24 or 32 bytes is used as it is, any other as the first 16 bytes of its SHA-256.
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null stays null, so storing it in SharedPreferences removes the key.
     */
    public static String encrypt(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64Util.encode(out);
        } catch (GeneralSecurityException e) {
            Log.e(e);
            return null;
        }
    }

    /**
     * Gives "" for empty text, text this class did not encrypt, or a wrong key.
     */
    public static String decrypt(String content, String key) {
        if (content == null || content.length() == 0) {
            return "";
        }
        byte[] data = Base64Util.decode(content);
        if (data == null || data.length < IV_LENGTH * 2 || (data.length - IV_LENGTH) % 16 != 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOf(data, IV_LENGTH)));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] bytes = (key == null ? "" : key).getBytes(UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(bytes), 16);
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
