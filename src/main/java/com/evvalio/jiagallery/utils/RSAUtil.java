package com.evvalio.jiagallery.utils;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding）。
 * 公钥为 Base64 的 X.509 SubjectPublicKeyInfo；明文按 (密钥字节数 - 11) 分段加密后依次拼接，
 * 例如 1024 位密钥每段 117 字节明文得 128 字节密文。
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥无效或加密失败时返回 null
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
