/*
 * Fetches a JSON document on a background thread from a URL returned by the native GetIp and
 * extracts its "query" field as a string. doInBackground first runs the HTTP GET and keeps the
 * body stream in the static responseStream, then reads that stream fully, parses it and stores the
 * field in the static ip, which is also the return value. Both fields are static, so every
 * instance shares them, and a call whose request or parse fails returns whatever ip already held.
 */
package com.belnebex.Match.Live.score.MyAsyncTask;

import android.os.AsyncTask;

import app.model.match.RequestInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class IpServiceCallTask extends AsyncTask<Void, Void, String> {
  public RequestInfo requestInfo = new RequestInfo();
  public static InputStream responseStream;
  public static String ip = "";

  static {
    // The native library has to be loaded before GetIp can be called; this block runs once, when
    // the class is first initialized.
    System.loadLibrary("glob-lib");
  }

  public static native String GetIp();

  @Override
  public String doInBackground(Void... params) {
    String url = GetIp();
    try {
      HttpParams httpParams = new BasicHttpParams();
      // Connection and read timeouts are both 60000 ms, so a stalled server can hold the
      // background thread for up to a minute in each phase.
      HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
      HttpConnectionParams.setSoTimeout(httpParams, 60000);
      HttpClient httpclient = new DefaultHttpClient(httpParams);
      // requestInfo records the requested URL in url and the HTTP status code in statusCode.
      requestInfo.url = url;
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpclient.execute(httpGet);
      StatusLine statusLine = response.getStatusLine();
      requestInfo.statusCode = statusLine.getStatusCode();
      HttpEntity httpEntity = response.getEntity();
      // Any exception in the request is only printed; the read below still runs on whatever
      // responseStream currently holds.
      responseStream = httpEntity.getContent();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      String line;
      /*--------------- Get Json response----------------*/
      while ((line = reader.readLine()) != null) {
        // readLine strips line terminators, so a newline is added back; JSON parsing ignores this
        // whitespace.
        sb.append(line + "\n");
      }
      responseStream.close();
      String json = sb.toString();
      JSONObject jsonObject = new JSONObject(json);
      // get throws when the key is absent; the catch below swallows it and leaves ip unchanged.
      ip = jsonObject.get("query").toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns the empty string if no request has ever completed its parse.
    return ip;
  }

  @Override
  public void onPostExecute(String result) {
    super.onPostExecute(result);
  }
}
