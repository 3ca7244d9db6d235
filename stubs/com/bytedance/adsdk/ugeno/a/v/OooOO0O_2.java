// Stand-in for the ad SDK's ugeno "touchStart" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooOO0O_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;
import android.view.MotionEvent;

public class OooOO0O_2 extends OooO0O0_2 {
    public OooOO0O_2(Context context) {
        super(context);
    }

    @Override
    public boolean dk(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        report();
        return true;
    }
}
