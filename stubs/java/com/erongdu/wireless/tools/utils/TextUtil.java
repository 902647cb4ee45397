// Stand-in for the erongdu tools library's TextUtil: text checks.
package com.erongdu.wireless.tools.utils;

public class TextUtil {
    /** true for null or a zero-length text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
