/*
 * Builds interaction widgets from a JSON array, indexes them in maps, and turns their callbacks
 * into Commands. create builds each widget and keys it by wh() and la(). attachActions, the handle
 * methods and onTouchEvent then look widgets up, register this handler through dk(this) and
 * trigger them. Calls to onActions go through dispatchActions, which makes one Command per
 * PropertyHolder and executes it right away.
 */
package action;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.a.v.OooO0O0_2;
import com.bytedance.adsdk.ugeno.a.v.OooOO0O_2;
import com.bytedance.adsdk.ugeno.a.v.OooOO0_2;
import com.bytedance.adsdk.ugeno.a.v.OooOOO0_2;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import template.engine.TemplateEngine;

import command.Command;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractionHandler implements ActionCallback {

    public OooO0OO_2 view;
    public ActionBindings config;
    /**
     * Alias of config.byId, so getAction finds widgets by their wh() key. It stays null when
     * config is null.
     */
    public Map actions;

    public boolean tapHandled;
    public boolean touchEndHandled;

    public InteractionHandler(OooO0OO_2 view, ActionBindings config) {
        this.view = view;
        this.config = config;
        if (this.config != null) {
            this.actions = config.byId;
        }
    }

    /**
     * Returns null for a null view, an empty string, an empty array or malformed JSON. Array items
     * that are not objects, or that produce no widget, are skipped. When two widgets share a wh()
     * key, the later one replaces the earlier one.
     */
    public static InteractionHandler create(OooO0OO_2 view, String json) {
        if (view == null || TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray entries = new JSONArray(json);

            if (entries.length() <= 0) {
                return null;
            }

            Map actions = new HashMap();
            Map namedActions = new HashMap();
            ActionBindings config = new ActionBindings(actions, namedActions);

            for (int i = 0; i < entries.length(); i++) {
                JSONObject object = entries.optJSONObject(i);
                if (object == null) {
                    continue;
                }

                // view.p() supplies the Context and view.j() the last argument. A null result is
                // skipped below.
                OooO0O0_2 widget = OooO0O0_2.OooO00o_2.OooO00o(view.p().getContext(), view, object, view.j());
                if (widget == null) {
                    continue;
                }
                config.byId.put(widget.wh(), widget);
                config.byLabel.put(widget.la(), widget);
            }

            return new InteractionHandler(view, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Binds and starts every widget of type OooOOO0_2
    public void attachActions() {
        if (config == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) config.byId.entrySet()) {
            if (entry == null) {
                continue;
            }
            OooO0O0_2 widget = (OooO0O0_2) entry.getValue();
            if (widget instanceof OooOOO0_2) {
                // The listener is set before dk() starts the widget, so any callback the widget
                // raises already reaches onActions.
                widget.dk(this);
                widget.dk();
            }
        }
    }

    @Override
    public void onActions(OooO0OO_2 view, String reason, List predicates) {
        dispatchActions(reason, predicates);
    }

    /**
     * A null or empty list does nothing. Null holders and null Commands are skipped, so one bad
     * entry does not stop the others. Commands run synchronously, in list order.
     */
    public final void dispatchActions(String reason, List predicates) {
        if (predicates != null && !predicates.isEmpty()) {
            Iterator it = predicates.iterator();
            while (it.hasNext()) {
                ActionModel.PropertyHolder predicate = (ActionModel.PropertyHolder) it.next();
                if (predicate == null) {
                    continue;
                }
                Command action = Command.Factory.create(this.view, reason, predicate);
                if (action != null) {
                    action.execute();
                }
            }
        }
    }

    /**
     * Returns null when the map is missing or empty, or when the label is empty. Otherwise it
     * returns the widget stored under that key, which may also be null.
     */
    public OooO0O0_2 getAction(String label) {
        if (this.actions == null || this.actions.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(label)) {
            return null;
        }

        return (OooO0O0_2) this.actions.get(label);
    }

    public void handleShake() {
        OooO0O0_2 shake = getAction("shake");
        if (shake != null) {
            shake.dk(this);
            shake.dk();
        }
    }

    public void onReady(TemplateEngine engine) {
    }

    /**
     * touchStart sees each event first, and its result is ignored. touchEnd runs next, and its
     * result is returned when neither tap nor slide exists. On ACTION_UP, a handled touchEnd
     * returns true before tap is consulted. Otherwise tap runs, and if it handles the event, slide
     * is skipped. Example: a DOWN event that tap does not handle returns slide's result.
     */
    public boolean onTouchEvent(MotionEvent event) {

        //  touch start 组件
        OooO0O0_2 touchStart = getAction("touchStart");
        if (touchStart instanceof OooOO0O_2) {
            touchStart.dk(this);
            touchStart.dk(event);
        }

        //  touch end 组件
        OooO0O0_2 touchEnd = getAction("touchEnd");

        //  tap 组件
        OooO0O0_2 tap = getAction("tap");

        // slide 组件
        OooO0O0_2 slide = getAction("slide");

        if (touchEnd instanceof com.bytedance.adsdk.ugeno.a.v.OooO_2) {
            touchEnd.dk(this);
            touchEndHandled = touchEnd.dk(event);
        }

        if (tap == null && slide == null) {
            return touchEndHandled;
        }

        if (touchEndHandled && event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }

        if (tap instanceof com.bytedance.adsdk.ugeno.a.v.OooO0OO_2) {
            tap.dk(this);
            tapHandled = tap.dk(event);
        }

        if (tapHandled) {
            return true;
        }

        if (slide instanceof OooOO0_2) {
            slide.dk(this);
            return slide.dk(event);
        }

        return tapHandled;
     }

    public void handleTimer() {
        OooO0O0_2 timer = getAction("timer");
        if (timer != null) {
            timer.dk(this);
            timer.dk();
        }
    }

    public void handleTwist() {
        OooO0O0_2 twist = getAction("twist");
        if (twist != null) {
            twist.dk(this);
            twist.dk();
        }
    }

    /**
     * Holds the two maps filled by create: byId keyed by wh() and byLabel keyed by la(). Lookups
     * in this class read only byId.
     */
    public static class ActionBindings {
        public Map byId;
        public Map byLabel;
        public ActionBindings(Map byId, Map byLabel) {
            this.byId = byId;
            this.byLabel = byLabel;
        }
    }
}
