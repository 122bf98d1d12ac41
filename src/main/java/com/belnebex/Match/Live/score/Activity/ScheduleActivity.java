/*
 * Shows one series in four fixed tabs: matches, squad, stats and points table, each a fragment
 * built with the series id taken from the intent. onCreate reads the extras, styles the toolbar,
 * attaches SchedulePagerAdapter and links the tab bar to the pager. The intent's type then picks
 * the opening tab. Back navigation finishes with a result.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.commentary.MatchListFragment;
import app.commentary.PointsTableFragment;
import app.commentary.SquadFragment;
import app.commentary.StatsFragment;

import com.belnebex.Match.Live.score.R;

public class ScheduleActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ScheduleActivity.SchedulePagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public String type;
    public String seriesId;
    public String tournament;
    public String matchType;
    public String seriesName;
    /**
     * Titles are matched by index with the fragments built in SchedulePagerAdapter.getItem, so this
     * order must follow its switch.
     */
    public static String[] tabTitles = new String[]{
            "MATCHES",
            "SQUAD",
            "STATS",
            "POINTS TABLE"
    };
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        type = getIntent().getStringExtra("type");
        seriesId = getIntent().getStringExtra("seriesId");
        tournament = getIntent().getStringExtra("tournament");
        matchType = getIntent().getStringExtra("matchType");
        seriesName = getIntent().getStringExtra("seriesName");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        // Applies the same title styling as the record screen. The TextView showing getTitle()
        // gets the font, size 16 and white text before setTitle(seriesName) changes its text.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {
                TextView txt = ((TextView) view);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (txt.getText().equals(getTitle())) {
                    txt.setTypeface(myTypeface);
                    txt.setTextSize(16);
                    txt.setTextColor(Color.WHITE);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(seriesName);

        toolbar.setNavigationOnClickListener(new ScheduleActivity.ScheduleBackClickListener());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit equal to the tab count keeps all four pages alive once loaded, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new ScheduleActivity.SchedulePagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }


        // type "0" selects MATCHES and "3" selects POINTS TABLE; any other value leaves the pager
        // on the tab it starts on.
        if (type.equals("0")) {
            tabLayout.getTabAt(0).select();
        }
        if (type.equals("3")) {
            tabLayout.getTabAt(3).select();
        }

    }


    /**
     * Each position's fragment is created once and kept by FragmentPagerAdapter, so every tab
     * holds the arguments read from the intent when it was built.
     */
    public class SchedulePagerAdapter extends FragmentPagerAdapter {

        public SchedulePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {


            Fragment fragment;
            Bundle args;
            // Stats and points table take the series id under the key "id", while matches and
            // squad use "seriesId"; each key must match what its fragment reads.
            switch (position) {
                case 0:
                    fragment = new MatchListFragment();
                    args = new Bundle();
                    args.putString("seriesId", seriesId);
                    fragment.setArguments(args);
                    break;
                case 1:
                    fragment = new SquadFragment();
                    args = new Bundle();
                    args.putString("seriesId", seriesId);
                    fragment.setArguments(args);
                    break;
                case 2:
                    fragment = new StatsFragment();
                    args = new Bundle();
                    args.putString("id", seriesId);
                    args.putString("matchType", matchType);
                    fragment.setArguments(args);
                    break;
                case 3:
                    fragment = new PointsTableFragment();
                    args = new Bundle();
                    args.putString("id", seriesId);
                    args.putString("isTournament", tournament);
                    fragment.setArguments(args);
                    break;
                // Not reached through this adapter, because getCount limits positions to 0 through
                // 3.
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }
    }


    /**
     * Finishes with RESULT_OK and refresh "0", the same result the record screen sends.
     */
    public class ScheduleBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

}
