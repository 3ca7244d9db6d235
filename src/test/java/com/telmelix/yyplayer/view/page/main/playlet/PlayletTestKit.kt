/*
 * Helpers for the playlet tests. start prepares the server and empties both local playlet tables,
 * the fetch helpers read server data through CommonRepository, and clickRow taps a list row once
 * it exists. Each fetch blocks on the first emission, so tests get plain lists and strings to
 * compare with what the screens show.
 */
package com.telmelix.yyplayer.view.page.main.playlet

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.database.PlayletEpDataManager
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import org.robolectric.Shadows.shadowOf

/** Shared steps of the playlet tests: the backend stand-in, clean local tables, main-looper waits. */
object PlayletTestKit {

    fun start() {
        backend.TestBackend.get()
        PlayletDataManager.clear()
        PlayletEpDataManager.clear()
    }

    fun playlets(): ArrayList<PlayletData> = CommonRepository.getRepository().getPlayletList().blockingFirst()

    fun episodes(id: Int): ArrayList<PlayletEpData> = CommonRepository.getRepository().getPlayletEpList(id).blockingFirst()

    /**
     * Asks the server for the play address of one episode's video and returns its videoUrl.
     */
    fun playUrl(ep: PlayletEpData): String = CommonRepository.getRepository().playletPlay(ep.video).blockingFirst().videoUrl

    /** A playlet from the data file with at least two episodes, and those episodes. */
    fun playletWithEpisodes(): Pair<PlayletData, ArrayList<PlayletEpData>> =
        playlets().map { it to episodes(it.id) }.first { it.second.size >= 2 }

    /**
     * Waits until the row's view holder exists, clicks its item view, then idles the main looper.
     * Work posted by the click has therefore run before the caller asserts.
     */
    fun clickRow(rv: RecyclerView, position: Int) {
        com.telmelix.yyplayer.view.page.splash.CoreKit.waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
