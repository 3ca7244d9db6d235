/*
 * ConstraintLayout whose constructors each install a touch listener. The listener claims every
 * touch event it receives and calls performClick on each ACTION_UP, so a click listener set on the
 * layout fires on release.
 */
package com.telmelix.yyplayer.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class MyCustomConstraintLayout : ConstraintLayout {
	/**
	 * A null context throws NullPointerException here through the !! operator.
	 */
	constructor(context: Context?) : super(context!!) {
		setupTouchListener()
	}

	constructor(context: Context?, set: AttributeSet?) : super(context!!, set) {
		setupTouchListener()
	}

	constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int) : super(context!!, set, defStyleAttr) {
		setupTouchListener()
	}

	override fun performClick(): Boolean = super.performClick()

	private fun setupTouchListener() {
		setOnTouchListener { v, event ->
			handleTouch(v, event)
		}
	}

	// Consumes every touch and turns a release into a click
	private fun handleTouch(v: View, event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_UP) {
			performClick()
		}
		return true
	}
}
