/**
 * Stand-in for the Facebook SDK's CallbackManagerImpl. There is no login screen: the result Intent
 * for request code 64206 carries the account in the String extras "id", "name" and "email".
 * RESULT_OK with an "id" is a successful login; anything else is a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> loginCallback;

    CallbackManagerImpl() {
    }

    /** Called by LoginButton.registerCallback. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String id = data == null ? null : data.getStringExtra("id");
        // Failures count as cancels here; the SDK reports login errors through onError.
        if (resultCode != Activity.RESULT_OK || id == null) {
            if (loginCallback != null) {
                loginCallback.onCancel();
            }
            return true;
        }
        AccessToken token = new AccessToken(id, data.getStringExtra("name"), data.getStringExtra("email"));
        AccessToken.setCurrentAccessToken(token);
        if (loginCallback != null) {
            loginCallback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
