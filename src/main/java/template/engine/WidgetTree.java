/*
 * Parses a template JSON object into WidgetNode objects at construction time, keeping the bound
 * data and an optional slot beside them. Each WidgetNode reads its own type, attributes, style and
 * children. readNodes builds each child list from nodes that read their own children in turn, so
 * the whole tree is parsed eagerly. The root's "items" array goes through the same readNodes into
 * a separate list.
 */
package template.engine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A template: {"type", "attributes", "style", "children": [...]} for the root node, and on the
 * root an optional "items" array of item templates for a "RecyclerLayout" without children.
 * A tree built with a slot is embedded in another template, so it is not the root.
 */
public class WidgetTree {
    private final JSONObject data;
    private final JSONObject slot;
    private final WidgetNode rootNode;
    private final List<WidgetNode> recyclerItems;

    public WidgetTree(JSONObject tpl, JSONObject data) {
        this(tpl, data, null);
    }

    public WidgetTree(JSONObject tpl, JSONObject data, JSONObject slot) {
        this.data = data;
        this.slot = slot;
        // With a null template, both rootNode and recyclerItems stay null.
        this.rootNode = tpl == null ? null : new WidgetNode(tpl);
        // Read from the template's top level; null when "items" is absent, not an empty list.
        this.recyclerItems = tpl == null ? null : WidgetNode.readNodes(tpl.optJSONArray("items"));
    }

    public WidgetNode getRootNode() {
        return rootNode;
    }

    public List<WidgetNode> getRecyclerItems() {
        return recyclerItems;
    }

    public boolean isRoot() {
        return slot == null;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * A missing "type" reads as an empty string through optString, so it fails here just like a
     * null node.
     */
    public static boolean isValidNode(WidgetNode node) {
        return node != null && !TextUtils.isEmpty(node.getType());
    }

    public static class WidgetNode {
        private String type;
        private final JSONObject attributes;
        private final String style;
        private final List<WidgetNode> children;

        public WidgetNode(JSONObject json) {
            type = json.optString("type");
            JSONObject attrs = json.optJSONObject("attributes");
            // An absent attributes object becomes an empty one, so getAttributes() never returns
            // null.
            attributes = attrs == null ? new JSONObject() : attrs;
            style = json.optString("style", null);
            children = readNodes(json.optJSONArray("children"));
        }

        /**
         * Null in, null out; otherwise entries that are not objects are dropped, so [{}, 3, {}]
         * gives two nodes, in array order.
         */
        static List<WidgetNode> readNodes(JSONArray array) {
            if (array == null) {
                return null;
            }
            List<WidgetNode> nodes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    nodes.add(new WidgetNode(child));
                }
            }
            return nodes;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public JSONObject getAttributes() {
            return attributes;
        }

        public String getStyle() {
            return style;
        }

        public List<WidgetNode> getChildren() {
            return children;
        }
    }
}
