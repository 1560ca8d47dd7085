/*
 * Keeps app settings, counters and two kinds of item list in one private SharedPreferences file
 * named "EarnMoney", reached through a lazily created shared instance. All writes go through one
 * editor held for the object's lifetime, and each put commits at once, so the value is saved by
 * the time the call returns. The scalar puts return the instance so calls can be chained. Lists
 * are stored as Gson JSON text under a caller-chosen key and rebuilt on read. The application
 * context must already be available on the first getInstance call, because the prefs field is
 * initialized during construction.
 */
package com.valrinex.spintowin.customSupport;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrinex.spintowin.MyApplication;
import com.valrinex.spintowin.model.CoinHistoryItem;
import com.valrinex.spintowin.model.NotificationItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppPrefs instance;
    /**
     * One editor is reused for every write; commit writes synchronously and blocks the caller
     * until the file is saved.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("EarnMoney", Context.MODE_PRIVATE);

    private AppPrefs() {
        this.editor = this.prefs.edit();
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /**
     * Stores str2 under key str and commits; the returned instance lets the caller chain further
     * puts.
     */
    public AppPrefs putString(String str, String str2) {
        this.editor.putString(str, str2);
        this.editor.commit();
        return instance;
    }

    public String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    public AppPrefs putInt(String str, int i) {
        this.editor.putInt(str, i);
        this.editor.commit();
        return instance;
    }

    public int getInt(String str, int i) {
        return this.prefs.getInt(str, i);
    }

    public AppPrefs putLong(String str, long j) {
        this.editor.putLong(str, j);
        this.editor.commit();
        return instance;
    }

    public long getLong(String str, long j) {
        return this.prefs.getLong(str, j);
    }

    public void putTaskList(String str, List<NotificationItem> list) {
        String json = new Gson().toJson((Object) list);
        // list must not be null, since size() is called on it; an empty list is written as "[]".
        if (list.size() <= 0) {
            json = "[]";
        }
        this.editor.putString(str, json);
        this.editor.commit();
    }

    public ArrayList<NotificationItem> getTaskList(String str) {
        Gson gson = new Gson();
        // A missing key falls back to "[]", which Gson turns into an empty list; a stored empty
        // string is caught by isEmpty and also gives an empty list.
        String json = this.prefs.getString(str, "[]");
        // The cast relies on Gson building an ArrayList when asked for a List type.
        return json.isEmpty() ? new ArrayList() : (ArrayList) gson.fromJson(json, new TypeToken<List<NotificationItem>>() {

        }.getType());
    }

    /**
     * Uses the same storage scheme as putTaskList, for coin history items, and is read back with
     * getItemList under the same key.
     */
    public void putItemList(String str, List<CoinHistoryItem> list) {
        String json = new Gson().toJson((Object) list);
        if (list.size() <= 0) {
            json = "[]";
        }
        this.editor.putString(str, json);
        this.editor.commit();
    }

    public ArrayList<CoinHistoryItem> getItemList(String str) {
        Gson gson = new Gson();
        String json = this.prefs.getString(str, "[]");
        return json.isEmpty() ? new ArrayList() : (ArrayList) gson.fromJson(json, new TypeToken<List<CoinHistoryItem>>() {

        }.getType());
    }

    public AppPrefs putBoolean(String str, boolean z) {
        this.editor.putBoolean(str, z);
        this.editor.commit();
        return instance;
    }

    public boolean getBoolean(String str, boolean z) {
        return this.prefs.getBoolean(str, z);
    }

    // clears all preferences but keeps the task counters
    public void resetCounters() {
        // The counters are read before the clear, and a key that was absent comes back as 0, so
        // after the reset that key exists with value 0.
        int socialPoint = getInstance().getInt("socialPont", 0);
        int referFriend = getInstance().getInt("referFriend", 0);
        int installApps = getInstance().getInt("installApps", 0);
        int hotOffer = getInstance().getInt("hotOffer", 0);
        int dailyCheckIn = getInstance().getInt("dailyCheckIn", 0);
        // Clearing removes every key, the stored lists and the appSoundOnOff flag included; if
        // hotOffer was 3 it is written back as 3, while getBoolean("appSoundOnOff", true) returns
        // true again afterwards.
        this.editor.clear();
        this.editor.commit();
        putInt("socialPont", socialPoint);
        putInt("referFriend", referFriend);
        putInt("installApps", installApps);
        putInt("hotOffer", hotOffer);
        putInt("dailyCheckIn", dailyCheckIn);
    }
}
