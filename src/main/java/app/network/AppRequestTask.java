/*
 * Base task for the app endpoints. doInBackground sends ip and package through ApiClient.fetch,
 * and each subclass receives the resulting String in onPostExecute and can read the URL and status
 * from state.
 */
package app.network;

import android.os.AsyncTask;

import app.model.match.RequestInfo;
import com.belnebex.Match.Live.score.MyAsyncTask.IpServiceCallTask;

/**
 * GETs one of the server's app endpoints with the device address and the package name; the result
 * is the reply, or the error text when the request failed.
 */
public abstract class AppRequestTask extends AsyncTask<Void, Void, String> {

    public String url;
    public String ip;
    public String packageName;
    /**
     * A new RequestInfo for each task; statusCode stays -1 when the request fails before any
     * response arrives.
     */
    public RequestInfo state = new RequestInfo();

    public AppRequestTask(String url, String ip, String packageName) {
        this.url = url;
        this.ip = ip;
        this.packageName = packageName;
    }

    @Override
    public String doInBackground(Void... params) {
        // An address not known yet ("0") is the one the lookup found: tasks run one at a time, and
        // the lookup of the app's start was queued first.
        if ("0".equals(ip) && !IpServiceCallTask.ip.isEmpty()) ip = IpServiceCallTask.ip;
        try {
            return ApiClient.fetch(url, state, "ip", ip, "package", packageName);
        } catch (Exception e) {
            // The exception text is returned as the result, so a subclass receives it in
            // onPostExecute exactly as it would receive a reply.
            return e.toString();
        }
    }
}
