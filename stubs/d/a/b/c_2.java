// Stand-in for the deep-link SDK's main class (obfuscated d.a.b.c_2, Branch): nothing reaches a network.
// A session completes on the main thread with no link data: its listener gets nulls and no error.
package d.a.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    /** Set by the app at start-up; the stand-in reads nothing from it. */
    public static boolean z_2;
    /** The instance. */
    public static c_2 y;

    /** Stored settings: the key. */
    public final a0 d_4 = new a0();
    /** Cached link data, cleared when the key changes. */
    public final Map<String, String> k = new HashMap<>();
    /** Queued requests, cleared when the key changes. */
    public final Requests h_3 = new Requests();
    public Context f;

    public c_2(Context context) {
        f = context;
    }

    public static c_2 j() {
        return y;
    }

    /** Follows the app's activities: the stand-in needs nothing from them. */
    public void a(Application application) {
    }

    /** Reads link data from the uri the activity was opened with: the stand-in takes none. */
    public void a(Uri data, Activity activity) {
    }

    /** Starts a session. */
    public void a(k session, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> session.a.a(null, null, null));
    }

    /** Restarts the session for a new intent. */
    public void a(Activity activity, e_2 listener) {
        a(new k(listener), activity);
    }

    /** Session listener: link data, link properties, error. */
    public interface e_2 {
        void a(d.a.a.a_2 params, d.a.b.u0.d_2 linkProperties, f error);
    }

    public static class Requests {
        /** Clears: the stand-in queues no requests. */
        public void a() {
        }
    }
}
