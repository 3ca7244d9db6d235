package attr;

import android.graphics.Color;

public class ColorParser {
    /**
     * "#RRGGBB", "#AARRGGBB" or a colour name; anything else gives black.
     */
    public static int parseColor(String value) {
        return parseColorOrDefault(value, Color.BLACK);
    }

    public static int parseColorOrDefault(String value, int def) {
        try {
            return Color.parseColor(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
