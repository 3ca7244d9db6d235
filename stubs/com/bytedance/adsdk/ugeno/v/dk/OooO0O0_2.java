// Stand-in for the ad SDK's ugeno wrapping template listener (com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2), which cannot be had.
package com.bytedance.adsdk.ugeno.v.dk;

import org.json.JSONObject;

import action.ActionModel;
import template.engine.NodeData;
import template.engine.TemplateListener;

public class OooO0O0_2 implements TemplateListener {

    protected final TemplateListener raw;
    protected JSONObject params;
    protected boolean clickable;
    protected boolean forceLayout;

    public OooO0O0_2(TemplateListener raw) {
        this.raw = raw;
    }

    public void dk(JSONObject params) {
        this.params = params;
    }

    public void dk(boolean clickable) {
        this.clickable = clickable;
    }

    public void yp(boolean forceLayout) {
        this.forceLayout = forceLayout;
    }

    @Override
    public void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget, String eventKey, ActionModel.PropertyHolder.Callback p) {
        if (clickable && raw != null) {
            raw.onEvent(widget, eventKey, p);
        }
    }

    @Override
    public void onBind(NodeData nodeData, Callback2 callback1, Tag tag) {
        if (raw != null) {
            raw.onBind(nodeData, callback1, tag);
        }
    }
}
