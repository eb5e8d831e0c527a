package app.settings.ui;

import c.c.b.b.a.p.b_2;
import c.c.b.b.a.p.c_2;

/**
 * Both the fragment argument and the received status are ignored.
 */
public class SettingsAdListener implements c_2 {
    public SettingsAdListener(MeasureFragment measureFragment) {

    }

    @Override
    public void a(b_2 status) {
    }

}
