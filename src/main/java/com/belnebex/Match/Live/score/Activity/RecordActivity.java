package com.belnebex.Match.Live.score.Activity;

import a.b.g.a.e_2;
import a.b.g.a.j;
import a.b.g.a.s;
import a.b.h.a.h;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.commentary.RecordFragment;

import com.belnebex.Match.Live.score.R;

/**
 * Shows records in a batting tab and a bowling tab, both built from RecordFragment.
 */
public class RecordActivity extends h {

    public Toolbar toolbar;
    /**
     * Tab order matters. In RecordPagerAdapter.b, index 0 maps to type "0" and index 1 to type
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
        a(toolbar);
        h().c(true);
        h().d(true);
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
        h().a("Records");
        toolbar.setNavigationOnClickListener(new RecordActivity.ToolbarBackClickListener());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new RecordPagerAdapter(d());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }
    public class ToolbarBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent returnIntent = new Intent();
            // refresh is sent as the string "0", so the caller must read it with getStringExtra.
            returnIntent.putExtra("refresh", "0");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public class RecordPagerAdapter extends s {
        public RecordPagerAdapter(j fm) {
            super(fm);
        }

        @Override
        public int a() {
            return tabTitles.length;
        }

        @Override
        public e_2 b(int position) {
            e_2 fragment = null;
            // type is the string "0" for batting and "1" for bowling. Any other position would
            // create the fragment with no type, but the tab count of two keeps positions to 0 and
            // 1.
            Bundle args=new Bundle();
            if(position==0){
                args.putString("type","0");
            }
            else if(position==1){
                args.putString("type","1");
            }

            fragment = new RecordFragment();
            fragment.d(args);
            return fragment;
        }

        @Override
        public CharSequence a(int position) {
            return tabTitles[position];
        }
    }
}
