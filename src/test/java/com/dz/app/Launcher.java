/*
 * Serves the H5 address from an IndexServer on the port of index_url and builds whichever activity
 * the manifest names as launcher. It then runs the main looper until the WebView loads something,
 * a dialog appears or ten seconds pass. Finally it prints the front activity, any activity started
 * over it, the message of a showing dialog and the loaded address. The h5 system property
 * overrides the address handed out, and the server is stopped even if a step throws.
 */
package com.dz.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dz.server.IndexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: mvn -q test -Dtest=Launcher. Starts the index server stand-in on the
 * port of index_url, lets Robolectric create the application and the manifest's launcher activity,
 * and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The server must listen on the port that index_url points to, so the app's request
        // reaches it.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.index_url)).getPort();
        IndexServer server = new IndexServer(port, System.getProperty("h5", "http://127.0.0.1:8080/home")).start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class comes from the launch intent rather than being named here, so the output
            // follows whatever the manifest declares.
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            WebView webView = activity.findViewById(R.id.webview_id);
            long end = System.currentTimeMillis() + 10000;
            // Real sleeps are needed because the index answer arrives over a real socket; idling
            // alone would not wait for it.
            while (shadowOf(webView).getLastLoadedUrl() == null && ShadowDialog.getLatestDialog() == null
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("activity in front: " + activity.getClass().getName());
            // Shows what the launcher activity started on top of itself, such as the guide.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("activity started over it: " + started.getComponent().getClassName());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // The platform's android.R.id.message view holds an AlertDialog's message text.
                System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
            System.out.println("page address loaded: " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            // Stopping in finally frees the port for later runs.
            server.stop();
        }
    }
}
