// Stand-in for the ad SDK's ugeno "timer" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooO00o_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;

import gesture.IntervalTimer;

public class OooO00o_2 extends OooO0O0_2 {
    private IntervalTimer timer;

    public OooO00o_2(Context context) {
        super(context);
    }

    @Override
    public void dk() {
        if (timer == null) {
            timer = new IntervalTimer(context, node, view);
            timer.setListener(reporter);
            timer.start();
        }
    }
}
