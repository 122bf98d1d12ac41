/*
 * Backs an auto-complete field with PlayerRef suggestions. The constructor copies the starting
 * list into originalItems, and ItemFilter searches that copy on every pass. publishResults then
 * rewrites the adapter's own list through clear() and add(). getView draws each suggestion from
 * items, so it shows whatever the last published pass left there.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belnebex.Match.Live.score.R;

import app.model.match.PlayerRef;

import java.util.ArrayList;

/**
 * Suggests PlayerRef entries whose fullName contains the typed text, ignoring case.
 */
public class AutoCompleteAdapter extends ArrayAdapter<PlayerRef> {

    public Context context;
    /**
     * items is the same list object given to super, so clear() and add() in publishResults change
     * it and getView reads the new rows. originalItems is a separate copy that those calls leave
     * alone, so later searches still see every starting entry.
     */
    public ArrayList<PlayerRef> items, filteredItems, originalItems;
    public Filter filter;

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<PlayerRef> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.originalItems = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>();
        this.filter=new ItemFilter();

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint gives empty results with a count of 0, so publishResults keeps the
            // current suggestions.
            if (constraint == null)
                return new FilterResults();

            // Each pass fills a new list, so a pass running on the filter thread never changes the
            // list of an earlier pass that the main thread is still publishing.
            filteredItems = new ArrayList<>();
            for (PlayerRef eachItem : originalItems) {
                // Both sides are lowered before the test, so typing "AR" matches a fullName of
                // "Tara".
                if (eachItem.fullName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredItems.add(eachItem);
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredItems;
            filterResults.count = filteredItems.size();
            return filterResults;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts its fullName into the text field.
            return ((PlayerRef) resultValue).fullName;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            ArrayList<PlayerRef> filterList = (ArrayList<PlayerRef>) results.values;
            // With no matches the earlier suggestions stay shown, because the list is only cleared
            // when count is above 0.
            if (results.count > 0) {
                clear();
                for (PlayerRef item : filterList) {
                    add(item);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.layout_custom_edit, parent, false);
        }

        PlayerRef item = items.get(position);

        if (item!= null) {

            TextView text1 = (TextView) view.findViewById(R.id.text1);

            if (text1 != null) {
                text1.setText(item.fullName);
            }

        }

        return view;
    }

}
