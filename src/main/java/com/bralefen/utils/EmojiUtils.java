package com.bralefen.utils;

/**
 * Emoji detection.
 */
public class EmojiUtils {

    /** True when text holds a character outside the plain text ranges (emoji, pictographs, symbols). */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FFFF)            // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)          // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)          // misc technical (watch, hourglass)
                || (cp >= 0x2B00 && cp <= 0x2BFF)          // arrows, stars
                || cp == 0x200D || cp == 0xFE0F            // joiner, emoji presentation
                || (cp >= 0x1F1E6 && cp <= 0x1F1FF);       // regional indicators
    }
}
