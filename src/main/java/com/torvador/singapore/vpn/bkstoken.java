/*
 * Fetches a token from a fixed HTTPS endpoint off the main thread and hands it to a
 * caller-supplied Callback. getData starts an AsyncTask: doInBackground reads the whole response
 * body and parses it as JSON, and onPostExecute pulls the "GetToken" string out of it. Network
 * errors, an empty body, malformed JSON and a missing key all end in onResult(null), so callers
 * must treat null as failure.
 */
package com.torvador.singapore.vpn;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class bkstoken {
    /**
     * Receives the token, or null when it could not be fetched or read; onPostExecute invokes it
     * on the UI thread.
     */
    public interface Callback {
        void onResult(String token);
    }

    public static void getData(Callback callback) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                try {
                    URL url = new URL("https://token-api.example/Bkash/token.php");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = urlConnection.getInputStream();

                    // Read response from the API
                    Scanner scanner = new Scanner(inputStream);
                    // "\\A" matches only at the start of input, so next() returns the entire
                    // stream as one string; an empty body makes next() throw
                    // NoSuchElementException, which is caught below.
                    scanner.useDelimiter("\\A");
                    String response = scanner.next();
                    scanner.close();
                    urlConnection.disconnect();

                    // Parse the response as JSON
                    JSONObject jsonObject = new JSONObject(response);

                    return jsonObject;
                } catch (IOException | JSONException | NoSuchElementException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // A null object means doInBackground caught an exception and returned null.
                if (jsonObject == null) {
                    // Handle error or response not received
                    callback.onResult(null);
                } else {
                    try {
                        // Extract the desired data from the JSON object
                        String token = jsonObject.getString("GetToken");
                        callback.onResult(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(null);
                    }
                }
            }
        }.execute();
    }
}
