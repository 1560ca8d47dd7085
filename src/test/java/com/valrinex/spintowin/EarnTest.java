/*
 * Robolectric tests for the earning screens: installing an offered app, liking the page, sharing
 * the invitation code, the rewarded hot-offer video and the daily check-in. Each test signs a user
 * in at the test server and drives the screen through FragmentViewActivity or MainActivity. It
 * then checks the user's points and history on the server and, where shown, the toast or the local
 * history.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.model.CoinHistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiServer;

public class EarnTest extends AppHost {

    /** Job 7: only apps not yet installed are offered; installing one through the store credits its points. */
    @Test
    public void installedAppIsCreditedAndLeftOut() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        // Marked installed before the screen opens, so the offer list must leave this app out.
        install("com.example.weather");
        FragmentViewActivity a = openFragment("InstallEarnFragment");
        ViewGroup list = a.findViewById(R.id.recInstallEarnApplication);
        waitFor(() -> list.getChildCount() > 0);
        // Only the attached RecyclerView rows are read, in their order.
        assertEquals(List.of("Example Puzzle", "Example Notes"), names(list));

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult store = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FragmentViewActivity.installRequestCode, store.requestCode);
        assertEquals("market://details?id=com.example.puzzle", store.intent.getDataString());
        install("com.example.puzzle");
        // The store returns RESULT_CANCELED, so the credit must come from the package now being
        // installed, not from the result code.
        shadowOf(a).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> user.points == 100);
        assertEquals("InstallApp", user.history.get(0).get("type").getAsString());
        // The credited app disappears from the list once it is refreshed.
        waitFor(() -> names(list).equals(List.of("Example Notes")));
    }

    /** Job 8: the Facebook button opens the page and credits the social coins. */
    @Test
    public void likingThePageCreditsSocialCoins() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        // Runs the splash through to MainActivity first, as a real launch would, before the screen
        // is opened.
        launch();
        FragmentViewActivity a = openFragment("LikeOurPageFragment");
        a.findViewById(R.id.ivFacebook).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplepage", page.getDataString());
        // The expected points are read from the server's settings, so the test follows whatever
        // socialPoint is set to.
        waitFor(() -> user.points == server.settings.get("socialPoint").getAsInt());
        assertEquals("FacebookPageLiked", user.history.get(0).get("type").getAsString());
    }

    /** Job 9: the invitation code is shown and shared. */
    @Test
    public void inviteSharesTheInvitationCode() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        FragmentViewActivity a = openFragment("InviteAndReferFragment");
        assertEquals(user.invitationCode, ((TextView) a.findViewById(R.id.tvInvitationCode)).getText().toString());
        a.findViewById(R.id.ivInviteFriends).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(user.invitationCode));
    }

    /** Job 10: once the rewarded video has loaded, watching it credits the hot-offer coins. */
    @Test
    public void hotOfferVideoCreditsCoins() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        launch();
        FragmentViewActivity a = openFragment("HotOfferFragment");
        View video = a.findViewById(R.id.ivShowVideoAd);
        // The button only shows once the rewarded video has loaded.
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        // Tapped through real down and up touch events at the centre of the message view, not with
        // performClick.
        tap(a, a.findViewById(R.id.tvOfferMessage2), 0.5f, 0.5f);
        waitFor(() -> user.points == server.settings.get("hotOffer").getAsInt());
        assertEquals("HotOffer", user.history.get(0).get("type").getAsString());
    }

    /** Job 11: the daily reward credits the check-in coins once a day and records them in the earning history. */
    @Test
    public void dailyCheckInCreditsAndRecordsHistory() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        MainActivity main = launch();
        main.findViewById(R.id.ivDailyRewards).performClick();
        int coins = server.settings.get("dailyCheckIn").getAsInt();
        // The toast is awaited first because the credit and its message arrive asynchronously.
        waitFor(() -> ("You Earned " + coins + " Coins successfully").equals(lastToast()));
        assertEquals(coins, user.points);
        assertEquals("DailyCheckIn", user.history.get(0).get("type").getAsString());
        ArrayList<CoinHistoryItem> local = AppPrefs.getInstance().getItemList("coinHistoryList");
        // The local history gets the new entry at its end.
        assertEquals("DailyCheckIn", local.get(local.size() - 1).getType());
        main.findViewById(R.id.ivDailyRewards).performClick();
        waitFor(() -> "Today's check-in is already done, come back tomorrow".equals(lastToast()));
        // Points and history size are compared in one string, so a failure shows both; a second
        // check-in on the same day must change neither.
        assertEquals(coins + " 1", user.points + " " + user.history.size());
    }

    /**
     * Waits until the splash starts MainActivity, then builds and shows that activity.
     */
    private MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash, MainActivity.class);
    }

    /**
     * Adds the package to Robolectric's package manager, so the app's installed-app checks see it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads each attached row's app name in child order.
     */
    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }
}
