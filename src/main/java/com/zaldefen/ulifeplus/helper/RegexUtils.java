package com.zaldefen.ulifeplus.helper;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * True when the whole text matches; null never matches.
     */
    public static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
