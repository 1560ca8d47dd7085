/**
 * Stand-in for the Facebook SDK's AttributionIdentifiers (obfuscated name). Without Play services
 * there is no advertising id, so it carries nothing.
 */
package com.facebook.internal;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static a_2 a(Context context) {
        return new a_2();
    }
}
