package command;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import action.ActionModel;
import template.engine.TemplateListener;

/**
 * "emit": calls the widget's TemplateListener with the reason that fired it; the listener reads the
 * predicate through this callback.
 */
public class EmitAction extends Command implements ActionModel.PropertyHolder.Callback {
    private final OooO0OO_2 view;
    private final String reason;
    private final ActionModel.PropertyHolder predicate;

    public EmitAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate) {
        this.view = view;
        this.reason = reason;
        this.predicate = predicate;
    }

    public ActionModel.PropertyHolder getPredicate() {
        return predicate;
    }

    @Override
    public void execute() {
        TemplateListener listener = view.getTemplateListener();
        if (listener != null) {
            listener.onEvent(view, reason, this);
        }
    }
}
