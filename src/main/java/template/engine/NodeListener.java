/*
 * Callbacks for a WidgetTree node: one when it is created, one when it is attached.
 */
package template.engine;

public interface NodeListener {
    void onNodeCreate(WidgetTree.WidgetNode node);

    void onNodeAttach(WidgetTree.WidgetNode node);
}
