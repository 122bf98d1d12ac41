package app.network;

import android.os.AsyncTask;

import app.model.match.PaginationState;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Asks the server for the latest version of the app. Whatever comes back, the reply or the error
 * text, reaches the listener through onError.
 */
public class ListFetchTask extends AsyncTask<Void, Void, String> {

    public interface ListCallback {
        void onError(String result, PaginationState state);
    }

    public String ip;
    public String packageName;
    public ListCallback listener;
    public PaginationState state = new PaginationState();

    public ListFetchTask(String ip, String packageName) {
        this.ip = ip;
        this.packageName = packageName;
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            return ApiClient.fetch(Constant.versionCode, state, "ip", ip, "package", packageName);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (listener != null) {
            listener.onError(result, state);
        }
    }
}
