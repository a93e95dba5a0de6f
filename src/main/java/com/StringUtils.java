package com;

public final class StringUtils {
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }
}
