/*
 * Tests for null or blank text; "  " counts as empty.
 */
package cn.mibetia.supersdk.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
