/**
 * Stand-in for the Facebook SDK's AttributionIdentifiers. Without Play services
 * there is no advertising id, so it carries nothing.
 */
package com.facebook.internal;

import android.content.Context;

public final class AttributionIdentifiers {
    private AttributionIdentifiers() {
    }

    public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
        return new AttributionIdentifiers();
    }
}
