package template.engine;

import action.ActionModel.PropertyHolder;

/**
 * Receives widget events and node bind requests from the engine.
 */
public interface TemplateListener {
    void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget, String eventKey, PropertyHolder.Callback p);

    void onBind(final NodeData nodeData, final Callback2 callback1, final Tag tag);

    interface Tag {}

    interface Callback2 {
        void onComplete(NodeData nodeData);
    }
}
