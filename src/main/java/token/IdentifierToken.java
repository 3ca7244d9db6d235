/*
 * Resolves a dotted, bracket-indexed path in the JSON data, stepping through objects by key and
 * through arrays by index.
 */
package token;

import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A data path such as "a.b[0].c", looked up in the data; a missing step gives null.
 */
public class IdentifierToken extends node.Token {
    private final String path;

    public IdentifierToken(String path) {
        this.path = path;
    }

    @Override
    public Object getType() {
        return yp.IDENTIFIER;
    }

    @Override
    public Object evaluate(JSONObject data) {
        Object current = data;
        // "a.b[0].c" becomes "a.b.[0].c" and splits into a, b, [0], c; empty parts are skipped, so
        // an empty path returns the data itself.
        for (String part : path.replace("[", ".[").split("\\.")) {
            if (part.isEmpty()) {
                continue;
            }
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(part);
            } else if (current instanceof JSONArray && part.startsWith("[") && part.endsWith("]")) {
                try {
                    current = ((JSONArray) current).opt(Integer.parseInt(part.substring(1, part.length() - 1)));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                // A key step on an array, an index step on an object, or any step past null or a
                // primitive gives null.
                return null;
            }
        }
        // JSON null comes back as Java null.
        return current == JSONObject.NULL ? null : current;
    }
}
