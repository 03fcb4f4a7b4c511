/*
 * Sends one form-encoded HTTP POST on an AsyncTask worker thread and hands the reply body to the
 * listener on the main thread. Callers build the body with addPart, once or more, then call
 * execute with a path. That path is resolved against the sdk_server value, so PlatformConfig must
 * be loaded first. Any failure is logged and becomes an empty result with err -1, passed on with
 * the task id. This includes a bad address, or an error status that makes getInputStream throw.
 */
package com.melvetro.net;

import android.content.Context;
import android.os.AsyncTask;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An HTTP POST of form params to the SDK server, off the main thread. The path given to execute is
 * resolved against the platform config's SDK server address; the reply goes to the listener on
 * the main thread.
 */
public class WebTask extends AsyncTask<String, Void, String> {
    private final WebTaskListener listener;
    private final int taskId;
    /**
     * Grows with each addPart call; it starts empty so the first pair gets no leading '&'.
     */
    private String form = "";
    private int err;

    /**
     * The context is not kept. taskId is echoed back, so one listener can tell its requests apart.
     */
    public WebTask(Context context, WebTaskListener listener, int taskId) {
        this.listener = listener;
        this.taskId = taskId;
    }

    /**
     * Appends each pair URL-encoded in UTF-8, in the map's iteration order. For example, form
     * "k=v" plus {a=1, b="x y"} gives "k=v&a=1&b=x+y". A null value is sent as an empty value.
     */
    public void addPart(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(form);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        form = builder.toString();
    }

    @Override
    protected String doInBackground(String... paths) {
        try {
            URL server = new URL(PlatformConfig.getInstance().getData(UniSdkStaticContent.SDK_SERVER, ""));
            // new URL(base, path) follows URL resolution rules: a base path of /api/ with path
            // login gives /api/login. Without the trailing slash the last segment is replaced,
            // giving /login.
            HttpURLConnection connection = (HttpURLConnection) new URL(server, paths[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written before getInputStream, which completes the request and
            // reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            UniSdkLog.e("WebTask", "request " + paths[0] + " failed: " + e);
            // err is set only here, so it stays 0 for an answered request.
            err = -1;
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onWebTaskFinish(taskId, result, err);
    }
}
