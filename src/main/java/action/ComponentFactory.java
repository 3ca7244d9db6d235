/*
 * Abstract factory tied to a fixed name, whose createWidget builds an OooO0O0_2 instance for an
 * Android Context.
 */
package action;

import android.content.Context;

import com.bytedance.adsdk.ugeno.a.v.OooO0O0_2;

public abstract class ComponentFactory {
    private String name;

    public String getName() {
        return name;
    }

    public ComponentFactory(String name) {
        this.name = name;
    }

    public abstract OooO0O0_2 createWidget(Context context);
}
