/*
 * Gives grid items equal gaps. getItemOffsets splits the spacing across each row by column,
 * assuming items fill one span each in adapter order. onDraw paints a band below and to the right
 * of each child with a transparent paint.
 */
package com.telmelix.yyplayer.view.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
	private val spanCount: Int,
	private val spacing: Int,
	private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

	private val paint: Paint = Paint()
	init {
		paint.color = Color.TRANSPARENT
		paint.strokeWidth = spacing.toFloat()
	}

	override fun onDraw(
		c: Canvas,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		parent.children.forEach { child ->
			val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
			val left = child.left
			val right = child.right
			var top = child.bottom + params.bottomMargin
			var bottom: Int = top + spacing
			c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
			top = child.top
			bottom = child.bottom + spacing
			c.drawRect(
				right.toFloat(),
				top.toFloat(),
				child.right + spacing.toFloat(),
				bottom.toFloat(),
				paint
			)
		}
	}

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view) // item position
		val column = position % spanCount // item column
		if (includeEdge) {
			// With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
			// and 10/30. Every item then takes 40, and every gap, outer edges included, is 30.
			outRect.left = spacing - column * spacing / spanCount
			outRect.right = (column + 1) * spacing / spanCount
			if (position < spanCount) { // top edge
				outRect.top = spacing
			}
			outRect.bottom = spacing // item bottom
		} else {
			// Without edges the same numbers give 0/20, 10/10 and 20/0. Inner gaps stay 30 and the
			// outer edges get none.
			outRect.left = column * spacing / spanCount
			outRect.right = spacing - (column + 1) * spacing / spanCount
			if (position >= spanCount) {
				outRect.top = spacing
			}
		}
	}
}
