/*
 * Shows schedule pages in tabs, one tab for each filter option passed in the launching intent
 * along with a schedule id and a title. onCreate reads those extras, styles the toolbar and adds a
 * back icon, then links a FilterPagerAdapter over the filter list to the tab strip. Each page is a
 * ScheduleFragment that receives the schedule id and its own filter's key, position and display
 * value as arguments. The back icon finishes the screen with RESULT_OK and no data.
 */
package com.belnebex.Match.Live.score.Activity;

import android.app.Activity;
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

import app.commentary.ScheduleFragment;
import app.model.match.ScheduleData;

import app.util.UrlBuilder;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;

public class ScheduleFilterActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FilterPagerAdapter filterAdapter;
    public String title, scheduleId;
    public ArrayList<ScheduleData.FilterOption> filters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        scheduleId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // The "filter" extra must be a serialized ArrayList of FilterOption; the adapter reads
        // this list on every call, so its size sets the page count and its values set the tab
        // titles.
        filters = (ArrayList<ScheduleData.FilterOption>) getIntent().getSerializableExtra("filter");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.vec_back_white);
        // Looks through the toolbar's children for the TextView that shows the activity's default
        // title and styles only that one, stopping at the first match.
        int childCount = toolbar.getChildCount();
        for (int z = 0; z < childCount; z++) {
            View child = toolbar.getChildAt(z);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface typefaceText = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (textView.getText().equals(getTitle())) {
                    UrlBuilder.styleText(textView, typefaceText, 16, Color.WHITE);
                    break;
                }
            }
        }
        // This runs after the styling loop, because the loop finds the title view by matching the
        // default title text, which this call replaces.
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new FilterCloseListener());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps every filter page alive once created; with 3 filters, up to 3 pages on each side
        // of the current one stay in memory.
        viewPager.setOffscreenPageLimit(filters.size());
        filterAdapter = new FilterPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(filterAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Index 1 is the second tab; with a single filter, the first tab stays selected.
        if (filters.size() > 1) tabLayout.getTabAt(1).select();
    }

    public class FilterCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public class FilterPagerAdapter extends FragmentPagerAdapter {
        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the shared schedule id plus the key and display value of the filter
            // at its position. For example, position 2 reads filters.get(2).
            Bundle bundle = new Bundle();
            bundle.putString("id", scheduleId);
            bundle.putString("filter_id", filters.get(position).key);
            bundle.putInt("pos", position);
            bundle.putString("filter_name", filters.get(position).value);
            Fragment fragment = new ScheduleFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return filters.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the filter values, so a tab and its fragment's "filter_name" argument
            // always match.
            return filters.get(position).value;
        }
    }
}
