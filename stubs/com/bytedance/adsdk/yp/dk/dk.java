// Stand-in for the ad SDK's expression exception (com.bytedance.adsdk.yp.dk.dk), which cannot be had.
package com.bytedance.adsdk.yp.dk;

public class dk extends RuntimeException {
    public dk(String message, String fragment) {
        super(message + ": " + fragment);
    }
}
