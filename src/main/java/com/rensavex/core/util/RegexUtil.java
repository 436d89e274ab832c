/*
 * Null-safe regex checks: matches needs the whole input to match, so \d+ rejects 12a, while
 * containsLetter looks for any ASCII letter anywhere.
 */
package com.rensavex.core.util;

import java.util.regex.Pattern;

/**
 * 正则工具
 */
public final class RegexUtil {

    private RegexUtil() {
    }

    public static boolean matches(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean containsLetter(String input) {
        return input != null && Pattern.compile("[a-zA-Z]").matcher(input).find();
    }
}
