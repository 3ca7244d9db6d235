/*
 * TextView that paints its text with a linear gradient chosen by selection state. Before each draw
 * it builds a new LinearGradient over the view's full bounds from the selected or the unselected
 * colour pair and sets it on the text paint. setSelected forces a redraw so the change shows at
 * once.
 */
package com.telmelix.yyplayer.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.kwad.sdk.R

class TabTextView @JvmOverloads constructor(context: Context,
                  attributeSet: AttributeSet? = null,
                  defStyle: Int = 0) : AppCompatTextView(context, attributeSet, defStyle) {
	private var gradient: LinearGradient? = null
	/**
	 * Both entries resolve the same resource, so the gradient yields a single flat colour.
	 */
	private val selectedColors: IntArray = intArrayOf(
		ResourcesCompat.getColor(resources, R.color.white, null),
		ResourcesCompat.getColor(resources, R.color.white, null)
	)
	private val unselectedColors: IntArray = intArrayOf(
		ResourcesCompat.getColor(resources, com.telmelix.yyplayer.R.color.grey_600, null),
		ResourcesCompat.getColor(resources, com.telmelix.yyplayer.R.color.grey_600, null)
	)
	private val defaultColor: Int = ResourcesCompat.getColor(resources, com.telmelix.yyplayer.R.color.dark_slate, null)

	override fun onDraw(canvas: Canvas) {
		val paint = getPaint()
		if (isSelected) {
			gradient = LinearGradient(
				0f,
				0f,
				width.toFloat(),
				height.toFloat(),
				selectedColors,
				null,
				Shader.TileMode.CLAMP
			)
			paint.setShader(gradient)
		} else {
			gradient = LinearGradient(
				0f,
				0f,
				width.toFloat(),
				height.toFloat(),
				unselectedColors,
				null,
				Shader.TileMode.CLAMP
			)
			paint.setShader(gradient)
		}
		// The shader must be set before super.onDraw, which draws the text with this paint.
		super.onDraw(canvas)
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		invalidate()
	}
}
