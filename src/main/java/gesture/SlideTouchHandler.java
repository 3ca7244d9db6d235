/*
 * Turns a touch gesture into a listener callback, chosen by how far and in which direction the
 * finger moved between down and up. The constructors read "slideThreshold" and "slideDirection"
 * from the primary node. On up or cancel, handleTouch fires secondaryNode for a short tap when
 * that option is on, and otherwise fires primaryNode once the threshold is met. A slide that falls
 * short is replayed through the base class, and replayed events are skipped when they come back.
 */
package gesture;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import template.engine.NodeData;
import template.engine.TemplateListener;

import util.DensityUtils;

import org.json.JSONObject;

public class SlideTouchHandler extends TouchDispatcherBase {

  public Context context;
  public NodeData primaryNode;
  public NodeData secondaryNode;
  public boolean useSecondaryOnTap;
  public int slideThreshold;
  public String slideDirection;
  /**
   * Float.MIN_VALUE marks that no ACTION_DOWN has been recorded, and resetDown puts it back after
   * each decision.
   */
  public float downX = Float.MIN_VALUE; // 默认无效值
  public float downY = Float.MIN_VALUE;

  public SlideTouchHandler(Context context, NodeData primaryNode, boolean useSecondaryOnTap) {
    slideThreshold = 0;
    this.context = context;
    this.primaryNode = primaryNode;
    this.useSecondaryOnTap = useSecondaryOnTap;
    loadSlideConfig();
  }

  public SlideTouchHandler(Context context, NodeData primaryNode, NodeData secondaryNode, boolean useSecondaryOnTap) {
    slideThreshold = 0;
    this.context = context;
    this.primaryNode = primaryNode;
    this.secondaryNode = secondaryNode;
    this.useSecondaryOnTap = useSecondaryOnTap;
    loadSlideConfig();
  }

  public final void loadSlideConfig() {
    if (primaryNode == null) return;
    JSONObject cfg = primaryNode.getConfig();
    // optInt returns 0 for a missing key, which sends every release past the tap check into the
    // threshold-0 branch.
    slideThreshold = cfg.optInt("slideThreshold");
    slideDirection = primaryNode.getConfig().optString("slideDirection");
  }

  // 重置Down状态
  public void resetDown(){
    downX = Float.MIN_VALUE;
    downY = Float.MIN_VALUE;
  }

  /**
   * Returns false for an event that was already replayed, so it passes through. When
   * recordForReplay is true, every event is also recorded for a possible replay.
   */
  public boolean handleTouch(final TemplateListener listener, OooO0OO_2 renderer, MotionEvent event, boolean recordForReplay) {
    // 已回放的事件不再处理
    if (isDispatched(event)) {
      return false;
    }
    if (recordForReplay) {
      recordEvent(renderer, event);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_CANCEL:
        // 未记录按下坐标时不处理
        if (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE) {
          return false;
        }
        // 继续按抬起处理
      case MotionEvent.ACTION_UP: {
        float upX = event.getX();
        float upY = event.getY();

        // 如果使用 secondaryNode 且滑动距离较短，则直接触发
        if (useSecondaryOnTap && Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
          if(listener != null){
            resetDown();
            listener.onBind(secondaryNode, renderer, renderer);
            return true;
          }
        }

        if (slideThreshold == 0) {
          if(listener != null){
            resetDown();
            listener.onBind(primaryNode, renderer, renderer);
            return true;
          }
        }

        // 计算滑动距离
        int distX = DensityUtils.pxToDp(context, upX - downX);
        int distY = DensityUtils.pxToDp(context, upY - downY);
        int distance;

        // With a named direction, only movement that way counts. With "up", raising the finger 40
        // dp gives distY = -40 and distance 40, while moving down gives a negative distance. Any
        // other value uses the straight-line length, so 30 and 40 dp give 50.
        if (TextUtils.equals(slideDirection, "up")) {
          distance = -distY;
        } else if (TextUtils.equals(slideDirection, "down")) {
          distance = distY;
        } else if (TextUtils.equals(slideDirection, "left")) {
          distance = -distX;
        } else if (TextUtils.equals(slideDirection, "right")) {
          distance = distX;
        } else {
          distance = (int) Math.abs(Math.sqrt(Math.pow(distX, 2) + Math.pow(distY, 2)));
        }

        // A slide that is too short is not consumed: the method returns false and hands the
        // recorded copies to the root view again.
        if (distance < slideThreshold) {
          resetDown();
          if (recordForReplay) {
            replayPendingEvents(renderer);
          }
          return false;
        }

        if(listener != null){
          resetDown();
          listener.onBind(primaryNode, renderer, renderer);
          return true;
        }
        resetDown();
        break;
      }
    }
    return true;
  }
}
