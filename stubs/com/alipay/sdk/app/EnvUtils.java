// Stand-in for the Alipay SDK's com.alipay.sdk.app.EnvUtils: takes the environment choice, talks to nothing.
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE
    }

    public static void setEnv(EnvEnum value) {
    }
}
