// Stand-in for androidx NotificationCompat.Builder (obfuscated name b.f.d.f), as DownloadService uses
// it: extends the real androidx builder. N is the notification whose icon the caller sets; r, s, t
// are the progress max, progress and indeterminate flag, set directly or by a(int, int, boolean);
// a() builds the notification from all of these.
package b.f.d;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class f extends NotificationCompat.Builder {

    public Notification N = new Notification();

    public int r;

    public int s;

    public boolean t;

    public f(Context context) {
        super(context);
    }

    public void b(CharSequence title) {
        setContentTitle(title);
    }

    public void a(CharSequence text) {
        setContentText(text);
    }

    public void c(CharSequence ticker) {
        setTicker(ticker);
    }

    public void a(boolean ongoing) {
        setOngoing(ongoing);
    }

    public void a(int max, int progress, boolean indeterminate) {
        r = max;
        s = progress;
        t = indeterminate;
    }

    public Notification a() {
        setSmallIcon(N.icon);
        setProgress(r, s, t);
        return build();
    }
}
