/*
 * Checks that RecordDatabase starts empty, stores three MeasureRecords, and that a second
 * RecordDatabase on the same context returns them newest rateTime first with number, state and
 * time intact.
 */
package app.data.store;

import static org.junit.Assert.*;

import android.content.Context;

import app.model.MeasureRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordDatabaseTest {

    @Test
    public void recordsComeBackNewestFirstWithTheirFieldsAfterReopening() {
        Context context = RuntimeEnvironment.getApplication();
        RecordDatabase db = new RecordDatabase(context);
        assertTrue(db.loadRecords().isEmpty());
        String[][] rows = {{"70", "rest"}, {"90", "active"}, {"60", "normal"}};
        // These millisecond values are beyond int range, so they check that rateTime survives as a
        // long.
        long[] times = {1_700_000_000_123L, 1_800_000_000_456L, 1_750_000_000_789L};
        for (int i = 0; i < 3; i++) {
            MeasureRecord record = new MeasureRecord();
            record.rateNumber = rows[i][0];
            record.rateState = rows[i][1];
            record.rateTime = times[i];
            db.insertRecord(record);
        }
        // A new instance shows the rows were written to the database, not kept in memory.
        List<MeasureRecord> records = new RecordDatabase(context).loadRecords();
        assertEquals(3, records.size());
        // Times 1.70e12, 1.80e12 and 1.75e12 put row 1 first, then row 2, then row 0.
        int[] newestFirst = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            MeasureRecord record = records.get(i);
            assertEquals(rows[newestFirst[i]][0], record.rateNumber);
            assertEquals(rows[newestFirst[i]][1], record.rateState);
            assertEquals(times[newestFirst[i]], record.rateTime);
        }
    }
}
