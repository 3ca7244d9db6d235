// Stand-in for the ad SDK's expression token-type table (com.bytedance.adsdk.yp.yp.kt.yp), which cannot be had.
package com.bytedance.adsdk.yp.yp.kt;

public enum yp {
    NUMBER, STRING, IDENTIFIER, KEYWORD, METHOD, CALL, EXPRESSION
}
