/*
 * Builds the settings screen by inflating its layout and looking up nine rows. It hides the
 * more-apps, rate-us and share-app rows when their boolean resources are false. Each row then gets
 * its own click listener, constructed with this fragment.
 */
package app.commentary;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnebex.Match.Live.score.R;

public class SettingFragment extends Fragment {
    /**
     * Root of the inflated layout, kept in this field and returned by onCreateView.
     */
    public View rootView;
    /**
     * Rows found by id in onCreateView; they stay null until it has run.
     */
    public LinearLayout browseSeriesLayout,
            browsePlayerLayout, scheduleLayout, rankingLayout, recordsLayout,
            rateUsLayout, shareAppLayout,privacyPolicyLayout, moreAppLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        browseSeriesLayout = (LinearLayout) rootView.findViewById(R.id.lout_browse_series);
        browsePlayerLayout = (LinearLayout) rootView.findViewById(R.id.lout_browse_player);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.lout_Schedule);
        rankingLayout = (LinearLayout) rootView.findViewById(R.id.lout_ranking);
        recordsLayout = (LinearLayout) rootView.findViewById(R.id.lout_records);
        rateUsLayout = (LinearLayout) rootView.findViewById(R.id.ll_rate_us);
        shareAppLayout = (LinearLayout) rootView.findViewById(R.id.ll_share_app);
        privacyPolicyLayout = (LinearLayout) rootView.findViewById(R.id.ll_privacy_policy);
        moreAppLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_app);


        // These three rows can be switched off per build through boolean resources. A false value
        // sets the row to GONE, which also removes its space from the layout. The other six rows
        // are always shown.
        if (!getResources().getBoolean(R.bool.is_more_app_active))
            moreAppLayout.setVisibility(View.GONE);

        if (!getResources().getBoolean(R.bool.is_rate_us_active))
            rateUsLayout.setVisibility(View.GONE);

        if (!getResources().getBoolean(R.bool.is_share_app_active))
            shareAppLayout.setVisibility(View.GONE);

        // Listeners are attached even to hidden rows. A GONE view receives no clicks, so those
        // listeners simply stay idle.
        browseSeriesLayout.setOnClickListener(new BrowseSeriesClickListener(SettingFragment.this));
        browsePlayerLayout.setOnClickListener(new BrowsePlayerClickListener(SettingFragment.this));
        scheduleLayout.setOnClickListener(new ScheduleClickListener(SettingFragment.this));
        rankingLayout.setOnClickListener(new IccRankingClickListener(SettingFragment.this));
        recordsLayout.setOnClickListener(new RecordClickListener(SettingFragment.this));
        rateUsLayout.setOnClickListener(new RateUsClickListener(SettingFragment.this));
        shareAppLayout.setOnClickListener(new ShareAppClickListener(SettingFragment.this));
        moreAppLayout.setOnClickListener(new MoreAppClickListener(SettingFragment.this));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(SettingFragment.this));
        return rootView;
    }

}
