/*
 * Runnable that, when run, scrolls the given LogActivity's scrollView fully down with
 * fullScroll(FOCUS_DOWN); that field must be set by then.
 */
package app.ui;

import android.widget.ScrollView;

import com.telvavan.app.lib.base.LogActivity;

public class ScrollToBottom implements Runnable {

    public final LogActivity activity;

    public ScrollToBottom(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
