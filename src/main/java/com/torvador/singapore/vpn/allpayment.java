/*
 * Runs the payment-method chooser. It lays out edge to edge with the action bar hidden and shows
 * the bKash button only when MyAPI reports country code "BD", also setting ServerData._isbd in
 * that case. Each of its four public methods takes a View, the form used by layout onClick
 * attributes, and starts another activity.
 */
package com.torvador.singapore.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Objects;

public class allpayment extends AppCompatActivity {
    ImageView bkashButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //SETTINGS FOR NON THREE BUTTON NAV
        setContentView(R.layout.activity_allpayment);
        getSupportActionBar().hide();

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // With decor fitting off, content draws behind the system bars; the behaviour set next
        // makes hidden bars reappear only briefly after a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );
        bkashButton=findViewById(R.id.bkbtnn);
        // The button keeps its layout visibility until this result arrives. Objects.equals treats
        // a null country code as "not BD", so the button is hidden.
        MyAPI.getData(new MyAPI.Callback() {
            @Override
            public void onResult(String country, String city, String ip, String countryCode, String location) {
                if (Objects.equals(countryCode, "BD")){

                    ServerData._isbd=true;
                    bkashButton.setVisibility(View.VISIBLE);

                }
                else {
                    bkashButton.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Opens a new MainActivity instead of finishing this screen, so this activity stays on the
     * back stack.
     */
    public void bck(View v)
    {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    public void cardpayment(View v)
    {
        Intent intent = new Intent(this,sub.class);
        startActivity(intent);
    }
    public void paymentcrpto(View v)
    {
        Intent intent = new Intent(this,mycheckout.class);
        startActivity(intent);
    }

    public void paymentbkash(View v)
    {
        Intent intent = new Intent(this,bkpage.class);
        startActivity(intent);
    }


}
