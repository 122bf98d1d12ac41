/*
 * Hosts one match's detail screen as swipeable tabs. onCreate copies the match fields from the
 * launching Intent's extras into instance fields, picks two or five tab titles from the match
 * state, wires up the toolbar, pager and tabs, and opens on the LIVE tab. MatchPagerAdapter builds
 * each page's fragment from those shared fields. MatchPageChangeListener reacts to each tab
 * switch: it either puts a "team1 v team2" heading into the shared title view and hides the
 * refresh row, or re-initialises the live commentary page. The static teamNames list carries the
 * two team names to the highlights page.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.UrlBuilder;
import app.commentary.HighlightsFragment;
import app.commentary.LiveCommentaryFragment;
import app.commentary.LiveMatchInfoFragment;
import app.commentary.OverFragment;
import app.commentary.ScoreCardFragment;

import com.belnebex.Match.Live.score.R;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class LiveMatchActivity extends AppCompatActivity {

    public TextView appNameView;

    public LiveMatchActivity.MatchPagerAdapter pagerAdapter;
    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it with a new
     * list holding this match's two team names.
     */
    public static ArrayList<String> teamNames;
    /**
     * Passed to the highlights page under "teamName"; this class only reads it.
     */
    public static ArrayList<String> teamNameList;

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String dataPath;
    /**
     * Default five titles; onCreate reassigns the array before the adapter is built, and getCount
     * and getPageTitle always read whichever array is current.
     */
    public String[] tabTitles = new String[]{"INFO", "LIVE", "SCORECARD", "OVERS", "HIGHLIGHTS"};

    public String team1Id;
    public String team2Id;
    public String team1Name;
    public String team2Name;
    public String matchId;
    public String score1;
    public String score2;
    public String matchStatus;
    public String seriesId;
    public String matchTime;
    public String matchState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_schedule);
        // All match data arrives as string extras; an extra that was not supplied leaves its field
        // null, and that null is passed unchanged into the fragment arguments.
        this.dataPath = this.getIntent().getStringExtra("datapath");
        this.team1Id = this.getIntent().getStringExtra("team1Id");
        this.team2Id = this.getIntent().getStringExtra("team2Id");
        this.team1Name = this.getIntent().getStringExtra("team1");
        this.team2Name = this.getIntent().getStringExtra("team2");
        this.matchId = this.getIntent().getStringExtra("id");
        this.score1 = this.getIntent().getStringExtra("score1");
        this.score2 = this.getIntent().getStringExtra("score2");
        this.matchStatus = this.getIntent().getStringExtra("status");
        this.matchTime = this.getIntent().getStringExtra("time");
        this.seriesId = this.getIntent().getStringExtra("seriesid");
        this.matchState = this.getIntent().getStringExtra("state");
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white);
        // Matches that have not started only get the info and live tabs
        if (this.matchState.equalsIgnoreCase("preview") ||
        		this.matchState.equalsIgnoreCase("upcomming") ||
        		this.matchState.equalsIgnoreCase("nextlive")) {
            // The comparison ignores case, so "Preview" also qualifies; with two titles getCount
            // returns 2, so only positions 0 and 1 of getItem and onPageSelected are ever reached.
            this.tabTitles = new String[]{"INFO", "LIVE"};
        } else {
            this.tabTitles = new String[]{"INFO", "LIVE", "SCORECARD", "OVERS", "HIGHLIGHTS"};
        }

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Apply the title font to the toolbar's title view
        for (int i = 0; i < this.toolbar.getChildCount(); ++i) {
            View child = this.toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface font = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font_regular));
                if (textView.getText().equals(this.getTitle())) {
                    UrlBuilder.styleText(textView, font, 16.0F, Color.WHITE);
                    break;
                }
            }
        }

        this.appNameView = (TextView) this.findViewById(R.id.tvappName);
        // Concatenating with "" turns a missing "name" extra into the text "null" instead of
        // passing null to setText.
        appNameView.setText("" + getIntent().getStringExtra("name"));

        this.toolbar.setNavigationOnClickListener(new LiveMatchActivity.LiveBackClickListener());
        // The limit equals the tab count (2 or 5), so every page stays created once built and is
        // not rebuilt on later swipes.
        this.viewPager.setOffscreenPageLimit(this.tabTitles.length);
        this.pagerAdapter = new LiveMatchActivity.MatchPagerAdapter(this.getSupportFragmentManager());
        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.pagerAdapter);
        }

        this.tabLayout = (TabLayout) this.findViewById(R.id.tabs);
        if (this.tabLayout != null) {
            this.tabLayout.setupWithViewPager(this.viewPager);
        }

        // Opens on LIVE at index 1. The page-change listener is added only on the next line, so
        // this first selection does not run onPageSelected and does not call the LIVE page's
        // initViews.
        this.tabLayout.getTabAt(1).select();
        this.viewPager.addOnPageChangeListener(new LiveMatchActivity.MatchPageChangeListener());

        // Filled after the adapter is attached; the highlights page receives this list under
        // "teamId", holding the team names in team1, team2 order.
        teamNames = new ArrayList<String>();
        teamNames.add(team1Name);
        teamNames.add(team2Name);

        // Starts the Mobile Ads SDK with the app id from string resources each time this screen is
        // created.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
    }

    public class MatchPagerAdapter extends FragmentPagerAdapter {
        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return LiveMatchActivity.this.tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LiveMatchActivity.this.tabTitles[position];
        }

        /**
         * Each position gets its own fragment type and set of arguments, all read from the fields
         * filled in onCreate. The LIVE page also forwards the "timeDiff" extra straight from the
         * Intent. A position outside 0 to 4 would return null with no arguments, but getCount
         * keeps positions within the tab list.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("id", LiveMatchActivity.this.matchId);
                bundle.putString("datapath", LiveMatchActivity.this.dataPath);
                frag = new LiveMatchInfoFragment();
            } else if (position == 1) {
                bundle.putString("id", LiveMatchActivity.this.matchId);
                bundle.putString("score1", LiveMatchActivity.this.score1);
                bundle.putString("score2", LiveMatchActivity.this.score2);
                bundle.putString("status", LiveMatchActivity.this.matchStatus);
                bundle.putString("team1", LiveMatchActivity.this.team1Name);
                bundle.putString("team2", LiveMatchActivity.this.team2Name);
                bundle.putString("seriesid", LiveMatchActivity.this.seriesId);
                bundle.putString("time", LiveMatchActivity.this.matchTime);
                bundle.putString("state", LiveMatchActivity.this.matchState);
                bundle.putString("datapath", LiveMatchActivity.this.dataPath);
                bundle.putString("timeDiff", LiveMatchActivity.this.getIntent().getStringExtra("timeDiff"));
                frag = new LiveCommentaryFragment();
            } else if (position == 2) {
                bundle.putString("id", LiveMatchActivity.this.matchId);
                bundle.putString("seriesid", LiveMatchActivity.this.seriesId);
                bundle.putString("datapath", LiveMatchActivity.this.dataPath);
                frag = new ScoreCardFragment();
            } else if (position == 3) {
                bundle.putString("id", LiveMatchActivity.this.matchId);
                bundle.putString("score1", LiveMatchActivity.this.score1);
                bundle.putString("score2", LiveMatchActivity.this.score2);
                bundle.putString("status", LiveMatchActivity.this.matchStatus);
                bundle.putString("seriesid", LiveMatchActivity.this.seriesId);
                bundle.putString("state", LiveMatchActivity.this.matchState);
                bundle.putString("team1Id", LiveMatchActivity.this.team1Id);
                bundle.putString("team2Id", LiveMatchActivity.this.team2Id);
                bundle.putString("team1", LiveMatchActivity.this.team1Name);
                bundle.putString("team2", LiveMatchActivity.this.team2Name);
                frag = new OverFragment();
            } else if (position == 4) {
                Log.d("TAG", "getItem:live match " + LiveMatchActivity.teamNames.size());
                // "teamId" receives the team-name list built in onCreate, and "teamName" receives
                // the static teamNameList as it stands.
                bundle.putStringArrayList("teamId", LiveMatchActivity.teamNames);
                bundle.putStringArrayList("teamName", LiveMatchActivity.teamNameList);
                bundle.putString("datapath", LiveMatchActivity.this.dataPath);
                bundle.putString("team1", LiveMatchActivity.this.team1Name);
                bundle.putString("team2", LiveMatchActivity.this.team2Name);
                bundle.putString("id", LiveMatchActivity.this.matchId);
                frag = new HighlightsFragment();
            }

            // Arguments are attached only when a fragment was created, so the unmatched-position
            // case returns null without touching a null fragment.
            if (frag != null) {
                frag.setArguments(bundle);
            }

            return frag;
        }
    }

    public class LiveBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            // Back always reports RESULT_OK with "refresh" set to the string "0" and then closes
            // the screen.
            data.putExtra("refresh", "0");
            LiveMatchActivity.this.setResult(RESULT_OK, data);
            LiveMatchActivity.this.finish();
        }
    }

    public class MatchPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The page is looked up with instantiateItem for the pager's current item. For a
            // FragmentPagerAdapter this returns the fragment already attached at that position,
            // not a new one. Each branch's cast therefore relies on the position order used in
            // getItem. For teams "A" and "B" the heading becomes "A v B".
            String heading;
            PagerAdapter adapter;
            if (position == 0) {
                adapter = LiveMatchActivity.this.viewPager.getAdapter();
                LiveMatchInfoFragment frag = (LiveMatchInfoFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                heading = LiveMatchActivity.this.team1Name + " v " + LiveMatchActivity.this.team2Name;
                AppCompatActivity fragAct = (AppCompatActivity) frag.getActivity();
                // The title bar, title view and refresh row are touched only when the hosting
                // activity returns a non-null getSupportActionBar().
                if (fragAct.getSupportActionBar() != null) {
                    // Stores the action bar's custom view and the activity's shared title view and
                    // refresh row in the fragment's public fields, so the fragment later works on
                    // these same views.
                    frag.toolbar = (Toolbar) fragAct.getSupportActionBar().getCustomView();
                    frag.titleView = (TextView) frag.getActivity().findViewById(R.id.tvappName);
                    frag.titleView.setText(heading);
                    frag.refreshLayout = (RelativeLayout) frag.getActivity().findViewById(R.id.lout_refresh);
                    frag.refreshLayout.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                adapter = LiveMatchActivity.this.viewPager.getAdapter();
                LiveCommentaryFragment frag = (LiveCommentaryFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                // The LIVE tab skips the heading and refresh-row handling and calls initViews on
                // its fragment instead.
                frag.initViews();
            } else if (position == 2) {
                adapter = LiveMatchActivity.this.viewPager.getAdapter();
                // Same steps as the INFO branch, written into this fragment's own field names; the
                // refresh row is hidden before the heading is set.
                ScoreCardFragment frag = (ScoreCardFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                heading = LiveMatchActivity.this.team1Name + " v " + LiveMatchActivity.this.team2Name;
                AppCompatActivity fragAct = (AppCompatActivity) frag.getActivity();
                if (fragAct.getSupportActionBar() != null) {
                    frag.toolbar = (Toolbar) fragAct.getSupportActionBar().getCustomView();
                    frag.relativeLayout = (RelativeLayout) frag.getActivity().findViewById(R.id.lout_refresh);
                    frag.relativeLayout.setVisibility(View.GONE);
                    frag.subtitleText = (TextView) frag.getActivity().findViewById(R.id.tvappName);
                    frag.subtitleText.setText(heading);
                }
            } else if (position == 3) {
                adapter = LiveMatchActivity.this.viewPager.getAdapter();
                // Same heading and refresh-row handling as the INFO branch, using the overs
                // fragment's fields.
                OverFragment frag = (OverFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                heading = LiveMatchActivity.this.team1Name + " v " + LiveMatchActivity.this.team2Name;
                AppCompatActivity fragAct = (AppCompatActivity) frag.getActivity();
                if (fragAct.getSupportActionBar() != null) {
                    frag.toolbar = (Toolbar) fragAct.getSupportActionBar().getCustomView();
                    frag.oversLabel = (TextView) frag.getActivity().findViewById(R.id.tvappName);
                    frag.oversLabel.setText(heading);
                    frag.relativeLayout = (RelativeLayout) frag.getActivity().findViewById(R.id.lout_refresh);
                    frag.relativeLayout.setVisibility(View.GONE);
                }
            } else if (position == 4) {
                adapter = LiveMatchActivity.this.viewPager.getAdapter();
                // Same heading and refresh-row handling, using the highlights fragment's fields;
                // this is the last page and is reached only when five tabs exist.
                HighlightsFragment frag = (HighlightsFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                heading = LiveMatchActivity.this.team1Name + " v " + LiveMatchActivity.this.team2Name;
                AppCompatActivity fragAct = (AppCompatActivity) frag.getActivity();
                if (fragAct.getSupportActionBar() != null) {
                    frag.toolbar = (Toolbar) fragAct.getSupportActionBar().getCustomView();
                    frag.titleText = (TextView) frag.getActivity().findViewById(R.id.tvappName);
                    frag.titleText.setText(heading);
                    frag.containerLayout = (RelativeLayout) frag.getActivity().findViewById(R.id.lout_refresh);
                    frag.containerLayout.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
