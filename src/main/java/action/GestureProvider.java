/*
 * Supplies six ComponentFactory objects, each building its own OooO0O0_2 subtype from the given
 * Context. Their names are slide, tap, timer, videoProgress, touchStart and touchEnd.
 * InteractionHandler looks up widgets by the strings "slide", "tap", "timer", "touchStart" and
 * "touchEnd".
 */
package action;

import android.content.Context;

import com.bytedance.adsdk.ugeno.a.v.OooO00o_2;
import com.bytedance.adsdk.ugeno.a.v.OooO0O0_2;
import com.bytedance.adsdk.ugeno.a.v.OooO0OO_2;
import com.bytedance.adsdk.ugeno.a.v.OooO0o;
import com.bytedance.adsdk.ugeno.a.v.OooOO0O_2;
import com.bytedance.adsdk.ugeno.a.v.OooOO0_2;
import com.bytedance.adsdk.ugeno.a.v.OooO_2;

import java.util.ArrayList;
import java.util.List;

public class GestureProvider implements ProviderList {

    @Override
    public List getActions() {
        // Each call builds a new list. All six names differ, so registering them by name through
        // ActionRegistry.register keeps every one of them.
        List actions = new ArrayList<>();

        actions.add(new ComponentFactory("slide") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooOO0_2(context);
            }
        });

        actions.add(new ComponentFactory("tap") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooO0OO_2(context);
            }
        });

        actions.add(new ComponentFactory("timer") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooO00o_2(context);
            }
        });

        // Within InteractionHandler, videoProgress is the only name here that is never looked up
        // directly.
        actions.add(new ComponentFactory("videoProgress") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooO0o(context);
            }
        });

        actions.add(new ComponentFactory("touchStart") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooOO0O_2(context);
            }
        });

        actions.add(new ComponentFactory("touchEnd") {
            @Override
            public OooO0O0_2 createWidget(Context context) {
                return new OooO_2(context);
            }
        });
        return actions;
    }
}
