// Stand-in for the ad SDK's ugeno container widget (com.bytedance.adsdk.ugeno.yp.OooO00o_2), which cannot be had.
package com.bytedance.adsdk.ugeno.yp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OooO00o_2 extends OooO0OO_2 {

    protected final List<OooO0OO_2> children = new ArrayList<>();

    public OooO00o_2(Context context) {
        super(context);
    }

    @Override
    public View dk() {
        return new FrameLayout(yp_3);
    }

    public OooO00o_3 la() {
        return new OooO00o_3();
    }

    public void dk(OooO0OO_2 child, ViewGroup.LayoutParams params) {
        children.add(child);
        child.dk(this);
        View view = child.p();
        if (view.getParent() == null) {
            if (params == null) {
                ((ViewGroup) p()).addView(view);
            } else {
                ((ViewGroup) p()).addView(view, params);
            }
        }
    }

    public void dk(OooO0OO_2 child) {
        dk(child, child.i());
    }

    public List<OooO0OO_2> wh() {
        return children;
    }

    @Override
    public OooO0OO_2 v(String id) {
        OooO0OO_2 found = super.v(id);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.get(i).v(id);
        }
        return found;
    }

    public static class OooO00o_3 {
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void dk(Context context, String key, String value) {
            if ("width".equals(key)) {
                width = size(context, value);
            } else if ("height".equals(key)) {
                height = size(context, value);
            }
        }

        public ViewGroup.LayoutParams dk() {
            return new FrameLayout.LayoutParams(width, height);
        }

        private static int size(Context context, String value) {
            if ("match_parent".equals(value)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            try {
                return Math.round(Float.parseFloat(value) * context.getResources().getDisplayMetrics().density);
            } catch (RuntimeException e) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }
}
