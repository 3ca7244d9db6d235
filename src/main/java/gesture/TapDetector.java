/*
 * Reports a tap on the node through the listener's onBind when the finger lifts within the system
 * touch slop of where it went down. ACTION_MOVE sets the moved flag once either axis crosses the
 * slop, and ACTION_UP or ACTION_CANCEL clears it again, so the flag covers only one gesture.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import template.engine.NodeData;
import template.engine.TemplateListener;

public class TapDetector extends TouchDispatcherBase  {
  public float downX;
  public float downY;
  public boolean moved;
  public final int touchSlop;
  public Context context;
  public NodeData node;

  public TapDetector(Context context, NodeData node) {
    this.context = context;
    this.node = node;
    // getScaledTouchSlop returns the slop in pixels already scaled for the display, so it can be
    // compared directly with event coordinates.
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public boolean handleTouch(TemplateListener listener, OooO0OO_2 renderer, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float x = event.getX();
        float y = event.getY();
        if (Math.abs(x - downX) >= touchSlop || Math.abs(y - downY) >= touchSlop) {
          moved = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (moved) {
          moved = false;
          // Returning false tells the caller that this gesture was not taken as a tap.
          return false;
        }
        float upX = event.getX();
        float upY = event.getY();
        // The release point is checked again to catch movement that no MOVE event reported beyond
        // the slop.
        if (Math.abs(upX - downX) >= touchSlop || Math.abs(upY - downY) >= touchSlop) {
          moved = false;
        } else {
          if (listener != null) {
            listener.onBind(node, renderer, renderer);
            return true;
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        moved = false;
        break;
    }
    return true;
  }
}
