// Stand-in for the ad SDK's ugeno listener factory (com.bytedance.adsdk.ugeno.v.dk.OooO00o_2), which cannot be had.
package com.bytedance.adsdk.ugeno.v.dk;

import template.engine.TemplateListener;

public interface OooO00o_2 {
    OooO0O0_2 dk(TemplateListener raw);
}
