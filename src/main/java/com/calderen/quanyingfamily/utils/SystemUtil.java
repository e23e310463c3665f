package com.calderen.quanyingfamily.utils;

import android.os.Build;

/**
 * Device details sent with sign-in requests.
 */
public class SystemUtil {

    /**
     * Device model, such as "Pixel 7".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Android release, such as "15".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
