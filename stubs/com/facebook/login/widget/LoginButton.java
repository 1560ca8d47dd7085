/**
 * Stand-in for the Facebook SDK's LoginButton: a click starts the login for request code 64206;
 * the result Intent's extras "id", "name" and "email" carry the account (see CallbackManagerImpl).
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManagerImpl;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions = new ArrayList<>();
    /**
     * Empty by default here; the SDK defaults the auth type to rerequest.
     */
    private String authType = "";

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always starts a login; the SDK's button offers log-out instead when a user is
                // logged in.
                startLogin();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerLoginCallback(callback);
    }

    private void startLogin() {
        Intent intent = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(readPermissions))
                .putExtra("auth_type", authType);
        ((Activity) getContext()).startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
