/*
 * Shows stored measurement records as list rows. getCount and getItem read the public records
 * list, which callers fill and then refresh with notifyDataSetChanged. getView builds each row
 * from a layout, keeps its two text views in a ViewHolder stored as the view's tag, and reuses
 * that holder when the list hands back a recycled row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.MeasureRecord;

import com.selrilin.application.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecordAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Owned by callers, which replace its contents in place; every position passed in must be
     * below its size.
     */
    public ArrayList<MeasureRecord> records = new ArrayList<>();



    public RecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"InflateParams", "SetTextI18n", "DefaultLocale"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_measure_record, null);
            holder.numberView = view.findViewById(R.id.item_record_number);
            holder.timeView = view.findViewById(R.id.item_record_time);
            // The tag lets a recycled row reach its text views at the next branch without calling
            // findViewById again.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MeasureRecord record = records.get(position);
        holder.numberView.setText(record.rateNumber);
        // rateTime goes to Date as milliseconds; hours print 1 to 12 without padding, so 14:07
        // shows as 2:07 PM.
        holder.timeView.setText(new SimpleDateFormat("dd MMM h:mm aa", Locale.US).format(new Date(record.rateTime)));
        return view;
    }


    public class ViewHolder {
        public TextView numberView;
        public TextView timeView;


    }

}
