package com.torvador.singapore.vpn;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import stubs.LocalServices;

/** What the device and Android do for the app under Robolectric: the host's part, no more. */
public class AppHost {
    /**
     * Fixed so that record() and the tests can build the device's path in the Firebase tree.
     */
    static final String ANDROID_ID = "5f3c2a1b9d8e7f60";

    /**
     * A new process on a device with an ANDROID_ID on which the user has allowed the app's VPN, the sample
     * Firebase tree, an account with no purchases, the local services and the process lifecycle.
     */
    static void boot() throws Exception {
        // ServerData's statics outlive a test within the same sandbox, so each field the app reads
        // is reset before every launch.
        ServerData._contryName = "Selete contry";
        ServerData._start = false;
        ServerData._isVIP = false;
        ServerData._isbd = false;
        ServerData._servername = null;
        ServerData._get_uid = null;
        ServerData._get_andorid_id = null;
        ServerData._enddate = 0;
        for (java.util.List<String> list : java.util.Arrays.asList(ServerData.opnServerName, ServerData.opngimg,
                ServerData.VIPopnServerName, ServerData.VIPopngimg, ServerData.wgServerName, ServerData.wgimg)) {
            list.clear();
        }
        BillingClient.reset();
        LocalServices.place("127.0.0.1", "Singapore", "Singapore", "SG", "1.2897,103.8501");
        // A null prepare result means the user has already granted the VPN permission, so no
        // consent screen is started.
        ShadowVpnService.setPrepareResult(null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        FirebaseDatabase.getInstance().clear();
        // The path is relative to the working directory the tests run in.
        String tree = new String(Files.readAllBytes(Paths.get("stubs/data/firebase.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(toMap(new JSONObject(tree)));
        LocalServices.start();
        // Stands in for the manifest provider that normally starts ProcessLifecycleOwner when the
        // process starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Leaves become strings, as the app reads them from the real database. Keys come out sorted,
     * and arrays are kept as their JSON text.
     */
    static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value.toString());
        }
        return map;
    }

    /** The user starts the app from its launcher and waits for its main screen. */
    static MainActivity startApp() throws Exception {
        boot();
        return launchApp();
    }

    /** The same on a device already booted. */
    static MainActivity launchApp() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity main = launchStarted(MainActivity.class);
        // Main counts as ready once the IP service's answer is on screen.
        waitFor(() -> main._MyIp.getText().length() > 0);
        return main;
    }

    /** Lets time pass, the main looper running, until the condition holds (at most 20 s of waiting). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 800 steps × 25 ms = 20 s. On timeout it just returns, and the caller's assertion then
        // reports the failure.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            step();
        }
    }

    /** Lets this many seconds of the app's time pass. */
    static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 40; i++) {
            step();
        }
    }

    /** The app's clock keeps pace with the real one, which the network services answer in. */
    private static void step() throws InterruptedException {
        // Real sleep gives the local services' threads time to answer, while the looper advances
        // by the same amount so posted delays fire in step.
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    /** This device's record of the app in the Firebase tree. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> record() throws InterruptedException {
        return (Map<String, Object>) read("uids/" + ANDROID_ID + "/" + ServerData._get_uid);
    }

    /** A value of the Firebase tree, read through the database replacement. */
    static Object read(String path) throws InterruptedException {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        // A missing path never turns non-null, so this waits the full 20 s and returns null.
        waitFor(() -> value[0] != null);
        return value[0];
    }

    /** The name of the next activity the app started, or null. */
    static String startedName() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Implicit intents such as a store link have no component, so their action is returned
        // instead.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Android starts the activity of this class that the app asked for (the last, if several). */
    static <T extends Activity> T launchStarted(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Consumes every started intent, not only the matching one, so later calls to
            // startedName no longer see these.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        assertNotNull("the app did not start " + type.getSimpleName(), found[0]);
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The texts a person sees on the screen. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only texts on views that are actually visible and non-empty are collected, in
        // depth-first layout order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
