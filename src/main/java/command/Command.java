/*
 * Defines an executable action and a factory that looks up an ActionFactory by the predicate's
 * host and lets it build the command. The lookup table is filled once, in the static initializer,
 * from BuiltinActionProvider.
 */
package command;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import java.util.HashMap;
import java.util.Map;

import action.ActionFactory;
import action.ActionModel;
import action.BuiltinActionProvider;

/**
 * An executable action built from one reported predicate.
 */
public abstract class Command {

    public abstract void execute();

    public static class Factory {
        private static final Map<String, ActionFactory> FACTORIES = new HashMap<>();

        static {
            for (Object o : new BuiltinActionProvider().getActions()) {
                ActionFactory factory = (ActionFactory) o;
                // A later factory with the same name replaces an earlier one.
                FACTORIES.put(factory.getName(), factory);
            }
        }

        public static Command create(OooO0OO_2 view, String reason, ActionModel.PropertyHolder predicate) {
            ActionFactory factory = FACTORIES.get(predicate.getHost());
            // An unknown host gives null rather than throwing.
            return factory == null ? null : factory.createAction(view, reason, predicate);
        }
    }
}
