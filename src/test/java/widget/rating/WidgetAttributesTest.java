/*
 * Passes name and string-value pairs to dk on RatingBarWidget and LocalImageWidget, calls yp, and
 * checks the resulting fields and ImageView, including the fallbacks for values that do not parse.
 */
package widget.rating;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.localimage.LocalImageWidget;

@RunWith(RobolectricTestRunner.class)
public class WidgetAttributesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratingBarTakesItsAttributes() {
        RatingBarWidget rating = new RatingBarWidget(context);
        rating.dk("score", "3.5");
        rating.dk("highLightColor", "#FF0000");
        // A value that is not a colour leaves lowlightColor at DEFAULT_LOWLIGHT_COLOR.
        rating.dk("lowlightColor", "not a colour");
        rating.dk("size", "16");
        // size and gap parse as floats, and the gap keeps its fraction of 3.7.
        rating.dk("gap", "3.7");
        rating.yp();
        assertEquals(Color.RED, rating.highlightColor);
        assertEquals(RatingBarWidget.DEFAULT_LOWLIGHT_COLOR, rating.lowlightColor);
        assertEquals(16f, rating.size, 0f);
        assertEquals(3.5f, rating.score, 0f);
        assertEquals(3.7f, rating.gap, 0f);

        // A non-numeric score gives 4, and this is checked without a further yp call.
        rating.dk("score", "many");
        assertEquals(4f, rating.score, 0f);
    }

    @Test
    public void localImageWidgetTakesItsAttributes() {
        LocalImageWidget image = new LocalImageWidget(context) {
            @Override
            public String resolveLocalPath(String dynamic) {
                // Mapping a name to "/icons/" + name lets the test predict the path; null stays
                // null.
                return dynamic == null ? null : "/icons/" + dynamic;
            }
        };
        image.dk("src", "star.png");
        image.dk("textColor", "#00FF00");
        image.yp();
        assertEquals("local:///icons/star.png", image.dk);
        ImageView view = (ImageView) image.p();
        // textColor becomes an SRC_ATOP colour filter on the ImageView, and the scale type is
        // FIT_CENTER.
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
    }
}
