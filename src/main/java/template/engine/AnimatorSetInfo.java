/*
 * Parses animator-set JSON into Items that AnimationRunner turns into animators. Each value is
 * first resolved with ExpressionParser and then parsed as a float.
 */
package template.engine;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {"ordering": "together" | "sequentially", "animators": [{"property", "values": [...],
 * "duration", "startDelay", "repeatCount"}]}. Expressions in the values are resolved against the
 * target widget's data.
 */
public class AnimatorSetInfo {
    public boolean sequential;
    public final List<Item> items = new ArrayList<>();

    public static class Item {
        public String property;
        public float[] values;
        public long duration;
        public long startDelay;
        public int repeatCount;
    }

    public static AnimatorSetInfo fromJson(JSONObject animatorSet, OooO0OO_2 target) {
        AnimatorSetInfo info = new AnimatorSetInfo();
        // A null set gives an empty info, which AnimationRunner.start ignores.
        if (animatorSet == null) {
            return info;
        }
        // Any ordering other than "sequentially", including a missing one, plays the animators
        // together.
        info.sequential = "sequentially".equals(animatorSet.optString("ordering"));
        JSONArray animators = animatorSet.optJSONArray("animators");
        for (int i = 0; animators != null && i < animators.length(); i++) {
            JSONObject json = animators.optJSONObject(i);
            JSONArray values = json == null ? null : json.optJSONArray("values");
            // Entries that are not objects or have no values array are skipped.
            if (values == null) {
                continue;
            }
            Item item = new Item();
            item.property = json.optString("property");
            item.values = new float[values.length()];
            for (int v = 0; v < values.length(); v++) {
                String value = expression.ExpressionParser.parse(values.optString(v), target == null ? null : target.j());
                // A value that does not parse as a float, such as "abc", throws
                // NumberFormatException and ends the whole parse.
                item.values[v] = Float.parseFloat(value);
            }
            // Defaults are a 300 ms duration, no delay and no repeats.
            item.duration = json.optLong("duration", 300);
            item.startDelay = json.optLong("startDelay");
            item.repeatCount = json.optInt("repeatCount");
            info.items.add(item);
        }
        return info;
    }
}
