/*
 * Keeps copies of one gesture's touch events so they can be dispatched again to the root view
 * later, and records which gestures were replayed so subclasses can ignore them when they arrive.
 * recordEvent stores copies shifted into window coordinates and starts a fresh list at each
 * ACTION_DOWN. replayPendingEvents hands the list to a delayed main-thread task. isDispatched
 * matches an incoming event by its down time and pointer id.
 */
package gesture;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TouchDispatcherBase {

  public String eventKeyPrefix = "GesThrough_";
  // 暂存待分发事件
  public List<MotionEvent> pendingEvents = new ArrayList<>();
  // 记录已回放分发的事件标识
  public Set<String> dispatchedKeys = Collections.synchronizedSet(new HashSet<String>());

  // 重新回放并分发事件
  public void replayPendingEvents(final OooO0OO_2 renderer) {
    if (pendingEvents.isEmpty()) return;
    if (renderer != null && renderer.p() != null
        && renderer.p().getRootView() != null) {
      final View rootView = renderer.p().getRootView();
      final int size = pendingEvents.size();
      // The gesture's copies leave the list now, so a touch that starts before the replay records
      // into a fresh list and keeps its own events.
      final List<MotionEvent> events = pendingEvents;
      pendingEvents = new ArrayList<>();
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          for (MotionEvent pe : events) {
            if (pe != null) {
              int pointerId = pe.getPointerId(pe.getActionIndex());
              // In a one-finger gesture, every event shares this down time and pointer id, so one
              // key marks the whole replayed gesture.
              String key = pe.getDownTime() + "_" + pointerId;
              dispatchedKeys.add(key);
              rootView.dispatchTouchEvent(pe);
              // Each copy came from MotionEvent.obtain, so it belongs to this class and is
              // recycled once dispatched.
              pe.recycle();
            }
          }
          events.clear();
        }
      }, 300);
    }
  }

  // 记录事件到暂存列表
  public void recordEvent(OooO0OO_2 renderer, MotionEvent event) {
    if (renderer == null || event == null) return;

    eventKeyPrefix = "GesThrough_" + renderer.w();
    View rootView = renderer.p();
    int[] location = new int[2];
    rootView.getLocationInWindow(location);
    // Shifting by the renderer view's position in the window turns coordinates relative to that
    // view into coordinates for the root view.
    int offsetX = location[0];
    int offsetY = location[1];

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // An ACTION_DOWN starts a new gesture, so the old copies are recycled before the list is
      // emptied.
      for (MotionEvent pe : pendingEvents) {
        pe.recycle();
      }
      pendingEvents.clear();
    }
    MotionEvent copyEvent = MotionEvent.obtain(event);
    copyEvent.offsetLocation(offsetX, offsetY);
    pendingEvents.add(copyEvent);
  }

  // 判断事件是否已被回放分发
  public boolean isDispatched(MotionEvent event) {
    if (event == null) return false;
    int pointerId = event.getPointerId(event.getActionIndex());
    String key = event.getDownTime() + "_" + pointerId;
    return dispatchedKeys.contains(key);
  }
}
