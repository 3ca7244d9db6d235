/*
 * Walks one template through the whole engine. It registers GestureProvider's actions and
 * RatingBarWidget under the type "Stars", then parses a template whose score is ${item.score * 2}
 * against {item: {id: 42, score: 2.25}}. A tap is then handed to an InteractionHandler built from
 * a JSON trigger list. The listener records each event key with the id parameter of the EmitAction
 * it receives, so "[tap 42]" shows that 'emit?id=${item.id}' was resolved against the same data.
 */
package template.engine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;
import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import action.ActionModel;
import action.ActionRegistry;
import action.GestureProvider;
import action.InteractionHandler;
import command.EmitAction;
import widget.rating.RatingBarWidget;

/**
 * The README example: register the widgets, build a template with ${...} expressions against data,
 * and route a tap to an "emit" action.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExampleTest {

    @Test
    public void tapOnTemplateEmitsResolvedAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both registrations go through static register methods rather than through the engine
        // instance created below.
        ActionRegistry.register(new GestureProvider().getActions());
        WidgetRegistry.register("Stars", RatingBarWidget::new);

        final List<String> events = new ArrayList<>();
        TemplateEngine engine = new TemplateEngine(context);
        engine.applyListener(new TemplateListener() {
            @Override
            public void onEvent(OooO0OO_2 widget, String eventKey, ActionModel.PropertyHolder.Callback p) {
                // Only emit actions are expected here, so p is cast to EmitAction and its id
                // parameter is read.
                events.add(eventKey + " " + ((EmitAction) p).getPredicate().getParams().get("id"));
            }

            @Override
            public void onBind(NodeData nodeData, BindCallback callback, Tag tag) {
            }
        });
        OooO00o_2 card = (OooO00o_2) engine.parseTemplateWithParams(new JSONObject(
                "{type: 'View', children: [{type: 'Stars', attributes: {score: '${item.score * 2}'}}]}"),
                new JSONObject("{item: {id: 42, score: 2.25}}"), null);
        // 2.25 × 2 gives 4.5, so the expression was evaluated as a number before it reached the
        // widget's score.
        assertEquals(4.5f, ((RatingBarWidget) card.wh().get(0)).score, 0f);

        InteractionHandler handler = InteractionHandler.create(card,
                "[{trigger: 'tap', actions: ['emit?id=${item.id}']}]");
        // A DOWN at time 0 and an UP 50 ms later at the same point form the tap.
        handler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handler.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("[tap 42]", events.toString());
    }
}
