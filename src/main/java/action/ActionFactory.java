/*
 * Abstract factory tied to a fixed name. Each createAction call builds a Command from a view, a
 * reason string and a property holder.
 */
package action;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import command.Command;

/**
 * Named factory that builds one Command per call.
 */
public abstract class ActionFactory {

    private String name;


    public String getName() {
        return name;
    }

    public ActionFactory(String name) {
        this.name = name;
    }

    public abstract Command createAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate);
}
