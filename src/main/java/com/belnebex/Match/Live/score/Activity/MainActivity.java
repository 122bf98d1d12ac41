/*
 * Hosts the app's main screen. onCreate sets up the toolbar and bottom navigation and puts the
 * matches tab fragment into frame_layout. It may also start a version fetch and show an update
 * prompt and a more-apps prompt. The fetch result returns through the ListFetchTask callback,
 * which writes version data into the "AppVersionCode" preferences; later launches read those
 * preferences to decide whether to show the update dialog and whether to fetch again. onStart
 * counts launches in the RateAppHelper prefs and onResume reads that count to decide on a rating
 * prompt. Back presses either show an exit dialog or need a second press within two seconds.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listener.DismissDialogListener;
import app.ui.listener.DismissAndCloseListener;
import app.rating.RateAppHelper;
import app.commentary.MatchesTabFragment;
import app.commentary.SettingFragment;
import app.network.ListFetchTask;
import app.model.match.RequestInfo;
import app.model.match.MoreAppItem;
import app.db.MoreAppDatabase;
import app.db.ShowAgainPrefs;
import app.support.report.ErrorReporter;
import app.util.UrlBuilder;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the listener of the ListFetchTask it starts, so the fetch response arrives in
 * onError on this same instance.
 */
public class MainActivity extends AppCompatActivity implements ListFetchTask.ListCallback {

    public Context appContext;
    public RateAppHelper rateReminder;
    /**
     * launchDate is the time of onCreate; checkDate is its text form, used for the elapsed-days
     * test and saved as the last check date after a fetch is parsed.
     */
    public Date launchDate;
    public Calendar calendar;
    public String checkDate;
    public JSONObject versionObject = null;
    public JSONArray versionArray = null;
    /**
     * Stays null until showMoreAppsDialog loads it, and onBackPressed only builds the exit dialog
     * once it is non-null.
     */
    public ArrayList<MoreAppItem> moreApps;
    public MyApplication application;
    public ErrorReporter helper;
    /**
     * A single instance made in onCreate and reused every time a non-More item is selected, so the
     * same fragment object returns to the container.
     */
    public Fragment homeFragment = null;
    public Toolbar toolbar;
    public DateFormat dateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        application = (MyApplication) getApplication();
        appContext = this;
        helper = new ErrorReporter(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        BottomNavigationView navigation = findViewById(R.id.navigation);

        // Disable the shift mode of the bottom navigation through reflection
        ViewGroup menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        try {
            // Turning the private mShiftingMode field off keeps every item laid out the same way;
            // if the library has no such field, the exception is logged and the bar keeps its
            // default behaviour.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }

        navigation.setOnNavigationItemSelectedListener(new NavigationItemListener());
        // app version update Code

        homeFragment = new MatchesTabFragment();
        calendar = Calendar.getInstance();
        launchDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        checkDate = dateFormat.format(launchDate);

        // Must be assigned before showMoreAppsDialog runs further down, because that method reads
        // from it.
        appManager = new MoreAppDatabase(this);

        // onStart reads this helper's prefs without a null check, which relies on onCreate always
        // having set it first.
        rateReminder = new RateAppHelper(this, getApplication().getPackageName(), getResources().getString(R.string.app_name), "2");

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The navigation listener replaces into the same container with the same "main" tag, so
        // only one fragment sits in frame_layout at a time.
        ft.replace(R.id.frame_layout,homeFragment, "main");
        ft.commit();

        // Only the first TextView whose text equals the activity title is styled (custom font,
        // 18f, white); the loop stops there.
        for (int i = 0; i <toolbar.getChildCount(); i++) {
            View element = toolbar.getChildAt(i);
            if (element instanceof TextView) {
                TextView tv = (TextView) element;
                Typeface face = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    UrlBuilder.styleText(tv,face,18f,Color.WHITE);
                    break;
                }
            }
        }

        try {
            // checkDate is parsed back with the same format, so both dates compared below have the
            // same precision.
            Date currentDate = dateFormat.parse(checkDate);
            SharedPreferences settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
            // With no stored check date, the fixed fallback string is parsed instead, so a first
            // launch normally sees a large gap and goes on to fetch.
            Date lastCheckDate = dateFormat.parse(settings.getString(
                    "app_server_version_check_date_key", "03-01-2017 16:31:25"));
            long diff = currentDate.getTime() - lastCheckDate.getTime();

            // toDays truncates, so a gap of 1.9 days counts as 1. The whole-day gap must exceed
            // Constant.defaultLimit and the network must be available, otherwise no request is
            // made on this launch.
            if (TimeUnit.MILLISECONDS.toDays(diff) > Constant.defaultLimit) {
                if(helper.isNetworkAvailable()) {
                    ListFetchTask listFetcher = new ListFetchTask(application.getIpAddress(), getPackageName());
                    listFetcher.listener = this;
                    listFetcher.execute();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The running build's version is the constant 2.0. A stored server version of "2.1"
            // parses to 2.1, and since 2.0 < 2.1 the update dialog opens; the default "1.0", or
            // "2.0", opens nothing. A non-numeric stored value throws here, is caught below, and
            // no dialog appears.
            double version = 2.0;

            SharedPreferences settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
            // Reads whatever onError last saved, not the result of the request started just above.
            String storedVersion = settings.getString("app_server_version_key", "1.0");

            Double serverVersion = Double.parseDouble(storedVersion);
            if (version < serverVersion)
                showUpdateDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // app version update Code

        // Showing more apps dialog
        if (getResources().getBoolean(R.bool.is_more_aap_dialog_active)) {
            try {
                showMoreAppsDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Admob
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));
        ErrorReporter.requestStoragePermission(this, 11);
    }



    /**
     * Removes the head element recursively until at most six remain, and returns the same list it
     * was given. Example: 8 items, remove index 0 to get 7, remove again to get 6, then return. A
     * null list throws.
     */
    public final ArrayList<MoreAppItem> trimApps(ArrayList<MoreAppItem> moreApps) {
        if (moreApps.size() > 6) {
            moreApps.remove(0);
            trimApps(moreApps);
        }
        return moreApps;
    }

    public MoreAppDatabase appManager;

    /**
     * Does nothing when the database returns null or an empty list; otherwise it shows one
     * randomly picked app. The list is also kept in moreApps for use by onBackPressed.
     */
    public final void showMoreAppsDialog() {
        moreApps = appManager.getMoreApps();

        if (moreApps != null && moreApps.size() > 0) {
            Random random = new Random();
            // The value lies in [0, size) and is final, so both click handlers refer to the same
            // app the dialog displays.
            final int randomIndex = random.nextInt(moreApps.size());

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_more_app);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(true);
            TextView appName, description, rating;
            TextView installNowTv, notNowTv;
            ImageView appIcon = (ImageView) dialog.findViewById(R.id.iv_aap_icon);
            appName = (TextView) dialog.findViewById(R.id.tv_app_name);
            description = (TextView) dialog.findViewById(R.id.tv_description);
            rating = (TextView) dialog.findViewById(R.id.tv_rating);
            installNowTv = (TextView) dialog.findViewById(R.id.tv_install_now);
            notNowTv = (TextView) dialog.findViewById(R.id.tv_not_now);
            appName.setText(moreApps.get(randomIndex).appName);
            description.setText(getString(R.string.app_description, moreApps.get(randomIndex).appName));
            // The icon name is resolved inside the helper's temp directory; when that file is
            // missing, the ImageView keeps whatever the layout gives it.
            File appFile = new File(helper.getTempDirectory(), moreApps.get(randomIndex).appIcon);
            if (appFile.exists()) {
                appIcon.setImageURI(Uri.parse(appFile.getAbsolutePath()));
            }
            installNowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Play Store link resource is concatenated with the chosen app's package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            appContext.getResources().getString(R.string.play_store_link)
                                    + moreApps.get(randomIndex).appPackage)));
                    dialog.dismiss();
                }
            });

            notNowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //Set Ratings
            Random randomNumber = new Random();
            // nextInt(9) gives 0..8, and adding 1 gives 1..9, so the label reads from "4.1" to
            // "4.9".
            int ratingInt = randomNumber.nextInt(9) + 1;
            rating.setText("4." + ratingInt);
            dialog.show();
        }
    }
    // more apps code

    @Override
    public void onBackPressed() {

        // When the exit-dialog flag is set, the dialog is only built if moreApps is non-null;
        // while it is null, the back press is consumed and nothing happens.
        if (getResources().getBoolean(R.bool.is_exit_aap_dialog_active)) {
            if (moreApps != null) {
                // Cuts the list down to six items, the same way trimApps does.
                if (moreApps.size() > 6) {
                    moreApps.remove(0);
                    trimApps(moreApps);
                }
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_exit);
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View cancel, exit;

                cancel = dialog.findViewById(R.id.tv_cancel);
                exit = dialog.findViewById(R.id.tv_exit);
                // Cancel and Exit each get a listener holding this activity and the dialog; what
                // they do beyond that lives in those listener classes.
                cancel.setOnClickListener(new DismissDialogListener(this, dialog));
                exit.setOnClickListener(new DismissAndCloseListener(this,dialog));
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                (MainActivity.this).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = (int) (displaymetrics.widthPixels / 3.8) / 2;
                dialog.setCancelable(true);
                dialog.show();
            }
        } else {

            // Without the exit dialog, leaving needs two presses. The first press shows a toast
            // and sets exitPending, and the delayed Runnable clears it after 2000 ms. A second
            // press inside that window reaches super.onBackPressed.
            if (exitPending) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, getResources().getString(R.string.backpress), Toast.LENGTH_SHORT).show();

                exitPending = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Shared between onBackPressed and the Handler callback, both on the main thread.
     */
    public boolean exitPending = false;

    /**
     * Calls the superclass back handling directly, skipping the dialog and double-press logic in
     * this class's onBackPressed.
     */
    public void exitApp() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A prompt is only considered while the user has neither opted out nor rated.
        if (rateReminder != null) {
            // Ask for a rating once enough days or launches have passed
            boolean shouldShow = false;
            if (!rateReminder.prefs.getBoolean("KEY_NEVER_REMINDER", false)
                    && !rateReminder.prefs.getBoolean("KEY_WAS_RATED", false)) {
                int launchTimes = rateReminder.prefs.getInt("KEY_LAUNCH_TIMES", 0);
                long firstHitDate = rateReminder.prefs.getLong("KEY_FIRST_HIT_DATE", 0L);
                long now = new Date().getTime();
                int minLaunchTimes = rateReminder.context.getResources().getInteger(R.integer.erd_launch_times);
                int maxDaysAfter = rateReminder.context.getResources().getInteger(R.integer.erd_max_days_after);
                // Either condition is enough. Example: with 6 stored launches and erd_launch_times
                // at 5, 6 > 5 shows the prompt whatever the day count. The 0L default would make
                // the day count huge, but onStart runs before onResume and normally has already
                // saved a first-hit date.
                if ((now - firstHitDate) / DateUtils.DAY_IN_MILLIS > maxDaysAfter || launchTimes > minLaunchTimes) {
                    shouldShow = true;
                }
            }
            if (shouldShow)
                rateReminder.showRatingDialog(rateReminder.context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Count this launch for the rating reminder
        if (!rateReminder.prefs.getBoolean("KEY_WAS_RATED", false)
                && !rateReminder.prefs.getBoolean("KEY_NEVER_REMINDER", false)) {
            int launchTimes = rateReminder.prefs.getInt("KEY_LAUNCH_TIMES", 0);
            // -1 is the "never saved" sentinel, so the first counted start records the first-hit
            // date once and later starts leave it alone.
            if (rateReminder.prefs.getLong("KEY_FIRST_HIT_DATE", -1L) == -1L) {
                rateReminder.saveFirstHitDate();
            }
            launchTimes++;
            rateReminder.saveLaunchTimes(launchTimes);
        }
    }

    /**
     * Handles the version service's response text. The exact quoted text "no record found" is
     * ignored; anything else is parsed as a JSON array of version entries.
     */
    @Override
    public void onError(final String result, RequestInfo state) {

        try {
            if(!result.equalsIgnoreCase("\"no record found\"")) {
                versionArray = new JSONArray(result);
                int i = 0;
                // Each entry writes to the same keys, so the last entry's values win. Empty
                // details or an empty link are skipped and leave any earlier value in place.
                for (i = 0; i < versionArray.length(); i++) {
                    versionObject = versionArray.getJSONObject(i);

                    String server_app_version = versionObject.optString("VersionCode");
                    String new_app_functionality = versionObject.optString("VersionDetails");
                    String rate_link = versionObject.optString("App_Link");

                    //Save Version code
                    SharedPreferences settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("app_server_version_key", server_app_version);
                    editor.apply();
                    editor.commit();

                    // Html.fromHtml turns the server's markup into plain text before it is stored
                    // for the update dialog.
                    new_app_functionality = Html.fromHtml(new_app_functionality).toString();

                    if (new_app_functionality != null && new_app_functionality.trim().length() > 0) {
                        settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
                        editor = settings.edit();
                        editor.putString("key_new_app_functionality", new_app_functionality);
                        editor.apply();
                        editor.commit();
                    }

                    if (rate_link != null && rate_link.trim().length() > 0) {
                        settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
                        editor = settings.edit();
                        editor.putString("key_server_app_link", rate_link);
                        editor.apply();
                        editor.commit();
                    }

                }
                //Save date to save network hits
                SharedPreferences settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("app_server_version_check_date_key", checkDate);
                editor.apply();
                editor.commit();

                // Turns the update prompt back on so newly received version data can be shown even
                // if the user had hidden the dialog earlier.
                ShowAgainPrefs.setShowAgain(this,true);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a null result, is sent through the error
            // reporter together with the request info and is not rethrown.
            helper.reportError(application.getIpAddress(),e.toString(),"OnTaskComplete -> Version Code check service", state);
            e.printStackTrace();
        }
    }

    /**
     * Shown only while show_again_key is true, and that key defaults to true when it has never
     * been stored.
     */
    public final void showUpdateDialog()
    {
        SharedPreferences settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
        if(settings.getBoolean("show_again_key",true))
        {
            View dialogView = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox checkbox = (CheckBox) dialogView.findViewById(R.id.checkbox);
            TextView tv_dialogue_header = (TextView) dialogView.findViewById(R.id.tv_dialogue_header);
            TextView tv_description = (TextView) dialogView.findViewById(R.id.tv_description);
            final TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView tv_update = (TextView) dialogView.findViewById(R.id.tv_update);


            tv_dialogue_header.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));

            settings = appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE);
            // Falls back to the update_message string when no new-functionality text has been
            // stored.
            tv_description.setText(settings.getString("key_new_app_functionality", appContext.getString(R.string.update_message)));
            final Dialog dialog = new Dialog(this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.show();

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only when the box is ticked does cancelling turn the prompt off; a plain
                    // cancel leaves it to show again on the next launch.
                    if (checkbox.isChecked())
                        ShowAgainPrefs.setShowAgain(appContext,false);
                    dialog.cancel();
                }
            });

            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target is the rate_us_link string followed by the stored server app
                    // link, or followed by nothing when no link was saved.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            getString(R.string.rate_us_link)+
                                    appContext.getSharedPreferences("AppVersionCode", Context.MODE_PRIVATE).
                                    getString("key_server_app_link", ""))));
                    dialog.cancel();
                }
            });

        }
    }



    /**
     * The More item puts a fresh SettingFragment in the container each time; any other item puts
     * back the shared homeFragment. Returning true marks the tapped item as selected.
     */
    public class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Home brings back the matches tabs, More the hub; both go into frame_layout.
            Fragment fragment = item.getItemId() == R.id.navigation_more ? new SettingFragment() : homeFragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment, "main").commit();
            return true;
        }
    }

}
