/* Stand-in for the OpenVPN engine (a device-level VPN engine, not rebuilt here): see README.md, "Stand-ins". */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNThread {
    private static Context running;

    /** Called by OpenVpnApi when the tunnel is up. */
    public static void connected(Context context) {
        running = context;
        report("CONNECTED");
    }

    /** Takes the tunnel down, if one is up: "connectionState" says DISCONNECTED. */
    public void stop() {
        if (running != null) {
            report("DISCONNECTED");
            running = null;
        }
    }

    /**
     * Only CONNECTED and DISCONNECTED occur; the real engine reports steps between.
     */
    private static void report(String state) {
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", "00:00:00");
        LocalBroadcastManager.getInstance(running).sendBroadcast(intent);
    }
}
