/*
 * Lets a user who has verified a phone code set a new password, then logs them in and caches their
 * account data. The phone and code arrive as intent extras, and the submit button is enabled only
 * once six or more characters are typed. A click posts the reset; its success triggers login,
 * whose saved token comes before the user-info, settlement and share-link requests. User info then
 * queues a push alias and asks for the ID card, and that reply picks the next screen. All results
 * go into PropertiesUtil storage, and every request uses the tag "snp", which each callback
 * checks.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 设置新密码
 */
public class SetNewPasswordActivity extends GDSBaseActivity {


    /**
     * ButterKnife.bind in initUI fills these fields. The matching _ViewBinding class assigns them
     * directly, so they must stay visible within the package.
     */
    @BindView(R.id.tv_snpw_phone)
    TextView tv_snpw_phone;
    @BindView(R.id.et_snp_input)
    EditText et_snp_input;
    @BindView(R.id.fb_snpw_login)
    FilterButton fb_snpw_login;

    @Override
    public int getLayout() {
        return R.layout.activity_set_new_pw;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding has to come before the next two lines, because they dereference the bound views,
        // which are null until then.
        ButterKnife.bind(this);
        tv_snpw_phone.setText(getIntent().getStringExtra("phone"));
        // The watcher reacts only to edits, so the button's look before the first keystroke comes
        // from the layout.
        et_snp_input.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {

        fb_snpw_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrieve_password();
            }
        });
    }

    /**
     * Sends the reset with the phone and code carried in the starting intent and the trimmed
     * input, with company_id fixed at "1". On success the server message is shown and login()
     * reuses the same phone and password. On failure only the message is shown.
     */
    private void retrieve_password(){
        Map<String, String> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("phone",getIntent().getStringExtra("phone"));
        map.put("code",getIntent().getStringExtra("code"));
        map.put("password",et_snp_input.getText().toString().trim());
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.app.example/api/retrieve_password", map, "snp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Every request in this class passes "snp", so this check only drops replies that
                // carry some other tag.
                if (!tag.equals("snp")) {
                    return;
                }
                ToastUtils.show(object.optString("message"));
                // login() can throw only while reading this app's own package info, which happens
                // before its request is built. In that case the trace is printed and no login
                // request is sent.
                try {
                    login();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Posts the credentials together with device details: app version name, device model, OS
     * version and a fixed system_name of "android". It uses NetData.post, while the other requests
     * here use the Head* variants.
     */
    private void login() throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("phone",getIntent().getStringExtra("phone"));
        map.put("password",et_snp_input.getText().toString().trim());
        map.put("app_version",getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        map.put("brand_name",SystemUtil.getSystemModel());
        map.put("system_name","android");
        map.put("system_version",SystemUtil.getSystemVersion());
        NetData.showProgressDialog(this);
        NetData.post("https://api.app.example/api/login", map, "snp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("snp")) {
                    return;
                }
                JSONObject data = object.optJSONObject("data");
                // The token is stored before the three follow-up requests below are issued in the
                // same callback.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN,
                        data.optString("access_token"));
                // Each of these results is handled in its own callback. Only get_idcard opens a
                // new screen; it is asked once the profile is saved.
                UserBasicInformation();
                settlement();
                share_link();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Copies the profile fields into storage under plain string keys, marks the user as logged in,
     * then queues the push alias and asks for the ID card.
     */
    private void UserBasicInformation(){
        NetData.HeadGet("https://api.app.example/api/user/info", new HashMap<String, String>(),
                "snp", new NetData.CallBackJSON() {
                    @Override
                    public void succeed(JSONObject object, String tag) {
                        if (!tag.equals("snp")) {
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");
                        JSONObject parent = data.optJSONObject("parent");

                        // The login state becomes true only here, once the profile arrives. A
                        // successful login call alone does not set it.
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,true);

                        PropertiesUtil.getInstance().setString("name",data.optString("name"));
                        PropertiesUtil.getInstance().setString("user_id",data.optString("id"));
                        PropertiesUtil.getInstance().setString("avatar",data.optString("avatar"));
                        PropertiesUtil.getInstance().setString("nickname",data.optString("nickname"));
                        PropertiesUtil.getInstance().setString("phone",data.optString("phone"));
                        PropertiesUtil.getInstance().setString("state",data.optString("state"));
                        PropertiesUtil.getInstance().setString("invite_code",data.optString("invite_code"));
                        PropertiesUtil.getInstance().setString("qr_code",data.optString("qr_code"));
                        PropertiesUtil.getInstance().setString("max_level",data.optString("max_level"));

                        // The alias is "hck_" plus the user id; for example, id 42 gives "hck_42".
                        // It goes through mHandler so that a timed-out attempt can be re-queued
                        // the same way.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hck_" + data.optString("id")));
                        ToastUtils.show("登录成功");
                        // get_idcard is reached only after the profile succeeds. If the profile
                        // fails, the user stays on this screen with just a toast.
                        get_idcard();
                    }

                    @Override
                    public void failed(JSONObject object) {
                        ToastUtils.show(object.optString("message"));
                    }
                });
    }

    /**
     * Chooses the next screen. A successful reply sets id_card to "1", caches the card number and
     * real name, and opens MainActivity. A failed reply sets id_card to "0" and opens real-name
     * authentication with intentType "1". Neither branch finishes this activity.
     */
    private void get_idcard(){
        NetData.HeadGet("https://api.app.example/api/user/get_idcard", new HashMap<String, String>(),
                "snp", new NetData.CallBackJSON() {
                    @Override
                    public void succeed(JSONObject object, String tag) {
                        // If the tag does not match, no screen is opened at all.
                        if (!tag.equals("snp")) {
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");
                        PropertiesUtil.getInstance().setString("id_card","1");
                        PropertiesUtil.getInstance().setString("card_no",data.optString("card_no"));
                        PropertiesUtil.getInstance().setString("real_name",data.optString("real_name"));
                        startActivity(new Intent(SetNewPasswordActivity.this,MainActivity.class));
                    }

                    @Override
                    public void failed(JSONObject object) {
                        PropertiesUtil.getInstance().setString("id_card","0");
                        startActivity(new Intent(SetNewPasswordActivity.this,RealNameAuthenticationActivity.class)
                                .putExtra("intentType","1"));
                    }
                });
    }


    /**
     * Caches payout accounts. Bank and alipay each get a "1" or "0" flag depending on whether that
     * object is present in data, and their detail fields are written only when it is present.
     */
    private void settlement(){
        NetData.HeadGet("https://api.app.example/api/user/settlement", new HashMap<String, String>(),
                "snp", new NetData.CallBackJSON() {
                    @Override
                    public void succeed(JSONObject object, String tag) {
                        if (!tag.equals("snp")) {
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");
                        if (data.optJSONObject("bank") != null) {
                            PropertiesUtil.getInstance().setString("bank","1");
                            JSONObject bank = data.optJSONObject("bank");
                            PropertiesUtil.getInstance().setString("bank_city",bank.optString("bank_city"));
                            PropertiesUtil.getInstance().setString("bank_code",bank.optString("bank_code"));
                            PropertiesUtil.getInstance().setString("bank_name",bank.optString("bank_name"));
                            PropertiesUtil.getInstance().setString("bank_source",bank.optString("bank_source"));
                            PropertiesUtil.getInstance().setString("reserve_phone",bank.optString("reserve_phone"));
                        }else {
                            PropertiesUtil.getInstance().setString("bank","0");
                        }

                        // Alipay is flagged separately from bank, so any mix is possible; for
                        // example, bank "1" with alipay "0".
                        if (data.optJSONObject("alipay") != null) {
                            PropertiesUtil.getInstance().setString("alipay","1");
                            JSONObject alipay = data.optJSONObject("alipay");
                            PropertiesUtil.getInstance().setString("realname",alipay.optString("realname"));
                            PropertiesUtil.getInstance().setString("account",alipay.optString("account"));
                        }else {
                            PropertiesUtil.getInstance().setString("alipay","0");
                        }


                    }

                    @Override
                    public void failed(JSONObject object) {
                        ToastUtils.show(object.optString("message"));
                    }
                });
    }

    /**
     * Stores the share link's url, title, content and logo under share_ keys. No screen change
     * depends on this reply.
     */
    private void share_link(){
        NetData.HeadGet("https://api.app.example/api/user/share_link", new HashMap<String, String>(),
                "snp", new NetData.CallBackJSON() {
                    @Override
                    public void succeed(JSONObject object, String tag) {
                        if (!tag.equals("snp")) {
                            return;
                        }
                        JSONObject data = object.optJSONObject("data");

                        PropertiesUtil.getInstance().setString("share_url",data.optString("url"));
                        PropertiesUtil.getInstance().setString("share_title",data.optString("title"));
                        PropertiesUtil.getInstance().setString("share_content",data.optString("content"));
                        PropertiesUtil.getInstance().setString("share_logo",data.optString("logo"));
                    }

                    @Override
                    public void failed(JSONObject object) {
                        ToastUtils.show(object.optString("message"));
                    }
                });
    }

    /**
     * Gates the submit button on input length. Below six characters it is disabled, unclickable
     * and grey; from six up it is enabled with the theme background.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The check uses the untrimmed text, so surrounding spaces count toward the six even
            // though the request sends the trimmed value. For example, "abc12" (5) keeps the
            // button off and "abc123" (6) turns it on.
            if (et_snp_input.getText().toString().length() < 6){
                fb_snpw_login.setClickable(false);
                fb_snpw_login.setEnabled(false);
                fb_snpw_login.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_snpw_login.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            }else{
                fb_snpw_login.setClickable(true);
                fb_snpw_login.setEnabled(true);
                fb_snpw_login.setTextColor(getResources().getColor(R.color.white));
                fb_snpw_login.setBackgroundResource(R.drawable.fillet_0_theme);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    //极光推送
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created as a field during construction on the main thread, so its messages run there. It
     * acts only on MSG_SET_ALIAS, whose obj carries the alias string.
     */
    private final Handler mHandler = new


            Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        // The first request comes from UserBasicInformation, and later ones from
                        // the timeout retry in mAliasCallback.
                        case MSG_SET_ALIAS:
                            Log.d("极光推送别名", "Set alias in handler.");
                            // 调用 JPush 接口来设置别名。
                            JPushInterface.setAliasAndTags(getApplicationContext(),
                                    (String) msg.obj,
                                    null,
                                    mAliasCallback);
                            break;
                        default:
                            Log.i("极光推送别名", "Unhandled msg - " + msg.what);
                    }
                }
            };

    /**
     * Receives JPush's result for each alias request. Code 0 only logs success, 6002 schedules a
     * retry, and any other code is logged as an error without retrying.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("极光推送别名", code + "");
            switch (code) {
                case 0:
                    Log.i("极光推送别名", "Set tag and alias success");
                    break;
                // A timeout re-queues the same alias after 1000 * 60 = 60000 ms. Each further 6002
                // schedules another attempt, so retries continue for as long as timeouts do.
                case 6002:
                    Log.i("极光推送别名", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e("极光推送别名", "Failed with errorCode = " + code);
            }

        }
    };

    /**
     * Closes this screen without sending any request.
     */
    public void back(View view) {
        finish();
    }
}
