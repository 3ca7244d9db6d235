/*
 * Turns a template JSON and a data JSON into a tree of widgets and keeps that tree in step with
 * new data. parseTemplate and parseTemplateWithParams build a WidgetTree, then walk its nodes
 * recursively. They create each widget through WidgetRegistry by node type and resolve every
 * attribute string with ExpressionParser against dataJson before handing it to the widget and to
 * the parent's style helper. refresh later swaps dataJson, pushes it down the tree and runs
 * applyAttributes again. dataJson, widgetTree, rootView and renderQueue are shared by all of
 * these, so data must be set before parsing.
 */
package template.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;

import config.EngineConfig;
import expression.ExpressionParser;
import style.StyleContext;

public class TemplateEngine {

    public Context context;

    /**
     * Last widget finished by createViewTree or createViewWithListeners; a parent finishes after
     * its children, and the parse methods overwrite this with the root they return.
     */
    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 rootView;

    public String templateName;

    /**
     * Context for every style and attribute expression; replaced by setTemplateInfo,
     * parseTemplateWithParams and refresh, and written into by addI18nNode.
     */
    public JSONObject dataJson;

    public JSONObject templateParams;

    public TemplateListener templateListener;

    /**
     * Together with forceLayout, read only in applyListener, so changes made after that call do
     * not reach the wrapped listener.
     */
    public boolean clickable = true;

    public boolean forceLayout = false;

    public TemplateInfo templateInfo;

    public DataListener dataListener;

    public NodeListener nodeListener;

    public EventInterceptor eventInterceptor;

    public RenderQueue renderQueue;

    public WidgetTree widgetTree;

    public StyleContext styleContext;

    /**
     * This class only ever sets it to true, so once an unknown type appears it stays true across
     * later parses.
     */
    public boolean hasUnknownWidget;

    /**
     * Created on first use; gets one entry per unknown node met, so a repeated type appears more
     * than once, and stays null if every type resolved.
     */
    public List unknownWidgets;

    public TemplateEngine(Context context) {
        this.context = context;
    }

    /**
     * Wraps the listener through the configured factory when a factory exists and yields a
     * wrapper; otherwise the plain listener is kept. The wrapper receives templateParams,
     * clickable, forceLayout and the tree data as they are at this moment.
     */
    public void applyListener(TemplateListener templateListener) {
        com.bytedance.adsdk.ugeno.v.dk.OooO00o_2 factory = EngineConfig.getInstance().getListenerFactory();
        if (factory == null) {
            this.templateListener = templateListener;
            return;
        }

        com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2 listener = factory.dk(templateListener);
        if (listener == null) {
            this.templateListener = templateListener;
            return;
        }

        listener.dk(this.templateParams);
        listener.dk(this.clickable);
        listener.yp(this.forceLayout);

        // Tree data exists only after a parse has built widgetTree; if this runs first, the parse
        // methods pass the data on later.
        if (widgetTree != null)
            listener.dk(widgetTree.getData());

        this.templateListener = listener;
    }

    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 createView(WidgetTree.WidgetNode root) {
        this.rootView = createViewTree(root, null);
        return rootView;
    }

    /**
     * Recursively builds a widget for node and its subtree, linking it to parent's style helper.
     * Unlike createViewTree, unknown types fall back to View and children are sorted by order.
     * Each widget also gets the data, the style context and a root flag.
     */
    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 createViewWithListeners(WidgetTree.WidgetNode node, com.bytedance.adsdk.ugeno.yp.OooO0OO_2 parent) {
        if (!WidgetTree.isValidNode(node)) {
            return null;
        }

        // Fires before the factory lookup, so it is also called for nodes whose widget is never
        // created.
        if (nodeListener != null) {
            nodeListener.onNodeCreate(node);
        }

        String type = node.getType();
        WidgetFactory factory = WidgetRegistry.getFactory(type);
        // The node itself is retyped to View, so any later walk over the same WidgetTree sees
        // View, while unknownWidgets keeps the original name.
        if (factory == null) {
            // 未知组件类型,降级为View
            hasUnknownWidget = true;
            if (unknownWidgets == null) {
                unknownWidgets = new ArrayList<>();
            }
            unknownWidgets.add(type);
            type = "View";
            node.setType(type);
            factory = WidgetRegistry.getFactory(type);
            // The subtree is dropped only when no View factory is registered either.
            if (factory == null) {
                return null;
            }
        }

        com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget = factory.create(context);
        if (widget == null) return null;

        final JSONObject attr = node.getAttributes();

        // The style string is resolved against the current dataJson before any attribute is
        // applied.
        widget.a(ExpressionParser.parse(node.getStyle(), dataJson));
        widget.md(type);
        widget.v(attr);
        widget.dk(node);
        widget.yp(dataJson);

        // Without a widget tree the widget is given true.
        if (widgetTree == null) {
            widget.v(true);
        } else {
            widget.v(widgetTree.isRoot());
        }

        widget.dk(templateInfo);
        widget.dk(styleContext);

        final Iterator<String> keys = attr.keys();
        OooO00o_2.OooO00o_3 styleHelper = null;
        // Only a parent that is an OooO00o_2 supplies a style helper; each attribute of this child
        // is then fed to it as well.
        if (parent instanceof OooO00o_2) {
            OooO00o_2 wrapper = (OooO00o_2) parent;
            styleHelper = wrapper.la();
            widget.dk(wrapper);
        }

        while (keys.hasNext()) {
            final String key = keys.next();

            // Every attribute value is treated as an expression; optString turns non-string JSON
            // values into their string form first.
            String value = ExpressionParser.parse(attr.optString(key), dataJson);
            widget.dk(key, value);
            if (styleHelper != null) {
                styleHelper.dk(context, key, value);
            }
        }

        if (styleHelper != null) {
            // The helper's result is applied only after all attributes have been fed to it.
            widget.dk(styleHelper.dk());
        }

        if (widget instanceof OooO00o_2) {
            List<WidgetTree.WidgetNode> children = node.getChildren();

            if (children != null && children.size() > 0) {

                // Only logged: a Swiper with several children is still built with all of them.
                if (TextUtils.equals(widget.hx(), "Swiper") && children.size() != 1) {
                    Log.e("UGTemplateEngine", "Swiper must be only one widget");
                }

                // 按Order属性进行排序
                try {
                    // Sorts the node's own child list in place by the order attribute, with a
                    // missing value counting as 0. The sort is stable, so ties keep template
                    // order. Example: A(order 2), B(no order), C(order 1) becomes B, C, A. Any
                    // failure is ignored and building continues with the list as it stands.
                    Collections.sort(children, new Comparator<WidgetTree.WidgetNode>() {
                        @Override
                        public int compare(WidgetTree.WidgetNode o1, WidgetTree.WidgetNode o2) {
                            return (o1.getAttributes().optInt("order", 0) -  o2.getAttributes().optInt("order", 0));
                        }
                    });
                } catch (Throwable ignored) {
                }

                for (WidgetTree.WidgetNode child : children) {

                    com.bytedance.adsdk.ugeno.yp.OooO0OO_2 childWidget = createViewWithListeners(child, widget);

                    // Skipped when creation returned null or z() is true.
                    if (childWidget == null || childWidget.z()) {
                        continue;
                    }

                    ((OooO00o_2) widget).dk(childWidget, childWidget.i());
                }
            } else {
                // A container with no template children takes its items from the tree's recycler
                // item list, so widgetTree must already be set here.
                if (TextUtils.equals(widget.hx(), "RecyclerLayout")) {
                    // 列表特殊处理
                    List<WidgetTree.WidgetNode> itemNodes = widgetTree.getRecyclerItems();
                    if (itemNodes != null && itemNodes.size() > 0) {
                        for (WidgetTree.WidgetNode child : itemNodes) {

                            com.bytedance.adsdk.ugeno.yp.OooO0OO_2 childWidget = createViewWithListeners(child, widget);

                            // Recycler items are added only when gf() is true.
                            if (childWidget == null || !childWidget.gf()) {
                                continue;
                            }

                            ((OooO00o_2) widget).dk(childWidget);
                        }
                    }
                }
                // Returns before the rootView assignment below; callers rely on the returned value
                // instead.
                return widget;
            }
        }

        this.rootView = widget;

        return widget;
    }

    /**
     * Builds the tree with whatever dataJson is already set, normally by setTemplateInfo. Widgets
     * come from createViewTree, so nodeListener gets onNodeAttach rather than onNodeCreate. The
     * render queue is cleared first and restarted only when a root was built.
     */
    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 parseTemplate(JSONObject jsonObject) {
        if (renderQueue != null) {
            renderQueue.clear();
        }
        widgetTree = new WidgetTree(jsonObject, dataJson);
        // Only a listener wrapped by applyListener receives the tree data.
        if (templateListener instanceof com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2) {
            ((com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2) templateListener).dk(widgetTree.getData());
        }

        rootView = createViewTree(widgetTree.getRootNode(), null);

        if (renderQueue != null && rootView != null) {
            renderQueue.start();
            rootView.dk(renderQueue);
        }
        return rootView;
    }

    /**
     * Stores dataJson first so tree building and every expression use it, passes the slot data to
     * the tree, and starts a fresh StyleContext on each call. After building, applyAttributes
     * resolves every attribute again and attaches the data, template and event listeners.
     */
    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 parseTemplateWithParams(JSONObject jsonObject, JSONObject dataJson, JSONObject slotJson) {
        this.dataJson = dataJson;
        if (renderQueue != null) {
            renderQueue.clear();
        }
        widgetTree = new WidgetTree(jsonObject, dataJson, slotJson);
        styleContext = new StyleContext();
        if (templateListener instanceof com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2) {
            ((com.bytedance.adsdk.ugeno.v.dk.OooO0O0_2) templateListener).dk(widgetTree.getData());
        }
        rootView = createViewWithListeners(widgetTree.getRootNode(), null);
        if (renderQueue != null) {
            renderQueue.start();
            rootView.dk(renderQueue);
        }
        this.applyAttributes(this.rootView);
        return rootView;
    }

    /**
     * Pre-order walk that hands the same key and extras to every widget reachable through wh().
     */
    public void setPropertyRecursive(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 root, String key, Object... extras) {
        if (root == null) return;

        root.dk(key, extras);

        if (root instanceof OooO00o_2) {
            List<com.bytedance.adsdk.ugeno.yp.OooO0OO_2> children = ((OooO00o_2) root).wh();
            if (children == null || children.isEmpty()) return;
            for (com.bytedance.adsdk.ugeno.yp.OooO0OO_2 child : children) {
                setPropertyRecursive(child, key, extras);
            }
        }
    }

    /**
     * Re-resolves the attributes of each widget whose hb() is not null and applies that group's
     * style helper. The walk continues into children either way.
     */
    public void resolveAttributes(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 root) {
        if (root == null) return;

        OooO00o_2 group = root.hb();
        if (group != null) {
            OooO00o_2.OooO00o_3 style = group.la();
            final Iterator<String> keys = root.fl().keys();
            while (keys.hasNext()) {
                final String key = keys.next();

                String value = ExpressionParser.parse(root.fl().optString(key), dataJson);
                root.dk(key, value);
                style.dk(context, key, value);
            }
            root.dk(style.dk());
        }

        if (root instanceof OooO00o_2) {
            List<com.bytedance.adsdk.ugeno.yp.OooO0OO_2> children = ((OooO00o_2) root).wh();
            if (children == null || children.size() <= 0) {
                return;
            }

            for (com.bytedance.adsdk.ugeno.yp.OooO0OO_2 child : children) {
                resolveAttributes(child);
            }
        }
    }

    /**
     * Every widget in the subtree receives the same JSONObject instance, and containers receive it
     * before their children.
     */
    public void setDataRecursive(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 root, JSONObject jsonObject) {
        if (root == null) return;
        if (root instanceof OooO00o_2) {
            root.dk(jsonObject);
            List<com.bytedance.adsdk.ugeno.yp.OooO0OO_2> children = ((OooO00o_2) root).wh();
            if (children == null || children.size() <= 0) {
                return;
            }

            for (com.bytedance.adsdk.ugeno.yp.OooO0OO_2 child : children) {
                setDataRecursive(child, jsonObject);
            }
        } else {
            root.dk(jsonObject);
        }
    }

    /**
     * dataJson changes only for a non-null info; call this before parseTemplate, which reads
     * dataJson.
     */
    public void setTemplateInfo(String tag, TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
        this.templateName = tag;
        if (this.templateInfo != null) {
            this.dataJson = templateInfo.getData();
        }
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setNodeListener(NodeListener nodeListener) {
        this.nodeListener = nodeListener;
    }

    public void setEventInterceptor(EventInterceptor eventInterceptor) {
        this.eventInterceptor = eventInterceptor;
    }

    /**
     * For a widget where kv() is true and gc() has i18n text, stores that text as
     * dataJson.xNode.i18n, replacing any earlier xNode. Failures, such as a null dataJson, are
     * swallowed.
     */
    public final void addI18nNode(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 node) {
        try {
            if (node.kv()
                    && node.gc() != null
                    && node.gc().getI18n() != null) {
                JSONObject xNodeJson = new JSONObject();
                xNodeJson.put("i18n", node.gc().getI18n());
                dataJson.put("xNode", xNodeJson);
            }
        } catch (Exception ignored) {
        }
    }

    public boolean hasUnknownWidget() {
        return hasUnknownWidget;
    }

    /**
     * Stricter variant of createViewWithListeners: a node with an unregistered type is recorded
     * and returns null, so its whole subtree is left out. Children keep template order, only those
     * with gf() true are added, and the parent's style helper result is applied after the children
     * are built.
     */
    public com.bytedance.adsdk.ugeno.yp.OooO0OO_2 createViewTree(WidgetTree.WidgetNode root, com.bytedance.adsdk.ugeno.yp.OooO0OO_2 parent) {
        if (!WidgetTree.isValidNode(root)) {
            return null;
        }

        if (nodeListener != null) {
            nodeListener.onNodeAttach(root);
        }

        String type = root.getType();
        WidgetFactory factory = WidgetRegistry.getFactory(type);
        if (factory == null) {
            hasUnknownWidget = true;
            if (unknownWidgets == null) {
                unknownWidgets = new ArrayList<>();
            }
            unknownWidgets.add(type);
            return null;
        }

        com.bytedance.adsdk.ugeno.yp.OooO0OO_2 widget = factory.create(context);

        if (widget == null) return null;

        widget.a(ExpressionParser.parse(root.getStyle(), dataJson));
        widget.md(type);
        widget.v(root.getAttributes());
        widget.dk(root);
        widget.dk(templateInfo);

        OooO00o_2.OooO00o_3 styleHelper = null;
        if (parent instanceof OooO00o_2) {
            OooO00o_2 wrapper = (OooO00o_2) parent;
            widget.dk(wrapper);
            styleHelper = wrapper.la();
        }

        final Iterator<String> keys = root.getAttributes().keys();
        while (keys.hasNext()) {
            final String key = keys.next();

            String value = ExpressionParser.parse(root.getAttributes().optString(key), dataJson);
            widget.dk(key, value);
            if (styleHelper != null) {
                styleHelper.dk(context, key, value);
            }
        }

        if (widget instanceof OooO00o_2) {
            List<WidgetTree.WidgetNode> children = root.getChildren();
            if (children == null || children.size() <= 0) {

                if (TextUtils.equals(widget.hx(), "RecyclerLayout")) {
                    // 列表特殊处理
                    List<WidgetTree.WidgetNode> itemNodes = widgetTree.getRecyclerItems();
                    if (itemNodes != null && itemNodes.size() > 0) {
                        for (WidgetTree.WidgetNode child : itemNodes) {

                            com.bytedance.adsdk.ugeno.yp.OooO0OO_2 childWidget = createViewTree(child, widget);

                            if (childWidget == null || !childWidget.gf()) {
                                continue;
                            }

                            ((OooO00o_2) widget).dk(childWidget);
                        }
                    }
                }
                return widget;
            }

            if (TextUtils.equals(widget.hx(), "Swiper") && children.size() != 1) {
                Log.e("UGTemplateEngine", "Swiper must be only one widget");
            }

            for (WidgetTree.WidgetNode child : children) {

                com.bytedance.adsdk.ugeno.yp.OooO0OO_2 childWidget = createViewTree(child, widget);

                if (childWidget == null || !childWidget.gf()) {
                    continue;
                }

                ((OooO00o_2) widget).dk(childWidget);
            }
        }

        if (styleHelper != null) {
            widget.dk(styleHelper.dk());
        }
        rootView = widget;
        return widget;
    }

    public List getUnknownWidgets() {
        return unknownWidgets;
    }

    /**
     * Stops the queue, swaps the data, pushes it through the tree and resolves every attribute
     * again, then enqueues a type 0 render event for the root. Without a queue the tree is still
     * updated, but no event is enqueued.
     */
    public void refresh(JSONObject dataJson) {
        if (renderQueue != null) {
            renderQueue.stop();
        }
        this.dataJson = dataJson;
        this.setDataRecursive(rootView, dataJson);
        applyAttributes(rootView);
        if (renderQueue != null) {
            RenderEvent event = new RenderEvent();
            event.setType(0);
            event.setView(rootView);
            renderQueue.enqueue(event);
        }
    }

    /**
     * Recursive pass that runs after building and on refresh. For each widget it first merges its
     * i18n text into dataJson, resolves each attribute against it and attaches the three
     * listeners. It then recurses, applies the parent's style helper result and finally calls
     * yp(), so children finish yp() before their parent.
     */
    public final void applyAttributes(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 root) {
        if (root == null) return;

        final JSONObject jsonObject = root.fl();
        final Iterator<String> keys = jsonObject.keys();

        OooO00o_2.OooO00o_3 styleHelper = null;
        OooO00o_2 group = root.hb();
        if (group != null) {
            styleHelper = group.la();
        }
        // Runs before the keys are resolved so this widget's expressions can read xNode.i18n; the
        // value stays in the shared dataJson, where later widgets see it too.
        this.addI18nNode(root);
        while (keys.hasNext()) {
            final String key = keys.next();

            String value = ExpressionParser.parse(jsonObject.optString(key), dataJson);
            root.dk(key, value);
            if (styleHelper != null) {
                styleHelper.dk(context, key, value);
            }
        }

        // 更新 DataListener
        root.dk(dataListener);

        // 更新 TemplateListener
        root.dk(templateListener);

        // 更新 EventInterceptor
        root.dk(eventInterceptor);


        if (root instanceof OooO00o_2) {
            List<com.bytedance.adsdk.ugeno.yp.OooO0OO_2> children = ((OooO00o_2) root).wh();
            if (children != null && children.size() > 0) {
                for (com.bytedance.adsdk.ugeno.yp.OooO0OO_2 child : children) {
                    applyAttributes(child);
                }
            }
        }

        if (styleHelper != null) {
            root.dk(styleHelper.dk());
        }
        root.yp();
    }

}
