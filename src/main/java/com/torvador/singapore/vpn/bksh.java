/*
 * Runs a paid-package purchase in a WebView and, once the payment is verified, extends the user's
 * VIP period by the package's number of days. onCreate reads the prices from the "Server"
 * preferences and picks one by the "pkg" intent extra. getTokenID then fetches a token and loads
 * the payment page. Each finished page URL is checked for a status query parameter. "success"
 * starts a check through PaymentCallback, which is retried once via mypayment. A "Completed"
 * result calls Payment, which reads the current time from a network time service and stores the
 * new expiry in preferences, in Firebase and in ServerData.
 */
package com.torvador.singapore.vpn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class bksh extends AppCompatActivity {

    private WebView wvBkashPayment;
    /**
     * The price strings come from the "day1", "day30", "day90", "day180" and "day360" keys.
     * _idToken stays null until getTokenID receives a token, and later verification URLs reuse it.
     */
    String priceOneMonth, priceOneDay, priceThreeMonths, priceSixMonths, priceOneYear, savedSession, _idToken;
    private ProgressDialog progressDialog;
    /**
     * The package length in days, from the "pkg" extra; Payment adds exactly this many days and
     * builds the "Day" label from it.
     */
    int set_day;
    boolean sVip;

    /**
     * Suppresses the lint warning raised by the setJavaScriptEnabled calls below.
     */
    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bksh);

        SharedPreferences sharedPrefences = getSharedPreferences("Server", MODE_PRIVATE);
        priceOneDay = sharedPrefences.getString("day1", "");
        priceOneMonth = sharedPrefences.getString("day30", "");
        priceThreeMonths = sharedPrefences.getString("day90", "");
        priceSixMonths = sharedPrefences.getString("day180", "");
        priceOneYear = sharedPrefences.getString("day360", "");
        savedSession = sharedPrefences.getString("ss", "");

        getSupportActionBar().hide();


        Window w = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.setDecorFitsSystemWindows(w, false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(w, decorView);
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        wvBkashPayment = findViewById(R.id.wvBkashPayment);
        wvBkashPayment.getSettings().setJavaScriptEnabled(true);
        wvBkashPayment.setClickable(true);
        wvBkashPayment.getSettings().setDomStorageEnabled(true);
        // No-cache mode plus clearCache(true) makes each load fetch the page from the network
        // instead of a stored copy.
        wvBkashPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // Set cache mode to not cache
        wvBkashPayment.clearCache(true);
        wvBkashPayment.getSettings().setAllowFileAccessFromFileURLs(true);
        wvBkashPayment.getSettings().setAllowUniversalAccessFromFileURLs(true);
        wvBkashPayment.getSettings().setJavaScriptEnabled(true);
        // Shown before any page loads and closed by the first onPageFinished; it is
        // non-cancelable, so it stays up while the token request is pending.
        showLoadingDialog("wait..");
        wvBkashPayment.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismiss loading dialog when the page has finished loading
                dismissLoadingDialog();

                // Reads the query of each finished URL. For example,
                // "...?status=success&paymentID=abc" gives status "success" and paymentID "abc".
                // Any exception is swallowed, which leaves the current page as it is.
                try {
                    Uri uri = Uri.parse(url);
                    String status = uri.getQueryParameter("status");
                    String paymentID = uri.getQueryParameter("paymentID");

                    // The two status checks are independent ifs, but one value can match only one
                    // of them.
                    if (status != null && status.equals("cancel")) {
                        Toast.makeText(bksh.this, "Payment canceled", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(bksh.this, MainActivity.class);
                        startActivity(intent);
                        // Handle the payment cancellation
                    }

                    // A result of exactly "Completed" grants the package. Any other result gets
                    // one more check through mypayment, and that second non-"Completed" result
                    // ends the flow.
                    if (status != null && status.equals("success")) {
                        showLoadingDialog("verify payment..");
                        PaymentCallback paymentCallback = new PaymentCallback(new PaymentCallback.CallbackListener() {
                            @Override
                            public void onPaymentCompleted(String result) {
                                if (result.equals("Completed")) {
                                    // Payment completed successfully
                                    showToast("Completed");
                                    Payment();
                                } else {
                                    // Retry or handle failed payment completion
                                    showToast("Please try aging");
                                    mypayment(_idToken, paymentID);
                                }
                            }
                        });

                        // The verification URL is built from the _idToken field set in getTokenID
                        // and the paymentID read from the redirect URL.
                        paymentCallback.execute("https://pay-gateway.example/Bkash/paymentcall.php?idToken=" + _idToken + "&paymentID=" + paymentID);
                    }
                } catch (Exception e) {

                }

            }
        });

        // Get the package ID from the intent
        set_day = getIntent().getIntExtra("pkg", 0);

        // Load data based on the selected package
        switch (set_day) {
            // Maps the "pkg" extra to its stored price. Any other value, including the default 0,
            // loads no page, so the loading dialog shown above is not dismissed by a page load.
            case 1:
                getTokenID(priceOneDay);
                break;
            case 30:
                getTokenID(priceOneMonth);

                break;
            case 90:
                getTokenID(priceThreeMonths);

                break;
            case 180:
                getTokenID(priceSixMonths);

                break;
            case 360:
                getTokenID(priceOneYear);

                break;
        }


    }

    /**
     * The token arrives asynchronously. A null token only shows a toast and does not retry.
     * Otherwise the token is kept in _idToken and the price is sent as the "amont" query
     * parameter.
     */
    public void getTokenID(String price) {
        bkstoken.getData(new bkstoken.Callback() {
            @Override
            public void onResult(String idToken) {
                if (Objects.equals(idToken, null)) {
                    showToast("Please wait");
                } else {
                    _idToken = idToken;
                    wvBkashPayment.loadUrl("https://pay-gateway.example/Bkash/createpayment.php?idToken=" + idToken + "&amont=" + price);
                }
            }
        });

    }

    /**
     * Second and last verification attempt. Its URL uses the _idToken field together with the
     * given paymentID; a failure here returns to MainActivity.
     */
    public void mypayment(String idToken, String paymentID) {
        PaymentCallback paymentCallback = new PaymentCallback(new PaymentCallback.CallbackListener() {
            @Override
            public void onPaymentCompleted(String result) {
                if (result.equals("Completed")) {
                    showToast("Completed");
                    dismissLoadingDialog();
                    Payment();
                } else {
                    // Handle failed payment completion
                    showToast("Please try aging");
                    dismissLoadingDialog();
                    Intent intent = new Intent(bksh.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        paymentCallback.execute("https://pay-gateway.example/Bkash/paymentcall.php?idToken=" + _idToken + "&paymentID=" + paymentID);
    }

    public void showToast(String message) {
        Toast.makeText(bksh.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * super is not called, so back does not leave the payment screen; the user must confirm in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        popupPaymentCancelAlert();
    }

    /**
     * The dialog is non-cancelable, so a button must be chosen. "Yes" opens MainActivity and "No"
     * only closes the dialog.
     */
    private void popupPaymentCancelAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Want to cancel payment process?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.splogo);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(bksh.this, "Payment canceled", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(bksh.this, MainActivity.class);
                startActivity(intent);
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Create an AlertDialog instance
        AlertDialog dialog = alertDialogBuilder.create();

        // Show the dialog
        dialog.show();

        // Change button text color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.yes_color));
        // getButton returns the buttons only after show(), so both colors are set after the dialog
        // is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.no_color));
    }

    /**
     * Appends "..", so "verify payment.." is displayed as "verify payment....".
     */
    private void showLoadingDialog(String message) {
        progressDialog = new ProgressDialog(bksh.this);
        progressDialog.setMessage(message + "..");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Requires ServerData._get_uid; without it the user is sent back to MainActivity. The current
     * time comes from the network rather than the device clock.
     */
    public void Payment() {
        if (ServerData._get_uid == null) {
            showToast("please contact support");
            dismissLoadingDialog();
            startActivity(new Intent(bksh.this, MainActivity.class));
        } else {
            // The request is for the Europe/Amsterdam zone, and the DateTime below is built in
            // that same zone.
            String vUrl = "https://timeapi.io/api/Time/current/zone?timeZone=Europe/Amsterdam";

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, vUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int year = response.getInt("year");
                                int month = response.getInt("month");
                                int day = response.getInt("day");
                                int hour = response.getInt("hour");
                                int minute = response.getInt("minute");
                                int second = response.getInt("seconds");

                                // The JSON uses the key "seconds" while the other fields are
                                // singular. Building the DateTime in the named zone makes
                                // getMillis an absolute epoch value that can be compared with
                                // _enddate.
                                DateTime cdt = new DateTime(year, month, day, hour, minute, second, DateTimeZone.forID("Europe/Amsterdam"));

                                // Get the shared preferences
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(bksh.this);

                                // Add the purchased days only when no VIP period is running
                                if (ServerData._enddate <= cdt.getMillis()) {
                                    // plusDays keeps the wall-clock time. For example, set_day 30
                                    // from 1 January 10:00 gives 31 January 10:00 in that zone.
                                    long currentTimeAddDay = cdt.plusDays(set_day).getMillis();

                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putLong("vipExpirationTime", currentTimeAddDay);
                                    editor.apply();

                                    FirebaseDataUpdater dataUpdater = new FirebaseDataUpdater();
                                    // Records "Yes", the method "Bkash", a label such as "Day30",
                                    // the current time as text and the expiry in milliseconds as
                                    // text.
                                    dataUpdater.updateUserData("Yes", "Bkash", "Day" + set_day, "" + cdt, "" + currentTimeAddDay, null);
                                    ServerData._setProBks(bksh.this, 1);
                                    // Updating the in-memory end date as well means a repeated
                                    // Payment call now takes the "already a Paid user" branch.
                                    ServerData._enddate = currentTimeAddDay;
                                    ServerData.experDayCheck(bksh.this, currentTimeAddDay);

                                    Toast.makeText(getApplicationContext(), "Congratulations you are VIP." + set_day + " Day", Toast.LENGTH_SHORT).show();

                                    // Redirect to MainActivity after 3 seconds using Handler.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            Intent intent = new Intent(bksh.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, 3000); // 3000 milliseconds = 3 seconds
                                } else {
                                    // No days are added in this branch, and the activity stays
                                    // open.
                                    Toast.makeText(getApplicationContext(), "You are already a Paid user .", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A missing or non-integer field only prints the stack trace;
                                // nothing is saved and no navigation happens.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error only shows a toast; nothing is saved.
                            Toast.makeText(getApplicationContext(), "Failed to retrieve current time.", Toast.LENGTH_SHORT).show();
                        }
                    });

            // A new request queue is created on each call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonRequest);
        }
    }



}
