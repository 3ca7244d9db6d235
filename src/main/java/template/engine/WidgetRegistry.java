package template.engine;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;

import java.util.HashMap;
import java.util.Map;

import widget.rating.RatingBarWidget;

/**
 * Widget factories by template type. "View" is the plain container unknown types fall back to.
 */
public class WidgetRegistry {
    private static final Map<String, WidgetFactory> FACTORIES = new HashMap<>();

    static {
        register("View", OooO00o_2::new);
        register("RatingBar", RatingBarWidget::new);
    }

    public static void register(String type, WidgetFactory factory) {
        FACTORIES.put(type, factory);
    }

    public static WidgetFactory getFactory(String type) {
        return FACTORIES.get(type);
    }
}
