/*
 * Shows a table of player records. onCreate reads recordType and a RecordData list from the
 * arguments. onCreateView picks six batting headers when recordType is "0" and six bowling headers
 * otherwise, adds a header row, then one clickable six-cell row per record, giving each row the
 * record's id. Clicking a row opens PlayerDetailActivity for that id.
 */
package app.commentary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.Match.Live.score.Activity.PlayerDetailActivity;
import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

import app.model.match.RecordData;

public class PlayerRecordFragment extends Fragment implements View.OnClickListener{
    public TableLayout table;
    public ArrayList<String> headers;
    public String recordType;
    public ArrayList<RecordData> records;
    public View rootView;

    public PlayerRecordFragment(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            recordType = getArguments().getString("recordType");
            // The list is read from the key "type", while the header choice comes from
            // "recordType".
            records = (ArrayList<RecordData>)getArguments().getSerializable("type");



        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_match, container, false);

        headers=new ArrayList<>();
        // recordType and records are set only when arguments exist; without them this equals call,
        // or the records loop below, throws NullPointerException.
        if(recordType.equals("0")){
            headers.add("Batsmen");
            headers.add("M");
            headers.add("I");
            headers.add("R");
            headers.add("Avg");
            headers.add("SR");
        }
        else{
            headers.add("Bowler");
            headers.add("M");
            headers.add("O");
            headers.add("W");
            headers.add("Eco");
            headers.add("BBw");
        }

        table=(TableLayout) rootView.findViewById(R.id.tabInfo);

        TableRow headerRow = new TableRow(getActivity());
        headerRow.setPadding(15, 15, 15, 15);
        headerRow.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));

        for (int i = 0; i < headers.size(); i++) {

            TextView label = new RecordHeaderTextView(PlayerRecordFragment.this, getActivity());
            label.setText(headers.get(i));


            // Column 1 (M) uses recent_status_color in both the header and data rows; other
            // columns use black in the header and gray in the cells.
            if(i==1){
                label.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));

            }
            else{
                label.setTextColor(getActivity().getResources().getColor(R.color.black));
            }

            label.setTextSize(14);

            headerRow.addView(label);
        }
        table.addView(headerRow);

        for (int j = 0; j < records.size(); j++) {
            TableRow recordRow;
            recordRow = new TableRow(getActivity());
            recordRow.setOnClickListener(this);


            recordRow.setPadding(15, 20, 20, 15);
            recordRow.setBackgroundColor(getResources().getColor(R.color.white));

            for (int k = 0; k < headers.size(); k++) {
                TextView details = new RecordCellTextView(PlayerRecordFragment.this, getActivity());
                // Cells are filled by position from name, matches, innings, runs, hundreds and
                // notes for both header sets, so under the bowling headers O shows innings and W
                // shows runs.
                if(k==0){
                    details.setText(records.get(j).name);
                }else if(k==1){
                    details.setText(records.get(j).matches);
                }
                else if(k==2){
                    details.setText(records.get(j).innings);
                }
                else if(k==3){
                    details.setText(records.get(j).runs);

                }
                else if(k==4){
                    details.setText(records.get(j).hundreds);
                }
                else if(k==5){
                    details.setText(records.get(j).notes);
                }
                details.setTextSize(14);
                if(k==1){
                    details.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));

                }
                else{
                    details.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }


                recordRow.addView(details);
                // the row id carries the player id used on click
                recordRow.setId(Integer.parseInt(String.valueOf(records.get(j).id)));
            }


            // The row id comes from Integer.parseInt on the record's id text, so that text must be
            // a decimal int such as "42"; anything else throws NumberFormatException and stops the
            // view being built.
            table.addView(recordRow);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only record rows register this listener, so the id here is a record id; it is sent as
        // text, 42 becoming "42", alongside fixed seriesId and seriesName values.
        int id=v.getId();
        Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
        intent.putExtra("seriesId", "123");
        intent.putExtra("playerId", id+"");
        intent.putExtra("seriesName", "name");
        startActivity(intent);
    }
}
