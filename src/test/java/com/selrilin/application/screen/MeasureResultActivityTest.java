/*
 * Tests the measurement result screen. It shows the rateNumber extra, highlights only the state
 * tapped, and refuses to save with no state. With AppFlags.enabled set, it saves the record and
 * finishes without starting another screen. The stored record is read back from
 * RecordDatabase.instance, which reset clears so records from other tests are not read.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.data.store.RecordDatabase;
import app.model.MeasureRecord;

import com.selrilin.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasureResultActivityTest {

    @Before
    public void reset() {
        AppFlags.enabled = false;
        BillingHelper.instance = null;
        RecordDatabase.instance = null;
    }

    @Test
    public void statesSelectAndPaidSaveStoresTheRecordAndCloses() {
        AppFlags.enabled = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureResultActivity.class).putExtra("rateNumber", 93);
        MeasureResultActivity result = Robolectric.buildActivity(MeasureResultActivity.class, intent).setup().get();
        // The int extra 93 is shown as the text "93".
        assertEquals("93", ((TextView) result.findViewById(R.id.measure_result_number)).getText().toString());

        int[] layouts = {R.id.measure_result_state_1_layout, R.id.measure_result_state_2_layout, R.id.measure_result_state_3_layout};
        String[] states = {"normal", "rest", "active"};
        for (int i = 0; i < 3; i++) {
            result.findViewById(layouts[i]).performClick();
            assertEquals(states[i], result.state);
            for (int j = 0; j < 3; j++) {
                // Only the tapped layout uses the pressed background; the other two keep the
                // normal one.
                int background = shadowOf(result.findViewById(layouts[j]).getBackground()).getCreatedFromResId();
                assertEquals(i == j ? R.drawable.shape_bg_state_pressed : R.drawable.shape_bg_state_normal, background);
            }
        }

        // the screen opens with "rest" picked, so no state is only reachable through the field
        result.state = "";
        result.findViewById(R.id.measure_result_save).performClick();
        assertEquals("Please select the states of your test", ShadowToast.getTextOfLatestToast());
        assertFalse(result.isFinishing());
        // The empty state blocks the save before anything is stored or started.
        assertNull(shadowOf(result).getNextStartedActivity());

        result.findViewById(R.id.measure_result_state_3_layout).performClick();
        result.findViewById(R.id.measure_result_save).performClick();
        assertTrue(result.isFinishing());
        assertNull("paid saves without a popup", shadowOf(result).getNextStartedActivity());
        List<MeasureRecord> records = RecordDatabase.instance.loadRecords();
        assertEquals(1, records.size());
        assertEquals("93", records.get(0).rateNumber);
        assertEquals("active", records.get(0).rateState);
        // The number is stored as a string, and the stored time must be the moment of saving,
        // within one minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - records.get(0).rateTime) < 60_000);
    }
}
