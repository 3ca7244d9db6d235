// Stand-in for the ad SDK's ugeno self-starting trigger widget (com.bytedance.adsdk.ugeno.a.v.OooOOO0_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;

import gesture.DelayAnimationTrigger;

public abstract class OooOOO0_2 extends OooO0O0_2 {
    private DelayAnimationTrigger trigger;

    public OooOOO0_2(Context context) {
        super(context);
    }

    @Override
    public void dk() {
        if (trigger == null) {
            trigger = new DelayAnimationTrigger(context, node, view);
            trigger.setListener(reporter);
            trigger.start();
        }
    }
}
