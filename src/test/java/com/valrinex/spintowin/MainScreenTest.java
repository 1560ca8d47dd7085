/*
 * Robolectric tests of the main activity: the coin balance and hourly spin refill, the drawer's
 * entries, the rate prompt on the third launch, the sound toggle and click sounds, and a server
 * refusal shown as a toast. Each test signs a user in through the inherited signedIn helper, then
 * builds MainActivity with launch() and reaches views by id or by their position within a parent,
 * so the child order of those layouts matters. The rate-prompt tests chain three helpers:
 * thirdLaunchWithPrompt calls twoLaunches, and assertNoPromptOnNextLaunch compares the count of
 * shown dialogs before and after one more launch.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ApiServer;

public class MainScreenTest extends AppHost {
    /**
     * Expected store address: the launch prompt's view intent must carry exactly this as its data,
     * and the shared text must end with it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.valrinex.spintowin";

    /**
     * setup() drives create, start, resume and the first layout, so the returned activity is
     * already visible; each call makes a new instance, and earlier instances are left running.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the drawer through the menu control and returns its list. */
    private static ViewGroup drawer(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tvCurrentCoins).getParent()).getChildAt(0).performClick();
        // Returned after the click, so callers can check that it is visible and click its entries
        // by index.
        return main.findViewById(R.id.left_drawer);
    }

    /**
     * Checks that the started intent is a chooser and returns the intent it wraps, which the share
     * and mail checks then inspect.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Job 4: balance, hourly spin refill through the server, drawer. */
    @Test
    public void mainScreenShowsBalanceRefillsSpinsAndOpensDrawerItems() throws Exception {
        ApiServer.User ann = signedIn("Ann", "ann@example.com");
        ann.points = 250;
        ann.spinCount = 0;
        // The last spin is put 61 minutes back, just over an hour, so the launch takes the refill
        // path.
        ann.millisecond = System.currentTimeMillis() - Duration.ofMinutes(61).toMillis();
        // The server record and the local prefs both start at zero spins with the same timestamp,
        // so the 15 asserted below is not left over from earlier state.
        AppPrefs.getInstance().putInt("spinCount", 0).putLong("millisecond", ann.millisecond);
        MainActivity main = launch();

        TextView coins = main.findViewById(R.id.tvCurrentCoins);
        // Polls because the balance text and the stored total are set by asynchronous work after
        // launch; asserting right after launch() could see the old values.
        waitFor(() -> "250".equals(coins.getText().toString()) && AppPrefs.getInstance().getInt("spinTotalCount", 0) == 15);
        // The refill must be written both to the server's record and to the local count.
        assertEquals(15, ann.spinCount);
        assertEquals(15, AppPrefs.getInstance().getInt("spinCount", 0));

        ViewGroup drawer = drawer(main);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Entry 3 is the try-your-luck entry: its click hides the drawer and starts
        // FragmentViewActivity with that screen's name in the FragmentName extra.
        drawer.getChildAt(3).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("TryYourLuckFragment", follow(main, FragmentViewActivity.class).getIntent().getStringExtra("FragmentName"));
    }

    /** Job 16: the rate prompt at the third launch opens the store once. */
    @Test
    public void ratePromptAtThirdLaunchOpensStoreAndStops() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity third = thirdLaunchWithPrompt();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivBtnRateUs).performClick();
        // The rate button must start a plain ACTION_VIEW on the store page, not a chooser.
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertNoPromptOnNextLaunch();
    }

    /** Job 16: closing the rate prompt delays it. */
    @Test
    public void closingRatePromptDelaysIt() throws Exception {
        signedIn("Ann", "ann@example.com");
        thirdLaunchWithPrompt();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Closing hides the dialog, and the check after it shows that the next launch brings no
        // new prompt either, so closing postpones it past that launch.
        prompt.findViewById(R.id.ivBtnClose).performClick();
        assertFalse(prompt.isShowing());
        assertNoPromptOnNextLaunch();
    }

    /** Job 16: a main screen closed within the prompt's delay gets no prompt. */
    @Test
    public void ratePromptSkipsAClosedScreen() throws Exception {
        signedIn("Ann", "ann@example.com");
        twoLaunches();
        // The third launch is finished at once; 500 ms is the delay after which
        // thirdLaunchWithPrompt finds the prompt, so no dialog may appear for the finished screen.
        launch().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** Job 17: rate us, share and about us from the drawer. */
    @Test
    public void rateShareAndAboutUsSendTheirIntents() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity main = launch();
        // Entries 7, 8 and 9 are rate us, share and about us; drawer() is called again before
        // each, because a click hides the drawer.
        drawer(main).getChildAt(7).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivBtnRateUs).performClick();
        // From the drawer the rate button opens a market: scheme address, unlike the https store
        // page used by the launch prompt.
        assertEquals("market://details?id=com.valrinex.spintowin", shadowOf(main).getNextStartedActivity().getDataString());

        drawer(main).getChildAt(8).performClick();
        Intent share = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending of the shared text is fixed; the words before the store address are not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        drawer(main).getChildAt(9).performClick();
        FragmentViewActivity about = follow(main, FragmentViewActivity.class);
        assertEquals("AboutUsFragment", about.getIntent().getStringExtra("FragmentName"));
        // Contact us sends a chooser wrapping a mailto intent whose body must hold the app version
        // line, trailing newline included.
        about.findViewById(R.id.contactus).performClick();
        Intent mail = chosen(shadowOf(about).getNextStartedActivity());
        assertEquals(Uri.fromParts("mailto", "support@example.com", null), mail.getData());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version : 1.3\n"));
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        // The privacy link is started directly, without a chooser, so getNextStartedActivity gives
        // the view intent itself.
        assertEquals("http://app-policy.example/privacy-policy.html", shadowOf(about).getNextStartedActivity().getDataString());
    }

    /** Job 18: the sound toggle flips the setting and icon, and is remembered. */
    @Test
    public void soundToggleIsRemembered() throws Exception {
        signedIn("Ann", "ann@example.com");
        MainActivity main = launch();
        ImageView sound = main.findViewById(R.id.ivAppSound);
        // getCreatedFromResId tells which drawable resource the icon was loaded from; sound starts
        // on.
        assertEquals(R.drawable.ic_btn_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        // Near the end of the word, outside the icon's own square
        tap(main, ((ViewGroup) sound.getParent()).getChildAt(1), 0.9f, 0.5f);
        // The read defaults to true, so false here can only come from a stored false.
        assertFalse(AppPrefs.getInstance().getBoolean("appSoundOnOff", true));
        assertEquals(R.drawable.ic_btn_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // A new MainActivity must restore the off icon from the stored setting; clicking the icon
        // itself then turns sound back on, and the read with default false proves true was stored.
        ImageView again = launch().findViewById(R.id.ivAppSound);
        assertEquals(R.drawable.ic_btn_sound_off, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        assertTrue(AppPrefs.getInstance().getBoolean("appSoundOnOff", false));
        assertEquals(R.drawable.ic_btn_sound_on, shadowOf(again.getDrawable()).getCreatedFromResId());
    }

    /** Job 18: two quick clicks play two sounds, and each player is released when its sound ends. */
    @Test
    public void overlappingClickSoundsAreEachReleased() throws Exception {
        signedIn("Ann", "ann@example.com");
        View menu = ((ViewGroup) launch().findViewById(R.id.tvCurrentCoins).getParent()).getChildAt(0);
        menu.performClick();
        // Each click is expected to put a new player in AppUtils.soundPlayer, so reading the field
        // after each click captures both players.
        MediaPlayer first = AppUtils.soundPlayer;
        menu.performClick();
        MediaPlayer second = AppUtils.soundPlayer;
        // One second of main-looper time lets both sounds finish; END is the state after release,
        // so the second click must not leave the first player unreleased.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    /** A server refusal (an unknown token) is shown. */
    @Test
    public void unknownTokenShowsServerMessage() throws Exception {
        signedIn("Ann", "ann@example.com");
        // Replacing the stored token after sign-in makes the server refuse the launch's request,
        // and the toast must carry the server's own message.
        AppPrefs.getInstance().putString("userToken", "unknown");
        launch();
        waitFor(() -> "Invalid or missing token, please sign in again".equals(lastToast()));
    }

    /**
     * The first two counted launches: each gets a second of looper time, more than the 500 ms
     * after which the prompt shows on the third, and no dialog may appear.
     */
    private static void twoLaunches() {
        for (int i = 0; i < 2; i++) {
            launch();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Right after setup there is no dialog, and only after 500 ms of looper time is the latest
     * dialog showing, so the prompt is delayed, not shown during setup.
     */
    private static MainActivity thirdLaunchWithPrompt() {
        twoLaunches();
        MainActivity third = launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return third;
    }

    private static void assertNoPromptOnNextLaunch() {
        // Counting is needed rather than an emptiness check, because the earlier prompt stays in
        // the shown-dialogs list; an equal count after one more launch means no new prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
