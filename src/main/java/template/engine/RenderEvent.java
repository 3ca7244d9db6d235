/*
 * Mutable pair of an int event type and a widget view; RenderQueue.render acts only on type 0 with
 * a non-null view.
 */
package template.engine;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

public class RenderEvent {
    private int type;
    private OooO0OO_2 view;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OooO0OO_2 getView() {
        return view;
    }

    public void setView(OooO0OO_2 view) {
        this.view = view;
    }
}
