/*
 * Builds ACTION_VIEW intents for this package's Google Play or Amazon Appstore page, using URIs
 * from StoreLinks.
 */
package com.valrinex.spintowin.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * View intents for this app's page in a store, aimed at the store's own app when it is installed.
 */
final class StoreIntents {
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    private static final String AMAZON_APPSTORE_PACKAGE = "com.amazon.venezia";

    static Intent forGooglePlay(final Context context) {
        return storeIntent(context, StoreLinks.buildPlayStoreUri(context.getPackageName()), GOOGLE_PLAY_PACKAGE);
    }

    static Intent forAmazon(final Context context) {
        return storeIntent(context, StoreLinks.buildAmazonStoreUri(context.getPackageName()), AMAZON_APPSTORE_PACKAGE);
    }

    private static Intent storeIntent(final Context context, final Uri uri, final String storePackage) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinned to the store app only when it is installed; otherwise the intent stays open to
        // any app that handles the URI, so it still resolves without the store.
        if (StoreLinks.isAppInstalled(context, storePackage)) {
            intent.setPackage(storePackage);
        }
        return intent;
    }
}
