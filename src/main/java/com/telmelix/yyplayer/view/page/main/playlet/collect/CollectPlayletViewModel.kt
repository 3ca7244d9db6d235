/*
 * Holds the playlets for the collect screen and the history flag that decides whether loadData
 * reads history or collected entries from PlayletDataManager. Edit mode and selection live as the
 * editor and selected flags on each PlayletData. Every change mutates the current list and
 * re-posts that same list to wake the observer.
 */
package com.telmelix.yyplayer.view.page.main.playlet.collect

import androidx.lifecycle.MutableLiveData

import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.model.entity.response.PlayletData

class CollectPlayletViewModel : AbsViewModel() {

    val playlets = MutableLiveData<ArrayList<PlayletData>>()

    private var history = false
    fun setHistory(value: Boolean) {
        this.history = value
    }

    /**
     * Editor follows the same value as selected, so selectAll(true) also enters edit mode and
     * selectAll(false) leaves it.
     */
    fun selectAll(select: Boolean) {
        playlets.value?.forEach {
            it.selected = select
            it.editor = select
        }
        // Posting the same list instance still notifies observers, which rebind from the mutated
        // items.
        playlets.postValue(playlets.value)
    }

    /**
     * Only the editor flag changes; ticks already set are kept.
     */
    fun setEditMode(editor: Boolean) {
        playlets.value?.forEach {
            it.editor = editor
        }
        playlets.postValue(playlets.value)
    }

    fun loadData() {
        val temp = ArrayList<PlayletData>()
        if (history) {
            temp.addAll(PlayletDataManager.getAllHistory())
        } else {
            temp.addAll(PlayletDataManager.getAllCollect())
        }
        // This uses setValue, so loadData must run on the main thread.
        playlets.value = temp
    }

    fun isHistory(): Boolean {
        return history
    }

    /**
     * Selected items lose their history or collected flag, are saved unticked, and are then
     * removed from the shown list. With nothing selected, update receives an empty list.
     */
    fun delete() {
        playlets.value?.let { playlets ->
            val selected = ArrayList<PlayletData>()
            playlets.forEach {
                if (it.selected) {
                    selected.add(it)
                }
            }
            if (history) {
                selected.forEach { // 删除记录
                    it.isHistory = false
                    it.editor = false
                }
                PlayletDataManager.update(selected.map { it.copy(selected = false) })
            } else { // 取消收藏
                selected.forEach {
                    it.isCollected = false
                    it.editor = false
                }
                PlayletDataManager.update(selected.map { it.copy(selected = false) })
            }
        }
        // Only the saved copies were unticked, and the in-memory items still have selected set to
        // true. They match here and leave the shown list in place, which the posted value then
        // passes to the observer.
        playlets.value?.removeIf {
            it.selected
        }
        playlets.postValue(playlets.value)
    }

}
