package com.evvalio.jiagallery.utils;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with a Base64 X.509 public key. Data is encrypted in blocks of the key size
 * minus 11 bytes (117 for a 1024-bit key), the results joined.
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * null when the key is invalid or encryption fails.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) {
        if (data == null || publicKey == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64Util.decode(publicKey.trim());
            if (keyBytes == null) {
                return null;
            }
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            int blockSize = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.IOException e) {
            Log.e(e);
            return null;
        }
    }
}
