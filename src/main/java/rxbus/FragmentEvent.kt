/*
 * A base event whose handle() does nothing unless a subclass overrides it.
 */
package rxbus

/**
 * BaseFragment.onFragmentEvent 收到的总线事件
 */
open class FragmentEvent {
    open fun handle() {
    }
}
