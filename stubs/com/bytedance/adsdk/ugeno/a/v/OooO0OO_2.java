// Stand-in for the ad SDK's ugeno "tap" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooO0OO_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;
import android.view.MotionEvent;

import gesture.TapDetector;

public class OooO0OO_2 extends OooO0O0_2 {
    private TapDetector detector;

    public OooO0OO_2(Context context) {
        super(context);
    }

    @Override
    public boolean dk(MotionEvent event) {
        if (detector == null) {
            detector = new TapDetector(context, node);
        }
        return detector.handleTouch(reporter, view, event);
    }
}
