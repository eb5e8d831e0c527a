/*
 * Shows the saved measurement records in a list. onActivityCreated gets or creates the shared
 * RecordDatabase and attaches an empty RecordAdapter to the layout's ListView. Each onResume
 * reloads all rows from the database and swaps them into the adapter.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.RecordAdapter;
import app.data.store.RecordDatabase;
import app.model.MeasureRecord;
import app.ui.MainScreen;

import com.selrilin.application.R;

import java.util.ArrayList;
import java.util.Objects;

public class RecordListFragment extends MainScreen {

    public RecordDatabase database;

    public RecordAdapter adapter;


    @Override
    public void onResume() {
        super.onResume();
        // database and adapter are both set only in onActivityCreated. Until then this does
        // nothing, which also keeps adapter from being null here.
        if (database != null) {
            // The query runs synchronously on the calling thread and returns the rows in the order
            // the query sorts them.
            ArrayList<MeasureRecord> records = database.loadRecords();
            adapter.records.clear();
            adapter.notifyDataSetChanged();
            adapter.records.addAll(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.screen_home_tab_01, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fragment to arrive creates the shared database, and later fragments reuse it.
        if (RecordDatabase.instance == null) {
            RecordDatabase.instance = new RecordDatabase(getActivity());
        }
        database = RecordDatabase.instance;

        // Throws NullPointerException if onCreateView supplied no view.
        ListView listView = Objects.requireNonNull(getView()).findViewById(R.id.list_record);
        // A new adapter starts empty; rows appear in the next onResume.
        adapter = new RecordAdapter(getActivity());
        listView.setAdapter(adapter);
    }

}
