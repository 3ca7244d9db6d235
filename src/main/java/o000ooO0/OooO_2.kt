package o000ooO0

/**
 * BaseFragment.onTemplateInfo 收到的总线事件
 */
open class OooO_2 {
    open fun OooO00o() {
    }
}
