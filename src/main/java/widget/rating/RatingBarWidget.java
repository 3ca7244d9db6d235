/*
 * Rating-bar widget. Attribute calls to dk(key, value) store the score, colours, star size and gap
 * in fields, and yp pushes them into the UGRatingBar view after super.yp. The view comes from
 * dk(), which builds it on yp_3 and passes this widget to it through OooO0O0.
 */
package widget.rating;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.adsdk.ugeno.widget.ratingbar.UGRatingBar;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import attr.ColorParser;
import attr.ValueParser;

public class RatingBarWidget extends OooO0OO_2 {

    public static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#FFC642");
    public static final int DEFAULT_LOWLIGHT_COLOR = Color.parseColor("#e3e3e4");

    public int highlightColor = DEFAULT_HIGHLIGHT_COLOR;
    public int lowlightColor = DEFAULT_LOWLIGHT_COLOR;
    public float score = 4;
    public float size = 20f;
    public float gap;

    public RatingBarWidget(Context context) {
        super(context);
    }

    @Override
    public View dk() {
        return createRatingBar();
    }

    public UGRatingBar createRatingBar() {
        UGRatingBar ugRatingBar = new UGRatingBar(yp_3);
        ugRatingBar.OooO0O0(this);
        return ugRatingBar;
    }

    @Override
    public void yp() {
        super.yp();
        // When kv() returns true the configured gap is used, truncated to int; otherwise the gap
        // is fixed at 5 and the gap attribute has no effect.
        if (kv()) {
            ((UGRatingBar) a).OooO00o(score, highlightColor, lowlightColor, size, (int) gap);
        } else {
            ((UGRatingBar) a).OooO00o(score, highlightColor, lowlightColor, size, 5);
        }
    }

    @Override
    public void dk(String key, String value) {
        super.dk(key, value);
        switch (key) {
            case "score":
                score = ValueParser.parseFloat(value, 4f);
                break;
            // Both spellings of each colour key set the same field.
            case "highLightColor":
            case "highlightColor":
                highlightColor = ColorParser.parseColor(value);
                break;
            case "lowLightColor":
            case "lowlightColor":
                // Only the low-light colour gives DEFAULT_LOWLIGHT_COLOR to the parser; the
                // highlight colour uses the one-argument parseColor.
                lowlightColor = ColorParser.parseColorOrDefault(value, DEFAULT_LOWLIGHT_COLOR);
                break;
            case "size":
                size = ValueParser.parseFloat(value, 20f);
                break;
            case "gap":
                gap = ValueParser.parseFloat(value, 0f);
                break;
        }
    }
}
