/*
 * Lets the user pick a subscription length on a full-screen page that also shows their current
 * status. Each plan button runs the same gate: ServerData._pro and ServerData._proBks must both
 * return 0, and only then is bksh started with the plan's "pkg" extra; otherwise a toast appears.
 * The back button opens MainActivity.
 */
package com.torvador.singapore.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class bkpage extends AppCompatActivity {
    TextView _usd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkpage);

        getSupportActionBar().hide();


        Window w = getWindow();
        View decorView = getWindow().getDecorView();
        // Letting the decor skip fitting system windows lets the layout draw edge to edge, so that
        // hiding the navigation bar leaves no empty gap.
        WindowCompat.setDecorFitsSystemWindows(w, false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(w, decorView);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        // With the bar hidden, a swipe brings it back only briefly and it then hides again, so the
        // page stays full screen.
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        TextView subscriptionLabel = findViewById(R.id.mysubUpdt);

        // Only _proBks decides the label: 0 shows the free-user text, and any other value shows
        // the expiry text from get_ExDay.
        if (ServerData._proBks(bkpage.this) == 0) {
            subscriptionLabel.setText("You are free user");
        } else {
            // Display expiration time
            subscriptionLabel.setText("Expired Date:" + ServerData.get_ExDay(this));
        }
    }
    /**
     * Opens MainActivity with a new intent and does not finish this activity.
     */
    public void bck(View v)
    {
        startActivity(new Intent(bkpage.this,MainActivity.class));
    }

    /**
     * Both flags must be 0 before bksh is opened with "pkg" set to 30. For example, _pro = 0 and
     * _proBks = 2 falls through to the inner else, and _pro = 1 reaches the outer else; both show
     * the same toast.
     */
    public void bksOnemonth(View v) {
        if (ServerData._pro(bkpage.this) == 0) {
            if (ServerData._proBks(bkpage.this) == 0) {
                Intent i = new Intent(bkpage.this, bksh.class);
                i.putExtra("pkg", 30);
                startActivity(i);
            } else {
                Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as bksOnemonth, passing "pkg" = 1.
     */
    public void bksOneDay(View v) {
        if (ServerData._pro(bkpage.this) == 0) {
            if (ServerData._proBks(bkpage.this) == 0) {
                Intent i = new Intent(bkpage.this, bksh.class);
                i.putExtra("pkg", 1);
                startActivity(i);
            } else {
                Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as bksOnemonth, passing "pkg" = 90.
     */
    public void bks_3month(View v) {
        if (ServerData._pro(bkpage.this) == 0) {
            if (ServerData._proBks(bkpage.this) == 0) {
                Intent i = new Intent(bkpage.this, bksh.class);
                i.putExtra("pkg", 90);
                startActivity(i);
            } else {
                Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as bksOnemonth, passing "pkg" = 180.
     */
    public void bks_6month(View v) {
        if (ServerData._pro(bkpage.this) == 0) {
            if (ServerData._proBks(bkpage.this) == 0) {
                Intent i = new Intent(bkpage.this, bksh.class);
                i.putExtra("pkg", 180);
                startActivity(i);
            } else {
                Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as bksOnemonth, passing "pkg" = 360.
     */
    public void bks_1year(View v) {
        if (ServerData._pro(bkpage.this) == 0) {
            if (ServerData._proBks(bkpage.this) == 0) {
                Intent i = new Intent(bkpage.this, bksh.class);
                i.putExtra("pkg", 360);
                startActivity(i);
            } else {
                Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bkpage.this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

}
