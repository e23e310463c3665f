package com.calderen.quanyingfamily.utils;

import android.util.Log;

/**
 * Error-level logging that splits long messages (whole response bodies) into pieces, because
 * Logcat cuts a single entry at about 4000 characters.
 */
public class CLog {

    private static final int MAX_LENGTH = 3000;

    public static void e(String tag, String msg) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
        if (msg.length() == 0) {
            Log.e(tag, msg);
        }
    }
}
