// Stand-in for the ad SDK's ugeno rating bar view (com.bytedance.adsdk.ugeno.widget.ratingbar.UGRatingBar), which cannot be had.
package com.bytedance.adsdk.ugeno.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

public class UGRatingBar extends View {
    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float score;
    private int highlightColor;
    private int lowlightColor;
    private float starSize;
    private int gap;

    public UGRatingBar(Context context) {
        super(context);
    }

    public void OooO0O0(OooO0OO_2 owner) {
    }

    public void OooO00o(float score, int highlightColor, int lowlightColor, float starSize, int gap) {
        this.score = score;
        this.highlightColor = highlightColor;
        this.lowlightColor = lowlightColor;
        this.starSize = starSize;
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round((starSize * STARS + gap * (STARS - 1)) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(starSize * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float size = starSize * density;
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap * density);
            paint.setColor(lowlightColor);
            canvas.drawCircle(left + size / 2, size / 2, size / 2, paint);
            float filled = Math.max(0, Math.min(1, score - i));
            if (filled > 0) {
                paint.setColor(highlightColor);
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                canvas.drawCircle(left + size / 2, size / 2, size / 2, paint);
                canvas.restore();
            }
        }
    }
}
