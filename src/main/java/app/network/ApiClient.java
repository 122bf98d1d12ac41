/*
 * Wraps HttpURLConnection for GET requests in two ways. connect, readLines and close share the
 * static connection field, so they are called in that order for one request at a time, and a new
 * connect overwrites the field. fetch instead opens its own connection on each call, builds a
 * query string from name/value pairs, records the URL and status in a RequestInfo, and disconnects
 * whether the read succeeds or throws.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.model.match.RequestInfo;

/**
 * The app's HTTP helper. The screens' tasks open one GET at a time (AsyncTask runs them one after
 * another), read its lines and close it; fetch() serves the tasks that send parameters.
 */
public class ApiClient {

    /**
     * Shared by connect, readLines and close, and null until the first connect.
     */
    public static HttpURLConnection connection;

    public static void connect(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
    }

    public static String[] readLines() throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        // getInputStream throws an IOException when the server answers with an error status, so
        // readLines throws instead of returning the error body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        // Each line becomes one array element without its line break; an empty body gives an empty
        // array.
        return lines.toArray(new String[0]);
    }

    public static void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * GETs url with the given name/value pairs as its query and returns the body; state records
     * the URL in url and the HTTP status in statusCode.
     */
    public static String fetch(String url, RequestInfo state, String... params) throws IOException {
        StringBuilder address = new StringBuilder(url);
        // The condition i + 1 < params.length reads pairs, so a trailing name with no value is
        // skipped. For example ("ip","0","package","x") gives ?ip=0&package=x. Names are appended
        // without encoding.
        for (int i = 0; i + 1 < params.length; i += 2) {
            address.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        state.url = address.toString();
        HttpURLConnection request = (HttpURLConnection) new URL(state.url).openConnection();
        request.setConnectTimeout(60000);
        request.setReadTimeout(60000);
        try {
            // The status is stored before the body is read, so state.statusCode is already set
            // when getInputStream then throws on an error status.
            state.statusCode = request.getResponseCode();
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so the returned body contains no line
                // breaks.
                body.append(line);
            }
            reader.close();
            return body.toString();
        } finally {
            request.disconnect();
        }
    }
}
