package com.telmelix.yyplayer.view.page.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telmelix.yyplayer.view.page.main.home.MainFragment
import com.telmelix.yyplayer.view.page.main.localvideo.LocalVideoFragment
import com.telmelix.yyplayer.view.page.main.mine.MineFragment
import com.telmelix.yyplayer.view.page.main.playlet.PlayletFragment

class MainPagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {
    /**
     * Each page gets a new fragment whenever the pager builds it, by position. Their order must
     * stay in step with the tab indexes used by selectTab in MainActivity.
     */
    private val fragments = arrayListOf<() -> Fragment>(
        { MainFragment() },
        { LocalVideoFragment() },
        { PlayletFragment() },
        { MineFragment() }
    )
    override fun createFragment(position: Int): Fragment {
        return fragments.get(position)()
    }
    override fun getItemCount(): Int {
        return fragments.size
    }
}
