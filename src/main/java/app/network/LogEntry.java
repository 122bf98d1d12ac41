/*
 * Sends a log record as nine name/value query pairs to Constant.addLogRecordDetail. fields keeps
 * names at even indexes and values at odd ones, the flat form that fetch reads as pairs. The reply
 * or the error text becomes the task's result, and nothing here reads it.
 */
package app.network;

import android.os.AsyncTask;

import app.model.match.RequestInfo;
import com.belnebex.Match.Live.score.MyAsyncTask.IpServiceCallTask;
import com.belnebex.Match.Live.score.utils.Constant;

/**
 * One record for the server's log endpoint. Constructing it sends it.
 */
public class LogEntry extends AsyncTask<Void, Void, String> {

    public String[] fields;
    public RequestInfo state = new RequestInfo();

    public LogEntry(String ip, String level, String tag, String source, String message,
                    String url, String detail1, String detail2, String detail3) {
        fields = new String[]{"ip", ip, "level", level, "tag", tag, "source", source, "message", message,
                "url", url, "detail1", detail1, "detail2", detail2, "detail3", detail3};
        execute();
    }

    @Override
    public String doInBackground(Void... params) {
        // An address not known yet ("0") is the one the lookup found, as in AppRequestTask.
        if ("0".equals(fields[1]) && !IpServiceCallTask.ip.isEmpty()) fields[1] = IpServiceCallTask.ip;
        try {
            return ApiClient.fetch(Constant.addLogRecordDetail, state, fields);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
