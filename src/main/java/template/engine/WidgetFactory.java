/*
 * Creates one widget view for a Context; WidgetRegistry keys these factories by template type
 * name.
 */
package template.engine;

import android.content.Context;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

public interface WidgetFactory {
    OooO0OO_2 create(Context context);
}
