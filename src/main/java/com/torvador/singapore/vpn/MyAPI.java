/*
 * Fetches the device's public IP details from a JSON web service on a background thread and gives
 * them to a Callback in onPostExecute, which AsyncTask runs on the main thread. doInBackground
 * reads the whole response and parses it. Network, parse and empty-body failures return null, and
 * the callback then gets five nulls.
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

public class MyAPI {

    public static void getData(final Callback callback) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                try {
                    URL url = new URL("https://myip.wtf/json");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    InputStream in = connection.getInputStream();
                    Scanner scanner = new Scanner(in);
                    // The "\A" delimiter makes next() return the whole stream as one token; an
                    // empty body throws NoSuchElementException, which is caught below.
                    scanner.useDelimiter("\\A");
                    String response = scanner.next();
                    scanner.close();
                    connection.disconnect();
                    return new JSONObject(response);
                } catch (IOException | JSONException | NoSuchElementException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                if (json == null) {
                    // All-null arguments are the only failure signal, so callers must null-check.
                    callback.onResult(null, null, null, null, null);
                    return;
                }

                try {
                    // getString throws if any of the five keys is missing, and the callback is
                    // then never called.
                    String country = json.getString("YourFuckingCountry");
                    String ip = json.getString("YourFuckingIPAddress");
                    String city = json.getString("YourFuckingCity");
                    String countryCode = json.getString("YourFuckingCountryCode");
                    String location = json.getString("YourFuckingLocation");
                    // Argument order is country, city, ip, not the order the fields are read.
                    callback.onResult(country, city, ip, countryCode, location);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    public interface Callback {
        void onResult(String country, String city, String ip, String countryCode, String location);
    }

}
