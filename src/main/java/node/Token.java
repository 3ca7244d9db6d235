package node;

import org.json.JSONObject;

/**
 * One token of an expression, or a folded sub-expression, that evaluates against JSON data.
 */
public abstract class Token {

    public abstract Object getType();

    public abstract Object evaluate(JSONObject data);
}
