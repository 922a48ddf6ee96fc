/*
 * Runs one full SDK round inside a Robolectric test. It starts the in-process server from the
 * zs_config.json asset, grants the storage and phone-state permissions, and builds
 * ExampleGameActivity. It then pumps the main looper until the activity sets loggedOut or 30
 * seconds pass, clicking the positive button of any AlertDialog that is showing. The server is
 * stopped in finally, so it is stopped even when the activity throws.
 */
package com.selrenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.selrenix.server.ZSGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the server stand-in in-process and runs ExampleGameActivity under Robolectric until the
 * game has logged out; where the publisher's SDK asks the player, it agrees as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZSGameServer server = ZSGameServer.start(app.getAssets().open("zs_config.json"));
        // Granted before the activity is built, so permission checks made during init already find
        // them granted.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        try {
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            long end = System.currentTimeMillis() + 30_000;
            // The loop ends on loggedOut, which onLogout sets, or at the deadline; the test has no
            // assertion, so reaching the deadline only ends the loop.
            while (!game.loggedOut && System.currentTimeMillis() < end) {
                // idle() runs the tasks queued on the main looper, so posted work such as showing
                // a dialog has happened before the check below.
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    System.out.println("[player] agrees to the privacy dialog");
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                // The short sleep gives work on other threads, such as server replies, time to
                // arrive between passes.
                Thread.sleep(10);
            }
        } finally {
            server.stop();
        }
    }
}
