package com.rensavex.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * string utils
 * 
 */
public final class StringUtils {

	/**
	 * Only static helpers here. The throw also stops construction through reflection.
	 */
	private StringUtils() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * Null-safe check if the specified string is empty. <br>
	 * Null object, empty string, "" will return true
	 */
	public static boolean isEmpty(final CharSequence str) {
		// Null and zero length both count as empty. Whitespace does not, so " " is not empty.
		return null == str || str.length() == 0 || "".equals(str);
	}

	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}

	public static boolean isBlankChars(String str) {
		if (str == null) {
			return true;
		}
		int length = str.length();
		for (int i = 0; i < length; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * null-safe check if the two string is equals.<br>
	 * 
	 * @param a
	 *            string a to be compared
	 * @param b
	 *            string b to be compared
	 * @return true if the two string is equals.
	 */
	public static boolean equals(CharSequence a, CharSequence b) {
		// The same reference, including both null, is always equal.
		if (a == b)
			return true;
		int length;

		// null-safe check
		if (a != null && b != null && (length = a.length()) == b.length()) {
			if (a instanceof String && b instanceof String) {
				return a.equals(b);
			} else {
				// Mixed types, such as a String and a StringBuilder, are compared char by char, so
				// equal content is equal whatever the type.
				for (int i = 0; i < length; i++) {
					if (a.charAt(i) != b.charAt(i))
						return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares two string ignoring case. nullsafe.<br>
	 * 
	 * @param str1
	 *            the first String to compare.
	 * @param str2
	 *            the second String to compare.
	 * @return <code>false</code> if the Strings are not equals.
	 */
	public static boolean equalsIgnoreCase(String str1, String str2) {
		// Two nulls are equal. A null against a non-null is not.
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}

	/**
	 * Null counts as length 0, which lets reverse skip a separate null check.
	 */
	public static int length(CharSequence str) {
		if (str == null) {
			return 0;
		} else {
			return str.length();
		}
	}

	/**
	 * Capitalizes a string changing a lower case first character to upper
	 * case. No other characters are changed.
	 * <p>
	 * A <code>null</code> input String returns <code>null</code>.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.capitalize(null)  = null
	 * StringUtils.capitalize("")    = ""
	 * StringUtils.capitalize("cat") = "Cat"
	 * StringUtils.capitalize("cAt") = "CAt"
	 * </pre>
	 * 
	 * @param str
	 *            the String to capitalize, may be null
	 * @return the capitalized String
	 */
	public static String capitalize(String str) {
		String result = str;
		if (!StringUtils.isEmpty(str)) {
			if (Character.isLowerCase(str.charAt(0))) {
				// Subtracting 32 moves ASCII a-z to A-Z, e.g. 'c' (99) becomes 'C' (67). The rest
				// of the string is kept as is.
				result = String.valueOf((char) (str.charAt(0) - 32)) + str.substring(1);
			}
		}
		return result;
	}

	/**
	 * Uncapitalizes a string changing an upper case first character to lower
	 * case. No other characters are changed.
	 * <p>
	 * A <code>null</code> input String returns <code>null</code>.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.uncapitalize(null)  = null
	 * StringUtils.uncapitalize("")    = ""
	 * StringUtils.uncapitalize("Cat") = "cat"
	 * StringUtils.uncapitalize("CAT") = "cAT"
	 * </pre>
	 * 
	 * @param str
	 *            the String to uncapitalize, may be null
	 * @return the uncapitalized String
	 */
	public static String decapitalize(String str) {
		String result = str;
		if (!StringUtils.isEmpty(str)) {
			if (Character.isUpperCase(str.charAt(0))) {
				// Adding 32 moves ASCII A-Z to a-z, e.g. 'C' (67) becomes 'c' (99).
				result = String.valueOf((char) (str.charAt(0) + 32)) + str.substring(1);
			}
		}
		return result;
	}

	/**
	 * <p>
	 * Reverses the characters of a String.
	 * </p>
	 * <p>
	 * A <code>null</code> String returns <code>null</code>.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.reverse(null)  = null
	 * StringUtils.reverse("")    = ""
	 * StringUtils.reverse("bat") = "tab"
	 * </pre>
	 * 
	 * @param str
	 *            the String to reverse, may be null
	 * @return the reversed String, <code>null</code> if null String input
	 */
	public static String reverse(String str) {
		String result = str;
		int len = length(str);
		// Null, empty and one-char strings are returned unchanged.
		if (len > 1) {
			int halfLen = len >> 1;
			int idx, opIdx;
			char tempChar;
			char[] chars = str.toCharArray();
			// Swaps from both ends toward the middle. With an odd length the middle char stays
			// put, e.g. "bat" swaps b and t and leaves 'a'.
			for (idx = 0; idx < halfLen; idx++) {
				tempChar = chars[idx];
				opIdx = len - idx - 1;
				chars[idx] = chars[opIdx];
				chars[opIdx] = tempChar;
			}
			result = new String(chars);
		}
		return result;
	}

	/**
	 * 全角字符转半角字符
	 * 
	 * @param input
	 * @return
	 */
	public static String toDBC(String input) {
		// Converts full-width chars to half-width. Null and empty input are returned unchanged.
		if (isEmpty(input)) {
			return input;
		}
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') { // 如果是全角空格

				c[i] = ' ';
			} else if (c[i] >= '\uff01'
					&& c[i] <= '\uff5e') { // 根据字典区间找出相应全角字符

				// 65248 (0xFEE0) is the gap between full-width U+FF01..U+FF5E and ASCII '!'..'~'.
				// E.g. U+FF21 (65313) becomes 'A' (65).
				c[i] -= 65248;
			} else {
				c[i] = c[i];

			}
		}
		return new String(c);
	}

	/**
	 * 半角字符转全角字符
	 * 
	 * @param input
	 * @return
	 */
	public static String toSBC(String input) {
		if (isEmpty(input)) {
			return input;
		}
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// ASCII space lies outside the '!'..'~' range, so it is mapped on its own to
			// ideographic space U+3000.
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] >= '!'
					&& c[i] <= '~') { // 根据字典区间找出相应半角字符

				// Reverse of toDBC: 'A' (65) plus 65248 gives U+FF21.
				c[i] += 65248;
			} else {
				c[i] = c[i];

			}
		}
		return new String(c);
	}

	/**
	 * 把字符的某个位置替换成*号显示 注意： 索引从1开始到length
	 * 
	 * @param chars
	 *            需要替换的字符串
	 * @param startIndex
	 *            开始位置
	 * @param matchQuantity
	 *            需要替换的数量
	 * @return
	 */
	public static String maskChars(String chars, int startIndex, int matchQuantity) {
		// Null or empty input gives "", not null.
		String resultChars = "";
		if (isEmpty(chars)) {
			return resultChars;
		}

		char[] tmpChars = chars.toCharArray();
		// startIndex is 1-based. "abcdef" with startIndex 2 and matchQuantity 3 gives "a***ef".
		// startIndex must be at least 1 and startIndex + matchQuantity - 1 at most the length,
		// else ArrayIndexOutOfBoundsException.
		for (int i = 0; i < matchQuantity; i++) {
			tmpChars[startIndex + i - 1] = '*';
		}
		resultChars = String.valueOf(tmpChars);
		return resultChars;
	}

	/**
	 * 拼接一个随机的字符，有字母和数字可选
	 * 
	 * @return
	 */
	public static String randomChar() {
		String resultChars;
		// Rounds to 0 or 1: 1 picks a digit, 0 picks a lowercase letter.
		int tmpNum = (int) Math.round(Math.random() * 1);
		if (tmpNum != 0) {
			resultChars = String.valueOf(Math.round(Math.random() * 9));
		} else {
			// 97 + round(0..25) gives 97..122, which is 'a'..'z'.
			resultChars = String.valueOf((char) Math.round(Math.random() * 25
					+ 97));
		}
		return resultChars;
	}

	/**
	 * 生成指定长度的随机数字串
	 * 
	 * @return
	 */
	public static String randomDigits(int length) {
		// 19 is the most digits a positive long holds (Long.MAX_VALUE has 19).
		if (length < 1 || length > 19) {
			throw new IllegalArgumentException("Length: 0 ~ 19");
		}

		// 最大的19为数字
		long max = (long) (Math.random() * 9 * Math.pow(10,
				length - 1)) + (long) Math.pow(10, length
				- 1);
		if (max < 0) {
			max = Math.abs(max);
		}

		return String.valueOf(max);
	}

	/**
	 * 复制文本信息到剪贴板 <br>
	 * 
	 * @param context
	 * @param label
	 *            标签 用于区分不同的数据，可传null
	 * @param text
	 *            需要复制的文本，为null时复制空字符串，防止空指针异常
	 * 
	 */
	public static void copyToClipboard(Context context, String label, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clipData = ClipData.newPlainText(label, text == null ? "" : text);
		clipboard.setPrimaryClip(clipData);
	}


	/**
	 * 不考虑url结尾的 / 是否都为同一个url
	 * 
	 * @param url1
	 * @param url2
	 * @return
	 */
	public static boolean equalsIgnoreTrailingSlash(String url1, String url2) {
		// Either side null or empty gives false, even when both are.
		if (isEmpty(url1) || isEmpty(url2)) {
			return false;
		}

		String finalUrl1 = url1;
		String finalUrl2 = url2;
		String lastChar = "";

		if (finalUrl1.endsWith("/")) {
			lastChar = finalUrl1.substring(finalUrl1.length() - 1);
			finalUrl1 = finalUrl1.substring(0, finalUrl1.length() - lastChar.length());
		}

		if (finalUrl2.endsWith("/")) {
			lastChar = finalUrl2.substring(finalUrl2.length() - 1);
			finalUrl2 = finalUrl2.substring(0, finalUrl2.length() - lastChar.length());
		}

		return finalUrl1.equals(finalUrl2);
	}

	/**
	 * 构建一个包含两个颜色的字符串
	 * 
	 * @param text1
	 * @param color1
	 * @param text2
	 * @param color2
	 * @return
	 */
	public static Spannable buildTwoColorText(String text1, int color1, String text2, int color2) {
		// Spans are found with indexOf in the joined text, and text1 always begins at 0.
		String text = text1 + text2;
		Spannable sp = new SpannableString(text);

		sp.setSpan(new ForegroundColorSpan(color1), text.indexOf(text1),
				text.indexOf(text1) + text1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		sp.setSpan(new ForegroundColorSpan(color2), text.indexOf(text2),
				text.indexOf(text2) + text2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	/**
	 * 包含某个字符串设置不同颜色
	 * 
	 * @param fullText
	 * @param keywords
	 * @param color
	 * @return
	 */
	public static Spannable buildColorText(String fullText, String keywords, int color) {
		// keywords must occur in fullText, or startIndex is -1 and setSpan throws. Only the first
		// occurrence is colored.
		int startIndex = fullText.indexOf(keywords);

		Spannable sp = new SpannableString(fullText);
		sp.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + keywords.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * 构建一个包含尺寸的字符串
	 * 
	 * @param context
	 * @param fullText
	 * @param keywords
	 * @param sizeInDP
	 * @return
	 */
	public static Spannable buildSizeText(Context context, String fullText, String keywords, int sizeInDP) {
		Spannable sp = new SpannableString(fullText);

		// Only the first occurrence of keywords is sized, and it must be present. The true flag
		// makes AbsoluteSizeSpan read its size as dip.
		sp.setSpan(new AbsoluteSizeSpan((int) DensityUtil.toDip(context, sizeInDP), true), fullText.indexOf(keywords),
				fullText.indexOf(keywords) + keywords.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	/**
	 * 设置字符串内指定内容的字体尺寸
	 * 
	 * @param context
	 * @param text1
	 * @param textSizeInDP1
	 * @param text2
	 * @param textSizeInDP2
	 * @return
	 */
	public static Spannable buildTwoSizeText(Context context, String text1, int textSizeInDP1, String text2,
			int textSizeInDP2) {
		String text = text1 + text2;

		Spannable sp = new SpannableString(text);

		sp.setSpan(new AbsoluteSizeSpan((int) DensityUtil.toDip(context, textSizeInDP1), true),
				text.indexOf(text1), text.indexOf(text1) + text1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		sp.setSpan(new AbsoluteSizeSpan(
				(int) DensityUtil.toDip(context, textSizeInDP2), true),
				text.indexOf(text2), text.indexOf(text2) + text2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	/**
	 * 创建一个包含两种颜色和两种尺寸字符串
	 * 
	 * @param context
	 * @param text1
	 * @param textSizeInDP1
	 * @param textColor1
	 * @param text2
	 * @param textSizeInDP2
	 * @param textColor2
	 * @return
	 */
	public static Spannable buildSizeAndColorText(Context context, String text1, int textSizeInDP1, int textColor1, String text2,
			int textSizeInDP2, int textColor2) {
		String text = text1 + text2;

		Spannable sp = new SpannableString(text);

		// Size and color spans share the same ranges. They style different attributes, so the
		// order of the setSpan calls does not matter.
		sp.setSpan(new AbsoluteSizeSpan((int) DensityUtil.toDip(context, textSizeInDP1), true),
				text.indexOf(text1),
				text.indexOf(text1) + text1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);

		sp.setSpan(new AbsoluteSizeSpan(
				(int) DensityUtil.toDip(context, textSizeInDP2), true),
				text.indexOf(text2),
				text.indexOf(text2) + text2.length()
						,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);

		sp.setSpan(
				new ForegroundColorSpan(textColor1),
				text.indexOf(text1),
				text.indexOf(text1) + text1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);

		sp.setSpan(new ForegroundColorSpan(textColor2), text.indexOf(text2),
				text.indexOf(text2) + text2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);

		return sp;
	}

	/**
	 * 将空对象转化为 ""，防止出现 "null"的字符串
	 * 
	 * @param rawString
	 * @return
	 */
	public static String nullToEmpty(String rawString) {
		if (rawString == null) {
			return "";
		}

		return rawString;
	}
}
