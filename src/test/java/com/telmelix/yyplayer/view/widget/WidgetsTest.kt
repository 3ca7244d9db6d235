/*
 * Robolectric tests for view widgets, run without an activity. DrawingView is fed synthetic
 * touches and its strokes are checked. FooterAdapter is bound with one state to see which row it
 * shows. Two item decorations are asked for the offsets of children in a RecyclerView that has
 * really been laid out. The helpers touch, bindFooter and offsets build those inputs, and each
 * test creates its own views.
 */
package com.telmelix.yyplayer.view.widget

import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.widget.refresh.FooterAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Calls onTouchEvent directly rather than dispatching, so only the view's own handling runs;
     * down time and event time are both the current uptime, and meta state is 0.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun drawingViewKeepsOneStrokePerTouch() {
        val view = DrawingView(context, Robolectric.buildAttributeSet().build())
        // Two separate down-move-up gestures: one from (10, 10) to (30, 15), the other from (50,
        // 50) to (70, 55).
        for (start in listOf(10f, 50f)) {
            touch(view, MotionEvent.ACTION_DOWN, start, start)
            touch(view, MotionEvent.ACTION_MOVE, start + 20, start + 5)
            touch(view, MotionEvent.ACTION_UP, start + 20, start + 5)
        }
        // Each gesture must leave its own stroke object, white and 30 wide, and the path in
        // progress must be empty once the finger lifts.
        assertEquals(2, view.strokes.size)
        assertNotSame(view.strokes[0], view.strokes[1])
        view.strokes.forEach {
            assertEquals(Color.WHITE, it.color)
            assertEquals(30f, it.width)
        }
        assertEquals(true, view.currentPath.isEmpty)
    }

    /**
     * Binds position 0 of an adapter whose only state is the given one; a bare FrameLayout serves
     * as parent and 0 as the view type.
     */
    private fun bindFooter(state: Int): View {
        val adapter = FooterAdapter().apply { states = listOf(state) }
        val parent = FrameLayout(context)
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun footerShowsLoadingOrNoMoreRow() {
        // State 1 shows the loading text with a visible ProgressBar. State 2 shows the no-more
        // text with the bar INVISIBLE, which keeps its space. State 0 hides the whole row with
        // GONE.
        val loading = bindFooter(1)
        assertEquals(context.getString(R.string.footer_loading), loading.findViewById<TextView>(R.id.textView).text)
        assertEquals(View.VISIBLE, loading.findViewById<ProgressBar>(R.id.progress_bar).visibility)
        val noMore = bindFooter(2)
        assertEquals(context.getString(R.string.footer_no_more), noMore.findViewById<TextView>(R.id.textView).text)
        assertEquals(View.INVISIBLE, noMore.findViewById<ProgressBar>(R.id.progress_bar).visibility)
        assertEquals(View.GONE, bindFooter(0).visibility)
    }

    /** Offsets of each laid-out child of a list with [count] items. */
    private fun offsets(count: Int, manager: RecyclerView.LayoutManager, decoration: RecyclerView.ItemDecoration): List<Rect> {
        // Each item is a plain 10 by 10 View and binding does nothing, so only position and count
        // matter to the decoration.
        val rv = RecyclerView(context)
        rv.layoutManager = manager
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(p.context).apply {
                layoutParams = RecyclerView.LayoutParams(10, 10)
            }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
            override fun getItemCount() = count
        }
        // Measuring and laying out at exactly 600 by 600 makes the layout manager attach children,
        // which childCount and getChildAt below depend on; 10-pixel items leave room for every
        // item used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 600, 600)
        // A fresh RecyclerView.State is passed for each child, and each child's offsets go into a
        // new Rect.
        return (0 until rv.childCount).map { Rect().apply { decoration.getItemOffsets(this, rv.getChildAt(it), rv, RecyclerView.State()) } }
    }

    @Test
    fun decorationsOffsetItems() {
        // With 3 columns, spacing 30 and edges included, each item's left plus right is 40 (30 × 4
        // / 3). Column 0 gets 30 and 10, column 1 gets 20 and 20, and column 2 gets 10 and 30.
        // First-row items get a top of 30. Item 3 wraps to column 0 of row two and gets top 0 and
        // bottom 30.
        val edge = offsets(4, GridLayoutManager(context, 3), GridSpacingItemDecoration(3, 30, true))
        assertEquals(listOf(30 to 10, 20 to 20, 10 to 30, 30 to 10), edge.map { it.left to it.right })
        assertEquals(listOf(30, 30, 30, 0), edge.map { it.top })
        assertEquals(30, edge[3].bottom)
        // Without edges each item's sides sum to 20 (30 × 2 / 3), the outer sides get 0, and only
        // rows after the first get a top of 30.
        val inner = offsets(4, GridLayoutManager(context, 3), GridSpacingItemDecoration(3, 30, false))
        assertEquals(listOf(0 to 20, 10 to 10, 20 to 0, 0 to 20), inner.map { it.left to it.right })
        assertEquals(listOf(0, 0, 0, 30), inner.map { it.top })

        val horizontal = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // In a horizontal list each of three items gets only a right gap of 12, the last one
        // included, whereas a lone item gets 12 on both sides.
        val many = offsets(3, horizontal, HorizontalSpaceItemDecoration(12))
        assertEquals(listOf(0 to 12, 0 to 12, 0 to 12), many.map { it.left to it.right })
        val single = offsets(1, LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), HorizontalSpaceItemDecoration(12))
        assertEquals(listOf(12 to 12), single.map { it.left to it.right })
    }
}
