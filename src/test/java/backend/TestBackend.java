/*
 * get creates the backend on its first call under the class lock, so later and concurrent callers
 * receive the same started instance.
 */
package backend;

import android.net.Uri;

import com.telmelix.yyplayer.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Starts the backend stand-in once per JVM on the port the app's api_base_url names. */
public final class TestBackend {

    private static AppBackend backend;

    private TestBackend() {
    }

    public static synchronized AppBackend get() {
        if (backend == null) {
            // Uri.getPort() gives -1 when the URL names no port.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
            long deadline = System.currentTimeMillis() + 60_000;
            while (true) {
                try {
                    backend = new AppBackend(port);
                    break;
                } catch (IOException busy) {
                    if (System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("port " + port + " stays busy", busy);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            backend.start();
        }
        return backend;
    }
}
