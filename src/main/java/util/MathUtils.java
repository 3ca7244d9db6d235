/*
 * Clamps value into min..max; when min exceeds max, min wins.
 */
package util;

public class MathUtils {
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
