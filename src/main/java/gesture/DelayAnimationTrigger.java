/*
 * Fires one deferred action after a delay taken from the node's config. start() resolves the
 * "delay" expression against renderer.j(), parses the result as milliseconds and posts message
 * 1001 to a main-looper handler. When the message arrives, handleMessage either runs the
 * "animatorSet" on the node named by "nodeId" (when "type" is "onAnimation") or calls the
 * listener's onBind. The listener is read only when the message fires, so setListener may be
 * called after start().
 */
package gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import template.engine.AnimatorSetInfo;
import template.engine.AnimationRunner;
import template.engine.NodeData;
import template.engine.TemplateListener;

import util.CallbackHandler;

import expression.ExpressionParser;

import org.json.JSONObject;

public class DelayAnimationTrigger implements CallbackHandler.MessageCallback {

  public Context context;
  public NodeData node;
  public OooO0OO_2 renderer;
  public Handler handler = new CallbackHandler(Looper.getMainLooper(), this);
  public TemplateListener listener;
  public int delayMs;

  public DelayAnimationTrigger(Context context, NodeData node, OooO0OO_2 renderer) {
    this.context = context;
    this.node = node;
    this.renderer = renderer;
  }

  public void start() {
    if (node == null) return;
    JSONObject cfg = node.getConfig();
    // optString gives "" when "delay" is absent, so an unparsable result lands in the catch and
    // nothing is scheduled.
    String str = cfg.optString("delay");
    String val = ExpressionParser.parse(
        str, renderer.j()
    );

    try{
      delayMs = Integer.parseInt(val);
      // For example, a resolved value of "500" delivers message 1001 on the main thread 500 ms
      // later.
      handler.sendEmptyMessageDelayed(1001, delayMs);
    }catch (NumberFormatException e){
      e.printStackTrace();
    }
  }

  public void setListener(TemplateListener listener) {
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1001) {
      JSONObject json = node.getConfig();
      String type = json.optString("type");
      if (TextUtils.equals(type, "onAnimation")) {
        String animatorId = json.optString("nodeId");
        OooO0OO_2 r = renderer.yp(renderer).v(animatorId);
        AnimatorSetInfo setInfo =
            AnimatorSetInfo.fromJson(json.optJSONObject("animatorSet"), r);
        new AnimationRunner(r.p(), setInfo).start();
      }else {
        if (listener != null){
          listener.onBind(node, renderer, renderer);
        }
      }
      // Drops any other queued 1001 messages, so extra copies posted by repeated start() calls do
      // not fire.
      handler.removeMessages(1001);
    }
  }
}
