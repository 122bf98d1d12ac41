/*
 * Records the URL and HTTP status of one fetch, and is passed on to the callback.
 */
package app.model.match;

public class RequestInfo {
    /**
     * A fresh state holds -1 here and a non-null empty url.
     */
    public int statusCode = -1;
    public String url = "";
}
