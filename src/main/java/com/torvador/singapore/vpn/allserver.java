/*
 * Shows two tabbed server lists and, when a server is picked, records the choice in ServerData's
 * static fields before opening MainActivity. opnServer and VIPServer go straight to MainActivity
 * when ServerData._pro or ServerData._proBks returns non-zero. Otherwise opnServer plays a
 * rewarded ad through RqAdOpen, and VIPServer opens allpayment. RqAdOpen opens MainActivity
 * whether the ad loads, fails, or is dismissed. RqAd opens MainActivity only after its ad is
 * dismissed. The ad load callbacks and the full-screen callbacks share the rewardedAd and
 * progressDialog fields.
 */
package com.torvador.singapore.vpn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Methods are public so code holding this activity, for example through _instance, can start a
 * server selection with an image and a server name.
 */
public class allserver extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Points at the most recently created instance; it is set in onCreate and is not cleared
     * anywhere in this class.
     */
    public static allserver _instance = null;
    /**
     * Written asynchronously by the MyAPI callback, so it stays false until that callback has run.
     */
    boolean _bd;
    /**
     * Holds the ad between its load callback and its full-screen callbacks; dismissal and show
     * failure set it back to null.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds only the latest dialog; a second showLoadingDialog call replaces the reference, so
     * dismissLoadingDialog can close only that newest one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allserver);

        getSupportActionBar().hide();

        Window w = getWindow();
        View decorView = getWindow().getDecorView();
        // Draws edge to edge and hides the navigation bar; a swipe brings the bars back for a
        // moment.
        WindowCompat.setDecorFitsSystemWindows(w, false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(w, decorView);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // When no server name is loaded yet, the splash screen is opened on top, but onCreate
        // keeps running and this activity is not finished.
        if (ServerData.opnServerName.isEmpty()){
            startActivity(new Intent(allserver.this,SplashScreen.class));
        }


        _instance = this;

        toolbar = findViewById(R.id.toolbarr);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle("SAFE TUNNEL");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Optional: To show the back button

        // The toolbar arrow resets the country to the "Selete contry" placeholder and opens
        // MainActivity, the same as onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerData._contryName ="Selete contry";
                Intent intent = new Intent(allserver.this, MainActivity.class);
                startActivity(intent);              }
        });

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen reaches the resumed
        // state; the other tab's fragment stays started.
        FragmentPagerAdapter adapterViewPager = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // These two arrays are read in parallel by position: position 0 is OpnFragment titled
            // "All Location", position 1 is VipOpnFragment. getCount uses fragments.length, so a
            // new tab needs an entry in both arrays. getItem hands back the same instances each
            // time.
            private final Fragment[] fragments = new Fragment[]{new OpnFragment(), new VipOpnFragment()};
            private final String[] fragmentNames = new String[] {"All Location", "Streaming & Gaming"};

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return fragmentNames[position];
            }
        };

        viewPager.setAdapter(adapterViewPager);
        tabLayout.setupWithViewPager(viewPager);

        MyAPI.getData(new MyAPI.Callback() {
            @Override
            public void onResult(String country, String city, String ip, String countryCode, String location) {
                // Objects.equals makes a null location give false instead of throwing; only the
                // exact value "BD" sets the flag.
                if (Objects.equals(location,"BD")) {
                    _bd = true;
                } else {
                    _bd = false;
                }
            }
        });



    }

    /**
     * Reads the ad unit ID from the "Server" preferences key "rewardAd", falling back to an empty
     * string. A load failure only closes the dialog, so the user stays on this screen and nothing
     * is recorded.
     */
    public void RqAd(String img, String servername) {
        String rewardAdId = getSharedPreferences("Server", MODE_PRIVATE).getString("rewardAd", "");
        showLoadingDialog(servername);
        AdRequest adRequest = new AdRequest.Builder().build();


        RewardedAd.load(allserver.this, rewardAdId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // The full-screen callback has to be attached before show() so that the
                        // dismissal is caught. callbackad dereferences rewardedAd, so this call
                        // must follow the assignment above.
                        callbackad(img,servername);
                        if (rewardedAd != null) {
                            rewardedAd.show(allserver.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    int rewardAmount = rewardItem.getAmount();
                                    String rewardType = rewardItem.getType();
                                }
                            });
                        }                    }
                });
    }


    /**
     * On dismissal this path sets _wg to true and passes the name and image as intent extras. The
     * opnServer paths set _wg to false and store both in ServerData instead. A show failure only
     * closes the dialog and does not navigate.
     */
    void callbackad(String img, String servername)
    {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                rewardedAd = null;
                dismissLoadingDialog();

                ServerData._contryName = servername;
                ServerData._wg =true;
                ServerData._start = false;
                Intent intent = new Intent(allserver.this, MainActivity.class);
                intent.putExtra("servername", servername);
                intent.putExtra("serverImg", img);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
                dismissLoadingDialog();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }
        });
    }
    /**
     * Creates a new non-cancelable dialog on each call, so it closes only through
     * dismissLoadingDialog. For example, the name "X" gives the message "X Unlock please wait..".
     */
    private void showLoadingDialog( String name) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(name+" "+"Unlock please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Guarded so it can be called when no dialog was ever shown or the current one is already
     * closed.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(allserver.this, message, Toast.LENGTH_SHORT).show();
    }

/**
 * Both non-ad branches set the same state: _isVIP and _wg false, _start false, plus the name and
 * image in ServerData's static fields. MainActivity reads them there instead of from intent
 * extras.
 */
public void opnServer(String img, String servername) {
    if (ServerData._pro(allserver.this) != 0) {
        ServerData._isVIP = false;
        ServerData._contryName = servername;
        ServerData._wg = false;
        Intent intent = new Intent(allserver.this, MainActivity.class);
        ServerData._start = false;
        ServerData._servername = servername;
        ServerData._serverImg = img;
        startActivity(intent);
    } else if(ServerData._proBks(allserver.this) != 0) {
        ServerData._isVIP = false;
        ServerData._contryName = servername;
        ServerData._wg = false;
        Intent intent = new Intent(allserver.this, MainActivity.class);
        ServerData._start = false;
        ServerData._servername = servername;
        ServerData._serverImg = img;
        startActivity(intent);
    } else {
        // Neither check passed, so opening the server goes through a rewarded ad first.
        RqAdOpen(img, servername);
    }
}
    /**
     * Unlike RqAd, a load failure here still opens MainActivity with the same state as a direct
     * open, so a missing or failed ad does not stop the server from opening.
     */
    public void RqAdOpen(String img, String servername) {
        String rewardAdId = getSharedPreferences("Server", MODE_PRIVATE).getString("rewardAd", "");
        showLoadingDialog(servername);
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(allserver.this, rewardAdId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        dismissLoadingDialog();
                        ServerData._isVIP = false;
                        ServerData._contryName = servername;
                        ServerData._wg = false;
                        Intent intent = new Intent(allserver.this, MainActivity.class);
                        ServerData._start = false;
                        ServerData._servername = servername;
                        ServerData._serverImg = img;
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        callbackadOpen(img, servername);
                        if (rewardedAd != null) {
                            rewardedAd.show(allserver.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    int rewardAmount = rewardItem.getAmount();
                                    String rewardType = rewardItem.getType();
                                }
                            });
                        }
                    }
                });
    }
    /**
     * Dismissal and show failure run identical steps, so the user reaches MainActivity with the
     * chosen server however the ad ends.
     */
    void callbackadOpen(String img, String servername) {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                rewardedAd = null;
                dismissLoadingDialog();
                ServerData._isVIP = false;
                ServerData._contryName = servername;
                ServerData._wg = false;
                Intent intent = new Intent(allserver.this, MainActivity.class);
                ServerData._start = false;
                ServerData._servername = servername;
                ServerData._serverImg = img;
                startActivity(intent);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
                dismissLoadingDialog();
                ServerData._isVIP = false;
                ServerData._contryName = servername;
                ServerData._wg = false;
                Intent intent = new Intent(allserver.this, MainActivity.class);
                ServerData._start = false;
                ServerData._servername = servername;
                ServerData._serverImg = img;
                startActivity(intent);
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }
        });
    }

    /**
     * Matches opnServer except that _isVIP is set to true. A user for whom both checks return 0 is
     * sent to allpayment, and no server data is stored.
     */
    public void VIPServer(String img, String servername) {
        if (ServerData._pro(allserver.this) != 0) {
            ServerData._isVIP = true;
            ServerData._contryName = servername;
            ServerData._wg = false;
            Intent intent = new Intent(allserver.this, MainActivity.class);
            ServerData._start = false;
            ServerData._servername = servername;
            ServerData._serverImg = img;
            startActivity(intent);
        } else if (ServerData._proBks(allserver.this) != 0) {
            ServerData._isVIP = true;
            ServerData._contryName = servername;
            ServerData._wg = false;
            Intent intent = new Intent(allserver.this, MainActivity.class);
            ServerData._start = false;
            ServerData._servername = servername;
            ServerData._serverImg = img;
            startActivity(intent);
        } else {
            Intent intent = new Intent(allserver.this, allpayment.class);
            startActivity(intent);
        }
    }
    /**
     * super is not called, so this activity is not finished; MainActivity is started on top of it
     * after the country is reset to the placeholder.
     */
    @Override
    public void onBackPressed() {
        ServerData._contryName = "Selete contry";
        startActivity(new Intent(allserver.this,MainActivity.class));
    }

}
