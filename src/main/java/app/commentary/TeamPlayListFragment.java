package app.commentary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import adapter.TeamAdapter;
import app.model.match.MatchItemData;
import app.model.match.SquadDetailData;
import app.support.report.DividerItemDecoration;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

/**
 * Lists the entries of "play" whose id equals one of the "team1" names, ignoring case.
 */
public class TeamPlayListFragment extends Fragment {

    public View rootView;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<MatchItemData> plays = new ArrayList<>();
    public ArrayList<SquadDetailData> matches = new ArrayList<>();
    public ArrayList<String> teamNames = new ArrayList<>();
    public TeamAdapter adapter;
    public String seriesId;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, plays and teamNames stay as empty lists, and an empty list is shown.
        if (getArguments() != null) {
            // match and team ids are read but not kept
            getArguments().getString("matchId");
            getArguments().getString("team1Id");

            seriesId = getArguments().getString("seriesId");
            plays = (ArrayList<MatchItemData>) getArguments().getSerializable("play");
            teamNames = (ArrayList<String>) getArguments().getSerializable("team1");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);


        // The outer loop runs over teamNames, so results are grouped in that order. A play that
        // matches two names is added twice. A new view lists them afresh.
        matches.clear();
        for (int j = 0; j < teamNames.size(); j++) {

            for (int i = 0; i < plays.size(); i++) {

                if (teamNames.get(j).equalsIgnoreCase(plays.get(i).id)) {
                    SquadDetailData play = new SquadDetailData();
                    Log.e("TAG", "init:=== " + plays.get(i).role);
                    play.setPlayerId(plays.get(i).id);
                    play.setName(plays.get(i).name);
                    play.setRole(plays.get(i).role);
                    play.setHeader("");

                    matches.add(play);

                }
            }
        }
        // seriesId is passed on as it is. It stays null when there were no arguments.
        adapter = new TeamAdapter(getActivity(), matches, seriesId);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

}
