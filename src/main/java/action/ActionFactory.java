package action;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import command.TemplateInfo;

/**
 * Named factory that builds one TemplateInfo action per call.
 */
public abstract class ActionFactory {

    private String name;


    public String getName() {
        return name;
    }

    public ActionFactory(String name) {
        this.name = name;
    }

    public abstract TemplateInfo createAction(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate);
}
