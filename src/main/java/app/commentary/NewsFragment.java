/*
 * Shows news as a scrolling list, fetched one page at a time from Constant.newsRecord followed by
 * the page number. loadNews checks the network and starts a NewsLoadTask. That task reads the
 * response as one string, then parses its "news" array into newsItems. Page 1 sets the adapter and
 * later pages notify it. NewsScrollListener requests the next page when a downward scroll reaches
 * the end of the list.
 */
package app.commentary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import android.support.v4.app.Fragment;
import app.network.ApiClient;
import adapter.NewsAdapter;
import app.model.match.NewsData;
import app.support.report.ErrorReporter;
import app.support.report.NetworkChecker;

import com.belnebex.Match.Live.score.Application.MyApplication;
import com.belnebex.Match.Live.score.R;
import com.belnebex.Match.Live.score.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<NewsData> newsItems;
    public View rootView;
    public ErrorReporter errorReporter;
    public NewsAdapter adapter;
    public MyApplication myApplication;
    public int totalItemCount, visibleItemCount, firstVisibleItem;
    /**
     * Cleared when a scroll asks for more, and set again only after a page with at least one
     * entry. An empty or failed page leaves it false, so scrolling asks for nothing further.
     */
    public boolean canLoadMore = true;
    public Context context;
    public String lastNewsId;
    /**
     * The next page to request. It starts at 1 and rises by one after each page with entries, and
     * -1 stops the scroll listener from loading.
     */
    public int page = 1;
    public LinearLayout contentLayout;
    public LinearLayout noDataLayout;
    /**
     * The latest task started, which onDestroy cancels if it hasn't finished.
     */
    public NewsLoadTask newsTask = null;
    public LinearLayout noInternetLayout;
    public Button retryButton;
    public ProgressBar progressBar;
    public NetworkChecker connectionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // id and type are read but not kept
            getArguments().getString("id");
            getArguments().getString("type");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so its result doesn't
        // touch views after the fragment is destroyed.
        if (newsTask != null &&
                newsTask.getStatus() != AsyncTask.Status.FINISHED) {
            newsTask.cancel(true);
        }
    }


    /**
     * The list exists before the view is built. Each view creation then replaces it with a new
     * empty one and starts again from page 1.
     */
    public NewsFragment() {
        newsItems = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        myApplication = (MyApplication) getActivity().getApplication();
        context = getActivity();
        errorReporter = new ErrorReporter(context);
        connectionChecker = new NetworkChecker(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new NewsScrollListener());
        newsItems = new ArrayList<>();
        // Reset together with the list, so the first task of this view builds a new adapter.
        page = 1;

        contentLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
        noInternetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry_internet);

        // Offline, this shows the no-internet panel, and the retry button calls loadNews again
        // with the same page.
        loadNews(page);
        retryButton.setOnClickListener(new NewsRetryClickListener(this));

        return rootView;
    }

    /**
     * The parameter shadows the field and only sets the URL. For example, 3 gives
     * Constant.newsRecord + "3". The spinner for page 1 is shown in onPreExecute.
     */
    public final void loadNews(int page) {

        contentLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        if (connectionChecker.isNetworkAvailable()) {
            if (page == 0)
                progressBar.setVisibility(View.VISIBLE);
            newsTask = new NewsLoadTask();
            newsTask.execute(Constant.newsRecord + page);
        } else {
            contentLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    public class NewsScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (canLoadMore) {
                    // For example, 8 visible rows starting at position 12 of 20 give 20 >= 20, so
                    // the current page is requested.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Cleared before the load so that later scroll events in the same gesture
                        // don't start it again.
                        canLoadMore = false;

                        if (page != -1) {
                            loadNews(page);
                        }
                    }
                }
            }
        }
    }

    public class NewsLoadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object... params) {
            StringBuilder output = new StringBuilder();
            try {

                ApiClient.connect((String) params[0]);

                try {
                    for (String str : ApiClient.readLines()) {
                        output.append(str);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            ApiClient.close();
            return output.toString();
        }

        @Override
        public void onPostExecute(Object output) {
            // page still holds the number that was requested, since it rises only after a
            // successful parse below.
            if (page == 1)
                progressBar.setVisibility(View.GONE);

            JSONObject jObject;
            try {
                jObject = new JSONObject((String) output);
                try {
                    // A response without "news" counts as no data and hides the list, whatever
                    // page it was.
                    if (jObject.has("news")) {
                        JSONArray jsonArray_news = jObject.getJSONArray("news");

                        // On later pages, a null last entry is removed and its position is
                        // reported to the adapter before the new entries are added.
                        if (page != 1)
                            if (newsItems.get(newsItems.size() - 1) == null) {
                                newsItems.remove(newsItems.size() - 1);

                                int scrollPosition = newsItems.size();
                                adapter.notifyItemRemoved(scrollPosition);
                            }

                        // An empty array changes nothing: page stays the same, canLoadMore stays
                        // false, and on page 1 no adapter is set.
                        if (jsonArray_news.length() > 0) {
                            for (int i = 0; i < jsonArray_news.length(); i++) {
                                JSONObject newsObject = jsonArray_news.getJSONObject(i);
                                NewsData model = new NewsData();
                                model.newsId = newsObject.getString("id");
                                model.itemType = 1;
                                lastNewsId = newsObject.getString("id");
                                model.title = newsObject.getString("title");
                                model.date = newsObject.getString("date");
                                model.imageUrl = newsObject.getString("thumb");
                                newsItems.add(model);
                            }
                            if (page == 1) {
                                // The adapter is given newsItems itself, so later pages need only
                                // notifyDataSetChanged.
                                adapter = new NewsAdapter(getActivity(), newsItems);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = true;
                            page = page + 1;
                        }
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Errors inside a parsed response are only reported. The panels stay as they
                    // were, and entries added before the error remain in newsItems.
                    errorReporter.reportError(myApplication.getIpAddress(), e.toString(), "GetMatchData -> NewsFragment", Constant.newsRecord);
                }
            } catch (Exception e) {

                // The reported URL is the base, without the page number.
                errorReporter.reportError(myApplication.getIpAddress(), e.toString(), "GetMatchData -> NewsFragment", Constant.newsRecord);
                // A first page that can't be parsed, such as the empty one of a failed request,
                // shows the no-data panel.
                if (page == 1) {
                    contentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }


        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background step. Only page 1 shows the spinner, and
            // only page 1 hides it again.
            if (page == 1) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


}
