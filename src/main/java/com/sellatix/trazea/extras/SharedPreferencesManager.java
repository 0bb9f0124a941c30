/*
 * Stores two app-wide boolean settings in the default shared preferences. Each is saved as a JSON
 * string under a key read from string resources. init must run first with a non-null context;
 * until then every getter returns false and every setter does nothing. Writes go through one
 * shared editor and are committed at once.
 */
package com.sellatix.trazea.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellatix.trazea.R;

import java.lang.reflect.Type;

public class SharedPreferencesManager {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor prefsEditor;
    private static Gson gson = new Gson();
    private static String json;
    private static Context getContext;

    public static void init(Context context) {

        // The context is stored before the null check, so a null context replaces the stored one
        // while the preference handles keep their old values.
        getContext = context;

        if (context != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            prefsEditor = sharedPreferences.edit();
        }
    }
    public static boolean getDataProtection() {

        if (sharedPreferences == null)
            return false;

        // A missing key defaults to the JSON text "false", which Gson reads as false; a stored
        // "true" reads as true.
        json = sharedPreferences.getString(getContext.getString(R.string.data_protection), "false");
        Type type = new TypeToken<Boolean>() {}.getType();
        return gson.fromJson(json, type);
    }

    public static void setDataProtection(boolean protection) {

        if (sharedPreferences == null)
            return;

        json = gson.toJson(protection);
        prefsEditor.putString(getContext.getString(R.string.data_protection), json);
        // commit writes synchronously before returning, unlike apply.
        prefsEditor.commit();
    }

    public static boolean getXiaomiDevice() {

        if (sharedPreferences == null)
            return false;

        // Same scheme as the data-protection flag, under its own resource key.
        json = sharedPreferences.getString(getContext.getString(R.string.xiaomi), "false");
        Type type = new TypeToken<Boolean>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void setXiaomiDevice(boolean xiaomi) {

        if (sharedPreferences == null)
            return;

        json = gson.toJson(xiaomi);
        prefsEditor.putString(getContext.getString(R.string.xiaomi), json);
        prefsEditor.commit();
    }
}
