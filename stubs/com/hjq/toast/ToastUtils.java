// Stand-in for com.hjq.toast's ToastUtils (not served by any registry under this name): shows the
// text in a plain Android Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    private ToastUtils() {
    }

    /** Keeps the application whose context every later toast uses; must run before show. */
    public static void init(Application app) {
        application = app;
    }

    /** Shows the text as a short Toast; calls from other threads are passed to the main thread. */
    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
