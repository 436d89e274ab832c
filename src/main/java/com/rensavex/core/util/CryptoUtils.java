/*
 * Derives strings from text: an MD5 hex digest, an AES key cut from that digest, and a Base64
 * encoding.
 */
package com.rensavex.core.util;

import java.security.MessageDigest;

/**
 * 签名与密钥：MD5 摘要、初始化/激活的 AES 密钥、网页签名串编码
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * MD5，32 位小写十六进制
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return CryptoUtil.bytesToHex(md.digest(text.getBytes("UTF-8"))).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 初始化与激活使用的 16 位 AES 密钥：md5(signKey) 的后 16 位
     */
    public static String generateKey(String signKey) {
        // Relies on digest returning 32 characters; its empty failure result makes substring throw
        // StringIndexOutOfBoundsException.
        return digest(signKey).substring(16, 32);
    }

    /**
     * Base64 编码 (UTF-8)
     */
    public static String encode(String text) throws Exception {
        // new String decodes with the platform default charset.
        return new String(Base64Codec.encode(text.getBytes("UTF-8")));
    }
}
