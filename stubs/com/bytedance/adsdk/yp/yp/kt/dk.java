// Stand-in for the ad SDK's expression keyword table (com.bytedance.adsdk.yp.yp.kt.dk), which cannot be had.
package com.bytedance.adsdk.yp.yp.kt;

public enum dk {
    TRUE("true", Boolean.TRUE), FALSE("false", Boolean.FALSE), NULL("null", null);

    private final String word;
    private final Object value;

    dk(String word, Object value) {
        this.word = word;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public static dk dk(String name) {
        for (dk keyword : values()) {
            if (keyword.word.equals(name)) {
                return keyword;
            }
        }
        return null;
    }
}
