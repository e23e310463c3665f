package com.calderen.quanyingfamily.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: keeps the application context, the list of open screens that exit()
 * closes, and the push and WeChat setup that runs once the privacy policy is accepted.
 */
public class MyApplication extends Application {

    /**
     * WeChat app id, the same placeholder the screens pass to WXAPIFactory.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Application context, usable where no Activity is at hand (for example from NetData).
     */
    public static Context context;

    /**
     * Shared WeChat API, created by WXAPIInit().
     */
    public static IWXAPI iwxapi;

    /**
     * Set to true when the server answers 401 (signed in on another device).
     */
    public static boolean loginConflict;

    /**
     * Set to 1 before a WeChat payment is sent.
     */
    public static int payType;

    /**
     * Set to 1 before a WeChat login request is sent.
     */
    public int Wechat_State;

    private static MyApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ToastUtils.init(this);
        // Push and WeChat start only after consent. Once "privacy" is "1" they start with the
        // process, so a signed-in launch that skips the login screen has them too.
        if ("1".equals(PropertiesUtil.getInstance().getString("privacy", "0"))) {
            JPushInit();
            WXAPIInit();
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Registers a screen so that exit() can close it. Screens that are already finishing are
     * dropped from the list here.
     */
    public void addActivity(Activity activity) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every registered screen.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * Starts the push service.
     */
    public void JPushInit() {
        JPushInterface.init(this);
    }

    /**
     * Creates the shared WeChat API and registers the app id with WeChat.
     */
    public void WXAPIInit() {
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }
}
