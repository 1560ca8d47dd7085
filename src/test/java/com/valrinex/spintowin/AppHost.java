package com.valrinex.spintowin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.rating.AdManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ApiServer;

/**
 * What the tests share: a fresh install pointed at the server stand-in on loopback, and waiting on
 * the main looper for the app's asynchronous replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected ApiServer server;

    @Before
    public void freshInstall() throws Exception {
        server = new ApiServer(0);
        // A new process per install: the app's singletons start empty.
        for (Class<?> singleton : new Class<?>[]{AppPrefs.class, AdManager.class}) {
            // Each singleton class must keep a static field named "instance"; renaming it makes
            // every test fail at setup with NoSuchFieldException.
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // rewardAd is static too, and would otherwise carry over from the previous test.
        AppUtils.rewardAd = null;
        nameNetworks();
        // The device plays the app's sounds: every media source lasts a tenth of a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // This is stored after the singletons are cleared, so the new AppPrefs points the app at
        // this test's server.
        AppPrefs.getInstance().putString("baseUrl", server.url());
    }

    /** Robolectric's default networks (mobile connected, Wi-Fi not) get the type names a device gives them. */
    public static void nameNetworks() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // mTypeName is a private NetworkInfo field, so it is set by reflection.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after fifteen seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper and then sleeps 10 ms, so background threads such as
        // HTTP replies can post their callbacks to it.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs a user in at the server and stores it as LoginActivity does. */
    protected ApiServer.User signedIn(String name, String email) throws Exception {
        ApiServer.User user = signUp(name, email, "");
        // These are the keys the app reads: coins are stored as a string, spinCount as an int and
        // millisecond as a long.
        AppPrefs.getInstance().putString("userName", name).putString("userEmail", email).putString("userToken", user.token)
                .putString("userTotalCoins", user.points + "").putString("userRefCode", user.invitationCode)
                .putInt("spinCount", user.spinCount).putLong("millisecond", user.millisecond);
        return user;
    }

    /** Signs a user up at the server, as another device does, with an invitation code or none. */
    protected ApiServer.User signUp(String name, String email, String invitationCode) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/MobileAPI/Login").openConnection();
        post.setDoOutput(true);
        try (OutputStream body = post.getOutputStream()) {
            body.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&invitation_code=" + URLEncoder.encode(invitationCode, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response waits until the server has handled the sign-up, so the user is in
        // server.users when it is looked up.
        post.getInputStream().close();
        return server.users.get(email);
    }

    /** Presses as a finger does: a down and an up through the activity at a point of the view, given as fractions of its size. */
    protected static void tap(Activity activity, View view, float x, float y) {
        // The looper is idled first, so pending layout has run and the view has its final size and
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For example, x = y = 0.5 hits the centre: a view 200 px wide at screen x 40 gives px
        // 140.
        float px = at[0] + view.getWidth() * x, py = at[1] + view.getHeight() * y;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // The up comes 50 ms after the down, a short press rather than a long one.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen by name as AppUtils.openFragment does. */
    protected static FragmentViewActivity openFragment(String name) {
        Intent intent = new Intent().putExtra("FragmentName", name);
        return Robolectric.buildActivity(FragmentViewActivity.class, intent).setup().get();
    }

    /** The text of the app's last toast. */
    protected static String lastToast() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyToastView");
        // This returns null when nothing has been logged under that tag, and only the last entry
        // counts.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg.replace("Printed Toast : ", "");
    }

    /** The activity the given one started, once it has started one, built and shown. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // peek leaves the intent queued during the wait, and getNextStartedActivity then removes
        // it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
