/*
 * Supplies two ActionFactory objects, named "update" and "emit". Each one wraps the view, reason
 * and holder it receives in a new UpdateAction or EmitAction.
 */
package action;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import java.util.ArrayList;
import java.util.List;

import command.EmitAction;
import command.Command;
import command.UpdateAction;

public class BuiltinActionProvider implements ProviderList  {
    @Override
    public List getActions() {
        // Each call builds a new ArrayList and new anonymous factories, so callers get their own
        // list and can change it without affecting later calls.
        List actions = new ArrayList<>();
        actions.add(new ActionFactory("update") {
            @Override
            public Command createAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate) {
                return new UpdateAction(view, reason, predicate);
            }
        });

        actions.add(new ActionFactory("emit") {
            @Override
            public Command createAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate) {
                return new EmitAction(view, reason, predicate);
            }
        });
        return actions;
    }
}
