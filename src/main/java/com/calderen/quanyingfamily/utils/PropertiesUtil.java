package com.calderen.quanyingfamily.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderen.quanyingfamily.base.MyApplication;

/**
 * Key-value store of the app's settings and signed-in user, kept in one SharedPreferences file.
 */
public class PropertiesUtil {

    /**
     * Keys used under a name rather than a literal.
     */
    public static final class SpKey {
        /** Access token sent as "Bearer" header. */
        public static final String TOKEN = "token";
        /** Boolean: true while a user is signed in. */
        public static final String LOGINSTATE = "login_state";
    }

    private static final String FILE_NAME = "quanyingfamily";

    private static PropertiesUtil instance;

    private PropertiesUtil() {
    }

    public static synchronized PropertiesUtil getInstance() {
        if (instance == null) {
            instance = new PropertiesUtil();
        }
        return instance;
    }

    /**
     * The file of the current application context (Android keeps one instance per name).
     */
    private SharedPreferences preferences() {
        return MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Deletes every stored value (used on logout).
     */
    public void removeAll() {
        preferences().edit().clear().apply();
    }
}
