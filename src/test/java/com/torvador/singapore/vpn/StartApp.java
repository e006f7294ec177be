/*
 * Walks the app from the splash screen to a connected main screen: Main, then the server list,
 * then a tap on the first server, then Main again. After each screen it prints the texts of that
 * screen's view tree. At the end it draws the connected screen into a PNG file. Native graphics
 * mode and the 360x640dp screen qualifier give the views real sizes and pixels to draw.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.launchStarted;
import static com.torvador.singapore.vpn.AppHost.texts;
import static com.torvador.singapore.vpn.AppHost.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher and carries it through to a connected VPN (README: "Start the app").
 * Only the host's part is here: the device, Android starting the activities the app asks for, the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.boot();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show("Splash", splash);

        MainActivity main = launchStarted(MainActivity.class);
        // Main counts as ready only when the location row is shown and _MyIp has text.
        waitFor(() -> main.findViewById(R.id.iptext).isShown() && main._MyIp.getText().length() > 0);
        show("Main", main);

        ((View) main.findViewById(R.id.contry_text).getParent()).performClick();
        allserver servers = launchStarted(allserver.class);
        ListView list = servers.findViewById(R.id.opnlistview);
        // getChildAt(0) below needs a laid-out row, so the test waits until the list has children.
        waitFor(() -> list.getChildCount() > 0);
        show("Server list", servers);
        list.performItemClick(list.getChildAt(0), 0, 0);

        MainActivity connected = launchStarted(MainActivity.class);
        waitFor(() -> connected.findViewById(R.id.connect_time).isShown());
        show("Main, connected", connected);
        View screen = connected.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size at the configured screen qualifiers.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/connected-main.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Connected screen: target/connected-main.png");
    }

    /**
     * Prints a header line followed by the texts that texts() collects from the screen's view
     * tree.
     */
    private static void show(String name, Activity screen) {
        System.out.println("== " + name + " ==\n" + texts(screen.getWindow().getDecorView()));
    }
}
