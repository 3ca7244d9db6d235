/*
 * Creates a gesture callback for a context and renderer, which receives scroll distances, taps,
 * cancels, and events that carry an IntCallback for an int value.
 */
package gesture;

import android.content.Context;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

public interface GestureListenerFactory {

    public static interface GestureCallback {
        void onScroll(float dy);
        void onEvent(IntCallback callback);
        void onCancel();
        void onTap();
    }
    
    public static interface IntCallback {
        void onValue(int value);
    }

    GestureCallback createListener(Context context, OooO0OO_2 renderer);
}
