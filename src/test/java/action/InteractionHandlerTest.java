/*
 * Robolectric tests for action URIs and interaction triggers. The first checks that UriParser
 * splits a URI into scheme, host, base URI and params, evaluating ${...} params against JSON data.
 * The second gives a view data and a listener that records each emitted event. It then drives an
 * InteractionHandler through touches, named trigger calls and the main looper clock, asserting the
 * recorded order. It ends with inputs for which create returns null.
 */
package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.a.v.OooO0O0_2;
import com.bytedance.adsdk.ugeno.yp.OooO00o_2;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import command.EmitAction;
import template.engine.NodeData;
import template.engine.TemplateListener;

@RunWith(RobolectricTestRunner.class)
public class InteractionHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds "key:params" strings in firing order across the second test.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void parsesActionUriWithResolvedParams() throws Exception {
        JSONObject data = new JSONObject("{name: 'Li', n: 5}");
        // ${n + 1} is evaluated with n = 5, so the param is the text "6".
        ActionModel.PropertyHolder h = UriParser.parse("ugeno://emit?title=${name}&n=${n + 1}", data);
        assertEquals("ugeno", h.getScheme());
        assertEquals("emit", h.getHost());
        assertEquals("ugeno://emit", h.getBaseUri());
        assertEquals("Li", h.getParams().get("title"));
        assertEquals("6", h.getParams().get("n"));

        // Without an authority the path names the action.
        ActionModel.PropertyHolder bare = UriParser.parse("update?x=${n}", data);
        assertEquals("update", bare.getHost());
        assertEquals("5", bare.getParams().get("x"));
        assertNull(UriParser.parse("", data));
    }

    @Test
    public void routesTouchesAndTriggersToReportedActions() throws Exception {
        ActionRegistry.register(new GestureProvider().getActions());
        // A factory registered under twist, which the test later expects handleTwist to fire.
        ActionRegistry.register(Collections.singletonList(new ComponentFactory("twist") {
            @Override
            public OooO0O0_2 createWidget(Context c) {
                return new OooO0O0_2(c) {
                };
            }
        }));
        OooO00o_2 view = new OooO00o_2(context);
        view.yp(new JSONObject("{count: 1, wait: 200}"));
        // The id is templated on count, so after the update it is expected to read c2.
        view.v(new JSONObject("{id: 'c${count}'}"));
        view.dk(new TemplateListener() {
            @Override
            public void onEvent(OooO0OO_2 widget, String key, ActionModel.PropertyHolder.Callback p) {
                // The cast expects every action that reaches the listener here to be an emit.
                events.add(key + ":" + ((EmitAction) p).getPredicate().getParams());
            }

            @Override
            public void onBind(NodeData nodeData, BindCallback callback, Tag tag) {
            }
        });
        // Includes a bare number, a trigger with no actions, an unknown action, and a delay and an
        // interval written as expressions over wait (200).
        InteractionHandler handler = InteractionHandler.create(view, "[7, {trigger: 'shake'},"
                + "{trigger: 'touchStart', actions: ['update?count=${count + 1}']},"
                + "{trigger: 'tap', actions: ['emit?n=${count}', 'unknown?x=1']},"
                + "{trigger: 'twist', actions: ['emit?w=1']},"
                + "{trigger: 'videoProgress', delay: '${wait}', actions: ['emit?v=1']},"
                + "{trigger: 'timer', interval: '${wait}', actions: ['emit?t=1']}]");
        assertNull(handler.getAction("shake"));

        // touchStart runs "update" first, so the tap's "emit" sees the new count.
        assertTrue(handler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // The update action writes count back into the view's data: 1 + 1 = 2.
        assertEquals(2, view.j().getInt("count"));
        assertSame(view, view.v("c2"));
        assertTrue(handler.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 6, 5, 0)));
        // Only the tap's emit is recorded, with n read from the updated count; the unknown action
        // adds no event.
        assertEquals("[tap:{n=2}]", events.toString());

        // Named triggers fire when the host calls them; attachActions starts the self-starting ones.
        handler.handleShake();
        // Shake has no actions, so handleShake records nothing; twist records at once.
        handler.handleTwist();
        handler.attachActions();
        handler.handleTimer();
        // Advancing 200 ms runs the delayed videoProgress action and the timer once each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[tap:{n=2}, twist:{w=1}, videoProgress:{v=1}, timer:{t=1}]", events.toString());

        assertNull(InteractionHandler.create(view, "[]"));
        assertNull(InteractionHandler.create(view, "not json"));
        assertNull(InteractionHandler.create(null, "[{trigger: 'tap'}]"));
        // A handler whose only trigger is touchEnd does not consume ACTION_DOWN.
        assertFalse(InteractionHandler.create(view, "[{trigger: 'touchEnd'}]")
                .onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
