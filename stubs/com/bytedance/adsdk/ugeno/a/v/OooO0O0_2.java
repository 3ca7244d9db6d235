// Stand-in for the ad SDK's ugeno trigger-widget base (com.bytedance.adsdk.ugeno.a.v.OooO0O0_2), which cannot be had.
package com.bytedance.adsdk.ugeno.a.v;

import android.content.Context;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import action.ActionCallback;
import action.ActionRegistry;
import action.ComponentFactory;
import action.UriParser;
import template.engine.NodeData;
import template.engine.TemplateListener;

/**
 * A trigger configured by one JSON entry: {"trigger": name, "actions": [uri, ...], ...config}.
 * When it fires it reports its action URIs, parsed against the widget's current data.
 */
public abstract class OooO0O0_2 {

    protected Context context;
    protected com.bytedance.adsdk.ugeno.yp.OooO0OO_2 view;
    protected JSONObject config;
    protected NodeData node;
    protected String name;
    protected ActionCallback callback;

    protected final TemplateListener reporter = new TemplateListener() {
        @Override
        public void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget, String eventKey, action.ActionModel.PropertyHolder.Callback action) {
        }

        @Override
        public void onBind(NodeData nodeData, BindCallback bindCallback, Tag tag) {
            report();
        }
    };

    public OooO0O0_2(Context context) {
        this.context = context;
    }

    public String wh() {
        return name;
    }

    public String la() {
        return config.optString("label", name);
    }

    public void dk(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Fires the trigger; InteractionHandler calls this for a named trigger such as "shake" or "twist".
     */
    public void dk() {
        report();
    }

    public boolean dk(MotionEvent event) {
        return false;
    }

    protected void report() {
        if (callback == null) {
            return;
        }
        List<Object> predicates = new ArrayList<>();
        JSONArray uris = config.optJSONArray("actions");
        for (int i = 0; uris != null && i < uris.length(); i++) {
            predicates.add(UriParser.parse(uris.optString(i), view.j()));
        }
        callback.onActions(view, name, predicates);
    }

    public static class OooO00o_2 {
        public static OooO0O0_2 OooO00o(Context context, com.bytedance.adsdk.ugeno.yp.OooO0OO_2 view, JSONObject entry, JSONObject data) {
            String name = entry.optString("trigger");
            ComponentFactory factory = ActionRegistry.getComponent(name);
            if (factory == null) {
                return null;
            }
            OooO0O0_2 widget = factory.createWidget(context);
            if (widget == null) {
                return null;
            }
            widget.name = name;
            widget.view = view;
            widget.config = entry;
            widget.node = new NodeData(entry);
            return widget;
        }
    }
}
