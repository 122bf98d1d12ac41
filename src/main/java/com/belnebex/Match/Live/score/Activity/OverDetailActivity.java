/*
 * Lists the ball-by-ball commentary of one over. The match id, innings id and over number come
 * from the launching intent and are joined into a commentary URL. loadOvers checks the network and
 * starts OverDetailTask, which reads the reply off the main thread. onPostExecute then turns each
 * JSON entry into an inflated row added to oversTable, with a round badge for fours, sixes and
 * wickets. Without a network the no-internet view is shown, the static refresh method reruns
 * loadOvers, and the toolbar back arrow returns a result carrying a "refresh" extra.
 */
package com.belnebex.Match.Live.score.Activity;

import app.network.ApiClient;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.support.report.NetworkChecker;
import app.ui.listener.OverDetailClickListener;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.CircularTextView;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverDetailActivity extends AppCompatActivity {
    public String overNumber;
    public String inningsId;
    public String matchId;
    /**
     * Kept so onDestroy can cancel a load still in progress.
     */
    public OverDetailTask loadTask = null;
    public NetworkChecker connectionHelper;
    public LinearLayout mainLayout;
    public LinearLayout noInternetLayout;
    public LinearLayout noDataLayout;
    public Button retryButton;
    public TableLayout oversTable;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_detail);
        // All three extras are read as strings and used only to build the URL in loadOvers.
        this.overNumber = getIntent().getStringExtra("over_no");
        this.inningsId = getIntent().getStringExtra("inid");
        this.matchId = getIntent().getStringExtra("id");
        this.connectionHelper = new NetworkChecker(getApplicationContext());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.oversTable = (TableLayout) findViewById(R.id.tabOvers);
        this.mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        this.noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        this.noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        this.retryButton = (Button) findViewById(R.id.btn_retry_internet);
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white); 
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Styles the toolbar child whose text equals the activity title. The index moves on in
        // both branches, and the loop ends at the first match.
        int i = 0;
        while (i < this.toolbar.getChildCount()) {
            View child = this.toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(font);
                    textView.setTextSize(16.0f);
                    textView.setTextColor(Color.WHITE);
                    break;
                }
                i++;
            } else {
                i++;
            }

        }
        // The title is set to the app name after the styling loop.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        this.toolbar.setNavigationOnClickListener(new OverBackListener());
        loadOvers();
        this.retryButton.setOnClickListener(new OverDetailClickListener(this));
    }

    /**
     * Static entry point that reruns loadOvers on the given activity.
     */
    public static void refresh(OverDetailActivity activity) {
        activity.loadOvers();
    }

    public final void loadOvers() {
        // Resets to the main layout first, so a retry after a failed attempt hides the status
        // views again.
        this.mainLayout.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);
        this.noInternetLayout.setVisibility(View.GONE);
        if (this.connectionHelper.isNetworkAvailable()) {
            // For example, id "123", inid "1" and over_no "5" give Constant.commentaryBase +
            // "123/over-commentary/1/5".
            String url = Constant.commentaryBase + this.matchId + "/over-commentary/" + this.inningsId + "/" + this.overNumber;
            this.loadTask = new OverDetailTask(null);
            this.loadTask.execute(new String[]{url});
            return;
        }
        this.noInternetLayout.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cancelled, the task never reaches onPostExecute, so no rows are added to a screen
        // that is gone.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
    }

    public class OverDetailTask extends AsyncTask {
        public OverDetailTask(OverDetailClickListener overDetailClickListener) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Lines are joined without separators. An IOException is printed and the text read so
            // far, possibly empty, is returned, and onPostExecute then fails to parse an empty
            // reply.
            StringBuilder stringBuilder = new StringBuilder();
            try {
                ApiClient.connect(((String[]) params)[0]);
                try {
                    for (String line : ApiClient.readLines()) {
                        stringBuilder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after either catch, so the connection is closed after an IOException too.
            ApiClient.close();
            return stringBuilder.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            // An empty or malformed reply makes the JSONArray constructor throw, and the no-data
            // view replaces the table.
            String str = (String) result;
            try {
                JSONArray entries = new JSONArray(str);
                try {
                    // An empty array adds no rows and leaves the main layout showing an empty
                    // table.
                    if (entries.length() > 0) {
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject entry = entries.getJSONObject(i);
                            // Only entries with "o_no" become rows, and others are skipped. A
                            // missing "comm" throws into the inner catch, which stops the loop and
                            // keeps the rows already added.
                            if (entry.has("o_no")) {
                                // Each row is inflated fresh, labelled "Ov " plus the over number,
                                // and given the commentary rendered as HTML.
                                LinearLayout overRow = (LinearLayout) ((LayoutInflater) OverDetailActivity.this.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_overs, null);
                                TextView textView = (TextView) overRow.findViewById(R.id.tvOver);
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("Ov ");
                                stringBuilder.append(entry.getString("o_no"));
                                textView.setText(stringBuilder.toString());
                                ((TextView) overRow.findViewById(R.id.tvdesc)).setText(Html.fromHtml(entry.getString("comm")));
                                LinearLayout badgeRow = (LinearLayout) overRow.findViewById(R.id.lout_over1);
                                badgeRow.setVisibility(View.VISIBLE);
                                // Margins of 12 pixels on each side apply to the single badge a
                                // row can get.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(12, 12, 12, 12);
                                badgeRow.setOrientation(LinearLayout.HORIZONTAL);
                                // The event picks the badge text and colour: "four" shows 4, "six"
                                // shows 6 and "wicket" shows W. Any other event hides the badge
                                // row, though the circle is still added with the raw event text.
                                if (entry.has("evt")) {
                                    str = entry.getString("evt");
                                    CircularTextView circularTextView = new CircularTextView(OverDetailActivity.this.getApplicationContext());
                                    circularTextView.setTextColor(OverDetailActivity.this.getApplicationContext().getResources().getColor(R.color.text_color_secondary));
                                    circularTextView.setGravity(Gravity.CENTER);
                                    circularTextView.setPadding(5, 5, 5, 5);
                                    circularTextView.setStrokeWidth(1);
                                    circularTextView.setTextSize(12.0f);
                                    if ("four".equals(str)) {
                                        str = "4";
                                        circularTextView.setStrokeColor("#4285F4");
                                        circularTextView.setSolidColor("#4285F4");
                                    } else if ("six".equals(str)) {
                                        str = "6";
                                        circularTextView.setStrokeColor("#34A853");
                                        circularTextView.setSolidColor("#34A853");
                                    } else if ("wicket".equals(str)) {
                                        str = "W";
                                        circularTextView.setStrokeColor("#EA4335");
                                        circularTextView.setSolidColor("#EA4335");
                                    } else {
                                        badgeRow.setVisibility(View.GONE);
                                    }
                                    circularTextView.setText(str);
                                    circularTextView.setLayoutParams(layoutParams);
                                    badgeRow.addView(circularTextView);
                                }
                                // Rows are appended in the order of the reply.
                                OverDetailActivity.this.oversTable.addView(overRow);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                OverDetailActivity.this.mainLayout.setVisibility(View.GONE);
                OverDetailActivity.this.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Back-arrow handler that finishes with RESULT_OK and an intent whose "refresh" extra is the
     * string "0", so a caller must read it with getStringExtra.
     */
    public class OverBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.putExtra("refresh", "0");
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
