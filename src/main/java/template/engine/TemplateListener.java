/*
 * Callback contract handed to widgets: onEvent reports a widget's event key with its action, and
 * onBind returns bound node data through BindCallback.onComplete.
 */
package template.engine;

import action.ActionModel.PropertyHolder;

public interface TemplateListener {
    void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget, String eventKey, PropertyHolder.Callback action);

    void onBind(final NodeData nodeData, final BindCallback callback, final Tag tag);

    interface Tag {}

    interface BindCallback {
        void onComplete(NodeData nodeData);
    }
}
