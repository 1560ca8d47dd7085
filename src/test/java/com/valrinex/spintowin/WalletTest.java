/*
 * Tests the wallet, payment and profile screens. Most tests begin with started(), which signs a
 * user in, sets the server balance and runs the splash into MainActivity until that balance is
 * stored locally; screens are then opened by name through openFragment. The wallet's view pager
 * holds earning history at page 0 and withdrawals at page 1, reached through rows(); redeemDialog
 * opens and fills a payout dialog in PaymentActivity, and text() joins view texts for one-line
 * comparisons. Payment results are handed back with receiveResult, so the calling screen
 * refreshes.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.firebase.AppFirebaseMessagingService;
import com.valrinex.spintowin.fragment.WalletFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

public class WalletTest extends AppHost {

    /** Job 12: the earning and withdraw tabs list the server's history and withdrawals. */
    @Test
    public void walletListsHistoryAndWithdrawals() throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        // History rows hold their points as strings and a type code; the list shows a readable
        // label for each type.
        user.history.add(JsonParser.parseString("{points:'40',type:'spin',email:'ann@example.com',createddatetime:'2024-05-01 10:00:00'}").getAsJsonObject());
        user.history.add(JsonParser.parseString("{points:'20',type:'DailyCheckIn',email:'ann@example.com',createddatetime:'2024-05-02 10:00:00'}").getAsJsonObject());
        user.withdrawals.add(JsonParser.parseString("{coins:1200,source:'Paypal',status:'Pending'}").getAsJsonObject());
        FragmentViewActivity wallet = openFragment("WalletHistoryFragment");
        waitFor(() -> rows(wallet, 0).getChildCount() == 2);
        // The later check-in is row 0, so history is shown newest first.
        assertEquals("Daily Check In", text(rows(wallet, 0).getChildAt(0), R.id.tvDiscription));
        assertEquals("Wheel Spin", text(rows(wallet, 0).getChildAt(1), R.id.tvDiscription));
        assertEquals("40", text(rows(wallet, 0).getChildAt(1), R.id.tvCoins));
        // A second user signs up with this user's invitation code, and a referfriend push follows;
        // the reopened wallet must then show a third row at the top with the 100-coin reward.
        signUp("Bob", "bob@example.com", user.invitationCode);
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("title", "Invite", "body", "Bob joined", "type", "referfriend", "actionText", "Open")));
        FragmentViewActivity again = openFragment("WalletHistoryFragment");
        waitFor(() -> rows(again, 0).getChildCount() == 3);
        // With two ids, text() joins the label and the coins with one space.
        assertEquals("ReferFriend 100", text(rows(again, 0).getChildAt(0), R.id.tvDiscription, R.id.tvCoins));
        ((ViewGroup) wallet.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Tab 1 switches the pager to the withdraw page, which loads the withdrawals.
        waitFor(() -> rows(wallet, 1).getChildCount() == 1);
        View row = rows(wallet, 1).getChildAt(0);
        assertEquals("Paypal 1200 Pending", text(row, R.id.tvPMethod) + " " + text(row, R.id.tvCoin) + " " + text(row, R.id.tvStatus));
    }

    /** A failed history request ends in the empty state, not a spinner. */
    @Test
    public void failedHistoryRequestShowsEmptyState() throws Exception {
        signedIn("Ann", "ann@example.com");
        AppPrefs.getInstance().putString("baseUrl", server.url() + "/moved");
        View history = ((ViewGroup) openFragment("WalletHistoryFragment").findViewById(R.id.viewpager)).getChildAt(0);
        waitFor(() -> history.findViewById(R.id.tvDataNotFound).isShown());
        assertEquals(View.GONE, history.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Unknown request", lastToast());
    }

    /** Job 13: PayPal redeem from the wallet files a withdrawal, zeroes the balance and reloads the withdraw tab. */
    @Test
    public void paypalRedeemFromWalletRefreshesWithdrawals() throws Exception {
        ApiServer.User user = started(1500);
        FragmentViewActivity wallet = openFragment("WalletHistoryFragment");
        ((ViewGroup) wallet.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Waiting for the empty state first proves the withdrawal row seen later comes from a
        // reload.
        waitFor(() -> ((View) rows(wallet, 1).getParent()).findViewById(R.id.tvDataNotFound).isShown());
        // The redeem label is tapped at its centre; 1500 is above the 1000 limit, so
        // PaymentActivity opens.
        tap(wallet, redeemWord(wallet), 0.5f, 0.5f);
        PaymentActivity payment = follow(wallet, PaymentActivity.class);
        Dialog dialog = redeemDialog(payment, R.id.tvRedeemWithPaypal, R.id.etEmailAddress, "ann@pay.example");
        dialog.findViewById(R.id.tvRedeemWithPaypal).performClick();
        waitFor(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // The whole balance is withdrawn, so both the stored balance and the server's points drop
        // to 0 and the new row holds 1500.
        assertEquals("0", AppPrefs.getInstance().getString("userTotalCoins", ""));
        assertEquals(0, user.points);
        assertEquals("Paypal", user.withdrawals.get(0).get("source").getAsString());
        assertEquals("ann@pay.example", user.withdrawals.get(0).get("email").getAsString());
        // RESULT_OK handed back to the wallet makes the withdraw page reload and show the new row.
        shadowOf(wallet).receiveResult(payment.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows(wallet, 1).getChildCount() == 1);
        assertEquals("1500", text(rows(wallet, 1).getChildAt(0), R.id.tvCoin));
    }

    /** Job 15: the profile shows the user, redeems through Paytm, refreshes the balance and logs out. */
    @Test
    public void profileRedeemsWithPaytmAndLogsOut() throws Exception {
        ApiServer.User user = started(1500);
        FragmentViewActivity profile = openFragment("ProfileFragment");
        // The profile screen hides the top coin total bar.
        assertEquals(View.GONE, profile.findViewById(R.id.relTopCoinTotal).getVisibility());
        // The first id shows the first letter of the name, followed by name, email, balance and
        // invitation code.
        assertEquals("A Ann ann@example.com 1500 " + user.invitationCode, text(profile.getWindow().getDecorView(),
                R.id.tvUserNameU, R.id.tvUserName, R.id.tvUserEmail, R.id.tvUserCoins, R.id.tvInvitationCode));
        profile.findViewById(R.id.tvRedeem).performClick();
        // The profile uses the same request code that WalletFragment defines for withdrawals.
        assertEquals(WalletFragment.withdrawRequestCode, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        PaymentActivity payment = follow(profile, PaymentActivity.class);
        redeemDialog(payment, R.id.tvRedeemWithPaytm, R.id.etMobileNo, "9876543210").findViewById(R.id.tvRedeemWithPayTm).performClick();
        waitFor(payment::isFinishing);
        assertEquals("Paytm 9876543210 0", user.withdrawals.get(0).get("source").getAsString() + " " + user.withdrawals.get(0).get("mobileno").getAsString() + " " + user.points);
        // Handing back the payment's own result code makes the profile refresh its balance text to
        // 0.
        shadowOf(profile).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), null);
        assertEquals("0", text(profile.getWindow().getDecorView(), R.id.tvUserCoins));
        profile.findViewById(R.id.tvLogout).performClick();
        Intent start = shadowOf(profile).peekNextStartedActivity();
        // The mask test requires both NEW_TASK and CLEAR_TASK, so logout restarts on a fresh task
        // with the back stack cleared.
        assertTrue((start.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Joining the two strings checks that name and email are both empty; socialPont is
        // expected to hold 50 after logout.
        assertEquals("", AppPrefs.getInstance().getString("userName", "") + AppPrefs.getInstance().getString("userEmail", ""));
        assertEquals(50, AppPrefs.getInstance().getInt("socialPont", 0));
        // The server root is set before the splash runs again, so its settings request succeeds
        // and stores the withdraw limit of 1000.
        AppPrefs.getInstance().putString("baseUrl", server.url());
        SplashActivity splash = follow(profile, SplashActivity.class);
        follow(splash, LoginActivity.class);
        assertEquals(1000, AppPrefs.getInstance().getInt("withdraw", 0));
    }

    /** Rules of the payment dialogs: an empty e-mail or a short number only toasts and sends nothing. */
    @Test
    public void paymentRejectsEmptyEmailAndShortNumber() throws Exception {
        ApiServer.User user = started(1500);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        Dialog paypal = redeemDialog(payment, R.id.tvRedeemWithPaypal, R.id.etEmailAddress, "");
        paypal.findViewById(R.id.tvRedeemWithPaypal).performClick();
        assertEquals(payment.getString(R.string.txt_enter_your_email_address_and_try_again), lastToast());
        Dialog paytm = redeemDialog(payment, R.id.tvRedeemWithPaytm, R.id.etMobileNo, "98765");
        paytm.findViewById(R.id.tvRedeemWithPayTm).performClick();
        assertEquals(payment.getString(R.string.txt_enter_your_mobile_no_and_try_again), lastToast());
        waitFor(() -> true);
        // Rejected input leaves both dialogs open and the activity running.
        assertTrue(paypal.isShowing() && paytm.isShowing() && !payment.isFinishing());
        assertTrue(user.withdrawals.isEmpty());
    }

    /** Rule of the wallet's redeem button: at or under the settings' limit it toasts and opens nothing. */
    @Test
    public void redeemUnderLimitOnlyToasts() throws Exception {
        started(500);
        FragmentViewActivity wallet = openFragment("WalletHistoryFragment");
        tap(wallet, redeemWord(wallet), 0.5f, 0.5f);
        // The toast ends with the settings limit of 1000; a balance of 500 is below it, so no
        // activity starts.
        assertEquals(wallet.getString(R.string.txt_amount_not_valid_for_withdraw) + " 1000", lastToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    /**
     * Sets the server balance before the splash runs, then waits until the main screen stores the
     * same value as a string, so later screens read the fresh balance.
     */
    private ApiServer.User started(int points) throws Exception {
        ApiServer.User user = signedIn("Ann", "ann@example.com");
        user.points = points;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, MainActivity.class);
        waitFor(() -> AppPrefs.getInstance().getString("userTotalCoins", "").equals(points + ""));
        return user;
    }

    /**
     * The redeem option's click opens a dialog; the latest dialog is taken as that one and its
     * field filled, while the confirm click is left to the caller.
     */
    private static Dialog redeemDialog(PaymentActivity payment, int button, int field, String value) {
        payment.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        return dialog;
    }

    private static View redeemWord(Activity wallet) {
        // The redeem label is reached as the second child of the redeem icon's parent.
        return ((ViewGroup) wallet.findViewById(R.id.ivRedeemYourCoin).getParent()).getChildAt(1);
    }

    private static ViewGroup rows(Activity wallet, int page) {
        // Page 0 is the history list and page 1 the withdrawals; the pager page must already exist
        // when this is called.
        return ((ViewGroup) wallet.findViewById(R.id.viewpager)).getChildAt(page).findViewById(R.id.recWalletHistory);
    }

    private static String text(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        // Each text after the first is preceded by one space, so no leading space appears; a view
        // that is not a TextView fails the cast.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return texts.toString();
    }
}
