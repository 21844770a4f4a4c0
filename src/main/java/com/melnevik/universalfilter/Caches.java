/*
 * Compiles each configured regular expression once, when this class first loads, and shares the
 * resulting array with the chat and console filters.
 */
package com.melnevik.universalfilter;

import java.util.regex.Pattern;

public final class Caches {
    private static Pattern[] compiled = new Pattern[ModConfig.REGEX_FILTERS.get().size()];
    static {
        int i = 0;
        for (String s : ModConfig.REGEX_FILTERS.get()) {
            try {
                // A pattern that fails to compile leaves its slot null, which both filters skip.
                compiled[i++] = Pattern.compile(s);
            } catch (Exception ex) {
                System.err.println("Invalid regex in: " + s);
            }
        }
    }

    public static Pattern[] getPrecompiledCaches() {
        return compiled;
    }
}
