/*
 * Finger-drawing canvas. Each touch sequence builds a StrokePath that moves into strokes on
 * release. onDraw replays every finished stroke and then the stroke in progress, reconfiguring one
 * shared Paint for each path. getBitmap renders the same drawing into a new bitmap.
 */
package com.telmelix.yyplayer.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import drawing.StrokePath

class DrawingView(context: Context, attrs: AttributeSet) : View(context, attrs) {

	val strokes = ArrayList<StrokePath>()
	val pendingStrokes = ArrayList<StrokePath>()
	val spareStrokes = ArrayList<StrokePath>()

	private var brushSize: Float = 0f
	lateinit var currentPath: StrokePath
	lateinit var paint: Paint
	lateinit var bitmapPaint: Paint

	init {
		initPaints()
	}

	private fun initPaints() {
		paint = Paint()
		// This path is built while brushSize is still 0, but ACTION_DOWN sets its width again
		// before any point is added.
		currentPath = StrokePath(Color.WHITE, brushSize)
		paint.apply {
			color = Color.WHITE
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
		}
		bitmapPaint = Paint(Paint.DITHER_FLAG)
		brushSize = 30f
	}

	/**
	 * Needs a laid-out view, because Bitmap.createBitmap throws when width or height is 0.
	 */
	fun getBitmap() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
		draw(Canvas(it))
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		for (stroke in strokes) {
			paint.apply {
				strokeWidth = stroke.width
				color = stroke.color
				canvas.drawPath(stroke, this)
			}
		}
		if (!currentPath.isEmpty) {
			paint.apply {
				strokeWidth = currentPath.width
				color = currentPath.color
				canvas.drawPath(currentPath, this)
			}
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		val positionX = event.x
		val positionY = event.y
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				currentPath.apply {
					color = Color.WHITE
					width = brushSize
					reset()
					moveTo(positionX, positionY)
				}
			}
			MotionEvent.ACTION_UP -> {
				strokes.add(currentPath)
				// A fresh path is needed because strokes now holds the finished one, and reusing
				// it would reset that stroke on the next ACTION_DOWN.
				currentPath = StrokePath(Color.WHITE, brushSize)
			}
			MotionEvent.ACTION_MOVE -> {
				currentPath.lineTo(positionX, positionY)
			}
			else -> return false
		}
		invalidate()
		return true
	}

	fun setBrushSize(brushSize: Float) {
		// Affects only strokes started after this call, since the width is copied into the path on
		// ACTION_DOWN.
		this.brushSize = brushSize
	}
}
