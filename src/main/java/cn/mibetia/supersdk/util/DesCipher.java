/*
 * Encrypts and decrypts UTF-8 text with DES under an 8-byte key cut from an ASCII string, carrying
 * ciphertext as lowercase hex. AesCipher and Md5Utils reuse toHex.
 */
package cn.mibetia.supersdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding，密钥取前8个ASCII字符，密文为小写十六进制
 */
public class DesCipher {

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        return toHex(cipher.doFinal(content.getBytes("UTF-8")));
    }

    public static String decrypt(String hex, String key) throws Exception {
        // Null or blank hex returns null before any cipher work; a wrong key or damaged data
        // throws from doFinal.
        if (StringUtil.isEmpty(hex)) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        return new String(cipher.doFinal(fromHex(hex.trim())), "UTF-8");
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] raw = new byte[8];
        byte[] src = key.getBytes("ASCII");
        // Keys longer than 8 bytes are cut to 8; shorter ones are padded with zero bytes, so "abc"
        // keeps a, b, c and five zeros.
        System.arraycopy(src, 0, raw, 0, Math.min(8, src.length));
        return new SecretKeySpec(raw, "DES");
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask gives 0 to 255, so each byte becomes exactly two digits: -1 gives "ff" and
            // 10 gives "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        // Two digits make one byte, so an odd trailing digit is dropped: "abc" gives the single
        // byte 0xab.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
