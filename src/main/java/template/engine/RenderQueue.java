package template.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs render events on the main thread. stop() drops what is still pending, so nothing queued
 * earlier runs against replaced data; an event enqueued afterwards is scheduled again.
 */
public class RenderQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RenderEvent> pending = new ArrayList<>();
    private final Runnable drain = new Runnable() {
        @Override
        public void run() {
            List<RenderEvent> events = new ArrayList<>(pending);
            pending.clear();
            for (RenderEvent event : events) {
                render(event);
            }
        }
    };

    public void clear() {
        handler.removeCallbacks(drain);
        pending.clear();
    }

    public void start() {
        handler.removeCallbacks(drain);
        handler.post(drain);
    }

    public void stop() {
        clear();
    }

    public void enqueue(RenderEvent event) {
        pending.add(event);
        start();
    }

    /**
     * Type 0: the view's data was replaced, so it is laid out and drawn again.
     */
    protected void render(RenderEvent event) {
        if (event.getType() == 0 && event.getView() != null) {
            event.getView().p().requestLayout();
            event.getView().p().invalidate();
        }
    }
}
