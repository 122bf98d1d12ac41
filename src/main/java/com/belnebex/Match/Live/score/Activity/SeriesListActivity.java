/*
 * Shows the matches of one series in a pager whose tabs come from the static tabTitles array,
 * currently the single tab "MATCHES". onCreate reads "seriesId" from the intent and links
 * SeriesPagerAdapter to the tab strip. The adapter creates a fresh MatchListFragment for each tab
 * and passes the id to it under "seriesId".
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import app.commentary.MatchListFragment;

import com.belnebex.Match.Live.score.R;

public class SeriesListActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SeriesPagerAdapter pagerAdapter;
    /**
     * getStringExtra returns null when the extra is absent, so this empty default can be replaced
     * by null.
     */
    public String seriesId = "";
    public static String[] tabTitles = {"MATCHES"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);

        viewPager = (ViewPager) findViewById(R.id.vp_series_list);
        tabLayout = (TabLayout) findViewById(R.id.tl_series_list);
        try {
            seriesId = getIntent().getStringExtra("seriesId");
        } catch (Exception e){
            e.printStackTrace();
            finish();
        }
        // The limit equals the tab count, so every tab's fragment stays alive.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Page count and titles both follow tabTitles, so adding an entry there adds a tab. Every tab
     * shows a MatchListFragment.
     */
    public class SeriesPagerAdapter extends FragmentStatePagerAdapter {

        public SeriesPagerAdapter(FragmentManager fm) {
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
            Fragment fragment = new MatchListFragment();
            Bundle args = new Bundle();
            args.putString("seriesId", seriesId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
