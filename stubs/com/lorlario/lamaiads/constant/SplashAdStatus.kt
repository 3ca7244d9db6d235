// Stand-in for the ad wrapper's com.lorlario.lamaiads.constant.SplashAdStatus (splash ad result).
package com.lorlario.lamaiads.constant

enum class SplashAdStatus {
    CLOSE,
    FAIL
}
