/*
 * Parses trimmed float text, falling back to def on null or unparsable input.
 */
package attr;

public class ValueParser {
    public static float parseFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
