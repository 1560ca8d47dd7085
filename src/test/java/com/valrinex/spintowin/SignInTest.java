/*
 * Tests LoginActivity's two social sign-ins against the local ApiServer. click() builds a fresh
 * LoginActivity, fills the referral field and presses a sign-in button, and answer() hands back
 * the provider's result; the test then waits for MainActivity to be started and checks the
 * server's user record and the stored prefs. The cancelled, failing and offline cases check that
 * the progress bar ends hidden and that no user is created or screen opened.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valrinex.spintowin.customSupport.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.ApiServer;

public class SignInTest extends AppHost {

    /**
     * Replaced by each click() call; answer() and the assertions act on the latest instance.
     */
    private LoginActivity login;

    private IntentForResult click(int button, String referralCode) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etRefferCode)).setText(referralCode);
        login.findViewById(button).performClick();
        // The progress bar must show as soon as the button is pressed, before any result arrives.
        assertEquals(View.VISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        // The first plain started activity is taken off the queue unchecked, so later
        // getNextStartedActivity calls see only what follows the result.
        shadowOf(login).getNextStartedActivity();
        return shadowOf(login).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult started, int resultCode, Intent data) {
        // Delivers the result as if the provider returned it, then drains the main looper so work
        // posted by the result handler runs.
        shadowOf(login).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account() {
        // One result intent with id, name and email serves as the answer for both providers.
        return new Intent().putExtra("id", "42").putExtra("name", "Ann").putExtra("email", "ann@example.com");
    }

    /** Job 2: Google sign-in with a friend's referral code. */
    @Test
    public void googleSignInWithReferralCodeOpensMainScreen() throws Exception {
        ApiServer.User friend = signedIn("Bob", "bob@example.com");
        // The friend's invitation code in the referral field must credit the friend 100 points on
        // the server.
        answer(click(R.id.ivGoogleSignIn, friend.invitationCode), Activity.RESULT_OK, account());
        // Polls because the sign-in request finishes asynchronously; MainActivity is started only
        // after the server answers.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ApiServer.User ann = server.users.get("ann@example.com");
        assertEquals("google", ann.source);
        assertEquals(100, friend.points);
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("Ann", prefs.getString("userName", ""));
        assertEquals("ann@example.com", prefs.getString("userEmail", ""));
        assertEquals(ann.token, prefs.getString("userToken", ""));
        assertEquals(ann.invitationCode, prefs.getString("userRefCode", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: Facebook sign-in through the Graph "me" answer. */
    @Test
    public void facebookSignInOpensMainScreen() {
        IntentForResult started = click(R.id.ivFacebookSignIn, "");
        assertEquals(64206, started.requestCode);
        answer(started, Activity.RESULT_OK, account());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ApiServer.User ann = server.users.get("ann@example.com");
        assertEquals("facebook", ann.source);
        assertEquals(ann.token, AppPrefs.getInstance().getString("userToken", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cancelled sign-ins: Google's hides the progress bar; neither signs anybody in. */
    @Test
    public void cancelledSignInsSignNobodyIn() {
        // A cancelled Google result hides the progress bar and toasts a message starting with a
        // fixed prefix.
        answer(click(R.id.ivGoogleSignIn, ""), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertTrue(lastToast().startsWith("Sorry : "));

        // A cancelled Facebook result starts nothing, and neither cancellation leaves a user on
        // the server.
        answer(click(R.id.ivFacebookSignIn, ""), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.users.isEmpty());
    }

    /** A server error with a JSON body: its message shown and the progress bar hidden. */
    @Test
    public void serverErrorIsShownAndStopsProgress() {
        // A base URL under an unknown path gets an error response, whose message the test expects
        // as the toast.
        AppPrefs.getInstance().putString("baseUrl", server.url() + "/moved");
        answer(click(R.id.ivGoogleSignIn, ""), Activity.RESULT_OK, account());

        waitFor(() -> "Unknown request".equals(lastToast()));
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** No network: the toast, the progress bar hidden and nothing sent. */
    @Test
    public void signInWithoutNetworkSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo is marked disconnected, so the app's connectivity check fails before a
        // request is sent.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) shadowOf(info).setConnectionStatus(false);
        answer(click(R.id.ivFacebookSignIn, ""), Activity.RESULT_OK, account());

        // No waiting is needed: the toast is already there once answer() has idled the looper.
        assertEquals(login.getString(R.string.internet_connection_error_text), lastToast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertTrue(server.users.isEmpty());
    }
}
