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
    public ArrayList<MatchItemData> players = new ArrayList<>();
    public ArrayList<SquadDetailData> teamPlayers = new ArrayList<>();
    public ArrayList<String> teamPlayerIds = new ArrayList<>();
    public TeamAdapter adapter;
    public String seriesId;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, players and teamPlayerIds stay as empty lists, and an empty list is shown.
        if (getArguments() != null) {
            // match and team ids are read but not kept
            getArguments().getString("matchId");
            getArguments().getString("team1Id");

            seriesId = getArguments().getString("seriesId");
            players = (ArrayList<MatchItemData>) getArguments().getSerializable("play");
            teamPlayerIds = (ArrayList<String>) getArguments().getSerializable("team1");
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


        // The outer loop runs over teamPlayerIds, so results are grouped in that order. A play that
        // matches two names is added twice. A new view lists them afresh.
        teamPlayers.clear();
        for (int j = 0; j < teamPlayerIds.size(); j++) {

            for (int i = 0; i < players.size(); i++) {

                if (teamPlayerIds.get(j).equalsIgnoreCase(players.get(i).id)) {
                    SquadDetailData play = new SquadDetailData();
                    Log.e("TAG", "init:=== " + players.get(i).role);
                    play.setPlayerId(players.get(i).id);
                    play.setName(players.get(i).name);
                    play.setRole(players.get(i).role);
                    play.setHeader("");

                    teamPlayers.add(play);

                }
            }
        }
        // seriesId is passed on as it is. It stays null when there were no arguments.
        adapter = new TeamAdapter(getActivity(), teamPlayers, seriesId);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

}
