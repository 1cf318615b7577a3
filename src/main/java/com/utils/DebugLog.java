package com.utils;

/**
 * Debug log messages; they are built but not printed.
 */
public final class DebugLog {

    /**
     * Only builds the text and writes nothing, so calls have no visible effect.
     */
    public static void logDebug(String text) {
        new StringBuilder("Joker Bug >>>>> ").append(text).append("\n");
    }

    public static void logTagged(String tag, String text) {
        new StringBuilder().append(tag).append(" >>>>> ").append(text).append("\n");
    }
}
