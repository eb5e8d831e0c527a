/*
 * Stores measurement records in a SQLite table named measure_record. Each method opens a writable
 * database from the helper, stores it in the shared database field, and closes it in finally, so
 * no connection stays open between calls. The load and insert methods are synchronized on the
 * instance, so they never use that field at the same time.
 */
package app.data.store;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.model.MeasureRecord;

import java.util.ArrayList;

public class RecordDatabase {

    public RecordDbHelper dbHelper;
    public SQLiteDatabase database;

    public static RecordDatabase instance;


    public RecordDatabase(Context context) {
        dbHelper = new RecordDbHelper(context, "heartbeatApp.db", null, 1);
        database = dbHelper.getWritableDatabase();
        try {
            // Creates the table only when absent; a failure is swallowed, and the close in finally
            // still runs.
            database.execSQL("CREATE TABLE IF NOT EXISTS measure_record (ID INTEGER PRIMARY KEY, rateNumber VARCHAR, rateState VARCHAR, rateTime VARCHAR)");
        } catch (SQLException e) {

        } finally {
            closeQuietly(database, null);
        }
    }

    /**
     * Either argument may be null, and an already closed cursor or database is skipped.
     */
    public final void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }


    public synchronized ArrayList<MeasureRecord> loadRecords() {
        database = dbHelper.getWritableDatabase();
        // Rows come back sorted by rateTime, highest first.
        String sql = "select * from measure_record order by rateTime desc";
        Cursor cursor = database.rawQuery(sql, new String[]{});

        ArrayList<MeasureRecord> records = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                MeasureRecord measureRecord = new MeasureRecord();
                measureRecord.rateNumber = cursor.getString(cursor.getColumnIndex("rateNumber"));
                measureRecord.rateState = cursor.getString(cursor.getColumnIndex("rateState"));
                measureRecord.rateTime = cursor.getLong(cursor.getColumnIndex("rateTime"));
                records.add(measureRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(database, cursor);
        }
        return records;
    }


    public synchronized void insertRecord(MeasureRecord record) {
        database = dbHelper.getWritableDatabase();
        String sql;
        try {
            // rateTime is bound as its decimal text; ID is left out, so SQLite assigns it.
            String[] bindArgs = new String[]{record.rateNumber, record.rateState, String.valueOf(record.rateTime)};
            sql = "insert into measure_record(rateNumber,rateState,rateTime)values(?,?,?)";
            database.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            closeQuietly(database, null);
        }
    }


}
