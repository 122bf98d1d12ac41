/*
 * Shows ICC team rankings as three swipeable tabs. onCreate sets up the toolbar with back
 * navigation and the title font, attaches an IccPagerAdapter to the ViewPager, and links the
 * TabLayout to the pager so the tab labels come from getPageTitle. Every tab holds a
 * RankingFragment built with the same ranking url from Constant and a "type" argument chosen by
 * the tab's position. The back arrow closes the screen with RESULT_OK and a "refresh" extra.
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

import app.util.UrlBuilder;
import app.commentary.RankingFragment;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

public class IccRankingActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public IccPagerAdapter pagerAdapter;
    /**
     * Tab order must match the position branches in IccPagerAdapter.getItem, which set each tab's type
     * by index rather than reading this array.
     */
    public static String[] tabTitles = new String[]{"TEST", "ODI", "T20I"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_schedule);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white);

        // Apply the title font to the toolbar's title view
        for (int i = 0; i < this.toolbar.getChildCount(); ++i) {
            View child = this.toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface font = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font_regular));
                // Only the child whose text equals the activity title gets styled, and the loop
                // stops at the first match; the typeface is loaded from assets again for each
                // TextView child checked before that.
                if (textView.getText().equals(this.getTitle())) {
                    UrlBuilder.styleText(textView, font, 16.0F, Color.WHITE);
                    break;
                }
            }
        }

        // The title is set after the styling pass, so that pass matches against the label from
        // getTitle, not against "ICC Ranking".
        this.getSupportActionBar().setTitle("ICC Ranking");
        this.toolbar.setNavigationOnClickListener(new IccRankingActivity.IccBackClickListener());
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // ViewPager keeps this many pages on each side of the current one, so with three tabs
        // every ranking fragment stays created once built and switching tabs does not rebuild it.
        this.viewPager.setOffscreenPageLimit(tabTitles.length);
        this.pagerAdapter = new IccRankingActivity.IccPagerAdapter(this.getSupportFragmentManager());
        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.pagerAdapter);
        }

        this.tabLayout = (TabLayout) this.findViewById(R.id.tabs);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (this.tabLayout != null) {
            // Creates one tab per adapter page and keeps tab selection and swiping in step.
            this.tabLayout.setupWithViewPager(this.viewPager);
        }

    }

    public class IccBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            // Back always reports RESULT_OK to the caller, with "refresh" set to the string "0",
            // before closing.
            data.putExtra("refresh", "0");
            IccRankingActivity.this.setResult(RESULT_OK, data);
            IccRankingActivity.this.finish();
        }
    }

    public class IccPagerAdapter extends FragmentPagerAdapter {
        public IccPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return IccRankingActivity.tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return IccRankingActivity.tabTitles[position];
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position. All
         * three pages share the same url and differ only in "type": position 1 gives "ODI", and
         * position 2 sends "T20" while its tab label reads "T20I".
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frag;
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("url", Constant.iccRanking);
                bundle.putString("type", "TEST");
            } else if (position == 1) {
                bundle.putString("url", Constant.iccRanking);
                bundle.putString("type", "ODI");
            } else if (position == 2) {
                bundle.putString("url", Constant.iccRanking);
                bundle.putString("type", "T20");
            }

            frag = new RankingFragment();
            frag.setArguments(bundle);
            return frag;
        }
    }
}
