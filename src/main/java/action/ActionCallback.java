/*
 * Single-method callback delivering an OooO0OO_2 view, a reason string and a raw List.
 */
package action;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import java.util.List;

public interface ActionCallback {
    void onActions(OooO0OO_2 view, String reason, List predicates);
}
