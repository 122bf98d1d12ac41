/*
 * Shows a grid of other apps, each a MoreAppItem, filled from the local MoreAppDatabase when it
 * holds rows and otherwise from the server through LiveScoreTask. The task calls back into
 * onResult or onError with request code 1 for the first page and 2 for later pages. A first page
 * replaces both the stored table and the in-memory list, while later pages are appended to both
 * and to the adapter that setupGrid built over appList. The scroll listener and the callbacks
 * share loadingMore, which blocks duplicate page requests, and loadedCount, which is sent with
 * each request and grows with every parsed item. The storage-permission flag is handed to the
 * adapter, so a change in it rebuilds the grid.
 */
package com.belnebex.Match.Live.score.Activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.MoreAppsAdapter;

import app.db.MoreAppDatabase;
import app.model.match.MoreAppItem;
import app.model.match.RequestInfo;
import app.network.LiveScoreTask;
import app.support.report.ErrorReporter;
import app.ui.listener.MoreAppBackListener;
import app.ui.listener.MoreAppCloseListener;
import app.ui.listener.MoreAppLoadClickListener;
import app.ui.listener.MoreAppRefreshListener;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreappActivity extends AppCompatActivity implements LiveScoreTask.LiveScoreCallback {

    /**
     * Cell size in pixels, worked out in setupGrid from the screen width and handed to the
     * adapter.
     */
    public int itemWidth;
    public int itemHeight;
    public GridLayoutManager layoutManager;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public MoreAppsAdapter adapter;
    public LinearLayout noDataLayout;
    public LinearLayout noInternetLayout;
    public LinearLayout noRecordLayout;

    /**
     * True while a page request is in flight, and also after the server answers "no record found",
     * so the scroll listener stops asking.
     */
    public boolean loadingMore = false;
    /**
     * Column count. getSpanCount overwrites it with 4 or 6 and returns the stored value unchanged
     * for any other orientation.
     */
    public int spanCount = 251;
    /**
     * Number of items held so far. It is passed to each LiveScoreTask beside
     * Constant.defaultCount.
     */
    public int loadedCount = 0;
    public Toolbar toolbar;
    public ErrorReporter networkHelper;
    public MoreAppDatabase dbHelper;
    public MyApplication app;
    public ArrayList<MoreAppItem> appList;
    public JSONArray jsonArray;
    public JSONObject currentJson;
    /**
     * Passed to MoreAppsAdapter on every setupGrid call. It is read from the current permission
     * state on create and set to true on a later grant.
     */
    public Boolean hasStoragePermission = false;
    /**
     * One request code serves both the runtime permission request and the app settings screen, so
     * both results are matched by it.
     */
    public int storagePermissionRequest = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);
        app = (MyApplication) getApplication();
        networkHelper = new ErrorReporter(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_more_app);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) findViewById(R.id.ll_no_internet);
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Styles the toolbar's title TextView, found as the first child whose text equals the
        // activity title. The index moves on in both branches, and the loop stops at the match.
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
        this.toolbar.setNavigationIcon(R.drawable.vec_back_white);
        getSupportActionBar().setTitle("More apps");
        this.toolbar.setNavigationOnClickListener(new MoreAppCloseListener(this));
        // Created once and reused for every page load. It is cancelable, so the user can hide it
        // while a request still runs.
        this.progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        this.progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.dbHelper = new MoreAppDatabase(this);
        // Read before the request below, so the adapter gets the state as it is now. A grant that
        // arrives later is handled in onRequestPermissionsResult.
        hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        ErrorReporter.requestStoragePermission(this, storagePermissionRequest);

        findViewById(R.id.btn_retry_internet).setOnClickListener(new MoreAppLoadClickListener(this));
        findViewById(R.id.btn_okay).setOnClickListener(new MoreAppBackListener(this));
        // Stored items are shown without any network call. Their count becomes loadedCount, so the
        // next page request carries that count.
        this.appList = this.dbHelper.getMoreApps();
        if (this.appList.size() > 0) {
            this.loadedCount = this.appList.size();
            setupGrid();
        } else if (this.networkHelper.isNetworkAvailable()) {
            this.progressDialog.show();
            // First page uses request code 1, with loadedCount still 0 here because the stored
            // list was empty.
            LiveScoreTask task = new LiveScoreTask(this.app.getIpAddress(), getPackageName(), String.valueOf(Constant.defaultCount), String.valueOf(this.loadedCount), 1);
            task.listener = this;
            task.execute();
        } else {
            this.noInternetLayout.setVisibility(View.VISIBLE);
            this.swipeRefresh.setVisibility(View.GONE);
        }

        // Pull-to-refresh goes to MoreAppRefreshListener. Both onResult and onError stop its
        // spinner.
        this.swipeRefresh.setOnRefreshListener(new MoreAppRefreshListener(this));
    }

    /**
     * Builds one item from a server object. The name, both package fields and the link go through
     * Html.fromHtml, so entities in them become plain text. The other fields are kept as sent, and
     * the opt getters do not throw on missing keys.
     */
    public final MoreAppItem parseApp(JSONObject json) {
        MoreAppItem moreAppItem = new MoreAppItem();
        moreAppItem.id = json.optInt("Assignapp_ID");
        moreAppItem.assignPackage = Html.fromHtml(json.optString("Assignapp_Package")).toString();
        moreAppItem.appName = Html.fromHtml(json.optString("App_Name")).toString();
        moreAppItem.appPackage = Html.fromHtml(json.optString("App_Package")).toString();
        moreAppItem.appLink = Html.fromHtml(json.optString("App_Link")).toString();
        moreAppItem.appIcon = json.optString("App_Icon");
        moreAppItem.priorityId = json.optString("PriorityID");
        moreAppItem.description = json.optString("Description");
        moreAppItem.entryDate = json.optString("EntryDate");
        return moreAppItem;
    }

    // Request code 1 loads the first page from the server, 2 loads the next page.
    @Override
    public void onResult(String result, int requestCode, RequestInfo state) {
        // Every reply first restores the list view, hides the three status views and clears the
        // loading state, so each branch below starts from the same screen.
        this.swipeRefresh.setVisibility(View.VISIBLE);
        this.noInternetLayout.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.GONE);
        this.noRecordLayout.setVisibility(View.GONE);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.loadingMore = false;
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        if (requestCode == 1) {
            try {
                // The server answers with a quoted JSON string when it has nothing. The list is
                // then replaced by the no-record view, and loadingMore is left true so scrolling
                // asks for no more.
                if (result.equalsIgnoreCase("\"no record found\"")) {
                    this.loadingMore = true;
                    this.noRecordLayout.setVisibility(View.VISIBLE);
                    this.swipeRefresh.setVisibility(View.GONE);
                    return;
                }
                // Parsed before the table is emptied, so a malformed reply throws here and leaves
                // the stored items in place. The catch below then shows the no-data view.
                this.jsonArray = new JSONArray(result);
                this.appList = new ArrayList();
                this.appList.clear();
                try {
                    // Empties TBL_MORE_APP so that, once the loop below inserts this page, the
                    // stored copy matches it.
                    this.dbHelper.db = this.dbHelper.getWritableDatabase();
                    this.dbHelper.db.delete("TBL_MORE_APP", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.dbHelper.db.close();
                }
                this.networkHelper.clearTempFiles();
                // Each object is parsed, stored and appended. loadedCount rises by one per item,
                // so a page of 20 objects adds 20 to it.
                for (int i = 0; i < this.jsonArray.length(); i++) {
                    this.currentJson = this.jsonArray.getJSONObject(i);
                    if (this.currentJson != null) {
                        MoreAppItem item = parseApp(this.currentJson);
                        this.dbHelper.insertMoreApp(item.id, item.assignPackage, item.appName, item.appPackage, item.appLink, item.appIcon, item.priorityId, item.description, item.entryDate);
                        this.appList.add(item);
                        this.loadedCount++;
                    }
                }
                // A new layout manager and adapter are built over the fresh list.
                if (this.appList != null) {
                    setupGrid();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is reported with the server address and a tag naming this branch,
                // and then the no-data view replaces the list.
                this.networkHelper.reportError(this.app.getIpAddress(), e.toString(), "OnResultOut -> LOAD_FROM_SERVER_METHOD:", state);
                this.swipeRefresh.setVisibility(View.GONE);
                this.noDataLayout.setVisibility(View.VISIBLE);
            }
        } else if (2 == requestCode) {
            try {
                // With nothing more to page, loadingMore stays true, so the scroll listener makes
                // no further requests and the list stays as shown.
                if (result.equalsIgnoreCase("\"no record found\"")) {
                    this.loadingMore = true;
                    return;
                }
                // A reply that fails to parse as an array throws before any item is added. The
                // catch reports it and leaves the list as it was.
                this.jsonArray = new JSONArray(result);
                // Items are inserted into the database without clearing it, so the stored copy
                // grows page by page.
                for (int i = 0; i < this.jsonArray.length(); i++) {
                    this.currentJson = this.jsonArray.getJSONObject(i);
                    if (this.currentJson != null) {
                        MoreAppItem item = parseApp(this.currentJson);
                        this.dbHelper.insertMoreApp(item.id, item.assignPackage, item.appName, item.appPackage, item.appLink, item.appIcon, item.priorityId, item.description, item.entryDate);
                        this.appList.add(item);
                        this.loadedCount++;
                    }
                }
                // The adapter holds appList, so it only has to show the appended items; the grid
                // keeps its place.
                this.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                this.networkHelper.reportError(this.app.getIpAddress(), e.toString(), "OnResultOut -> LOAD_MORE_DATA_METHOD:", state);
            }
        }
    }

    @Override
    public void onError(String error, int requestCode, RequestInfo state) {
        // Only a failed first page hides the list. A failed next page keeps what is already shown,
        // and the scroll listener may ask for it again.
        this.networkHelper.reportError(this.app.getIpAddress(), error, "OnErrorFind", state);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.loadingMore = false;
        this.swipeRefresh.setRefreshing(false);
        if (requestCode == 1) {
            this.swipeRefresh.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the grid from appList. It works out the cell size, sets a new GridLayoutManager and
     * adapter, and adds a scroll listener that requests the next page.
     */
    public final void setupGrid() {
        this.swipeRefresh.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is split over the span count plus 0.8, leaving spare room. For example, 1080
        // pixels in portrait gives 1080 / 4.8 = 225, and the height below is 225 + 112 = 337.
        this.itemWidth = (int) (displayMetrics.widthPixels / (getSpanCount() + 0.8d));
        this.itemHeight = this.itemWidth + (this.itemWidth / 2);
        this.layoutManager = new GridLayoutManager(this.recyclerView.getContext(), getSpanCount());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new MoreAppsAdapter(this, this.appList, this.hasStoragePermission, this.itemWidth, this.itemHeight);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end is reached when the visible children plus the first visible position
                // cover the item count. For example, 8 visible from position 12 with 20 items
                // gives 20 >= 20. A negative first position means nothing is laid out yet.
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (childCount + firstVisibleItemPosition >= itemCount && firstVisibleItemPosition >= 0 && !loadingMore && networkHelper.isNetworkAvailable()) {
                    // loadingMore is set before the task starts, so further scroll events are
                    // skipped until a callback clears it.
                    progressDialog.show();
                    loadingMore = true;
                    // Request code 2 makes onResult append instead of replace.
                    LiveScoreTask task = new LiveScoreTask(app.getIpAddress(), getPackageName(), String.valueOf(Constant.defaultCount), String.valueOf(loadedCount), 2);
                    task.listener = MoreappActivity.this;
                    task.execute();
                }

            }
        });
    }

    /**
     * Portrait gives 4 columns and landscape 6, and the result is also kept in spanCount.
     */
    public final int getSpanCount() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.spanCount = 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.spanCount = 6;
        }
        return this.spanCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app settings screen, the permission itself tells whether it was
        // granted there. The grid is rebuilt so the adapter receives the new flag.
        if (requestCode == this.storagePermissionRequest && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            this.hasStoragePermission = true;
            setupGrid();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.storagePermissionRequest) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Rebuilds only when there are items to show. With an empty list the flag is
                // kept for the grid that the first page builds.
                this.hasStoragePermission = true;
                if (this.appList.size() > 0) {
                    setupGrid();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission)).setMessage(getString(R.string.storage_permission)).setCancelable(true).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", MoreappActivity.this.getPackageName(), null));
                        // Started for a result with the same request code, so onActivityResult
                        // checks the permission again on return.
                        MoreappActivity.this.startActivityForResult(intent, MoreappActivity.this.storagePermissionRequest);
                        Toast.makeText(MoreappActivity.this, MoreappActivity.this.getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                builder.show();
            }
        }
    }
}
