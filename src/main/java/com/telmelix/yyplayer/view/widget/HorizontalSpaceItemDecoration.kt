/*
 * Adds spacing to the right of every item. Spacing goes on the left only when the view is adapter
 * position 0 and also the last laid-out child, as with a lone item.
 */
package com.telmelix.yyplayer.view.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceItemDecoration(
	private val spacing: Int
) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)
		outRect.right = spacing
		if (parent.getChildAdapterPosition(view) == 0 &&
			parent.getChildLayoutPosition(view) == parent.childCount - 1) {
			outRect.left = spacing
		}
	}
}
