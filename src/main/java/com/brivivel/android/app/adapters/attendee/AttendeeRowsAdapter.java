package com.brivivel.android.app.adapters.attendee;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of two lines in a list of people: a title and a subtitle, which is hidden when empty.
 */
public class AttendeeRowsAdapter extends ArrayAdapter<String[]> {

    public AttendeeRowsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    /**
     * The attendee's name over their position and company, each left out when the settings hide it
     * or the attendee gave none.
     */
    public static String[] row(Attendee attendee, boolean hideCompany, boolean hidePosition) {
        Attendee.Badge.Attrs attrs = attendee.badge().attrs();
        List<String> details = new ArrayList<>();
        if (!hidePosition && !attrs.position().isEmpty()) details.add(attrs.position());
        if (!hideCompany && !attrs.company().isEmpty()) details.add(attrs.company());
        return new String[]{attrs.name(), TextUtils.join(", ", details)};
    }

    public void setRows(List<String[]> rows) {
        setNotifyOnChange(false);
        clear();
        addAll(rows);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        String[] row = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row[0]);
        Utils.setValueOrHide(row[1], view.findViewById(android.R.id.text2));
        return view;
    }
}
