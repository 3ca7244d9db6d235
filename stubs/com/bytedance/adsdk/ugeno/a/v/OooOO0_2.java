// Stand-in for the ad SDK's ugeno "slide" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooOO0_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;
import android.view.MotionEvent;

import gesture.SlideTouchHandler;

public class OooOO0_2 extends OooO0O0_2 {
    private SlideTouchHandler handler;

    public OooOO0_2(Context context) {
        super(context);
    }

    @Override
    public boolean dk(MotionEvent event) {
        if (handler == null) {
            handler = new SlideTouchHandler(context, node, false);
        }
        return handler.handleTouch(reporter, view, event, true);
    }
}
