/*
 * Linear interpolation truncated toward zero: fraction 0.5 from 0 to 3 gives 1.
 */
package util;

public class IntEvaluator {
    public static int evaluate(float fraction, int start, int end) {
        return (int) (start + fraction * (end - start));
    }
}
