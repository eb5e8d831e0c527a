package app.settings.ui;

import c.c.b.b.a.p.b_2;
import c.c.b.b.a.p.c_2;

/**
 * The ad SDK's start-up listener for the measuring tab: both the fragment argument and the
 * received status are ignored.
 */
public class MeasureAdInitListener implements c_2 {
    public MeasureAdInitListener(MeasureFragment measureFragment) {

    }

    @Override
    public void a(b_2 status) {
    }

}
