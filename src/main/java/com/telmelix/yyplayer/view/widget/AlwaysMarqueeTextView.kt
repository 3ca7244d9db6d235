/*
 * TextView whose focus and selection queries always return true, whatever the view's real state,
 * even after setSelected(false) or a loss of focus.
 */
package com.telmelix.yyplayer.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AlwaysMarqueeTextView : AppCompatTextView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

	constructor(
		context: Context,
		attributeSet: AttributeSet,
		defStyleAttr: Int
	) : super(context, attributeSet, defStyleAttr)

	// Always report focus and selection so the marquee keeps scrolling
	override fun isFocused(): Boolean {
		return true
	}
	override fun isSelected(): Boolean {
		return true
	}
}
