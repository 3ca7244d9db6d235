package com.telmelix.yyplayer.view.page.main.playlet.play

import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.database.PlayletEpDataManager
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.param.PlayletPlayParam
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

// Manages episode list, selected episode, video URL, and playback status
class PlayletViewModel : AbsViewModel() {

    // Current playing playlet
    private var playletData: PlayletData? = null

    // Episode list
    private val episodes = MutableLiveData<ArrayList<PlayletEpData>>()

    // Currently selected episode
    private val selectedEpisode = MutableLiveData<PlayletEpData>()

    // Video URL for playback
    private val videoUrl = MutableLiveData<String>()

    // Playback status
    private val status = MutableLiveData<StatusBack>()

    fun getPlaylet(): PlayletData? = playletData

    fun getEpisodes(): MutableLiveData<ArrayList<PlayletEpData>> = episodes

    fun getSelectedEpisode(): MutableLiveData<PlayletEpData> = selectedEpisode

    fun getVideoUrl(): MutableLiveData<String> = videoUrl

    fun getStatus(): MutableLiveData<StatusBack> = status

    fun setPlaylet(data: PlayletData?) {
        this.playletData = data
    }

    /**
     * Load episode list from repository
     * @param playletId ID whose episode list is requested
     * @param callback Invoked with true when a previously watched episode is restored
     */
    fun loadEpisodes(playletId: Int, callback: (Boolean) -> Unit) {
        // Results are delivered on the main thread, which LiveData value assignment requires.
        val disposable = CommonRepository.getRepository().getPlayletEpList(playletId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playletEpData ->
                // Check if user has played before
                val historyPlay = PlayletEpDataManager.getPlayletIdData(playletEpData[0].playletId)
                if (historyPlay != null) {
                    // User has watched, select the episode they watched
                    var selectedEp: PlayletEpData? = null
                    for (episode in playletEpData) {
                        if (episode.id == historyPlay.id) {
                            selectedEp = episode
                            break
                        }
                    }
                    // If the saved episode is not in the fetched list, nothing is selected or
                    // played and the callback is not invoked; it is only ever called with true.
                    selectedEp?.let {
                        it.isSelected = true
                        selectedEpisode.value = it
                        playEpisode(it)
                        callback.invoke(true)
                    }
                } else {
                    // First time, select first episode
                    playletEpData[0].isSelected = true
                    selectedEpisode.value = playletEpData[0]
                    playEpisode(playletEpData[0])
                }
                // This runs before any playEpisode response, since that response is queued on the
                // main thread behind this callback, so PlayUrlConsumer finds the list set.
                episodes.value = playletEpData
            }, { throwable ->
                status.value = StatusBack(12, throwable.message)
            })

        // Tracked with the model's other subscriptions so it can be released with them.
        addDisposable(disposable)
    }

    /**
     * Select an episode by its data
     * @param data The episode to select
     */
    fun selectEpisode(data: PlayletEpData) {
        val episodeList = episodes.value ?: return

        // Find and deselect current selected
        val currentIndex = episodeList.indexOfFirst { it.isSelected }
        // Clearing the old flag first keeps at most one episode marked selected.
        if (currentIndex >= 0) {
            episodeList[currentIndex].isSelected = false
        }

        // Find and select the target episode
        val targetEpisode = episodeList.find { it.id == data.id }

        // An id not in the list leaves no episode selected, because the previous flag is already
        // cleared.
        targetEpisode?.let {
            it.isSelected = true
            selectedEpisode.value = it
            playEpisode(it)
        }
    }

    /**
     * Select next episode in the list
     */
    fun playNext() {
        val episodeList = episodes.value ?: return
        val currentIndex = episodeList.indexOfFirst { it.isSelected }

        // Does nothing on the last episode or with no selection; with 10 episodes, index 9 stays
        // put.
        if (currentIndex >= 0 && currentIndex + 1 < episodeList.size) {
            episodeList[currentIndex].isSelected = false
            episodeList[currentIndex + 1].isSelected = true
            selectedEpisode.value = episodeList[currentIndex + 1]
            playEpisode(episodeList[currentIndex + 1])
        }
    }

    /**
     * Play an episode and fetch video URL
     * @param episode The episode to play
     */
    fun playEpisode(episode: PlayletEpData) {
        val disposable = CommonRepository.getRepository().playletPlay(episode.video)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PlayUrlConsumer(episode, this@PlayletViewModel),
                { throwable ->
                    status.value = StatusBack(12, throwable.message)
                }
            )

        addDisposable(disposable)
    }

    /**
     * Consumer for playback URL response
     */
    private class PlayUrlConsumer(
        private val episode: PlayletEpData,
        private val model: PlayletViewModel
    ) : Consumer<PlayletPlayParam> {
        override fun accept(t: PlayletPlayParam) {
            onPlayUrlReady(t)
        }

        fun onPlayUrlReady(result: PlayletPlayParam) {
            // Save episode to playback history
            PlayletEpDataManager.add(episode)

            // Get episode list to find index
            val episodeList = model.getEpisodes().value!!

            // Find this episode's index; the selection may have moved on meanwhile
            val currentIndex = episodeList.indexOfFirst { it.id == episode.id }

            // Update playlet history
            model.getPlaylet()!!.apply {
                // Zero-based, so the third episode is stored as 2.
                episodeNumb = currentIndex
                episodeId = episode.id
                lastPlayTime = System.currentTimeMillis()
                isHistory = true
                // Save to database
                PlayletDataManager.add(this)
            }

            // Notify video URL change
            model.getVideoUrl().value = result.videoUrl
        }
    }

    /**
     * Consumer that ignores errors
     */
    private class ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(throwable: Throwable) {
            // Ignore error
        }

        companion object {
            /**
             * Stateless, so one shared instance serves every subscription.
             */
            val NO_OP = ErrorIgnoringConsumer()
        }
    }
}
