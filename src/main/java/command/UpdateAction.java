/*
 * Writes the predicate's params onto the JSON object from view.j(). It then walks the widget tree
 * starting at view.yp(view), re-parsing each entry of every widget's fl() object with
 * ExpressionParser against that widget's j(), and hands each result to dk(key, value). Param
 * strings become a Long, a Double or stay a String, tried in that order.
 */
package command;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import action.ActionModel;
import expression.ExpressionParser;

/**
 * "update": writes the predicate's params into the widget data, then re-resolves the attributes of
 * the whole tree the widget belongs to.
 */
public class UpdateAction extends Command {
    private final OooO0OO_2 view;
    private final ActionModel.PropertyHolder predicate;

    public UpdateAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void execute() {
        OooO0OO_2 root = view.yp(view);
        JSONObject data = view.j();
        // With no object yet, one new object is passed to dk on the yp widget and each descendant.
        // The params written below then land in the object they share.
        if (data == null) {
            data = new JSONObject();
            setData(root, data);
        }
        try {
            for (Object o : predicate.getParams().entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                data.put((String) entry.getKey(), toValue((String) entry.getValue()));
            }
        } catch (JSONException e) {
            // For example, the param "NaN" parses to Double.NaN, which put rejects, so the command
            // ends in IllegalStateException.
            throw new IllegalStateException(e);
        }
        resolve(root);
    }

    /**
     * For example, "12" gives 12L, "1.5" gives 1.5, "abc" stays "abc" and null gives
     * JSONObject.NULL.
     */
    private static Object toValue(String text) {
        if (text == null) {
            return JSONObject.NULL;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException notLong) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException notNumber) {
                return text;
            }
        }
    }

    private static void setData(OooO0OO_2 widget, JSONObject data) {
        widget.dk(data);
        if (widget instanceof OooO00o_2) {
            for (OooO0OO_2 child : ((OooO00o_2) widget).wh()) {
                setData(child, data);
            }
        }
    }

    /**
     * A parent's attributes are resolved first and its children next, and its yp() runs only after
     * its whole subtree is done.
     */
    private static void resolve(OooO0OO_2 widget) {
        JSONObject attrs = widget.fl();
        Iterator<String> keys = attrs.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            widget.dk(key, ExpressionParser.parse(attrs.optString(key), widget.j()));
        }
        if (widget instanceof OooO00o_2) {
            for (OooO0OO_2 child : ((OooO00o_2) widget).wh()) {
                resolve(child);
            }
        }
        widget.yp();
    }
}
