/*
 * Sends one form-encoded POST per task off the main thread and reports the outcome to a listener
 * on the main thread. doInBackground builds the body from params, sends it to the address target()
 * picks, and reads the whole reply; any exception is stored in error instead of being thrown.
 * onPostExecute then picks one of the three callbacks from error. The listener is read only in
 * onPostExecute, so a caller can set it after execute() as long as it does so before the result is
 * posted.
 */
package com.zenvilia.ApiCallHelper;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs the params as form fields to the url on a background thread and hands the reply body to
 * the listener on the main thread. The listener may be set after execute(). When the system
 * property portal.url is set (e.g. http://127.0.0.1:8088), the request goes to that origin with
 * the url's path.
 */
public class ApiCallHelper extends AsyncTask<Void, Void, String> {
    /**
     * Used for both connecting and reading, so a server that never answers fails after about 30
     * seconds in either phase.
     */
    static final int TIMEOUT_MS = 30000;

    Context context;
    String url;
    Map<String, String> params;
    ApiCallBackListener listener;
    /**
     * Set only by doInBackground when something throws. onPostExecute reads it to choose the
     * callback, and a non-null value always wins over the result.
     */
    Exception error;

    public interface ApiCallBackListener {
        void onCompleteTask(String result);

        void onRequestTimeout(String msg);

        void onFailedToCompleteTask(Exception ex);
    }

    public ApiCallHelper(Context context, String url, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    public void setApiCallBackListener(ApiCallBackListener listener) {
        this.listener = listener;
    }

    static String target(String url) throws Exception {
        String portal = System.getProperty("portal.url");
        if (portal == null || portal.isEmpty()) {
            return url;
        }
        return portal.replaceAll("/+$", "") + new URL(url).getFile();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                // Each entry becomes key=value, with & between entries and both sides URL-encoded
                // in UTF-8, so a space becomes +. A null value is sent as an empty field, and null
                // params send an empty body.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    String value = param.getValue() == null ? "" : param.getValue();
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // A status of 400 or above reads the error stream, so the server's error body is still
            // handed to onCompleteTask. A null error stream stops the loop below at once and gives
            // an empty reply.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            connection.disconnect();
            // Decoding happens once at the end, so a multi-byte UTF-8 character split across two
            // reads stays intact.
            return reply.toString("UTF-8");
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // With no listener the outcome is dropped.
        if (listener == null) {
            return;
        }
        // A timeout gets its own callback with only the message. Every other exception goes to
        // onFailedToCompleteTask, including a refused connection or a malformed url.
        if (error instanceof SocketTimeoutException) {
            listener.onRequestTimeout(error.getMessage());
        } else if (error != null) {
            listener.onFailedToCompleteTask(error);
        } else {
            listener.onCompleteTask(result);
        }
    }
}
