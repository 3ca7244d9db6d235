package util;

import android.content.Context;

public class DensityUtils {
    /**
     * Pixels to dp, keeping the sign and rounding half away from zero.
     */
    public static int pxToDp(Context context, float px) {
        return Math.round(Math.abs(px) / context.getResources().getDisplayMetrics().density) * (px < 0 ? -1 : 1);
    }
}
