package node;

import android.app.Activity;

/**
 * Held by BaseActivity for the life of the screen.
 */
public class NodeListener {
    private final Activity activity;

    public NodeListener(Activity activity) {
        this.activity = activity;
    }
}
