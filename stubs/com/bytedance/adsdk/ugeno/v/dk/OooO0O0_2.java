// Stand-in for the ad SDK's ugeno wrapping template listener (com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2), which cannot be had.
package com.bytedance.adsdk.ugeno.v.dk;

import org.json.JSONObject;

import action.ActionModel;
import template.engine.NodeData;
import template.engine.TemplateListener;

public class OooO0O0_2 implements TemplateListener {

    public void dk(JSONObject params) {
    }

    public void dk(boolean clickable) {
    }

    public void yp(boolean forceLayout) {
    }

    @Override
    public void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget, String eventKey, ActionModel.PropertyHolder.Callback action) {
    }

    @Override
    public void onBind(NodeData nodeData, BindCallback callback, Tag tag) {
    }
}
