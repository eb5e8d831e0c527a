package app.settings.ui;

import com.selrilin.application.screen.MeasureResultActivity;

/**
 * Ignores every form error it receives and keeps no reference to the activity.
 */
public class MeasureResultNoopListener implements c.c.b.b.a.p.c_2 {

    public MeasureResultNoopListener(MeasureResultActivity activity) {
    }

    public void a(c.c.b.b.a.p.b_2 formError) {
    }
}
