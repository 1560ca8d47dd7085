package com.valrinex.spintowin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valrinex.spintowin.customSupport.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHost {

    @Test
    public void freshInstallFetchesSettingsAndOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(100, AppPrefs.getInstance().getInt("referFriend", 0));
        assertEquals(1000L, AppPrefs.getInstance().getLong("coinscount", 0));
        assertEquals("USD", AppPrefs.getInstance().getString("currency", ""));
        follow(splash, LoginActivity.class);
    }

    @Test
    public void storedUserOpensMainScreen() throws Exception {
        signedIn("Ann", "ann@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, MainActivity.class);
    }
}
