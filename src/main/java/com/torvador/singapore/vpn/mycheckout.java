/*
 * Runs the crypto checkout screen. The user picks a plan length and a coin, asks the payment
 * gateway for an invoice, and the screen then polls the gateway until that invoice reports
 * "Completed". The plan spinner's position indexes both days and the prices read from the "Server"
 * preferences. The coin spinner's position indexes the parallel coins and coinImg arrays.
 * paymentID links the invoice, the polls and the final step. On completion, a time service's
 * current Amsterdam time plus set_day days becomes the end date, which is passed to
 * FirebaseDataUpdater and stored in ServerData before Main is started.
 */
package com.torvador.singapore.vpn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;

public class mycheckout extends AppCompatActivity {
    /**
     * Plan lengths in days. Position i must match entry i of the R.array.text labels and of
     * prices, so position 1 means 30 days.
     */
    static final int[] days = {1, 30, 90, 180, 360};
    /**
     * Currency codes sent to the gateway. Each must sit at the same index as its icon in coinImg,
     * because the coin spinner's position picks from both arrays.
     */
    static final String[] coins = {"btc", "eth", "ltc", "usdt", "usdc", "bch", "doge", "trx", "dash", "btg", "xmr", "xlm", "xem", "xvg", "zec"};
    static final int[] coinImg = {R.drawable.btc, R.drawable.eth, R.drawable.ltc, R.drawable.usdt, R.drawable.usdc, R.drawable.bch,
            R.drawable.doge, R.drawable.trx, R.drawable.dash, R.drawable.btg, R.drawable.xmr, R.drawable.xlm, R.drawable.xem,
            R.drawable.xvg, R.drawable.zec};

    Spinner _month, _coin;
    ImageView _coinImg;
    TextView _price, _currency, _network, _address, _amount, _paymentId, _status, _created;
    LinearLayout _invoice;
    /**
     * Plan prices in the order of days, read once in onCreate. A key missing from the preferences
     * becomes an empty string, so the label then shows just "Price: $".
     */
    String[] prices;
    /**
     * Days of the chosen plan, set by the plan spinner and later added to the fetched current time
     * in Payment.
     */
    int set_day;
    /**
     * Gateway id of the latest invoice, used by every status poll and passed on with the
     * subscription.
     */
    String paymentID;
    RequestQueue requestQueue;
    /**
     * Bound to the main looper, so the delayed re-polls and the status text they set run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycheckout);
        getSupportActionBar().hide();
        requestQueue = Volley.newRequestQueue(this);

        _month = findViewById(R.id.Monthspinner);
        _coin = findViewById(R.id.cryptospinner);
        _coinImg = findViewById(R.id.cryptoimageView);
        _price = findViewById(R.id.priceusd);
        _invoice = findViewById(R.id.invoicelayout);
        _currency = findViewById(R.id.pay_currency);
        _network = findViewById(R.id.pay_network);
        _address = findViewById(R.id.addresPay);
        _amount = findViewById(R.id.amountPay);
        _paymentId = findViewById(R.id.payment_id);
        _status = findViewById(R.id.paymentstd);
        _created = findViewById(R.id.cratedat);

        // Prices are stored under day1 through day360, the same numbers as days; for example,
        // day30 holds the 30-day price.
        SharedPreferences sharedPrefences = getSharedPreferences("Server", MODE_PRIVATE);
        prices = new String[]{sharedPrefences.getString("day1", ""), sharedPrefences.getString("day30", ""),
                sharedPrefences.getString("day90", ""), sharedPrefences.getString("day180", ""), sharedPrefences.getString("day360", "")};

        _month.setAdapter(ArrayAdapter.createFromResource(this, R.array.text, android.R.layout.simple_spinner_item));
        // A spinner reports its initial selection once laid out, so set_day and the price label
        // are filled without user action; position 1 gives 30 days and prices[1].
        _month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                set_day = days[position];
                _price.setText("Price: $" + prices[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        _coin.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, coins));
        _coin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                _coinImg.setImageResource(coinImg[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void payinvoice(View v) {
        // Either pro flag being nonzero counts as already subscribed, so no invoice is requested.
        if (ServerData._pro(this) != 0 || ServerData._proBks(this) != 0) {
            showToast("You are already Paid user");
            return;
        }
        // Amount and currency come from the spinners' current positions; for example, positions 1
        // and 1 send prices[1] and eth, together with the uid found at launch.
        String url = "https://pay-gateway.example/Crypto/createinvoice.php?amount=" + prices[_month.getSelectedItemPosition()]
                + "&currency=" + coins[_coin.getSelectedItemPosition()] + "&uid=" + ServerData._get_uid;
        // A missing key jumps to the catch before the invoice layout is made visible, so no
        // polling starts for that answer.
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                paymentID = response.getString("payment_id");
                _currency.setText("Currency: " + response.getString("pay_currency"));
                _network.setText("Network: " + response.getString("network"));
                _address.setText(response.getString("pay_address"));
                _amount.setText("Amount: " + response.getString("pay_amount"));
                _paymentId.setText("Payment ID: " + paymentID);
                _status.setText("Status: " + response.getString("payment_status"));
                _created.setText("Created: " + response.getString("created_at"));
                _invoice.setVisibility(View.VISIBLE);
                // Polling starts only after paymentID holds this invoice's id.
                checkPayment();
            } catch (JSONException e) {
                showToast("Please try aging");
            }
        }, error -> showToast("you have no internet connection !!")));
    }

    // Ask the gateway every 10 seconds until the invoice is paid
    void checkPayment() {
        // Every answer updates the status label. Anything other than exactly "Completed" schedules
        // another call only after this answer, so polls never overlap.
        new PaymentCallback(transactionStatus -> {
            _status.setText("Status: " + transactionStatus);
            if (transactionStatus.equals("Completed")) {
                Payment();
            } else {
                handler.postDelayed(this::checkPayment, 10000);
            }
        }).execute("https://pay-gateway.example/Crypto/paymentcall.php?paymentID=" + paymentID);
    }

    public void Payment() {
        // The start date comes from this service's clock rather than the device's.
        String vUrl = "https://timeapi.io/api/Time/current/zone?timeZone=Europe/Amsterdam";
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, vUrl, null, response -> {
            try {
                DateTime cdt = new DateTime(response.getInt("year"), response.getInt("month"), response.getInt("day"),
                        response.getInt("hour"), response.getInt("minute"), response.getInt("seconds"), DateTimeZone.forID("Europe/Amsterdam"));
                // plusDays adds calendar days in the Amsterdam zone; with set_day 30, the end is
                // 30 days after the fetched time, about 2,592,000,000 ms later, taken as epoch
                // milliseconds.
                long currentTimeAddDay = cdt.plusDays(set_day).getMillis();
                // The start is sent as the DateTime's ISO text and the end as a millisecond
                // string; "Day" + set_day gives, for example, "Day30".
                new FirebaseDataUpdater().updateUserData("Yes", "Crypto", "Day" + set_day, "" + cdt, "" + currentTimeAddDay, paymentID);
                // This is the flag payinvoice reads through _proBks, so any later invoice request
                // is refused.
                ServerData._setProBks(this, 1);
                ServerData._enddate = currentTimeAddDay;
                ServerData.experDayCheck(this, currentTimeAddDay);
                showToast("Congratulations you are VIP." + set_day + " Day");
                startActivity(new Intent(this, MainActivity.class));
            } catch (JSONException e) {
                // A malformed time answer only logs the stack trace: no flag is set and no screen
                // change happens.
                e.printStackTrace();
            }
        }, error -> showToast("Failed to retrieve current time.")));
    }

    public void copyaddress(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the address view currently shows, so before an invoice exists it copies
        // the layout's initial text.
        clipboard.setPrimaryClip(ClipData.newPlainText("address", _address.getText()));
        showToast("Address copied");
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back opens Main instead of finishing this screen.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any re-poll still waiting in the handler, so checkPayment is not scheduled again
        // after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
