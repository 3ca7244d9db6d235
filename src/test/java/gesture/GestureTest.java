/*
 * Robolectric tests for TapDetector, SlideTouchHandler, IntervalTimer and DelayAnimationTrigger.
 * The shared listener's onBind appends its NodeData to bound. The tests therefore count how often
 * a class called onBind by the size of bound, which keeps growing within a test. Touch events use
 * equal down and event times, and time-driven classes are advanced by idling the main looper for a
 * set number of milliseconds.
 */
package gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import action.ActionModel;
import template.engine.NodeData;
import template.engine.TemplateListener;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<NodeData> bound = new ArrayList<>();
    private final TemplateListener listener = new TemplateListener() {
        @Override
        public void onEvent(OooO0OO_2 widget, String key, ActionModel.PropertyHolder.Callback p) {
        }

        @Override
        public void onBind(NodeData nodeData, BindCallback callback, Tag tag) {
            bound.add(nodeData);
        }
    };

    /**
     * downTime doubles as event time, and each gesture gets its own downTime so its events can be
     * told apart.
     */
    private static MotionEvent event(int action, long downTime, float x, float y) {
        return MotionEvent.obtain(downTime, downTime, action, x, y, 0);
    }

    private static NodeData node(String json) throws Exception {
        return new NodeData(new JSONObject(json));
    }

    private void idle(long ms) {
        // Runs main-looper work that falls due within the given span of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapFiresOnlyWithinTouchSlop() throws Exception {
        OooO00o_2 view = new OooO00o_2(context);
        NodeData tapNode = node("{}");
        TapDetector tap = new TapDetector(context, tapNode);
        tap.handleTouch(listener, view, event(MotionEvent.ACTION_DOWN, 1, 10, 10));
        // A 1-pixel move stays within the touch slop, so the UP calls onBind once and handleTouch
        // returns true.
        assertTrue(tap.handleTouch(listener, view, event(MotionEvent.ACTION_UP, 1, 11, 10)));
        assertEquals(1, bound.size());

        tap.handleTouch(listener, view, event(MotionEvent.ACTION_DOWN, 2, 10, 10));
        // Moving 190 pixels away leaves the slop. Coming back to the start before UP still gives
        // no fire, so the whole gesture counts, not only its end points.
        tap.handleTouch(listener, view, event(MotionEvent.ACTION_MOVE, 2, 200, 10));
        assertFalse(tap.handleTouch(listener, view, event(MotionEvent.ACTION_UP, 2, 10, 10)));
        assertEquals(1, bound.size());
    }

    @Test
    public void slideChecksDirectionAndThresholdAndReplaysShortGestures() throws Exception {
        OooO00o_2 view = new OooO00o_2(context);
        NodeData up = node("{slideThreshold: 50, slideDirection: 'up'}");
        SlideTouchHandler slide = new SlideTouchHandler(context, up, false);
        slide.handleTouch(listener, view, event(MotionEvent.ACTION_DOWN, 1, 100, 300), true);
        // From y 300 to y 200 is 100 upwards, past the threshold of 50, so the slide fires.
        assertTrue(slide.handleTouch(listener, view, event(MotionEvent.ACTION_UP, 1, 100, 200), true));
        assertEquals(1, bound.size());

        // Downwards 100 dp does not count as "up"; the recorded gesture goes back to the views.
        slide.handleTouch(listener, view, event(MotionEvent.ACTION_DOWN, 2, 100, 200), true);
        MotionEvent lift = event(MotionEvent.ACTION_UP, 2, 100, 300);
        assertFalse(slide.handleTouch(listener, view, lift, true));
        // A touch that starts before the replay keeps its own events; the short gesture is replayed.
        MotionEvent next = event(MotionEvent.ACTION_DOWN, 5, 100, 300);
        slide.handleTouch(listener, view, next, true);
        idle(300);
        // After 300 ms of idling, only the DOWN with downTime 5 is still pending. The lift is
        // marked dispatched, and handing it in again returns false.
        assertEquals(1, slide.pendingEvents.size());
        assertEquals(5, slide.pendingEvents.get(0).getDownTime());
        assertFalse(slide.isDispatched(next));
        assertTrue(slide.isDispatched(lift));
        assertFalse(slide.handleTouch(listener, view, lift, true));

        // Without a direction the straight-line length counts: 30 and 40 give 50.
        SlideTouchHandler any = new SlideTouchHandler(context, node("{slideThreshold: 50}"), false);
        any.handleTouch(listener, view, event(MotionEvent.ACTION_DOWN, 3, 0, 0), false);
        // The length here is exactly 50, so reaching the threshold is enough.
        assertTrue(any.handleTouch(listener, view, event(MotionEvent.ACTION_UP, 3, 30, 40), false));
        // The count includes the earlier upward slide.
        assertEquals(2, bound.size());
    }

    @Test
    public void intervalTimerRepeatsAndDelayTriggerRunsAnimation() throws Exception {
        OooO00o_2 root = new OooO00o_2(context);
        root.yp(new JSONObject("{ms: 1000}"));
        // The interval '${ms}', with {ms: 1000} given to root, repeats, so the timer fires at
        // 1000, 2000 and 3000 within the 3500 ms idle.
        IntervalTimer repeating = new IntervalTimer(context, node("{interval: '${ms}', repeat: true}"), root);
        repeating.setListener(listener);
        repeating.start();
        idle(3500);
        assertEquals(3, bound.size());
        // The later counts of 3 rely on this removal; otherwise the repeating timer would keep
        // adding fires during the 10-second idle below.
        repeating.handler.removeMessages(1001);

        // A non-numeric interval gives no fire, even after 10 seconds.
        IntervalTimer bad = new IntervalTimer(context, node("{interval: 'soon'}"), root);
        bad.setListener(listener);
        bad.start();
        idle(10000);
        assertEquals(3, bound.size());

        OooO0OO_2 target = new OooO00o_2(context);
        target.dk("id", "logo");
        root.dk(target);
        // With delay '500' and type onAnimation, alpha is still 1 at 400 ms and is 0 at 700 ms,
        // after the 100 ms animator. bound does not grow, so this type runs the animation without
        // calling onBind.
        DelayAnimationTrigger animate = new DelayAnimationTrigger(context, node("{delay: '500', type: 'onAnimation',"
                + " nodeId: 'logo', animatorSet: {animators: [{property: 'alpha', values: [1, 0], duration: 100}]}}"), target);
        animate.setListener(listener);
        animate.start();
        idle(400);
        assertEquals(1f, target.p().getAlpha(), 0f);
        idle(300);
        assertEquals(0f, target.p().getAlpha(), 0f);
        assertEquals(3, bound.size());

        // A plain delay of 100 with no type calls onBind once after 100 ms.
        DelayAnimationTrigger plain = new DelayAnimationTrigger(context, node("{delay: '100'}"), root);
        plain.setListener(listener);
        plain.start();
        idle(100);
        assertEquals(4, bound.size());
    }
}
