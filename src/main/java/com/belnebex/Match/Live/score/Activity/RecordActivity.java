/*
 * Shows batting and bowling records in two fixed-width tabs. Each tab is a RecordFragment told
 * which kind of record to show by a "type" argument. The activity reads no intent extras and shows
 * the fixed title "Records". The back icon returns a result to the caller and closes the activity.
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

import app.commentary.RecordFragment;

import com.belnebex.Match.Live.score.R;

public class RecordActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Tab order matters. In RecordPagerAdapter.getItem, index 0 maps to type "0" and index 1 to type
     * "1".
     */
    public static String[] tabTitles = {"BATTING", "BOWLING"};
    public ViewPager viewPager;
    public RecordPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Restyles the toolbar title view whose text matches the activity title before it is
        // replaced with "Records", stopping at the first match.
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
        getSupportActionBar().setTitle("Records");
        toolbar.setNavigationOnClickListener(new RecordActivity.ToolbarBackClickListener());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With two tabs, a limit of two keeps both record pages alive after they are first built.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Fixed mode splits the width evenly between the two tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }
    public class ToolbarBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent returnIntent = new Intent();
            // The caller reads this "refresh" value of "0" from the result intent.
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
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
            // For example, position 0 gives type "0" and position 1 gives type "1". Any other
            // position would still get a RecordFragment, but with an empty Bundle; with getCount
            // at two, only 0 and 1 are requested.
            if(position==0){
                args.putString("type","0");
            }
            else if(position==1){
                args.putString("type","1");
            }

            fragment = new RecordFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 or 1 to stay inside tabTitles.
            return tabTitles[position];
        }
    }
}
