/*
 * Shows one player's details as five swipeable tabs under a restyled toolbar, and starts loading
 * an interstitial ad. onCreate copies the series and player identifiers from the launching intent
 * into fields. The inner pager adapter reads those fields when it builds each tab's fragment, so
 * they must be set before the adapter is attached. The tab strip takes its titles from the
 * adapter. The toolbar's back icon returns a result to the caller and closes the activity.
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

import app.commentary.BattingFragment;
import app.commentary.CareerFragment;
import app.commentary.NewsFragment;
import app.commentary.PlayerInfoFragment;
import app.ui.listener.PlayerDetailAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.belnebex.Match.Live.score.R;

public class PlayerDetailActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * The array order is the tab order, and each index is a position handled in
     * PlayerDetailPagerAdapter.getItem. Adding or moving a title needs a matching branch there.
     */
    public static String[] tabTitles = {"INFO", "BATTING", "BOWLING", "CAREER", "NEWS"};
    public ViewPager viewPager;
    public PlayerDetailPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public String seriesId;
    public String playerId;
    public String seriesName;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        // getStringExtra returns null for a missing extra, and that null is passed unchanged into
        // the fragment arguments built later.
        seriesId = getIntent().getStringExtra("seriesId");
        playerId = getIntent().getStringExtra("playerId");
        seriesName = getIntent().getStringExtra("seriesName");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Finds the toolbar child TextView whose text equals the activity title at this point and
        // restyles it; the loop stops at the first match. The app-name title is set only
        // afterwards.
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
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With five tabs, a limit of five keeps every other page attached once it has been
        // created, so switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new PlayerDetailPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            // One tab is created per adapter page, labelled by getPageTitle, and tab clicks and
            // swipes stay in sync with the pager.
            tabLayout.setupWithViewPager(viewPager);
        }

        //interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from resources, and loading starts as soon as the activity is
        // created.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Ad events go to PlayerDetailAdListener, which is given this activity.
        interstitialAd.setAdListener(new PlayerDetailAdListener(this));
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

    /**
     * Builds one fragment per entry in tabTitles; the page count is the array length, so titles
     * and pages stay the same size.
     */
    public class PlayerDetailPagerAdapter extends FragmentPagerAdapter {
        public PlayerDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle args = null;
            if (position == 0) {
                args = new Bundle();
                args.putString("playerId", playerId);
                fragment = new PlayerInfoFragment();
            } else if (position == 1) {
                args = new Bundle();
                args.putString("seriesId", seriesId);
                args.putString("playerId", playerId);
                args.putString("seriesName", seriesName);
            // type selects batting or bowling for the same fragment
                args.putString("type", "bat");
                fragment = new BattingFragment();
            } else if (position == 2) {
                args = new Bundle();
                args.putString("seriesId", seriesId);
                args.putString("playerId", playerId);
                args.putString("seriesName", seriesName);
                // type selects batting or bowling for the same fragment
                args.putString("type", "bow");
                fragment = new BattingFragment();
            } else if (position == 3) {
                args = new Bundle();
                args.putString("playerId", playerId);
                fragment = new CareerFragment();
            } else if (position == 4) {
                args = new Bundle();
                // NewsFragment takes the player id under "id" and uses "type" of "player", not the
                // "playerId" key used by the other tabs.
                args.putString("id", playerId);
                args.putString("type", "player");
                fragment = new NewsFragment();
            } else {
                // Returns null for any position outside 0 to 4; with getCount at five, only 0 to 4
                // are requested.
                return null;
            }

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be inside the tabTitles bounds, or the array access throws.
            return tabTitles[position];
        }
    }
}
