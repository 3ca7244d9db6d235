package node;

import android.app.Activity;

/**
 * Held by BaseActivity for the life of the screen.
 */
public class NodeListener {
    public NodeListener(Activity activity) {
    }
}
