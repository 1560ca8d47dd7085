/*
 * Tests the push path end to end: AppFirebaseMessagingService.onMessageReceived stores each
 * message in the notificationList pref and posts a system notification, NotificationFragment lists
 * the stored messages, and the notification's content intent carries the message and type in a
 * Bundle extra. MainActivity built with that tapped intent starts FragmentViewActivity for the
 * screen matching the type. Messages go to a service built by Robolectric, and the notification
 * manager's shadow exposes what was posted.
 */
package com.valrinex.spintowin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.firebase.AppFirebaseMessagingService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppHost {

    /** Job 14: a push is stored and posted, listed newest first, and its tap opens the hot offers. */
    @Test
    public void pushIsListedAndItsTapOpensItsScreen() throws Exception {
        signedIn("Ann", "ann@example.com");
        // Before any push the stored list is empty, so the empty-state text is visible.
        assertEquals(View.VISIBLE, openFragment("NotificationFragment").findViewById(R.id.tvDataNotFound).getVisibility());
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Spin", "body", "Spins are back", "type", "dailySpin", "actionText", "Spin")));
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Offer", "body", "Double coins today", "type", "hotOffer", "actionText", "Open")));
        assertEquals(2, AppPrefs.getInstance().getTaskList("notificationList").size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The offer, posted second, is expected at index 0.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offer Double coins today", shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText());

        FragmentViewActivity list = openFragment("NotificationFragment");
        ViewGroup rows = list.findViewById(R.id.recWalletHistory);
        assertEquals(View.GONE, list.findViewById(R.id.tvDataNotFound).getVisibility());
        // Row 0 is the later offer and row 1 the earlier spin, so the list is newest first; the
        // row label comes from the type field, not from the message title.
        assertEquals("Hot Offer Notification", ((TextView) rows.getChildAt(0).findViewById(R.id.tvType)).getText().toString());
        assertEquals("Double coins today", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDiscription)).getText().toString());
        assertEquals("Daily Spin Notification", ((TextView) rows.getChildAt(1).findViewById(R.id.tvType)).getText().toString());

        // The pending intent starts its activity through the application, so the started intent is
        // read from the application's shadow.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Double coins today hotOffer", tap.getBundleExtra("Bundle").getString("message") + " " + tap.getBundleExtra("Bundle").getString("type"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Opening the hot-offer screen happens during setup, so it is already queued when setup()
        // returns.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HotOfferFragment", next.getStringExtra("FragmentName"));
    }
}
