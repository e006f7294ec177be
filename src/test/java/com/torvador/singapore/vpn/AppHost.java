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

import com.google.firebase.database.FirebaseDatabase;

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
import org.robolectric.shadows.ShadowVpnService;

import stubs.LocalServices;

/** What the device and Android do for the app under Robolectric: the host's part, no more. */
public class AppHost {
    static final String ANDROID_ID = "5f3c2a1b9d8e7f60";

    /**
     * A device with an ANDROID_ID on which the user has allowed the app's VPN, the sample Firebase tree,
     * the local services and the process lifecycle.
     */
    static void boot() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        FirebaseDatabase.getInstance().clear();
        String tree = new String(Files.readAllBytes(Paths.get("stubs/data/firebase.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(toMap(new JSONObject(tree)));
        LocalServices.start();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value.toString());
        }
        return map;
    }

    /** Lets time pass, the main looper running, until the condition holds (at most 15 s of waiting). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Android starts the activity of this class that the app asked for (the last, if several). */
    static <T extends Activity> T launchStarted(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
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
