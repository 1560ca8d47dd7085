/** Stand-in for the Facebook SDK's CallbackManager (obfuscated name). */
package com.facebook;

import android.content.Intent;

public interface f {
    /** onActivityResult: true when the request code was handled */
    boolean a(int requestCode, int resultCode, Intent data);

    /** Factory */
    public static class a_2 {
        /** create */
        public static f a() {
            return new CallbackManagerImpl();
        }
    }
}
