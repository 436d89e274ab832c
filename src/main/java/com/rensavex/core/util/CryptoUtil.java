/*
 * Encrypts and decrypts strings with AES, using a 16-character key taken as ASCII bytes and
 * carrying ciphertext as hex text. encrypt turns plaintext into lowercase hex; decrypt parses hex
 * back to bytes before deciphering. Both return null for a null key or one whose length is not 16.
 */
package com.rensavex.core.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static String decrypt(String hex, String key) throws Exception {
		if (key == null || StringUtils.isEmpty(hex)) {
			return null;
		}
		if (key.length() != 16) {
			return null;
		}
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// The bare "AES" name leaves mode and padding to the provider's default, so text from
		// encrypt decrypts only under a provider with the same default.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] result = cipher.doFinal(hexToBytes(hex));
		// Bytes are turned back into text with the platform default charset, matching
		// text.getBytes() in encrypt only when both run with the same default.
		return new String(result);
	}

	public static String encrypt(String text, String key) throws Exception {
		if (key == null) {
			return null;
		}
		if (key.length() != 16) {
			return null;
		}
		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(text.getBytes());
		return bytesToHex(encrypted).toLowerCase();
	}

	/**
	 * 16进制字符串转字节数组
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		int length = hex.length();
		// Odd-length input cannot form whole bytes and yields null.
		if (length % 2 == 1) {
			return null;
		}
		length /= 2;
		byte[] bytes = new byte[length];
		for (int i = 0; i != length; i++) {
			// Each pair of hex digits becomes one byte. For example, "ff" parses to 255, and the
			// cast turns it into -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}


	/**
	 * 字节数组转16进制字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		String c = "";
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather than
			// a sign-extended string. A single digit such as "a" is padded to "0a".
			String cha = Integer.toHexString(bytes[i] & 0xFF);
			if (cha.length() == 1) {
				c += "0" + cha;
			} else {
				c += cha;
			}
		}
		// Upper-case here; encrypt lowercases the result again, and hexToBytes accepts either
		// case.
		return c.toUpperCase();
	}

}
