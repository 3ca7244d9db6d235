/*
 * Keeps one static name-to-ComponentFactory map for the whole process. register fills the map from
 * a list, and getComponent looks entries up by name.
 */
package action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ActionRegistry {
    public static Map registry = new HashMap();

    public static ComponentFactory getComponent(String name) {
        return (ComponentFactory) registry.get(name);
    }

    public static void register(List components) {
        if (components != null && components.size() > 0) {
            Iterator it = components.iterator();
            while (it.hasNext()) {
                ComponentFactory factory = (ComponentFactory) it.next();
                if (factory != null) {
                    // A factory whose name is already present replaces the earlier entry. Null
                    // list elements are skipped, and a null or empty list leaves the map
                    // unchanged.
                    registry.put(factory.getName(), factory);
                }
            }
        }
    }
}
