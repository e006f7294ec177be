/* Stand-in for the OpenVPN engine (a device-level VPN engine, not rebuilt here): see README.md, "Stand-ins". */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNThread;

public class OpenVpnApi {
    /** Refuses an empty config; else the tunnel is up and "connectionState" says CONNECTED. */
    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw)
            throws RemoteException {
        if (inlineConfig == null || inlineConfig.trim().isEmpty()) {
            throw new RemoteException("config is empty");
        }
        // Any non-blank text connects; the config is not parsed.
        OpenVPNThread.connected(context.getApplicationContext());
    }
}
