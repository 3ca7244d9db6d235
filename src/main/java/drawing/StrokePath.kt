package drawing

import android.graphics.Path

/**
 * 一笔画：路径加上画这一笔时的颜色和粗细
 */
class StrokePath(var color: Int, var width: Float) : Path()
