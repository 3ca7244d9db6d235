// Stand-in for the ad SDK's lottie layer base (com.bytedance.adsdk.lottie.v.v.OooO00o_2), which cannot be had.
package com.bytedance.adsdk.lottie.v.v;

import java.util.ArrayList;
import java.util.List;

import animation.KeyframeAnimation;

public class OooO00o_2 {
    protected final List<KeyframeAnimation> animations = new ArrayList<>();

    public void OooOOo(KeyframeAnimation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }
}
