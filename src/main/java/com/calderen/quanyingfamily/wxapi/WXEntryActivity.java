package com.calderen.quanyingfamily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.WechatVerificationActivity;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * WeChat login answer. The login screens send SendAuth.Req; the WeChat SDK hands the answer here.
 * As on the Alipay path, login_third is asked with third_type "1" (WeChat, as in unbind_third) and
 * the answer's code as third_id. A bound account gets its token and loads profile, settlement
 * and ID status as WechatVerificationActivity does; an unbound one is asked for a phone here and
 * goes on to WechatVerificationActivity with phone, third_type and third_id.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a granted login goes on; a cancelled or refused one just closes, as the Alipay
        // path does nothing on failure.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            login_third("1", ((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void login_third(final String third_type, final String third_id) {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("third_type", third_type);
        map.put("third_id", third_id);
        map.put("app_version", Constant.getAppVersion(this));
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.HeadPost("https://api.app.example/api/login_third", map, "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("wx")) {
                    return;
                }
                if (json.optJSONObject("data") != null) {
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, json.optJSONObject("data").optString("access_token"));
                    UserBasicInformation();
                    settlement();
                } else {
                    bindPhone(third_type, third_id);
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
                finish();
            }
        });
    }

    /**
     * No account is bound to this WeChat login yet: the phone to bind is entered here.
     */
    private void bindPhone(final String third_type, final String third_id) {
        setContentView(R.layout.activity_wx_entry);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        final EditText et_wx_input_phone = findViewById(R.id.et_wx_input_phone);
        TextView tv_wx_go_on = findViewById(R.id.tv_wx_go_on);
        tv_wx_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the Alipay phone step: at least 11 characters.
                if (et_wx_input_phone.getText().toString().length() < 11) {
                    ToastUtils.show("请输入正确的手机号!");
                    return;
                }
                startActivity(new Intent(WXEntryActivity.this, WechatVerificationActivity.class)
                        .putExtra("phone", et_wx_input_phone.getText().toString().trim())
                        .putExtra("third_type", third_type)
                        .putExtra("third_id", third_id));
            }
        });
    }

    /* 用户信息*/
    private void UserBasicInformation() {
        NetData.HeadGet("https://api.app.example/api/user/info", new HashMap<String, String>(), "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("wx")) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                PropertiesUtil.getInstance().setString("name", data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
                PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
                PropertiesUtil.getInstance().setString("state", data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level", data.optString("max_level"));
                JPushInterface.setAliasAndTags(getApplicationContext(), "hck_" + data.optString("id"), null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        Log.i("极光推送别名", code + "");
                    }
                });
                ToastUtils.show("登录成功");
                get_idcard();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
                finish();
            }
        });
    }

    /* 银行卡和支付宝*/
    private void settlement() {
        NetData.HeadGet("https://api.app.example/api/user/settlement", new HashMap<String, String>(), "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("wx")) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                if (data.optJSONObject("bank") != null) {
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank", "1");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                } else {
                    PropertiesUtil.getInstance().setString("bank", "0");
                }
                if (data.optJSONObject("alipay") != null) {
                    JSONObject alipay = data.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("alipay", "1");
                    PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /*获取实名信息*/
    private void get_idcard() {
        // As on every login path, this answer alone decides the next screen.
        NetData.HeadGet("https://api.app.example/api/user/get_idcard", new HashMap<String, String>(), "wx", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String Tags) {
                if (!Tags.equals("wx")) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                PropertiesUtil.getInstance().setString("id_card", "1");
                PropertiesUtil.getInstance().setString("card_no", data.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name", data.optString("real_name"));
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void failed(JSONObject json) {
                PropertiesUtil.getInstance().setString("id_card", "0");
                startActivity(new Intent(WXEntryActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType", "1"));
                finish();
            }
        });
    }

    public void back(View v) {
        finish();
    }
}
