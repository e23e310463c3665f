/*
 * Phone-number login screen: the user types a number and is sent to a verification screen, or
 * signs in through WeChat or Alipay, and every route except registration and password login
 * requires the policy text to be selected first. On a first launch a non-cancelable privacy dialog
 * must be accepted before the push and WeChat SDKs are initialized; on later launches the SDKs
 * start at once and a version check runs. The Alipay route chains requests: info_str, the Alipay
 * SDK login, user_info, then login_third, which saves a token and starts the user info, settlement
 * and share requests. The user info step sets the push alias through mHandler and then calls
 * get_idcard, which picks the next screen. Results are shared with the rest of the app only
 * through PropertiesUtil preferences.
 */
package com.calderen.quanyingfamily.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.UpdateDo;
import com.calderen.quanyingfamily.dialog.PrivacyPolicyDialog;
import com.calderen.quanyingfamily.dialog.UpdateDialog;
import com.calderen.quanyingfamily.interfaces.PrivacyPolicyInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.AliPayUtils;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;
import com.calderen.quanyingfamily.view.ClearEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/*
* 验证码登录
* */
public class CodeLoginActivity extends GDSBaseActivity {

    /**
     * Its text watcher turns the login button on or off at an 11-character threshold.
     */
    @BindView(R.id.et_login_input_phone) ClearEditText et_login_input_phone;         //输入手机号

    /**
     * Its enabled state and colors are switched by editWatcher on each text change.
     */
    @BindView(R.id.fb_login_go_on) FilterButton fb_login_go_on;                      //登录

    @BindView(R.id.tv_l_pw_login) TextView tv_l_pw_login;                            //密码登录

    @BindView(R.id.tv_l_reg) TextView tv_l_reg;                                      //注册

    @BindView(R.id.iv_cl_wechat_login) ImageView iv_cl_wechat_login;                 //微信

    @BindView(R.id.iv_cl_alipay_login) ImageView iv_cl_alipay_login;                 //支付宝

    /**
     * The selected state of this view acts as the agreement checkbox; the login button and both
     * third-party icons check it before doing anything.
     */
    @BindView(R.id.tv_login_policy) TextView tv_login_policy;                       //用户协议

    /**
     * Time of the last back press, used to require a second press within 2000 ms to exit.
     */
    private long exitTime;
    /**
     * Created with the activity, so posted work runs on that activity's thread; it is also passed
     * to UpdateDialog.
     */
    private Handler handler=new Handler();
    /**
     * Kept as a field so the agree() callback can dismiss the dialog it belongs to.
     */
    private PrivacyPolicyDialog policyDialog;                                       //隐私协议

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);//设置状态栏白色
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);

        et_login_input_phone.addTextChangedListener(editWatcher);

        // A missing "privacy" key falls back to "0", so a fresh install always gets the dialog.
        if("0".equals(PropertiesUtil.getInstance().getString("privacy","0"))){
            policyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
                @Override
                public void agree() {
                    // Storing "1" makes later launches skip the dialog; the SDKs are started only
                    // after consent, and the version check is not run on this path.
                    PropertiesUtil.getInstance().setString("privacy","1");
                    MyApplication.getInstance().JPushInit();
                    MyApplication.getInstance().WXAPIInit();
                    policyDialog.dismiss();
                }

                @Override
                public void disagree() {
                    // Refusing the policy ends the whole process, not just this screen.
                    System.exit(0);
                }

                @Override
                public void policy1() {
                    startActivity(new Intent(CodeLoginActivity.this,WebViewActivity.class)
                            .putExtra("adv_url","https://api.shop.example/agreement/register")
                            .putExtra("title","服务协议"));
                }

                @Override
                public void policy2() {
                    startActivity(new Intent(CodeLoginActivity.this,WebViewActivity.class)
                            .putExtra("adv_url","https://api.shop.example/agreement/privacy")
                            .putExtra("title","隐私政策"));
                }

                @Override
                public void policy3() {
                    startActivity(new Intent(CodeLoginActivity.this,WebViewActivity.class)
                            .putExtra("adv_url","https://api.shop.example/agreement/pay")
                            .putExtra("title","共享经济综合服务协议"));
                }
            });
            // Back presses and outside taps cannot close the dialog, so the user has to agree or
            // disagree.
            policyDialog.setCancelable(false);
            policyDialog.show(Gravity.CENTER);

        }else{
            MyApplication.getInstance().JPushInit();
            MyApplication.getInstance().WXAPIInit();
            version();
        }
    }


    /**
     * Step one of the Alipay login: fetches the string the Alipay SDK needs, hands it to
     * AliPayUtils.login, and passes the returned token to user_info; SDK failures only show a
     * toast.
     */
    private void info_str(){
        HashMap<String, String> stringHashMap = new HashMap<>();
        NetData.get("https://api.shop.example/api/alipay/info_str", stringHashMap, "cl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                // A response is handled only when its tag matches the "cl" tag this request sent.
                if(!Tags.equals("cl")){
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                AliPayUtils.login(CodeLoginActivity.this, jsonData.optString("infoStr"), new AliPayUtils.Back() {
                    @Override
                    public void success(String token) {
                        user_info(token);
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Exchanges the Alipay auth token for the Alipay user id and logs in with third_type "2".
     */
    private void user_info(String token){
        Map<String, String> map = new HashMap<>();
        map.put("app_auth_token",token);
        NetData.get("https://api.shop.example/api/alipay/user_info", map, "o", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("o")) {
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                try {
                    login_third("2",jsonData.optString("user_id"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Posts the third-party id together with app and device details. A response carrying data
     * means the account is already linked; no data sends the user to bind a phone, keeping the
     * same type and id.
     */
    private void login_third(String third_type,String third_id) throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("company_id","1");
        map.put("third_type",third_type);
        map.put("third_id",third_id);
        // Looks up this app's own version name; this lookup is why the method declares
        // NameNotFoundException.
        map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name","android");
        map.put("system_version",SystemUtil.getSystemVersion());
        NetData.HeadPost("https://api.shop.example/api/login_third", map, "cl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("cl")) {
                    return;
                }
                // A data object means a token was issued. The three follow-up requests are started
                // only after the token is saved, and they run independently.
                if(json.optJSONObject("data")!=null) {
                    JSONObject jsonData = json.optJSONObject("data");
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN,jsonData.optString("access_token"));
                    UserBasicInformation();
                    settlement();
                    share_link();
                }else{
                    // No data object: the third-party account has no linked user yet, so the type
                    // and id go to the phone binding screen.
                    startActivity(new Intent(context,AlipayBindPhoneActivity.class)
                            .putExtra("third_type",third_type)
                            .putExtra("third_id",third_id));
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /* 用户信息*/
    private void UserBasicInformation() {
        // Loads the logged-in user's profile into preferences, marks the login state, registers
        // the push alias and then moves on to the real-name check.
        HashMap<String, String> stringHashMap = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/user/info", stringHashMap, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if(!Tags.equals("lv")){
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                JSONObject parent = jsonData.optJSONObject("parent");

                // The login flag is set only after a successful profile response, not when the
                // token is saved.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,true);
                PropertiesUtil.getInstance().setString("name",jsonData.optString("name"));
                PropertiesUtil.getInstance().setString("user_id",jsonData.optString("id"));
                PropertiesUtil.getInstance().setString("avatar",jsonData.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname",jsonData.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone",jsonData.optString("phone"));
                PropertiesUtil.getInstance().setString("state",jsonData.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code",jsonData.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code",jsonData.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level",jsonData.optString("max_level"));

                // The alias is "hck_" plus the user id; for example id 42 gives "hck_42". It goes
                // through mHandler so a timeout can be retried later.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                        "hck_"+ jsonData.optString("id")));
                ToastUtils.show("登录成功");
                // Called only after the profile succeeds; its outcome decides which screen opens
                // next.
                get_idcard();

            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /*获取实名信息*/
    private void get_idcard(){
        // On success, marks id_card "1", stores the card number and name, and opens MainActivity;
        // on any failure response, marks id_card "0" and opens RealNameAuthenticationActivity.
        NetData.HeadGet("https://api.shop.example/api/user/get_idcard", new HashMap<String, String>(), "ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("ip")){
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                PropertiesUtil.getInstance().setString("id_card","1");
                PropertiesUtil.getInstance().setString("card_no",jsonData.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name",jsonData.optString("real_name"));
                startActivity(new Intent(CodeLoginActivity.this,MainActivity.class));
            }

            @Override
            public void failed(JSONObject json) {
                PropertiesUtil.getInstance().setString("id_card","0");
                startActivity(new Intent(CodeLoginActivity.this,RealNameAuthenticationActivity.class));
            }
        });
    }

    /* 银行卡和支付宝*/
    private void settlement() {
        // Stores the user's payout methods as flags: "bank" and "alipay" are each "1" with
        // details, or "0".
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Uses the same "ip" tag as get_idcard.
        NetData.HeadGet("https://api.shop.example/api/user/settlement", stringHashMap, "ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if(!Tags.equals("ip")){
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                /*银行卡*/
                if(jsonData.optJSONObject("bank")!=null){
                    PropertiesUtil.getInstance().setString("bank","1");
                    JSONObject bankData = jsonData.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city",bankData.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code",bankData.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name",bankData.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source",bankData.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone",bankData.optString("reserve_phone"));
                }else{
                    PropertiesUtil.getInstance().setString("bank","0");
                }
                /*支付宝*/
                if(jsonData.optJSONObject("alipay")!=null){
                    PropertiesUtil.getInstance().setString("alipay","1");
                    JSONObject alipayData = jsonData.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("realname",alipayData.optString("realname"));
                    PropertiesUtil.getInstance().setString("account",alipayData.optString("account"));
                }else{
                    PropertiesUtil.getInstance().setString("alipay","0");
                }

            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /* 分享信息*/
    private void share_link() {
        // Caches the share url, title, content and logo in preferences.
        HashMap<String, String> stringHashMap = new HashMap<>();
        NetData.HeadGet("https://api.shop.example/api/user/share_link", stringHashMap, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if(!Tags.equals("reg")){
                    return;
                }
                JSONObject jsonData = json.optJSONObject("data");
                PropertiesUtil.getInstance().setString("share_url",jsonData.optString("url"));
                PropertiesUtil.getInstance().setString("share_title",jsonData.optString("title"));
                PropertiesUtil.getInstance().setString("share_content",jsonData.optString("content"));
                PropertiesUtil.getInstance().setString("share_logo",jsonData.optString("logo"));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {

        tv_login_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state on each tap.
                if (tv_login_policy.isSelected()){
                    tv_login_policy.setSelected(false);
                }else{
                    tv_login_policy.setSelected(true);
                }
            }
        });

        fb_login_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed phone and type "2" are passed on; the button can only be clicked
                // after editWatcher has enabled it.
                if(tv_login_policy.isSelected()){
                    activity(new Intent(context, LoginVerificationActivity.class)
                            .putExtra("phone",et_login_input_phone.getText().toString().trim())
                            .putExtra("type","2"));
                }else{
                    ToastUtils.show("请阅读并勾选《示例服务及隐私条款》!");
                }
            }
        });

        tv_l_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(RegisterActivity.class);
            }
        });

        //密码登录
        tv_l_pw_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(PasswordLoginActivity.class);
            }
        });

        //第三方登录
        iv_cl_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces repeated taps before any checks run.
                if (Constant.isFastDoubleClick()){
                    return;
                }
                if (!tv_login_policy.isSelected()){
                    ToastUtils.show("请阅读并勾选《示例服务及隐私条款》!");
                    return;
                }
                // The state is set before the install check, so it is already 1 even when no
                // request is sent.
                MyApplication.getInstance().Wechat_State = 1;
                if (!MyApplication.iwxapi.isWXAppInstalled()){
                    ToastUtils.show("您未安装微信!");
                    return;
                }
                // Uses the WeChat SDK's authorization request with scope snsapi_userinfo; WeChat
                // returns the state string unchanged in its response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "com.calderen.quanyingfamily";
                MyApplication.iwxapi.sendReq(req);
            }
        });


        iv_cl_alipay_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isFastDoubleClick()){
                    return;
                }
                if (!tv_login_policy.isSelected()){
                    ToastUtils.show("请阅读并勾选《示例服务及隐私条款》!");
                    return;
                }
                // Starts the Alipay chain described at info_str.
                info_str();
            }
        });
    }

    //监听输入文本内容
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the whole field rather than the changed range and counts every character,
            // spaces included. For example, 10 characters disable the button and 11 or more enable
            // it.
            if(et_login_input_phone.getText().toString().length() < 11){
                //设置登录按钮不可点击
                fb_login_go_on.setClickable(false);
                fb_login_go_on.setEnabled(false);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            }else {
                //设置登录按钮为可点击状态
                fb_login_go_on.setClickable(true);
                fb_login_go_on.setEnabled(true);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_0_theme);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //----------------------------极光推送------------------------------

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handles MSG_SET_ALIAS by passing msg.obj as the push alias, with no tags, to JPush; the
     * result arrives in mAliasCallback.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送别名", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(),(String) msg.obj,null,mAliasCallback);
                    break;

                default:
                    Log.i("极光推送别名", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 means the alias was set; code 6002 posts the same alias again after 1000*60 = 60000
     * ms, and each further 6002 schedules another attempt; any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            Log.i("极光推送别名",code+"");
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("极光推送别名", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("极光推送别名", logs);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000*60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("极光推送别名", logs);
            }

        }

    };
    //---------------------------------升级-------
    private void version(){
        // Asks the server for the latest Android version and shows the update dialog when it is
        // newer than the installed one; failures are silently ignored.
        Map<String, String> map = new HashMap<>();
        map.put("company_id","1");
        NetData.get("https://api.shop.example/api/system/version", map, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if(!Tags.equals("login")){
                    return;
                }
                if(json.optJSONObject("data")!=null) {
                    JSONObject jsonData = json.optJSONObject("data");
                    UpdateDo ud=new UpdateDo();
                    ud.setTitle("有新版本更新!");
                    ud.setAndroidversion(jsonData.optString("android_version"));
                    ud.setContent(jsonData.optString("android_info"));
                    ud.setAndroid(jsonData.optString("android_download_url"));
                    // The installed version is the first argument and the server version the
                    // second; true means an update is available.
                    if (compare(Constant.getAppVersion(CodeLoginActivity.this),jsonData.optString("android_version"))){
                        //如果需要更新
                        Log.e("AppVersion0",jsonData.optString("android_version"));
                        showDownloadDialog(ud);
                    }else{
                        Log.e("AppVersion1",jsonData.optString("android_version"));
                    }
                }
            }

            @Override
            public void failed(JSONObject json) {

            }
        });
    }
    /**
     * Removes the dots and compares the results as integers, for example "1.0.1" becomes 101 and
     * "1.0.2" becomes 102, so 101 < 102 returns true. A version containing anything other than
     * digits and dots throws NumberFormatException from Integer.valueOf.
     */
    private boolean compare(String oldVam,String newVam){
        String s1=oldVam.replace(".", "").trim();
        String s2=newVam.replace(".", "").trim();
        if(Integer.valueOf(s1) < Integer.valueOf(s2)){//如果当前版本小于开放的版本版本号
            Log.e("AppVersion2",s1+"\t"+s2);
            return true;
        }
        Log.e("AppVersion3",s1+"\t"+s2);
        return false;
    }

    private void showDownloadDialog(UpdateDo ud) {

        // The dialog is built and shown in a posted task; an exception from showDialog only
        // produces a toast.
        handler.post(()->{
            UpdateDialog updateDialog = new UpdateDialog(CodeLoginActivity.this,handler,ud);
            try {
                updateDialog.showDialog();
            }catch (Exception e){
                ToastUtils.show("目前是最新版本");
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first press, or a press more than 2000 ms after the last one, shows a hint and
        // records the time; a second press within 2000 ms exits the app. super.onKeyDown is not
        // called for back.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if((System.currentTimeMillis() - exitTime) > 2000){
                ToastUtils.show("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayout() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_code_login;
    }
}
