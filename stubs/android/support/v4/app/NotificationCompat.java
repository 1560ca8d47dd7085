/** Stand-in for the support library's NotificationCompat (android.support.v4.app.NotificationCompat): a builder over the framework's Notification.Builder. */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setStyle */
        public Builder a(Style style) {
            builder.setStyle(style.toFramework());
            return this;
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** addAction */
        @SuppressWarnings("deprecation")
        public Builder a(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /** setVibrate */
        @SuppressWarnings("deprecation")
        public Builder a(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /** setSound */
        @SuppressWarnings("deprecation")
        public Builder a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style toFramework();
    }

    public static class BigTextStyle extends Style {
        private CharSequence text;

        /** bigText */
        public BigTextStyle a(CharSequence text) {
            this.text = text;
            return this;
        }

        @Override
        Notification.Style toFramework() {
            return new Notification.BigTextStyle().bigText(text);
        }
    }
}
