// Stand-in for the ad SDK's ugeno "videoProgress" trigger widget (com.bytedance.adsdk.ugeno.a.v.OooO0o), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;

public class OooO0o extends OooOOO0_2 {
    public OooO0o(Context context) {
        super(context);
    }
}
