/*
 * Shows one news article whose title and banner image come from the launching intent and whose
 * text comes from the server through NewsDetailTask. loadNews picks the visible layout from the
 * network state, opens a dialog the user cannot cancel and starts the task with
 * Constant.newsDetail plus the id from the "Imageid" extra. The task reads the reply off the main
 * thread, and onPostExecute fills the title, date and story views. The static refresh method
 * reruns loadNews, and retry clicks go to NewsDetailClickListener.
 */
package com.belnebex.Match.Live.score.Activity;

import app.network.ApiClient;
import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.support.report.NetworkChecker;
import app.ui.listener.NewsDetailClickListener;

import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;

import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {


    public ImageView bannerImage;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView storyView;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    public NewsDetailTask loadTask = null;
    public NetworkChecker connectionHelper;
    public ProgressDialog loadingDialog;

    public LinearLayout mainLayout;
    public LinearLayout noInternetLayout;
    public LinearLayout noDataLayout;
    public Button retryButton;
    public TextView dateView;
    public TextView authorView;
    public String newsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);
        this.connectionHelper = new NetworkChecker(getApplicationContext());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white); 
        
        this.mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        this.noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        this.noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        this.retryButton = (Button) findViewById(R.id.btn_retry_internet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white);
        this.bannerImage = (ImageView) findViewById(R.id.ivBannerImage);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.storyView = (TextView) findViewById(R.id.tv_story);
        this.authorView = (TextView) findViewById(R.id.tvAuthorName);
        this.dateView = (TextView) findViewById(R.id.tvPublishDate);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Styles the toolbar child whose text matches the activity title, before the title is
        // replaced by the intent's "Title" extra.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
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
            }
        }
        
        getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
        
        this.toolbar.setNavigationOnClickListener(new NewsBackListener());
        this.newsId = getIntent().getStringExtra("Imageid");
        // Glide loads the banner from the "ImageUrl" extra and caches it on disk, separately from
        // the text request.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("ImageUrl")).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.bannerImage);
        loadNews();
        this.retryButton.setOnClickListener(new NewsDetailClickListener(this));
    }

    /**
     * Static entry point that reruns loadNews on the given activity.
     */
    public static void refresh(NewsDetailActivity activity) {
        activity.loadNews();
    }

    public final void loadNews() {
        this.mainLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.GONE);
        if (this.connectionHelper.isNetworkAvailable()) {

            // The user cannot cancel this dialog. onPostExecute or onDestroy closes it.
            this.loadingDialog = ProgressDialog.show(this, "", "Loading...", true, false);
            this.loadTask = new NewsDetailTask(null);
            this.loadTask.execute(new String[]{Constant.newsDetail + this.newsId});
            return;
        }
        this.noInternetLayout.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
            // A cancelled task never reaches onPostExecute, so the dialog is closed here.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    public class NewsDetailTask extends AsyncTask {
        public NewsDetailTask(NewsDetailClickListener newsDetailClickListener) {
        }

        @Override
        public void onPreExecute() {
            // Shows the dialog built in loadNews, so loadingDialog must be assigned before execute
            // is called.
            NewsDetailActivity.this.loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Lines are joined without separators. An IOException on connect or read is printed,
            // and whatever was read so far, possibly nothing, is returned.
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
            // Runs after both catches, so the connection is closed after an IOException as well.
            ApiClient.close();
            return stringBuilder.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            String str = (String) result;
            // Dismissed before parsing, so the dialog closes whatever the reply holds.
            NewsDetailActivity.this.loadingDialog.dismiss();
            try {
                // An empty or malformed reply makes this constructor throw. The outer catch only
                // reads the message, so the main layout stays up with its fields unfilled.
                JSONObject news = new JSONObject(str);
                try {
                    // An empty object counts as no data. A missing "title" or "fullnews" throws
                    // into the inner catch, leaving the views as they were set up to that point;
                    // the story is rendered as HTML.
                    if (news.length() > 0) {
                        NewsDetailActivity.this.titleView.setText(news.getString("title"));
                        // The date is optional, and its own catch keeps a failure there from
                        // stopping the story.
                        if (news.has("date")) {
                            try {
                                NewsDetailActivity.this.dateView.setText("" + news.getString("date"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        str = news.getString("fullnews");
                        NewsDetailActivity.this.storyView.setText(Html.fromHtml(str));
                    } else {
                        NewsDetailActivity.this.mainLayout.setVisibility(View.GONE);
                        NewsDetailActivity.this.noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    public class NewsBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finishes with RESULT_OK and no result data.
            setResult(RESULT_OK);
            finish();
        }
    }
}
