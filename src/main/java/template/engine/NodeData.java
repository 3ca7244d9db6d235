package template.engine;

import org.json.JSONObject;

/**
 * The configuration of one gesture or timer node.
 */
public class NodeData {
    private final JSONObject config;

    public NodeData(JSONObject config) {
        this.config = config == null ? new JSONObject() : config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
