// Stand-in for cn.jpush.android.api.JPushInterface (JPush Android client, not served by any
// registry under this name). Push is a service this machine can't reach, so this only records
// what the app registers and answers with success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static Context appContext;
    private static String alias;
    private static Set<String> tags;

    /** Keeps the application context; there is no push service to start. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Records the alias and tags, then answers the callback on the main thread with code 0. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
