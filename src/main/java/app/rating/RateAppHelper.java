/*
 * Drives an in-app rating prompt and records its outcome in the private "erd_rating" preferences.
 * showRatingDialog builds a dialog through createDialog unless one is already on screen. The star
 * bar in that dialog swaps a smiley icon and stores the chosen value in the rating field, which
 * the buttons read later. The negative button sets a never-remind flag, and the neutral button
 * restarts the launch count and first-hit time. The positive button sends ratings of 1 or 2 to an
 * e-mail draft and all others to the store page, marking the app rated.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.widget.rating.RatingBarBase;

import com.belnebex.Match.Live.score.CustomClass.ScaleRateBar.ScaleRatingBar;
import com.belnebex.Match.Live.score.R;

import java.util.Date;

public class RateAppHelper
{
    private final static String KEY_WAS_RATED = "KEY_WAS_RATED";
    private final static String KEY_FIRST_HIT_DATE = "KEY_FIRST_HIT_DATE";
    private final static String KEY_NEVER_REMINDER = "KEY_NEVER_REMINDER";
    private final static String KEY_LAUNCH_TIMES = "KEY_LAUNCH_TIMES";
    private static final String PREF_NAME = "erd_rating";

    public Context context;
    public SharedPreferences prefs;
    public Dialog ratingDialog;

    public String appName, appVersion, appPackage;
    /**
     * Holds the last value chosen on the star bar; it stays 0 until the user touches the bar, and
     * a 0 reaches the store branch of the positive button.
     */
    public float rating = 0.0f;

    public RateAppHelper(Context ctx, String appPackage, String appName, String appVersion)
    {
        context = ctx;
        this.appPackage = appPackage;
        this.appName = appName;
        this.appVersion = appVersion;

        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public final void saveFirstHitDate()
    {
        prefs.edit().putLong(KEY_FIRST_HIT_DATE, new Date().getTime()).apply();
    }

    public final void saveLaunchTimes(int times)
    {
        times = Math.min(times, Integer.MAX_VALUE);
        prefs.edit().putInt(KEY_LAUNCH_TIMES, times).apply();
    }

    public Dialog createDialog(Context ctx)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // ctx must be an Activity for this cast; otherwise it throws, and showRatingDialog catches
        // that silently.
        View layout = ((Activity) ctx).getLayoutInflater().inflate(R.layout.rate_app_dialog, null);
        builder.setView(layout);

        ImageView rateIcon = (ImageView) layout.findViewById(R.id.iv_rate_dialog);

        ScaleRatingBar ratingBar = (ScaleRatingBar) layout.findViewById(R.id.scale_rateBar);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        ratingBar.setIsIndicator(false);
        ratingBar.setClickable(true);
        ratingBar.setScrollable(true);
        ratingBar.setClearRatingEnabled(true);

        ratingBar.setOnRatingChangeListener(new RatingBarBase.OnRatingChangeListener()
        {
            @Override
            public void onRatingChange(RatingBarBase ratingBar, float rate)
            {
                try
                {
                    // Maps the rating to a mipmap by name, e.g. 4.0 to ic_rating_smile_4;
                    // getIdentifier returns 0 when no such resource exists.
                    int btnDrawableId = context.getResources().getIdentifier(String.format("ic_rating_smile_%d", (int) rate), "mipmap", context.getPackageName());
                    rateIcon.setImageResource(btnDrawableId);
                    // The rating is saved only after the icon is set, so an exception while
                    // setting the icon keeps the previous value.
                    rating = rate;
                }
                catch (Exception e)
                {

                }
            }
        });

        rateIcon.setImageResource(R.mipmap.ic_launcher);

        String btnTitle = ctx.getResources().getString(R.string.NegativeButton);
        builder.setNegativeButton(btnTitle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                prefs.edit().putBoolean(KEY_NEVER_REMINDER, true).apply();
            }
        });

        btnTitle = ctx.getResources().getString(R.string.NeutralButton);
        builder.setNeutralButton(btnTitle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // Resets the launch count to 0 and the first-hit time to now, leaving the rated
                // and never-remind flags as they are.
                saveLaunchTimes(0);
                saveFirstHitDate();
            }
        });

        btnTitle = ctx.getResources().getString(R.string.PositiveButton);
        builder.setPositiveButton(btnTitle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // Low ratings go to e-mail feedback, the rest to the store page
                if (rating == 1.f || rating == 2.f)
                {
                    Toast.makeText(ctx, "send mail", Toast.LENGTH_SHORT).show();
                    String deviceInfo = "Device: " + Build.BRAND;
                    String modelInfo = "Model: " + Build.MODEL;
                    String sdkInfo = "SDK: " + Build.VERSION.SDK_INT;
                    String appInfo = "App Version: " + appVersion;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + ctx.getResources().getString(R.string.email_to)));
                    i.putExtra(Intent.EXTRA_SUBJECT, "Ratting to " + appName + " v" + appVersion);
                    // The body carries the device brand, model, SDK level, app version and the
                    // chosen rating.
                    i.putExtra(Intent.EXTRA_TEXT, "Hello Admin, \n \n [write your feedback here]\n \n" + deviceInfo + ", " + modelInfo + "\n" + appInfo + "\nUser Rating: " + rating + "\n" + sdkInfo);
                    try
                    {
                        ctx.startActivity(i);
                        // Set only when an e-mail app accepted the intent; without one the toast
                        // is shown and the flag stays unset.
                        prefs.edit().putBoolean(KEY_WAS_RATED, true).apply();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(ctx, "No email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    // Started through the constructor's context rather than ctx, and a context
                    // that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(marketIntent);
                    prefs.edit().putBoolean(KEY_WAS_RATED, true).apply();
                }
            }
        });

        Dialog dialog = builder.create();
        // The dialog is already shown here, before it is returned to showRatingDialog.
        dialog.show();

        return dialog;
    }

    public final void showRatingDialog(Context ctx)
    {
        // A dialog still on screen is left alone, so repeated calls don't stack prompts.
        if (ratingDialog != null && ratingDialog.isShowing())
        {

        }
        else
        {
            try
            {
                // Cleared first, so that if building fails the field is null rather than the old
                // dialog.
                ratingDialog = null;
                ratingDialog = createDialog(ctx);
                ratingDialog.show();
            }
            catch (Exception e)
            {

            }
        }
    }
}
