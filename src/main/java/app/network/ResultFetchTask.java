package app.network;

import android.os.AsyncTask;

import app.model.match.PaginationState;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Sends the device address and the package name to the user-details endpoint once; the listener
 * always gets the reply, or the error text when the request failed.
 */
public class ResultFetchTask extends AsyncTask<Void, Void, String> {

    public interface ResultCallback {
        void onResult(String result, PaginationState state);
    }

    public String ip;
    public String packageName;
    public ResultCallback listener;
    public PaginationState state = new PaginationState();

    public ResultFetchTask(String ip, String packageName) {
        this.ip = ip;
        this.packageName = packageName;
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            return ApiClient.fetch(Constant.sendUserDetail, state, "ip", ip, "package", packageName);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (listener != null) {
            listener.onResult(result, state);
        }
    }
}
