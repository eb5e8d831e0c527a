// Stand-in for the status-bar helper that BaseActivity.statusBar holds (an obfuscated third-party
// helper; the code never names its class): a is the activity, a(View) takes the bar view, f.b is the
// colour, and b() applies that colour to the window's status bar and to the bar view.
package app.ui;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {

    public final Activity a;

    public final Params f = new Params();

    public View barView;

    public StatusBarHelper(Activity activity) {
        this.a = activity;
    }

    public void a(View barView) {
        this.barView = barView;
    }

    public void b() {
        a.getWindow().setStatusBarColor(f.b);
        barView.setBackgroundColor(f.b);
    }

    public static class Params {

        public int b;
    }
}
