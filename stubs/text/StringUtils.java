// Stand-in for Kotlin's string helpers (StringsKt); JvmStrings, StringMatch, StringOps and o7.* are the
// same helpers under other names. Whitespace is Kotlin's: Character.isWhitespace or isSpaceChar.
package text;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    protected StringUtils() {
    }

    static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** Drops every trailing character that is one of chars. */
    public static String trimEnd(String text, char... chars) {
        int end = text.length();
        while (end > 0 && String.valueOf(chars).indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(0, end);
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.contains(other);
        }
        for (int i = 0; i + other.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, other, 0, other.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Replaces every occurrence, case-sensitively. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static List split(String text, char... delimiters) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings);
    }

    /**
     * Splits at the earliest delimiter found at each step (the first listed wins a tie). Empty
     * parts are kept, so "a::b" split at ":" gives [a, , b].
     */
    public static List split(String text, String... delimiters) {
        ArrayList parts = new ArrayList();
        int start = 0;
        int search = 0;
        while (search <= text.length()) {
            int found = -1;
            String delimiter = null;
            for (String candidate : delimiters) {
                int index = text.indexOf(candidate, search);
                if (index >= 0 && (found < 0 || index < found)) {
                    found = index;
                    delimiter = candidate;
                }
            }
            if (found < 0) {
                break;
            }
            parts.add(text.substring(start, found));
            start = found + delimiter.length();
            search = delimiter.isEmpty() ? start + 1 : start;
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** The text before the first delimiter, or the whole text without one. */
    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    /** The text after the first delimiter, or the whole text without one. */
    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(index + 1);
    }

    public static String take(String text, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        return text.substring(0, Math.min(count, text.length()));
    }

    /** A decimal int with an optional sign, or null when the text is not one or overflows. */
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.valueOf(Integer.parseInt(text, 10));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
