/*
 * Fetches a URL off the main thread with AsyncTask and reports the transactionStatus field of the
 * JSON reply to a CallbackListener. doInBackground returns the whole body as one string, and
 * onPostExecute parses it on the UI thread.
 */
package com.torvador.singapore.vpn;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCallback extends AsyncTask<String, Void, String> {
    private static final String TAG = "PaymentCallback";
    private CallbackListener listener;

    public PaymentCallback(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays empty on a non-200 code or an IOException; the empty string then fails JSON
        // parsing in onPostExecute, so the listener is not called.
        String response = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are joined without their line breaks, which JSON parsing tolerates.
                    response += line;
                }
            } else {
                Log.e(TAG, "HTTP error code: " + responseCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when the key is absent, which also skips the
            // listener.
            String transactionStatus = jsonObject.getString("transactionStatus");
            listener.onPaymentCompleted(transactionStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface CallbackListener {
        void onPaymentCompleted(String transactionStatus);
    }
}
