// Stand-in for the ad SDK's lottie layer base (com.bytedance.adsdk.lottie.v.v.OooO00o_2), which cannot be had.
package com.bytedance.adsdk.lottie.v.v;

import animation.KeyframeAnimation;

public class OooO00o_2 {
    public void OooOOo(KeyframeAnimation animation) {
    }
}
