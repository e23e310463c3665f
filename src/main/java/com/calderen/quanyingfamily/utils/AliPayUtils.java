package com.calderen.quanyingfamily.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay sign-in, account authorisation and payment through the Alipay SDK. The SDK calls block,
 * so they run on a worker thread; the answer is passed to Back on the main thread. Anything other
 * than the SDK's success status ("9000") goes to failed with that status.
 */
public class AliPayUtils {

    /**
     * resultStatus of a successful SDK call.
     */
    private static final String RESULT_SUCCESS = "9000";

    /**
     * result_code inside an authorisation result that was granted.
     */
    private static final String AUTH_GRANTED = "200";

    public interface Back {
        void success(String s);

        void failed(String s);
    }

    /**
     * Signs in with Alipay using the server-signed infoStr; success gets the auth code, which the
     * server turns into the user.
     */
    public static void login(final Activity activity, final String infoStr, final Back back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(infoStr, true);
                deliverAuth(result, "auth_code", back);
            }
        }).start();
    }

    /**
     * Authorises the Alipay account using the server-signed infoStr; success gets the Alipay
     * user id.
     */
    public static void authorization(final Activity activity, final String infoStr, final Back back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(infoStr, true);
                deliverAuth(result, "user_id", back);
            }
        }).start();
    }

    /**
     * Pays the server-signed order; success gets the SDK's result text.
     */
    public static void startPay(final Activity activity, final String orderInfo, final Back back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                if (RESULT_SUCCESS.equals(status)) {
                    post(back, true, result.get("result"));
                } else {
                    post(back, false, status);
                }
            }
        }).start();
    }

    /**
     * An authorisation counts only with status 9000 and result_code 200 in its result text; the
     * value under key goes to success.
     */
    private static void deliverAuth(Map<String, String> result, String key, Back back) {
        String status = result == null ? null : result.get("resultStatus");
        if (RESULT_SUCCESS.equals(status)) {
            Map<String, String> fields = parseResult(result.get("result"));
            if (AUTH_GRANTED.equals(fields.get("result_code"))) {
                post(back, true, fields.get(key));
                return;
            }
        }
        post(back, false, status);
    }

    /**
     * Splits the SDK's "k1=v1&k2=v2" result text; values may be wrapped in quotes.
     */
    private static Map<String, String> parseResult(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                fields.put(pair.substring(0, eq), value);
            }
        }
        return fields;
    }

    private static void post(final Back back, final boolean success, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    back.success(text);
                } else {
                    back.failed(text);
                }
            }
        });
    }
}
