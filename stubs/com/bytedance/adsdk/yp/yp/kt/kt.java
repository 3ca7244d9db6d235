// Stand-in for the ad SDK's expression symbol table (com.bytedance.adsdk.yp.yp.kt.kt), which cannot be had.
package com.bytedance.adsdk.yp.yp.kt;

public enum kt {
    LEFT_PAREN, COMMA
}
