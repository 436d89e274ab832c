/*
 * Encrypts text with AES under a 16-character key and returns lowercase hex.
 */
package cn.mibetia.supersdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密钥为16个ASCII字符，密文为小写十六进制
 */
public class AesCipher {

    public static String encrypt(String content, String key) throws Exception {
        // Any key not exactly 16 characters long yields null rather than an exception.
        if (key == null || key.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("ASCII"), "AES"));
        // Padding fills whole 16-byte blocks, so 5 bytes of text give 32 hex digits and 16 bytes
        // give 64.
        return DesCipher.toHex(cipher.doFinal(content.getBytes("UTF-8")));
    }
}
