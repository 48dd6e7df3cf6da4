package com.nordanex.linkup.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {
    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
