/*
 * Fetches the current date for a time zone from a public time API using one shared OkHttp client,
 * and passes either the reply's "date" field or an error message to a DateCallback. Each call ends
 * in exactly one callback method, run on OkHttp's background thread rather than the main thread.
 */
package com.torvador.singapore.vpn;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeResponse {
    /**
     * Shared by all calls so that connections and threads are pooled instead of being created per
     * request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void getDate(String timeZone, final DateCallback callback) {
        String url = "https://timeapi.io/api/Time/current/zone?timeZone=" + timeZone;

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status reports the whole response description as the error and closes
                // the response before returning.
                if (!response.isSuccessful()) {
                    callback.onError("Unexpected response from server: " + response);
                    response.close();
                    return;
                }

                try {
                    // string() reads and closes the body; a reply without a "date" field throws
                    // JSONException and goes to onError.
                    JSONObject json = new JSONObject(response.body().string());
                    String date = json.getString("date");
                    callback.onDateReceived(date);
                } catch (JSONException e) {
                    callback.onError("Error parsing response from server: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Covers connection and timeout failures, where there is no response at all.
                callback.onError("Failed to connect to server: " + e.getMessage());
            }
        });
    }

    public interface DateCallback {
        void onDateReceived(String date);

        void onError(String message);
    }
}
