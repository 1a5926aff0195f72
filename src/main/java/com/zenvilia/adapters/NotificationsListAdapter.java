/*
 * Shows notification rows from a list of Data. Each row has the message, set in bold while unread,
 * a 12-hour time, and the first ten characters of created_at as the day. Every getView call
 * inflates a new row; convertView is not reused, and the ViewHolder only groups lookups for that
 * one call.
 */
package com.zenvilia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvilia.R;
import com.zenvilia.classes.Data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationsListAdapter extends ArrayAdapter {
    Context context;
    ArrayList<Data> data = new ArrayList<Data>();
    Typeface futuraFont;


    public NotificationsListAdapter(Context context, ArrayList<Data> values) {

        // The same list goes to ArrayAdapter and to the data field, so both read one list.
        super(context, R.layout.notifications_list, values);
        this.context = context;
        data = values;


    }

    @Override
    public int getCount() {
        return data.size();
    }

    static class ViewHolder {
        private TextView msgTextView;
        private TextView month;
        private TextView time;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflating with a null parent means the row root's layout parameters are not applied.
        View view = inflator.inflate(R.layout.notifications_list, null);
        ViewHolder viewHolder = new ViewHolder();


        // futura.ttf is loaded again for every row.
        futuraFont = Typeface.createFromAsset(context.getAssets(), "fonts/futura.ttf");
        viewHolder.msgTextView = (TextView) view.findViewById(R.id.message);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.month = (TextView) view.findViewById(R.id.day);

        viewHolder.msgTextView.setText(data.get(position).getMessage());

        // isRead equal to 0 marks an unread notification. Any other value uses the regular weight.
        if (data.get(position).getIsRead() == 0) {
            viewHolder.msgTextView.setTypeface(futuraFont, Typeface.BOLD);
        } else {
            viewHolder.msgTextView.setTypeface(futuraFont);
        }

        String date = data.get(position).getCreated_at();

        viewHolder.time.setText(getTimeDate(date));
        // created_at must be non-null and at least ten characters long, or this line throws.
        // getTimeDate catches its own errors and returns "" instead.
        viewHolder.month.setText(date.substring(0, 10));

        return view;
    }


    String getTimeDate(String date) {
        String dates = "";
        try {

            //date between 0-10 and time 11-19
            // The stored time is on the 24-hour clock, so it is read with "HH" (0-23).
            DateFormat f1 = new SimpleDateFormat("HH:mm:ss");

            // Characters 11 to 18 hold the time. A string shorter than 19 characters throws here
            // and is swallowed, so the result is "".
            Date d = f1.parse(date.substring(11, 19));

            DateFormat f2 = new SimpleDateFormat("h:mm aa");

            // "14:05:09" becomes "2:05 PM" in the default locale. Upper-casing makes the AM/PM
            // marker uniform across locales that print it in lowercase.
            dates = f2.format(d).toUpperCase();

        } catch (ParseException w) {

        } catch (Exception w) {
        }


        return dates;
    }


}
