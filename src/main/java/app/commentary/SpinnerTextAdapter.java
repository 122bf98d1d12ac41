/*
 * Provides string items to a spinner-style widget through the standard ArrayAdapter and only
 * changes text colour: black text in the rows of the opened dropdown, and white text in the
 * collapsed view that shows the chosen item.
 */
package app.commentary;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerTextAdapter extends ArrayAdapter<String> {

    public SpinnerTextAdapter(HighlightsFragment fragment, Context context, int txtViewResourceId, List objects) {
        super(context, txtViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast requires the resource given as txtViewResourceId to inflate to a TextView;
        // otherwise ClassCastException is thrown.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.WHITE);
        return view;
    }
}
