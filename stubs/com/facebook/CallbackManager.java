/** Stand-in for the Facebook SDK's CallbackManager. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when the request code was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
