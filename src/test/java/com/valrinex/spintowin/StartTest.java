/*
 * Tests SplashActivity's start-up: it asks the server for settings, stores values such as the
 * referral reward, coin count and currency in AppPrefs, then moves to LoginActivity, or to
 * MainActivity when a user is already stored. A failed settings request still reaches the sign-in
 * screen after its error toast.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrinex.spintowin.customSupport.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHost {

    @Test
    public void freshInstallFetchesSettingsAndOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, LoginActivity.class);

        // These values come from the server's settings answer and must be stored by the time the
        // splash moves on.
        assertEquals(100, AppPrefs.getInstance().getInt("referFriend", 0));
        assertEquals(1000L, AppPrefs.getInstance().getLong("coinscount", 0));
        assertEquals("USD", AppPrefs.getInstance().getString("currency", ""));
    }

    @Test
    public void failedSettingsRequestStillOpensSignIn() {
        AppPrefs.getInstance().putString("baseUrl", server.url() + "/moved");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> "Unknown request".equals(lastToast()));
        // Four seconds of looper time let the splash's delayed move to sign-in happen after the
        // error toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        follow(splash, LoginActivity.class);
        assertTrue(AppPrefs.getInstance().getBoolean("isUpdateAvail", true));
    }

    @Test
    public void storedUserOpensMainScreen() throws Exception {
        signedIn("Ann", "ann@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, MainActivity.class);
    }
}
