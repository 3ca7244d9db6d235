/*
 * Tests TemplateEngine on one template: a root View with a RatingBar (order 2) and an unregistered
 * Banner (order 1), whose attributes hold ${...} expressions. parseTemplateWithParams resolves
 * them against the data, keeps the Banner as a View and records its type. parseTemplate, which
 * takes its data from setTemplateInfo, drops the Banner instead. refresh re-resolves attributes
 * with new data and queues a single RenderEvent, which reaches renderQueue's render only when the
 * main looper idles.
 */
package template.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import widget.rating.RatingBarWidget;

@RunWith(RobolectricTestRunner.class)
public class TemplateEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject template() throws Exception {
        // The RatingBar is listed first but has the higher order; the bar's gap and the Banner's
        // style both read ${gap}.
        return new JSONObject("{type: 'View', attributes: {id: 'root'}, children: ["
                + "{type: 'RatingBar', attributes: {id: 'bar', order: 2, score: '${item.score}', gap: '${gap}'}},"
                + "{type: 'Banner', style: 'w-${gap}', attributes: {id: 'banner', order: 1}}]}");
    }

    @Test
    public void buildsWidgetTreeFromTemplateAndData() throws Exception {
        TemplateEngine engine = new TemplateEngine(context);
        TemplateListener listener = new TemplateListener() {
            public void onEvent(com.bytedance.adsdk.ugeno.yp.OooO0OO_2 w, String k, action.ActionModel.PropertyHolder.Callback p) {
            }

            public void onBind(NodeData n, BindCallback c, Tag t) {
            }
        };
        engine.applyListener(listener);
        OooO00o_2 root = (OooO00o_2) engine.parseTemplateWithParams(template(),
                new JSONObject("{item: {score: 3.5}, gap: 2}"), null);

        // The unknown "Banner" became a "View", and children follow their "order".
        assertEquals("View", root.wh().get(0).hx());
        RatingBarWidget bar = (RatingBarWidget) root.wh().get(1);
        assertEquals(3.5f, bar.score, 0f);
        assertEquals(2f, bar.gap, 0f);
        // The child views in the root ViewGroup follow the same order as the widgets.
        assertSame(bar.p(), ((ViewGroup) root.p()).getChildAt(1));
        // The listener passed to applyListener must also be the one the child widget reports.
        assertSame(listener, bar.getTemplateListener());
        assertSame(bar, root.v("bar"));
        assertTrue(engine.hasUnknownWidget());
        // The unknown type is listed once, under its template name.
        assertEquals(Arrays.asList("Banner"), engine.getUnknownWidgets());

        // The older path drops unknown types instead.
        TemplateEngine older = new TemplateEngine(context);
        // The older path takes its data from this TemplateInfo, here a score of 1.
        older.setTemplateInfo("t", new TemplateInfo(new JSONObject("{item: {score: 1}}"), null));
        OooO00o_2 oldRoot = (OooO00o_2) older.parseTemplate(template());
        // Only the RatingBar is left, with score 1 from that data.
        assertEquals(1, oldRoot.wh().size());
        assertEquals(1f, ((RatingBarWidget) oldRoot.wh().get(0)).score, 0f);
        assertNull(oldRoot.v("banner"));
        // An unregistered root type gives no tree, also with a render queue set.
        older.renderQueue = new RenderQueue();
        assertNull(older.parseTemplate(new JSONObject("{type: 'Banner'}")));
    }

    @Test
    public void refreshReResolvesAttributesAndQueuesOneRenderEvent() throws Exception {
        final List<RenderEvent> rendered = new ArrayList<>();
        TemplateEngine engine = new TemplateEngine(context);
        // Overriding render records each event instead of drawing it.
        engine.renderQueue = new RenderQueue() {
            @Override
            protected void render(RenderEvent event) {
                rendered.add(event);
            }
        };
        OooO00o_2 root = (OooO00o_2) engine.parseTemplateWithParams(template(),
                new JSONObject("{item: {score: 3.5}, gap: 2}"), null);
        RatingBarWidget bar = (RatingBarWidget) root.v("bar");
        // Parsing alone queues nothing: after idling, no render event has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rendered.isEmpty());

        JSONObject fresh = new JSONObject("{item: {score: 1.5}, gap: 4}");
        // refresh sets score to 1.5 and gap to 4 straight away. The render event arrives only once
        // the looper idles, with type 0 and the root as its view.
        engine.refresh(fresh);
        assertEquals(1.5f, bar.score, 0f);
        assertEquals(4f, bar.gap, 0f);
        assertSame(fresh, bar.j());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rendered.size());
        assertEquals(0, rendered.get(0).getType());
        assertSame(root, rendered.get(0).getView());

        // resolveAttributes re-reads the engine data for widgets inside a parent.
        engine.dataJson = new JSONObject("{item: {score: 5}}");
        engine.resolveAttributes(root);
        // Setting dataJson directly and calling resolveAttributes on the root also reaches the
        // child bar, giving it a score of 5.
        assertEquals(5f, bar.score, 0f);
    }
}
