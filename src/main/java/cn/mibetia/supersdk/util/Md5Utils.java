/*
 * Hashes a string to lowercase hex MD5.
 */
package cn.mibetia.supersdk.util;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 32位小写十六进制MD5
     */
    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null hashes as the text "null"; the 16-byte digest always gives 32 digits, and any
            // failure gives "".
            return DesCipher.toHex(md.digest(String.valueOf(s).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
