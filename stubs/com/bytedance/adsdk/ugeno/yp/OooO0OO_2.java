// Stand-in for the ad SDK's ugeno base widget (com.bytedance.adsdk.ugeno.yp.OooO0OO_2), which cannot be had.
package com.bytedance.adsdk.ugeno.yp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import style.StyleContext;
import template.engine.DataListener;
import template.engine.EventInterceptor;
import template.engine.NodeData;
import template.engine.RenderQueue;
import template.engine.TemplateInfo;
import template.engine.TemplateListener;
import template.engine.WidgetTree;

public abstract class OooO0OO_2 implements TemplateListener.BindCallback, TemplateListener.Tag {

    protected Context yp_3;
    protected View a;

    protected String id;
    protected String type;
    protected JSONObject attrs;
    protected JSONObject data;
    protected OooO00o_2 parent;
    protected ViewGroup.LayoutParams layoutParams;
    protected TemplateInfo templateInfo;
    protected TemplateListener templateListener;

    public OooO0OO_2(Context context) {
        this.yp_3 = context;
    }

    public abstract View dk();

    public View p() {
        if (a == null) {
            a = dk();
        }
        return a;
    }

    public void yp() {
        p();
        if (layoutParams != null) {
            a.setLayoutParams(layoutParams);
        }
    }

    public void dk(String key, String value) {
        if ("id".equals(key)) {
            id = value;
        }
    }

    public void yp(String key, String value) {
    }

    public void a(String style) {
    }

    public void md(String type) {
        this.type = type;
    }

    public String hx() {
        return type;
    }

    public void v(JSONObject attrs) {
        this.attrs = attrs;
    }

    public JSONObject fl() {
        if (attrs == null) {
            attrs = new JSONObject();
        }
        return attrs;
    }

    public void dk(WidgetTree.WidgetNode node) {
    }

    public void yp(JSONObject data) {
        this.data = data;
    }

    public void dk(JSONObject data) {
        this.data = data;
    }

    public JSONObject j() {
        return data;
    }

    public void v(boolean isRoot) {
    }

    public void dk(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public TemplateInfo gc() {
        return templateInfo;
    }

    public void dk(StyleContext styleContext) {
    }

    public void dk(RenderQueue renderQueue) {
    }

    public void dk(DataListener dataListener) {
    }

    public void dk(TemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    public TemplateListener getTemplateListener() {
        return templateListener;
    }

    public void dk(EventInterceptor eventInterceptor) {
    }

    public void dk(OooO00o_2 parent) {
        this.parent = parent;
    }

    public OooO00o_2 hb() {
        return parent;
    }

    public void dk(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
    }

    public ViewGroup.LayoutParams i() {
        return layoutParams;
    }

    /**
     * Every widget is kept: z() (skip in createViewWithListeners) is false and gf() (keep in
     * createViewTree) is true.
     */
    public boolean z() {
        return false;
    }

    public boolean gf() {
        return true;
    }

    public void dk(String key, Object... extras) {
    }

    /**
     * The widget uses its configured layout values (e.g. the rating gap) and takes the template's i18n.
     */
    public boolean kv() {
        return true;
    }

    public Object w() {
        return id != null ? id : Integer.toHexString(System.identityHashCode(this));
    }

    public OooO0OO_2 yp(OooO0OO_2 from) {
        OooO0OO_2 top = from;
        while (top.hb() != null) {
            top = top.hb();
        }
        return top;
    }

    public OooO0OO_2 v(String id) {
        return id != null && id.equals(this.id) ? this : null;
    }

    @Override
    public void onComplete(NodeData nodeData) {
    }
}
