/*
 * Posts any object to one serialized PublishSubject, and toObservable filters by class.
 * Subscribers see only the events posted after they subscribe.
 */
package rxbus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import kotlin.reflect.KClass

/**
 * 应用内事件总线
 */
object RxBus {
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T : Any> toObservable(type: KClass<T>): Observable<T> = bus.ofType(type.java)
}
