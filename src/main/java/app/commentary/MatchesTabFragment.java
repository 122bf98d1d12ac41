package app.commentary;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.Match.Live.score.R;

/**
 * Two tabs with titles from tabTitles. Position 0 shows LiveMatchesFragment, and any other position
 * shows RecentMatchesFragment.
 */
public class MatchesTabFragment extends Fragment {

    public static String[] tabTitles = {"LIVE", "RECENT"};
    public TabLayout tabLayout;

    public MatchesPagerAdapter pagerAdapter;

    public View rootView;
    public ViewPager viewPager;

    public MatchesTabFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_matches, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The limit equals the tab count, so with two tabs both pages stay alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new MatchesTabFragment.MatchesPagerAdapter(getChildFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        return rootView;
    }



    /**
     * The page count and titles both come from tabTitles. Any position after 0 gets
     * RecentMatchesFragment, so a new title also needs its own case there.
     */
    public class MatchesPagerAdapter extends FragmentPagerAdapter {

        public MatchesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * position must lie inside tabTitles, or the array access throws.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return new LiveMatchesFragment();
            } else {
                return new RecentMatchesFragment();
            }

        }
    }

}
