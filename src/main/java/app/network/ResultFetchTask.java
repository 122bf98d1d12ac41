/*
 * Runs AppRequestTask against Constant.sendUserDetail and gives the result String and the filled
 * RequestInfo to the listener on the main thread.
 */
package app.network;

import app.model.match.RequestInfo;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * Sends the device address and the package name to the user-details endpoint once; the listener
 * always gets the reply, or the error text when the request failed.
 */
public class ResultFetchTask extends AppRequestTask {

    public interface ResultCallback {
        void onResult(String result, RequestInfo state);
    }

    /**
     * Must be set before the task ends; a null listener means the result is dropped.
     */
    public ResultCallback listener;

    public ResultFetchTask(String ip, String packageName) {
        super(Constant.sendUserDetail, ip, packageName);
    }

    @Override
    public void onPostExecute(String result) {
        if (listener != null) {
            listener.onResult(result, state);
        }
    }
}
