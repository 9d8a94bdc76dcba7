/*
 * Reads and writes ints in the private app_spf preferences file, opened anew from
 * KeepLiveUtil.mAppCtx on every call, so mAppCtx must be set before first use.
 */
package com.lorsalin.libs.notif.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;

/**
 * The app's own preferences, kept in the application context that KeepLiveUtil.initKeepLive holds.
 */
public enum AppSpfManager {
    INSTANCE;

    private SharedPreferences getPreferences() {
        return KeepLiveUtil.mAppCtx.getSharedPreferences("app_spf", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk later, so a following getInt already
        // sees the value.
        getPreferences().edit().putInt(key, value).apply();
    }
}
