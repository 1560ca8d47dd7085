/*
 * Handles Firebase Cloud Messaging events for the app. On an incoming message it reads body, type,
 * actionText and title from the data payload. Some types set flags in AppPrefs. The message is
 * then appended to the stored notification list, and a notification is posted that opens
 * MainActivity with the message in a bundle. The channel is created before showNotification runs,
 * because that step sets channelId, which the builder uses. On a new Firebase token, the token is
 * sent to the server when a user name and email are saved, and the device subscribes to the
 * spintowin topic.
 */
package com.valrinex.spintowin.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.MainActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.model.NotificationItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Empty until createNotificationChannel sets it to the app name; the builder in
     * showNotification reads it.
     */
    public String channelId = "";
    /**
     * Hold values from the last received message; showNotification reads title and actionText from
     * these fields rather than from parameters.
     */
    String actionText, type, title;

    /**
     * Both branches return the launcher icon, so the second setSmallIcon call in showNotification
     * leaves the icon unchanged.
     */
    public static int getNotificationIcon(NotificationCompat.Builder notificationBuilder, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color is looked up but not applied to the builder
            ContextCompat.getColor(context, R.color.colorPrimary);
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Uses the device's default notification sound. When none exists, it falls back to the bundled
     * wheel_spin raw resource, addressed through an android.resource URI built from the package
     * name.
     */
    private void setSound(NotificationCompat.Builder notificationBuilder) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alarmSound == null) {
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wheel_spin);
        }
        notificationBuilder.setSound(alarmSound);
    }

    /**
     * channelId is assigned on every API level, but the channel object is built and registered
     * only on Android O and later, where notification channels exist.
     */
    private void createNotificationChannel() {
        channelId = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification(String messageBody, String type) {
        // CLEAR_TOP removes activities above an existing MainActivity in the task before
        // delivering the intent.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Bundle", createBundle(messageBody, type));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this message's bundle. createBundle is called again for the options argument,
        // giving it a separate Bundle with the same two entries.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT, createBundle(messageBody, type));
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        // An action button, labelled with the payload's actionText and firing the same intent, is
        // added only when the message has a non-empty type.
        if (!TextUtils.isEmpty(type)) {
            notificationBuilder.addAction(0, actionText, pendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = getNotificationIcon(notificationBuilder, getApplicationContext());
        notificationBuilder.setSmallIcon(icon);
        // The pattern waits 1000 ms, then vibrates for 1000 ms.
        notificationBuilder.setVibrate(new long[]{1000, 1000});
        setSound(notificationBuilder);
        // A fixed ID means each new notification replaces the previous one instead of adding
        // another.
        int MY_NOTIFICATION_ID = 4789;
        notificationManager.notify(MY_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * The outer network check keeps updateFcmToken from reaching its offline toast from the
     * service. The token is sent only when both a user name and an email are saved, and the bare
     * handler ignores the reply. The topic subscription below is requested in every case.
     */
    private void subscribeToTopic(String token) {
        if (ApiCalls.isNetworkAvailable(getApplicationContext())) {
            if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("userName", ""))) {
                if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("userEmail", ""))) {
                    ApiCalls.updateFcmToken(R.string.internet_connection_error_text,
                            getApplicationContext(), token, new JsonHttpResponseHandler());
                }
            }
        }
        FirebaseMessaging.getInstance().subscribeToTopic("spintowin").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.d("subscribedone", "done");
            }
        });
    }

    /**
     * type may be null when the payload had no type key, since Map.get returns null for a missing
     * key.
     */
    public Bundle createBundle(String messageBody, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("message", messageBody);
        bundle.putString("type", type);
        return bundle;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Missing keys give null; body and type flow into both the stored list and the
        // notification.
        String messageBody = remoteMessage.getData().get("body");
        this.type = remoteMessage.getData().get("type");
        actionText = remoteMessage.getData().get("actionText");
        title = remoteMessage.getData().get("title");
        // The literal is the receiver of equalsIgnoreCase, so a null type simply matches neither
        // branch. Types other than updateApp and referfriend are only stored and shown.
        if ("updateApp".equalsIgnoreCase(this.type)) {
            AppPrefs.getInstance().putBoolean("isUpdateAvail", true);
        } else {
            if ("referfriend".equalsIgnoreCase(this.type)) {
                AppPrefs.getInstance().putBoolean("callWalletApi", true);
            }
        }
        // Read-modify-write of the saved list: the list is loaded, the new item is appended, and
        // the whole list is written back under notificationList.
        ArrayList<NotificationItem> notificationList = AppPrefs.getInstance().getTaskList("notificationList");
        NotificationItem notificationItem = new NotificationItem();
        notificationItem.setType(this.type);
        notificationItem.setMessage(messageBody);
        notificationList.add(notificationItem);
        AppPrefs.getInstance().putTaskList("notificationList", notificationList);
        // Must run before showNotification, which builds the notification with channelId.
        createNotificationChannel();
        showNotification(messageBody, this.type);
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("FirebaseMessageService", "Refreshed token: " + refreshedToken);
        // Forwards the new token so the server copy is updated and the topic subscription is
        // requested again.
        subscribeToTopic(refreshedToken);
    }
}
