/*
 * Calls the listener's onBind after an interval taken from the node's config, and again every
 * interval when "repeat" is true. start() resolves "interval" against renderer.j() and posts
 * message 1001 to a main-looper handler. handleMessage then notifies the listener and either
 * re-posts the message or clears it.
 */
package gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import template.engine.NodeData;
import template.engine.TemplateListener;

import util.CallbackHandler;

import expression.ExpressionParser;

import org.json.JSONObject;

public class IntervalTimer implements CallbackHandler.MessageCallback {

  public Context context;
  public NodeData node;
  public OooO0OO_2 renderer;
  public Handler handler = new CallbackHandler(Looper.getMainLooper(), this);
  public TemplateListener listener;
  public int intervalMs;
  public boolean repeating;

  public IntervalTimer(Context context, NodeData node, OooO0OO_2 renderer) {
    this.context = context;
    this.node = node;
    this.renderer = renderer;
  }

  public void start() {
    if (node == null) return;
    JSONObject cfg = node.getConfig();
    // The "8000" default stands for 8000 ms when the key is missing, but the resolved string must
    // still parse as an integer or nothing is scheduled.
    String str = cfg.optString("interval", "8000");
    String val = ExpressionParser.parse(
        str, renderer.j()
    );
    try {
      intervalMs = Integer.parseInt(val);
      repeating = cfg.optBoolean("repeat");
      handler.sendEmptyMessageDelayed(1001, intervalMs);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  public void setListener(TemplateListener listener) {
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1001) {
      if (listener != null) {
        listener.onBind(node, renderer, renderer);
      }
      if (repeating) {
        // Posting again from inside the handler keeps the cycle going: 8000 gives one onBind call
        // every 8 s on the main thread.
        handler.sendEmptyMessageDelayed(1001, intervalMs);
      } else {
        handler.removeMessages(1001);
      }
    }
  }
}
