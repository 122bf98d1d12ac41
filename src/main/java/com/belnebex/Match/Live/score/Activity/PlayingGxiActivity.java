/*
 * Shows two tabs, one per team in a match, each listing that team's players, and opens on the tab
 * the caller asks for. onCreate copies ids, toolbar names, a start position and three serialized
 * lists from the intent. The two team names overwrite the static tabTitles array, which the
 * adapter uses for both the tab count and the titles. Each tab gets a TeamPlayListFragment with
 * the same match, series and players list, plus the team id and player list for its own side. The
 * back icon returns a result to the caller and closes the activity.
 */
package com.belnebex.Match.Live.score.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.commentary.TeamPlayListFragment;
import app.model.match.MatchItemData;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

public class PlayingGxiActivity  extends AppCompatActivity {

    public Toolbar toolbar;
    public static String[] tabTitles = {"I","S"};
    public ViewPager viewPager;
    public PlayingGxiPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public String matchId,team1Id,team2Id,seriesId;
    public String toolbarName,toolbarName1,toolbarName2;
    public int position;
    public ArrayList<MatchItemData> players=new ArrayList<>();
    public ArrayList<String> team1Players=new ArrayList<>();
    public ArrayList<String> team2Players=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        team1Id=getIntent().getStringExtra("team1Id");
        team2Id=getIntent().getStringExtra("team2Id");
        matchId=getIntent().getStringExtra("matchId");
        seriesId=getIntent().getStringExtra("seriesId");
        toolbarName=getIntent().getStringExtra("toolbarName");
        toolbarName1=getIntent().getStringExtra("toolbarName1");
        toolbarName2=getIntent().getStringExtra("toolbarName2");
        // "pos" defaults to 0 and must be 0 or 1. getTabAt returns null for any other index, and
        // the select call at the end of onCreate would then throw.
        position=getIntent().getIntExtra("pos",0);
        // The caller must pass bundle extras "array", "array1" and "array2" holding "player",
        // "team1" and "team2". A missing bundle makes these calls throw, and the casts are
        // unchecked.
        players = (ArrayList<MatchItemData>) getIntent().getBundleExtra("array").getSerializable("player");
        team1Players=(ArrayList<String>) getIntent().getBundleExtra("array1").getSerializable("team1");
        team2Players=(ArrayList<String>) getIntent().getBundleExtra("array2").getSerializable("team2");
        // tabTitles is static, so these writes change the titles for every instance of this class;
        // the array keeps its length of two.
        tabTitles[0]=toolbarName1;
        tabTitles[1]=toolbarName2;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) toolbar.getChildAt(i);
                Typeface typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(typeFace);
                    textView.setTextSize(16f);
                    textView.setTextColor(Color.WHITE);
                    break;
                }
            }
        }
        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        // The bar title comes from the "toolbarName" extra, while the tabs use the two team names.
        getSupportActionBar().setTitle(toolbarName);
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of two keeps both team pages alive once they have been built.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new PlayingGxiPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Fixed mode gives the two team tabs equal widths instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // This runs after setupWithViewPager has created the tabs, so selecting one also moves the
        // pager to that page.
        tabLayout.getTabAt(position).select();
    }
    public class ToolbarBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public class PlayingGxiPagerAdapter extends FragmentPagerAdapter {
        public PlayingGxiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle args=new Bundle();
            if(position==0){
                args.putString("matchId",matchId);
                args.putString("team1Id",team1Id);
                args.putString("seriesId",seriesId);
                args.putSerializable("team1",team1Players);
                args.putSerializable("play",players);
                fragment = new TeamPlayListFragment();
            }
            else if(position==1){
                args.putString("matchId",matchId);
                args.putString("team1Id",team2Id);
                args.putString("seriesId",seriesId);
                args.putSerializable("team1",team2Players);
                // Both tabs receive the same players list; only the team-specific values differ.
                args.putSerializable("play",players);
                fragment = new TeamPlayListFragment();
            }
            else {
                return null;
            }

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the team name written into tabTitles in onCreate.
            return tabTitles[position];
        }
    }
}
