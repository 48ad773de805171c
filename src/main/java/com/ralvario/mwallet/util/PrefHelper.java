/*
 * Reads and writes string settings in one private SharedPreferences file named MWalletPrefs.
 * getString returns null for a key that was never stored, and putString uses commit, so the value
 * is written before it returns.
 */
package com.ralvario.mwallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (environment, ticker, downloaded masters), kept in one SharedPreferences file.
 */
public class PrefHelper {

    private static final String PREFS_NAME = "MWalletPrefs";

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
