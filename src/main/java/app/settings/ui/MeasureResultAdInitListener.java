package app.settings.ui;

import com.selrilin.application.screen.MeasureResultActivity;

/**
 * The ad SDK's start-up listener for the result screen: ignores the status it receives and keeps
 * no reference to the activity.
 */
public class MeasureResultAdInitListener implements c.c.b.b.a.p.c_2 {

    public MeasureResultAdInitListener(MeasureResultActivity activity) {
    }

    public void a(c.c.b.b.a.p.b_2 status) {
    }
}
