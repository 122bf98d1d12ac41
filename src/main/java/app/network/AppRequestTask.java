package app.network;

import android.os.AsyncTask;

import app.model.match.PaginationState;

/**
 * GETs one of the server's app endpoints with the device address and the package name; the result
 * is the reply, or the error text when the request failed.
 */
public abstract class AppRequestTask extends AsyncTask<Void, Void, String> {

    public String url;
    public String ip;
    public String packageName;
    public PaginationState state = new PaginationState();

    public AppRequestTask(String url, String ip, String packageName) {
        this.url = url;
        this.ip = ip;
        this.packageName = packageName;
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            return ApiClient.fetch(url, state, "ip", ip, "package", packageName);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
