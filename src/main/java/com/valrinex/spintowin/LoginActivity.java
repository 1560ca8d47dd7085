/*
 * Signs the user in with Google or Facebook, then registers the account with the app's server and
 * stores the returned profile. Both providers end in loginToServer with a name, an email and a
 * provider tag. Google arrives through onActivityResult with RC_SIGN_IN and handleSignInResult.
 * Facebook arrives through the LoginButton callback and a Graph "me" request. On server success
 * the user fields go into AppPrefs and MainActivity starts as a fresh task; the progress bar shown
 * on a button tap is hidden on the server response paths.
 */
package com.valrinex.spintowin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.model.UserResponse;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any button can be tapped. onActivityResult forwards every result
     * to it, so it must exist before a result arrives.
     */
    private CallbackManager callbackManager;


    /**
     * Built in onCreate with options that request the email address, which handleSignInAccount
     * requires.
     */
    GoogleSignInClient googleSignInClient;

    /**
     * Passing the ApiException class makes getResult throw instead of returning when sign-in
     * failed or was cancelled. The catch logs the status code, shows a toast and hides the
     * progress bar.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(com.google.android.gms.common.api.ApiException.class);

            handleSignInAccount(account);
        } catch (com.google.android.gms.common.api.ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
            AppUtils.showToast(this, "Sorry : " + e.toString());
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }


    private void handleSignInAccount(GoogleSignInAccount account) {
        // Both email and display name must be non-empty; otherwise the method returns without
        // contacting the server.
        if (account != null && !TextUtils.isEmpty(account.getEmail()) && !TextUtils.isEmpty(account.getDisplayName())) {
            String email = account.getEmail();
            String name = account.getDisplayName();
            // The request is started before the toast, which only echoes the values being sent.
            loginToServer(name, email, true);
            AppUtils.showToast(this, "Name : " + name + "\nEmail : " + email);
        }
    }

    /**
     * The referral code is read from the etRefferCode field at call time, and isGoogle selects the
     * "google" or "facebook" provider string. Without a network, no request is made; the progress
     * bar is hidden and the connection error text is shown.
     */
    private void loginToServer(final String name, final String email, final boolean isGoogle) {
        if (ApiCalls.isNetworkAvailable(this)) {
            ApiCalls.login(R.string.internet_connection_error_text, this, name, email, ((AppCompatEditText) findViewById(R.id.etRefferCode)).getText().toString(), isGoogle ? "google" : "facebook", new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                    super.onSuccess(statusCode, headers, jsonObject);
                    // The response carries the user token, so only the result flag is printed
                    System.out.println("jsonresponseOrder::" + jsonObject.optBoolean("success"));
                    try {
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean. The catch below then tries to show the server's "message".
                        boolean isStatus = jsonObject.getBoolean("success");
                        if (isStatus) {
                            // The whole response body is parsed into a UserResponse through Gson,
                            // using a TypeToken for the target type.
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserResponse>() {
                            }.getType();
                            UserResponse loginResponse = gson.fromJson(jsonObject.toString(), type);
                            // These preference keys are what other screens read back. For example,
                            // FragmentViewActivity seeds its header from "userTotalCoins".
                            AppPrefs.getInstance().putString("userName", loginResponse.getUser().getName());
                            AppPrefs.getInstance().putString("userEmail", loginResponse.getUser().getEmail());
                            AppPrefs.getInstance().putString("userToken", loginResponse.getUser().getToken());
                            AppPrefs.getInstance().putString("userTotalCoins", loginResponse.getUser().getTotalPoints());
                            AppPrefs.getInstance().putString("userRefCode", loginResponse.getUser().getInvitationCode());
                            // The spin count and the millisecond value are stored as int and long,
                            // unlike the string fields above.
                            AppPrefs.getInstance().putInt("spinCount", loginResponse.getUser().getSpinCount());
                            AppPrefs.getInstance().putLong("millisecond", loginResponse.getUser().getMillisecond());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // The clear-task and new-task flags make MainActivity the root of a
                            // new task, so back from it does not return here. finish also closes
                            // this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // When the server rejects the login, its "message" text is shown as
                            // the toast.
                            AppUtils.showToast(LoginActivity.this, "" + jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // On a parse error, the code falls back to the server's message. If that
                        // is also absent, only the stack traces are printed.
                        try {
                            AppUtils.showToast(LoginActivity.this, "" + jsonObject.getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        e.printStackTrace();
                    }
                    // Reached after every handled success response, whether the login was accepted
                    // or not, so the progress bar is hidden in each case.
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);

                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    // The raw response string from the failure is shown as the toast text.
                    AppUtils.showToast(LoginActivity.this, responseString);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println("jsonresponseOrder:" + throwable);
                    // JSON error bodies are forwarded to the string overload so they share its
                    // progress-bar and toast handling. The text is the body's "message", or the
                    // throwable's text when there is no body; for example, a timeout with no body
                    // shows the exception's toString.
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    // Failures with a JSON array body are only logged here.
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    System.out.println("jsonresponseOrder:" + throwable);
                }
            });
        } else {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            AppUtils.showToast(LoginActivity.this, getString(R.string.internet_connection_error_text));
        }
    }


    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 444;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes go only to the Facebook callback manager above.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        callbackManager = CallbackManager.Factory.create();
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        googleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.ivGoogleSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress bar is shown before the Google account picker is launched; the
                // sign-in result handlers hide it.
                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        final LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        // Asks for the email and public_profile permissions. The "rerequest" auth type asks again
        // for permissions the user declined earlier.
        loginButton.setReadPermissions(Arrays.asList(new String[]{"email", "public_profile"}));
        loginButton.setAuthType("rerequest");
        loginButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A Graph "me" request made with the new access token. The parameters set below
                // limit the fields to id, name and email before executeAsync runs it.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Logs out of Facebook as soon as the profile arrives, so the next tap
                        // starts a fresh Facebook login instead of reusing the session.
                        LoginManager.getInstance().logOut();
                        Log.v("LoginActivity", response.toString());

                        try {
                            // getString throws when the profile has no email, for instance if the
                            // user withheld it. In that case the server call is skipped and only
                            // the stack trace is printed.
                            String email = object.getString("email");
                            String name = object.getString("name");
                            AppUtils.showToast(LoginActivity.this, "Name : " + name + "\nEmail : " + email);
                            loginToServer(name, email, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(com.facebook.FacebookException exception) {
            }
        });
        findViewById(R.id.ivFacebookSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // The custom ivFacebookSignIn image drives the SDK LoginButton through
                // performClick, which starts the login flow and the callback registered above.
                loginButton.performClick();
            }
        });
    }
}
