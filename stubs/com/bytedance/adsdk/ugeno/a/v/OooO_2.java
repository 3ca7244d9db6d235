// Stand-in for the ad SDK's ugeno "touchEnd" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooO_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;
import android.view.MotionEvent;

public class OooO_2 extends OooO0O0_2 {
    public OooO_2(Context context) {
        super(context);
    }

    @Override
    public boolean dk(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        report();
        return true;
    }
}
