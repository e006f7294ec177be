/*
 * Gives each install a numeric user id stored under uids/<ANDROID_ID> in Firebase Realtime
 * Database. getUID reads that node once: if it has a child whose AppName is "VPN", that child's
 * key is reused and its AppSubscriptionEnd, if present, is checked against network time by ck.
 * Otherwise a new id is built from a SHA-256 hash and written with default fields, the country and
 * the open date. The id and ANDROID_ID are copied into ServerData before the UIDCallback receives
 * the id, or null if the read is cancelled.
 */
package com.torvador.singapore.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {
    /**
     * Called exactly once per getUID, either with the id or with null when the database read is
     * cancelled.
     */
    public interface UIDCallback {
        void onUIDGenerated(Integer uid);
    }

    // Generate a UID for the user
    public static void getUID(Context context, UIDCallback callback) {
        String deviceID = getDeviceID(context);
        // Device id becomes the parent key, so one device can hold several uid children, one per
        // app name.
        DatabaseReference uidsRef = FirebaseDatabase.getInstance().getReference().child("uids").child(deviceID);
        uidsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // A device with this ID has already been saved
                    // Look for a UID of this device with the app name "VPN"
                    for (DataSnapshot uidSnapshot : dataSnapshot.getChildren()) {
                        // Child keys are expected to be integers; a non-numeric key throws
                        // NumberFormatException inside this listener.
                        Integer uid = Integer.valueOf(uidSnapshot.getKey());
                        String appName = uidSnapshot.child("AppName").getValue(String.class);
                        // The first child with AppName "VPN" wins, and the loop returns before
                        // creating anything new.
                        if (appName != null && appName.equals("VPN")) {
                            ServerData._get_uid = ""+uid;
                            ServerData._get_andorid_id = ""+getDeviceID(context);
                            // Return the UID immediately
                            String expTim = uidSnapshot.child("AppSubscriptionEnd").getValue(String.class);
                            // The value is read as milliseconds since the epoch. ck runs its own
                            // network request, so the callback below fires before the expiry check
                            // finishes.
                            if(expTim!=null)
                            {
                                long _expTim   = Long.parseLong(expTim);
                                ck(context,_expTim);
                            }

                            callback.onUIDGenerated(uid);
                            return;
                        }
                    }
                    // No matching UID found, generate a new UID and save it
                    Integer uid = generateUID(context);
                    ServerData._get_uid = ""+uid;
                    ServerData._get_andorid_id = ""+getDeviceID(context);

                    DatabaseReference newuidRef = uidsRef.child(""+uid);

                    // Get the current date and set values under the new child
                    newuidRef.child("AppName").setValue("VPN");
                    newuidRef.child("AppCustomServer").setValue("default");
                    newuidRef.child("CustomId").setValue("default");
                    newuidRef.child("CustomPass").setValue("default");
                    // Country and AppOpenDate are written later by their own callbacks, after
                    // onUIDGenerated has already returned the id; a failed date fetch is only
                    // logged.
                    MyAPI.getData(new MyAPI.Callback() {
                        @Override
                        public void onResult(String country, String city, String ip, String countryCode, String location) {
                            newuidRef.child("Country").setValue(country);



                        }
                    });

                    TimeResponse.getDate("Europe/Amsterdam", new TimeResponse.DateCallback() {
                        @Override
                        public void onDateReceived(String date) {
                            // Use the date string here
                            newuidRef.child("AppOpenDate").setValue(date);

                        }

                        @Override
                        public void onError(String error) {
                            // Handle the error
                            System.err.println("Error getting date: " + error);
                        }
                    });
                    // Return the generated UID
                    callback.onUIDGenerated(uid);

                } else {
                    // No device ID found, generate a new UID and save it
                    Integer uid = generateUID(context);
                    ServerData._get_uid = ""+uid;
                    ServerData._get_andorid_id = ""+getDeviceID(context);

                    // Get the model information
                    String model = Build.MODEL;

                    // Create a new child under the "uids" node to represent the new UID
                    DatabaseReference newuidRef = uidsRef.child(""+uid);

                    // Get the current date and set values under the new child
                    newuidRef.child("AppName").setValue("VPN");
                    newuidRef.child("AppCustomServer").setValue("default");
                    newuidRef.child("CustomId").setValue("default");
                    newuidRef.child("CustomPass").setValue("default");
                    newuidRef.child("deviceName").setValue(model);
                    MyAPI.getData(new MyAPI.Callback() {
                        @Override
                        public void onResult(String country, String city, String ip, String countryCode, String location) {
                            newuidRef.child("Country").setValue(country);



                        }
                    });

                    TimeResponse.getDate("Europe/Amsterdam", new TimeResponse.DateCallback() {
                        @Override
                        public void onDateReceived(String date) {
                            // Use the date string here
                            newuidRef.child("AppOpenDate").setValue(date);

                        }

                        @Override
                        public void onError(String error) {
                            // Handle the error
                            System.err.println("Error getting date: " + error);
                        }
                    });

                    // Return the generated UID
                    callback.onUIDGenerated(uid);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Handle errors here
                // Return null to indicate failure
                callback.onUIDGenerated(null);
            }
        });
    }

    // Generate a UID for the user
    private static int generateUID(Context context) {
        // Joins ANDROID_ID, Build.SERIAL and 16 random bytes, hashes the result with SHA-256,
        // folds the 32-byte digest into an int and takes its absolute value. The random part means
        // each call gives a different id even on the same device, which is why existing ids are
        // looked up before a new one is made. It returns -1 only if SHA-256 is unavailable.
        String inputString = generateInputString(context);
        String algorithm = "SHA-256";  // Hash algorithm
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hash = digest.digest(inputString.getBytes(StandardCharsets.UTF_8));
            return Math.abs(convertToBase10(hash));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static String generateInputString(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) +
                ":" +
                Build.SERIAL +
                ":" +
                generateRandomString();
    }

    private static String generateRandomString() {
        SecureRandom random = new SecureRandom();
        // 16 random bytes encode to 22 URL-safe Base64 characters with no padding or line break.
        byte[] randomBytes = new byte[16];
        random.nextBytes(randomBytes);
        return Base64.encodeToString(randomBytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Java masks an int shift distance to its low 5 bits, so byte i is shifted by (8 * (len-1-i))
     * mod 32. Each 4-byte group therefore lands as a big-endian int, and the eight groups of a
     * 32-byte digest are summed with wrap-around. Example: {0x01,0x02,0x03,0x04} gives 0x01020304.
     */
    private static int convertToBase10(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            result += value << (8 * (bytes.length - 1 - i));
        }
        return result;
    }


    /**
     * Fetches the current Amsterdam time with Volley and compares it with the stored expiry, in
     * milliseconds since the epoch. If the expiry is still ahead, for example current millis T and
     * expiry T + 86,400,000, the user is marked "Yes"/"Bkash", the end date is stored and the
     * Bkash pro flag is set to 1. Otherwise vipExpirationTime is zeroed, "NO"/"Daft" is written
     * and the flag and end date are reset to 0. On network or JSON errors only a stack trace is
     * printed and nothing changes.
     */
    static void ck(Context context, long expirationTime) {
        // Fetch the current time in the Europe/Amsterdam time zone
        String apiUrl = "https://timeapi.io/api/Time/current/zone?timeZone=Europe/Amsterdam";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parse the response to get the current time
                            int year = response.getInt("year");
                            int month = response.getInt("month");
                            int day = response.getInt("day");
                            int hour = response.getInt("hour");
                            int minute = response.getInt("minute");
                            int second = response.getInt("seconds");

                            // Create a DateTime object with the current time in Europe/Amsterdam time zone
                            DateTime currentTime = new DateTime(year, month, day, hour, minute,
                                    second, DateTimeZone.forID("Europe/Amsterdam"));

                            // Check if the VIP status has expired
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            if (expirationTime > currentTime.getMillis()) {
                                // The VIP status is still valid, do something for VIP users
                                FirebaseDataUpdater updater = new FirebaseDataUpdater();

                                // Call the updateUserData method with the appropriate parameters
                                updater.updateUserData("Yes", "Bkash", null, null, null, null);
                                ServerData.experDayCheck(context, expirationTime);
                                ServerData._enddate = expirationTime;
                                ServerData._setProBks(context, 1);
                            } else {
                                // The VIP status has expired, update shared preferences
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("vipExpirationTime", 0);
                                editor.apply();
                                FirebaseDataUpdater updater = new FirebaseDataUpdater();
                                updater.updateUserData("NO", "Daft", null, null, "0", null);
                                ServerData._setProBks(context, 0);
                                ServerData._enddate = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        // Add the request to the Volley request queue
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    // Get the device ID of the user's device
    private static String getDeviceID(Context context) {
        // Used both as the uids node key and as input to generateUID.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
