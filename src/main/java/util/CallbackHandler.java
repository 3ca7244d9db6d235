/*
 * A Handler on a given Looper that forwards messages to a MessageCallback fixed at construction,
 * so callers can handle messages without subclassing.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes every message to its callback.
 */
public class CallbackHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private final MessageCallback callback;

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, messages are dropped.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
