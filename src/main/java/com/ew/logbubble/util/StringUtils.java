/*
 * Static string helpers: emptiness checks, case and full/half width conversion, reversal,
 * comparisons, random digits and letters, masking, clipboard copy, and Spannable text with
 * per-part color or size. The Spannable builders join two strings, or find one inside another, and
 * mark the found range; size variants pass sizes through DensityUtils.convertSize into a dip-based
 * AbsoluteSizeSpan. Several helpers check isEmpty or length first, so null input returns early
 * instead of failing.
 */
package com.ew.logbubble.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具类
 *
 */
public final class StringUtils {

    public StringUtils() {
        // Every method is static, so any attempt to create an instance throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断字符串是否为空，true：空 false：不为空
     *
     * @param s 字符串
     *
     * @return true：空 false：不为空
     */
    public static boolean isEmpty(CharSequence s) {
        // A null or zero-length sequence counts as empty; whitespace does not, for that see
        // isBlank and isWhitespace.
        return s == null || s.length() == 0 || "".equals(s);
    }

    /**
     * 判断字符串是否为 null 或全为空格
     *
     * @param s 字符串
     *
     * @return {@code true}: null 或全空格<br> {@code false}: 不为 null 且不全空格
     */
    public static boolean isBlank(final String s) {
        // trim drops every char up to U+0020, so a string holding only U+0000 is blank here but
        // not for isWhitespace, which relies on Character.isWhitespace.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * 首字母转小写
     *
     * @param s 字符串
     *
     * @return 首字母转小写
     */
    public static String uncapitalize(final String s) {
        if (!isEmpty(s) && Character.isUpperCase(s.charAt(0))) {
            // Adding 32 maps an ASCII capital to lower case, so 'H' (72) becomes 'h' (104); the
            // rest of the string is kept.
            return String.valueOf((char) (s.charAt(0) + 32)).concat(s.substring(1));
        }
        return s;
    }

    /**
     * 反转字符串
     *
     * @param s 字符串
     *
     * @return 反转字符串
     */
    public static String reverse(final String s) {
        int len = length(s);
        // null, empty and one-char strings are returned as given, so null in gives null out.
        if (len <= 1) {
            return s;
        }
        // Only the first half is walked, each char swapping with its mirror: for "abcde" mid is 2,
        // indexes 0/4 and 1/3 swap, and the middle 'c' stays put.
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 全角转半角
     *
     * @param s 字符串值
     *
     * @return 全角转半角
     */
    public static String toHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        char[] cs = s.toCharArray();
        // Full-width forms U+FF01..U+FF5E sit exactly 0xFEE0 above ASCII U+0021..U+007E, so U+FF21
        // minus 0xFEE0 is U+0041 'A'; the ideographic space U+3000 is handled apart because it
        // does not follow that offset.
        for (char c : cs) {
            if (c == 0x3000) { // 全角空格
                c = 0x0020;
            } else if (0xFF01 <= c && c <= 0xFF5E) { // 其他全角字符
                c -= 0xFEE0;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 半角转全角
     *
     * @param s 字符串
     *
     * @return 半角转全角
     */
    public static String toFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        // The inverse of toHalfWidth: printable ASCII gains 0xFEE0, so '1' (U+0031) becomes
        // U+FF11, a space becomes U+3000, and all other chars pass through.
        for (char c : s.toCharArray()) {
            if (c == 0x0020) { // 半角空格
                c = 0x3000;
            } else if (0x0021 <= c && c <= 0x007E) { // 其他半角字符
                c += 0xFEE0;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 首字母转大写
     *
     * @param s 字符串
     *
     * @return 首字母转大写
     */
    public static String capitalize(final String s) {
        if (!isEmpty(s) && Character.isLowerCase(s.charAt(0))) {
            // Subtracting 32 maps an ASCII lower-case letter to its capital, so 'a' (97) becomes
            // 'A' (65).
            return String.valueOf((char) (s.charAt(0) - 32)).concat(s.substring(1));
        }
        return s;
    }

    /**
     * 判断字符串是否全是空白字符
     *
     * @param s 字符串
     *
     * @return {@code true}: null 或 全空白字符<br> {@code false}: 不为 null 且 不全空白字符
     */
    public static boolean isWhitespace(final String s) {
        // null counts as whitespace-only, and so does the empty string, because the loop never
        // runs.
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int length(final CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 判断两个字符串是否相等，不区分字符串尾部的'／'
     *
     * @param a 其中一个字符
     * @param b 另一个字符
     *
     * @return true：相等 false：不相等
     */
    public static boolean equalsIgnoreTrailingSlash(String a, String b) {
        // A null or empty side gives false, even when both sides are empty.
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }

        // At most one trailing slash is cut from each side, so "/log/" equals "/log" but "/log//"
        // does not.
        if (a.endsWith("/")) {
            a = a.substring(0, a.length() - 1);
        }
        if (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        return a.equals(b);
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param a 其中一个字符
     * @param b 另一个字符
     *
     * @return true：相等 false：不相等
     */
    public static boolean contentEquals(CharSequence a, CharSequence b) {
        // The same reference, both null included, is equal; after that a single null side or a
        // length mismatch rules out equality before any chars are compared.
        if (a == b) return true;
        if (a == null || b == null) return false;
        int length = a.length();
        if (length != b.length()) return false;

        // Two Strings use String.equals; any other pair, such as a StringBuilder and a String, is
        // compared char by char.
        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i)) return false;
            }
            return true;
        }
    }

    /**
     * 判断两个字符串是否相等（不区分大小写）
     *
     * @param a 其中一个字符
     * @param b 另一个字符
     *
     * @return true：相等 false：不相等
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return (a == null) ? (b == null) : a.equalsIgnoreCase(b);
    }

    /**
     * 说明：随机生成一个字符（数字或小写字母）
     *
     * @return 随机字符/数字
     */
    public static String randomChar() {
        // Rounding a value in [0,1) gives 0 or 1, which picks between a digit and a letter.
        int randomLetter = (int) Math.round(Math.random());
        int randomNum = 0;
        if (randomLetter != 0) {
            // 随机取得数字
            randomNum = (int) Math.round(Math.random() * 9);
            return String.valueOf(randomNum);
        } else {
            // 随机取得字母
            randomNum = (int) Math.round(Math.random() * 25 + 97);
            return String.valueOf((char) randomNum);
        }
    }

    /**
     * 获取随机数字串
     *
     * @param length 长度
     *
     * @return 随机数字串
     */
    public static String randomNumeric(int length) {
        // Lengths outside 1..19 are rejected, since a long holds at most 19 decimal digits.
        if (length < 1 || length > 19) {
            throw new IllegalArgumentException("Length: 0 ~ 19");
        }
        double num = Math.random() * 9;
        // noinspection SuspiciousNameCombination
        long rn = (long) (num * Math.pow(10, length - 1)) + (long) Math.pow(10, length - 1);
        return String.valueOf(rn < 0 ? Math.abs(rn) : rn);
    }

    public static void copyToClipboard(Context context, String label, String value) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null value is stored as the empty string; the label is the clip's user-visible
        // description.
        ClipData clipData  = ClipData.newPlainText(label, value == null ? "" : value);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 对字符串不同部分施加不同颜色（有且仅有两部分）
     *
     * @param firstStr
     * @param firstColor
     * @param secondStr
     * @param secondColor
     *
     * @return
     */
    public static Spannable colorTwoParts(String firstStr, int firstColor, String secondStr, int secondColor) {

        // show begins with firstStr, so the first span covers 0 to firstStr.length(), while the
        // second starts where indexOf first finds secondStr in the joined text;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges uncolored.
        String show = firstStr + secondStr;
        Spannable sp = new SpannableString(show);
        sp.setSpan(new ForegroundColorSpan(firstColor),
                show.indexOf(firstStr), show.indexOf(firstStr) + firstStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(secondColor),
                show.indexOf(secondStr), show.indexOf(secondStr) + secondStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * 对字符串的某个部分上色
     *
     * @param show
     * @param spanStr
     * @param color
     *
     * @return
     */
    public static Spannable colorSpan(String show, String spanStr, int color) {
        // spanStr must occur in show, since otherwise indexOf returns -1 and setSpan rejects the
        // negative start with an IndexOutOfBoundsException; only the first occurrence is marked.
        int firstIndex = show.indexOf(spanStr);
        Spannable sp = new SpannableString(show);
        sp.setSpan(new ForegroundColorSpan(color), firstIndex,
                firstIndex + spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 对字符串的某个部分设置大小
     *
     * @param show
     * @param spanStr
     * @param size
     *
     * @return
     */
    public static Spannable sizeSpan(Context context, String show, String spanStr, int size) {
        // Same search rule as colorSpan; the converted size is truncated to int, and the true flag
        // makes AbsoluteSizeSpan read it as dip.
        int firstIndex = show.indexOf(spanStr);
        Spannable sp = new SpannableString(show);
        sp.setSpan(new AbsoluteSizeSpan((int) DensityUtils.convertSize(context, size), true), firstIndex,
                firstIndex + spanStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 对字符串不同部分施加不同大小（有且仅有两部分）
     *
     * @param firstStr
     * @param firstSize
     * @param secondStr
     * @param secondSize
     *
     * @return
     */
    public static Spannable sizeSpanTwoParts(Context context,
                                             String firstStr, int firstSize, String secondStr, int secondSize) {

        // Builds the same two ranges as colorTwoParts, with a size span on each instead of a
        // color.
        String show = firstStr + secondStr;
        Spannable sp = new SpannableString(show);
        sp.setSpan(new AbsoluteSizeSpan((int) DensityUtils.convertSize(context, firstSize), true),
                show.indexOf(firstStr), show.indexOf(firstStr) + firstStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) DensityUtils.convertSize(context, secondSize), true),
                show.indexOf(secondStr), show.indexOf(secondStr) + secondStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 对字符串不同部分施加不同大小和颜色（有且仅有两部分）
     *
     * @param firstStr
     * @param firstSize
     * @param firstColor
     * @param secondStr
     * @param secondSize
     * @param secondColor
     *
     * @return
     */
    public static Spannable sizeAndColorSpan(Context context,
                                             String firstStr, int firstSize, int firstColor,
                                             String secondStr, int secondSize, int secondColor) {
        String show = firstStr + secondStr;
        Spannable sp = new SpannableString(show);
        // Each part gets two spans over the same range, one for size and one for color.
        sp.setSpan(new AbsoluteSizeSpan((int) DensityUtils.convertSize(context, firstSize), true),
                show.indexOf(firstStr), show.indexOf(firstStr) + firstStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) DensityUtils.convertSize(context, secondSize), true),
                show.indexOf(secondStr), show.indexOf(secondStr) + secondStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(firstColor),
                show.indexOf(firstStr), show.indexOf(firstStr) + firstStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(secondColor),
                show.indexOf(secondStr), show.indexOf(secondStr) + secondStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

	/**
     * 对字符串执行掩盖操作
     * @param str
     * @param fromIndex
     * @param num
     * @return
     */
    public static String maskString(final String str, final int fromIndex, final int num) {
        if (isEmpty(str)) {
            return "";
        }
        char[] baseChars = str.toCharArray();
        // fromIndex is 1-based: the loop writes indexes fromIndex-1 through fromIndex+num-2, so
        // fromIndex 3 and num 2 turn "abcdefghij" into "ab**efghij"; the range must fit inside str
        // or the array write throws.
        for (int i = 0; i < num; i++) {
            baseChars[fromIndex + i - 1] = '*';
        }
        return String.valueOf(baseChars);
    }

    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
