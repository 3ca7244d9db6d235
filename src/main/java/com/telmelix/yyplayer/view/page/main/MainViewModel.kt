/*
 * Fetches the user detail and the playlet list through CommonRepository and publishes the results
 * to LiveData on the main thread. loadUserDetail stores the returned data in GlobalData and
 * reports only a status code, 3 or 4, through statusLiveData. loadPlaylets replaces
 * playletListLiveData with the fetched list. Each subscription is passed to addDisposable.
 */
package com.telmelix.yyplayer.view.page.main

import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.ShareData
import com.telmelix.yyplayer.model.entity.response.UserDetailData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MainViewModel : AbsViewModel() {
    val playletListLiveData = MutableLiveData<ArrayList<PlayletData>>()
    val statusLiveData = MutableLiveData<StatusBack>()
    val userLiveData = MutableLiveData<UserDetailData?>()
    val shareLiveData = MutableLiveData<ShareData>()
    private val cacheLiveData = MutableLiveData<Any>()
    private val pendingLiveData = MutableLiveData<Any>()

    fun loadUserDetail() {
        // observeOn moves the callbacks to the main thread, where LiveData.value may be set.
        val subscribe = CommonRepository.getRepository().getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                statusLiveData.value = StatusBack(3)
            }, {
                // The message may be null, so an observer that shows it should expect that case.
                statusLiveData.value = StatusBack(4, it.message)
            })
        addDisposable(subscribe)
    }

    fun loadPlaylets() {
        val subscribe = CommonRepository.getRepository().getPlayletList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On failure, playletListLiveData keeps its previous value because no update is
                // posted.
                playletListLiveData.value = it
            }, {
                // errors are ignored
            })
        addDisposable(subscribe)
    }
}
