/*
 * Robolectric tests for the two wheel games. They start a play, read the wheel's private
 * targetIndex by reflection to learn where it will stop, and advance the main looper's clock so
 * the spin finishes. Only then do they check the credit, the toast, the spin count and the
 * dialogs. A helper chooses the lucky number through the picker dialog, either to match that
 * target or to miss it by one slice.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;

public class GamesTest extends AppHost {

    /** Job 5: a play credits the slice the wheel stops on and spends a spin; with none left it says so. */
    @Test
    public void luckyWheelCreditsTheSliceAndSpendsASpin() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        // Exactly one spin, so the second play below has none left.
        AppPrefs.getInstance().putInt("spinCount", 1);
        FragmentViewActivity a = openFragment("LuckyWheelFragment");
        a.findViewById(R.id.ivPlay).performClick();
        int index = ReflectionHelpers.getField(a.findViewById(R.id.luckyWheel), "targetIndex");
        // targetIndex is 1-based, so slice 1 pays presetValues[0].
        String coins = AppUtils.presetValues[index - 1];
        // Nine seconds of looper time let the spin animation end and the rotate listener run.
        idle(9);
        waitFor(() -> ("You Earned " + coins + " Coins successfully").equals(lastToast()));
        assertEquals(Integer.parseInt(coins), user.points);
        assertEquals("spin", user.history.get(0).get("type").getAsString());
        assertEquals(0, AppPrefs.getInstance().getInt("spinCount", -1));
        assertEquals(a.getString(R.string.txt_spins_left) + " 0", text(a.findViewById(R.id.tvSpinCount)));

        a.findViewById(R.id.ivPlay).performClick();
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.txt_spins_over), text(over.findViewById(R.id.tvMainText)));
        assertEquals(View.VISIBLE, over.findViewById(R.id.ivBtnLater).getVisibility());
    }

    /** Job 6: landing on the chosen number pays it with the reward dialog; another number shows bad luck. */
    @Test
    public void tryYourLuckPaysOnlyTheChosenNumber() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        FragmentViewActivity a = openFragment("TryYourLuckFragment");
        // Offset 0 picks the slice the wheel is heading for, so this play wins.
        String coins = spin(a, 0);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvEarnedCoins) != null);
        assertEquals("+" + coins + " Coins", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvEarnedCoins)));
        assertEquals(Integer.parseInt(coins), user.points);

        spin(a, 1);
        assertEquals(a.getString(R.string.txt_bad_luck), text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMainText)));
        // The losing play adds no history entry on the server.
        assertEquals(1, user.history.size());
    }

    /** Rule: a play draws each of the twelve slices, the last ones included, and nothing outside them. */
    @Test
    public void tryYourLuckDrawsEveryNumber() throws Exception {
        signedIn("Ann", "ann@example.com");
        FragmentViewActivity a = openFragment("TryYourLuckFragment");
        pick(a, 0);
        Set<Integer> targets = new TreeSet<>();
        // With 12 slices drawn uniformly, the chance that 150 plays miss some slice is at most 12
        // × (11/12)^150, about 2.6 × 10^-5.
        for (int i = 0; i < 150; i++) {
            a.findViewById(R.id.ivPlay).performClick();
            targets.add(ReflectionHelpers.getField(a.findViewById(R.id.luckyWheel), "targetIndex"));
            idle(9);
        }
        assertEquals(IntStream.rangeClosed(1, 12).boxed().collect(Collectors.toSet()), targets);
    }

    /** Rule: playing before a lucky number is chosen only asks for one. */
    @Test
    public void spinWithoutLuckyNumberIsRefused() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        FragmentViewActivity a = openFragment("TryYourLuckFragment");
        a.findViewById(R.id.ivPlay).performClick();
        idle(9);
        assertEquals(a.getString(R.string.please_select_your_lucky_number_and_try_your_luck), lastToast());
        // Zero rotation shows the wheel never started.
        assertEquals(0f, a.findViewById(R.id.luckyWheel).getRotation(), 0f);
        assertTrue(user.history.isEmpty());
    }

    /** Rule: errorcode 101 on a credit asks for an update, from a game screen and from the host activity. */
    @Test
    public void outdatedAppIsAskedToUpdate() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        // Raising the server's minimum app version makes its credit replies carry errorcode 101.
        server.settings.addProperty("minappversion", 5);
        spin(openFragment("TryYourLuckFragment"), 0);
        assertAskedToUpdate();
        // Clears the logged toasts, so the second wait cannot match the first screen's message.
        ShadowLog.clear();
        openFragment("LikeOurPageFragment").findViewById(R.id.ivFacebook).performClick();
        assertAskedToUpdate();
        // Neither refused credit reaches the history.
        assertTrue(user.history.isEmpty());
    }

    private static void assertAskedToUpdate() {
        waitFor(() -> "A new version of the app is available, please update to continue".equals(lastToast()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_app_update), "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Picks slice 0 first, because a play with no lucky number is refused, then reads the target
     * and picks again while the wheel is turning. Example: target 12 is slice 11, and offset 1
     * picks (11 + 1) % 12 = 0, a miss. Returns the landing slice's coin label.
     */
    private static String spin(Activity a, int offset) {
        pick(a, 0);
        a.findViewById(R.id.ivPlay).performClick();
        int slice = (int) ReflectionHelpers.getField(a.findViewById(R.id.luckyWheel), "targetIndex") - 1;
        pick(a, (slice + offset) % AppUtils.presetValues.length);
        idle(8);
        return AppUtils.presetValues[slice];
    }

    /**
     * The picker shows four numbers per row: slice 6 is row 1, column 2.
     */
    private static void pick(Activity a, int slice) {
        a.findViewById(R.id.ivChooseLuckeyNo).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerLuckyNumber);
        ((ViewGroup) rows.getChildAt(slice / 4)).getChildAt(slice % 4).performClick();
        idle(1);
    }

    private static void idle(int seconds) {
        // idleFor moves the looper's clock forward and runs whatever falls due, so animations and
        // delayed posts finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
