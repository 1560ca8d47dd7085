/**
 * Stand-in for the Facebook SDK's GraphRequest (obfuscated name): a "me" request answered locally,
 * later on the main thread, from the account the access token carries.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class r {
    private final AccessToken token;
    private final c_2 callback;
    private Bundle parameters = new Bundle();

    private r(AccessToken token, c_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    /** newMeRequest */
    public static r a(AccessToken token, c_2 callback) {
        return new r(token, callback);
    }

    /** setParameters */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** executeAsync */
    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                if (callback != null) {
                    callback.a(me, new u(me));
                }
            }
        });
    }

    /** The requested fields ("fields" parameter, default "id,name") of the token's account. */
    private JSONObject me() {
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    me.put("id", token.userId());
                } else if (field.equals("name")) {
                    me.put("name", token.name());
                } else if (field.equals("email")) {
                    me.put("email", token.email());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    /** GraphJSONObjectCallback */
    public interface c_2 {
        void a(JSONObject object, u response);
    }
}
