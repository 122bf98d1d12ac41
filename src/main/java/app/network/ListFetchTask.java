/*
 * Requests Constant.versionCode through AppRequestTask and, once the task ends, hands the result
 * and state to the listener on the main thread.
 */
package app.network;

import app.model.match.RequestInfo;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Asks the server for the latest version of the app. Whatever comes back, the reply or the error
 * text, reaches the listener through onError.
 */
public class ListFetchTask extends AppRequestTask {

    public interface ListCallback {
        void onError(String result, RequestInfo state);
    }

    /**
     * Must be set before the task ends; if it is still null at that point, the result is dropped.
     */
    public ListCallback listener;

    public ListFetchTask(String ip, String packageName) {
        super(Constant.versionCode, ip, packageName);
    }

    @Override
    public void onPostExecute(String result) {
        if (listener != null) {
            listener.onError(result, state);
        }
    }
}
