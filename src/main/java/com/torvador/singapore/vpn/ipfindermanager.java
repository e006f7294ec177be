/*
 * Full-screen activity that shows the IP address, city, country and location returned through
 * MyAPI.getData. onCreate hides the action bar and navigation bar, binds the four text views, then
 * calls ipfinder, whose callback writes into those views. bck and st take a View argument, the
 * signature Android uses for layout onClick handlers; bck opens MainActivity and st opens the
 * app's store page.
 */
package com.torvador.singapore.vpn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ipfindermanager extends AppCompatActivity {
    /**
     * Created only by showLoadingDialog, so it stays null until that runs; dismissLoadingDialog
     * checks for this.
     */
    private ProgressDialog progressDialog;

    TextView _ip,_city,_contry,_location;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipfindermanager);
        getSupportActionBar().hide();
        Window window = getWindow();
        View view = window.getDecorView();
        // Lets content draw behind the system bars; with the swipe behavior below, the hidden
        // navigation bar reappears temporarily after an edge swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, view);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);


        // The views must be bound before ipfinder runs, because its callback writes into these
        // fields.
        _ip=findViewById(R.id.myipfinder);
        _city=findViewById(R.id.ipcity);
        _location=findViewById(R.id.iplocation);
        _contry=findViewById(R.id.ipcontry);
        ipfinder();
    }
    private void showLoadingDialog(String message) {
        progressDialog = new ProgressDialog(this);
        // The message is joined with no separator, so a caller passing "Loading " gets "Loading
        // please wait..".
        progressDialog.setMessage(message+"please wait..");
        // Back presses cannot close the dialog; only dismissLoadingDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void dismissLoadingDialog() {
        // The null check covers a dialog that was never created, and isShowing skips one already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void ipfinder(){
        MyAPI.getData(new MyAPI.Callback() {
            @Override
            public void onResult(String country, String city, String ip, String countryCode, String location) {
                // A null ip counts as a failed lookup and leaves the views unchanged; the other
                // fields are not checked, so a null city would show as "City :null".
                if (ip != null) {
                    _ip.setText("IP: "+ip);
                    _city.setText("City :"+city);
                    _contry.setText("Country:"+country);
                    _location.setText("Location:"+location);
                }
            }
        });
    }

    public void bck(View view){
        // MainActivity is started without finishing this activity, so this one stays on the back
        // stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void st(View view) {
        String packageName = getPackageName();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        // ACTION_VIEW with an https URI lets the system choose a handler, such as the store app or
        // a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        startActivity(intent);
    }

}
