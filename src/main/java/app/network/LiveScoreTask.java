/*
 * Fetches more-app rows from Constant.moreApp with ip, package, count and offset as query
 * parameters. doInBackground stores any exception in failure and returns null. onPostExecute then
 * calls either onError or onResult, passing requestCode back so a single listener can handle both
 * pages.
 */
package app.network;

import android.os.AsyncTask;

import app.model.match.RequestInfo;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Fetches one page of more-apps (count apps from offset). requestCode tells the listener whether it
 * is the first page (1) or a following one (2).
 */
public class LiveScoreTask extends AsyncTask<Void, Void, String> {

    public interface LiveScoreCallback {
        void onResult(String result, int requestCode, RequestInfo state);

        void onError(String error, int requestCode, RequestInfo state);
    }

    public String ip;
    public String packageName;
    public String count;
    public String offset;
    public int requestCode;
    public LiveScoreCallback listener;
    public RequestInfo state = new RequestInfo();
    /**
     * Set only in doInBackground; when it is not null the fetch threw and the result is null.
     */
    public Exception failure;

    public LiveScoreTask(String ip, String packageName, String count, String offset, int requestCode) {
        this.ip = ip;
        this.packageName = packageName;
        this.count = count;
        this.offset = offset;
        this.requestCode = requestCode;
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            // Parameters go out in this order: ip, package, count, offset, each value URL-encoded
            // by fetch.
            return ApiClient.fetch(Constant.moreApp, state, "ip", ip, "package", packageName, "count", count, "offset", offset);
        } catch (Exception e) {
            failure = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        // Without a listener the outcome is dropped, although failure stays recorded on the task.
        if (listener == null) {
            return;
        }
        if (failure != null) {
            listener.onError(failure.toString(), requestCode, state);
        } else {
            listener.onResult(result, requestCode, state);
        }
    }
}
