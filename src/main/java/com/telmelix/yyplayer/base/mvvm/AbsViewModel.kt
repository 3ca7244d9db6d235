/*
 * Base view model that collects RxJava subscriptions and disposes them together when the view
 * model is cleared.
 */
package com.telmelix.yyplayer.base.mvvm

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class AbsViewModel() : ViewModel() {
    var disposables: CompositeDisposable? = CompositeDisposable()
    var items = ArrayList<Any>()
    var valueMap = HashMap<Any, Any>()

    /**
     * Once onCleared has nulled the composite, the disposable is neither kept nor disposed.
     */
    fun addDisposable(disposable: Disposable) {
        disposables?.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables?.run {
            if (!isDisposed) dispose()
            disposables = null
        }
    }


}
