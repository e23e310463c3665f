/*
 * Collects a real name and an Alipay account (entered in the phone field) and posts them to the
 * set_alipay endpoint. On success it stores an "alipay" flag of "1" plus both values in
 * PropertiesUtil and closes the screen. A text watcher enables the button only while both trimmed
 * fields are non-empty. info_str fetches an infoStr from the server and hands it to
 * AliPayUtils.authorization; if that succeeds, the same set_alipay call follows.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.AliPayUtils;
import com.calderen.quanyingfamily.utils.CLog;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddAlipayActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_aa_alipay_realname)
    EditText et_aa_alipay_realname;
    @BindView(R.id.et_aa_alipay_phone)
    EditText et_aa_alipay_phone;
    @BindView(R.id.fb_aa_authorization)
    FilterButton fb_aa_authorization;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("添加支付宝");
        et_aa_alipay_realname.addTextChangedListener(editWatcher);
        et_aa_alipay_phone.addTextChangedListener(editWatcher);
    }

    /**
     * Replies tagged with anything other than "aa" are ignored. A successful reply's
     * "data.infoStr" starts the Alipay authorization flow.
     */
    private void info_str() {
        NetData.get("https://api.mall.example/api/alipay/info_str", new HashMap<String, String>(), "aa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String request) {
                if (!request.equals("aa")) return;
                JSONObject data = obj.optJSONObject("data");
                AliPayUtils.authorization(AddAlipayActivity.this, data.optString("infoStr"), new AliPayUtils.Back() {
                    @Override
                    public void success(String aliUserId) {
                        CLog.e("支付宝用户ID", aliUserId);
                        // The user id returned by authorization is only logged; the values saved
                        // come from the form fields as they are at that moment.
                        set_alipay(et_aa_alipay_realname.getText().toString(), et_aa_alipay_phone.getText().toString());
                    }

                    @Override
                    public void failed(String error) {
                        CLog.e("错误信息", error);
                        ToastUtils.show(error);
                    }
                });
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * Sends both values untrimmed. PropertiesUtil is written only after a success reply tagged
     * "aa"; on failure it shows the server message and the screen stays open.
     */
    private void set_alipay(String realname, String account) {
        Map<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("account", account);
        NetData.HeadPost("https://api.mall.example/api/user/set_alipay", map, "aa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String request) {
                if (!request.equals("aa")) return;
                ToastUtils.show("设置成功!");
                PropertiesUtil.getInstance().setString("alipay", "1");
                PropertiesUtil.getInstance().setString("realname", realname);
                PropertiesUtil.getInstance().setString("account", account);
                finish();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        fb_aa_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button submits the form directly, with no further checks beyond the
                // watcher's enable rule.
                set_alipay(et_aa_alipay_realname.getText().toString(), et_aa_alipay_phone.getText().toString());
            }
        });
    }

    /**
     * Runs on every change to either field and restyles the button to match the enable rule.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_aa_alipay_phone.getText().toString().trim().length() != 0 && et_aa_alipay_realname.getText().toString().trim().length() != 0) {
                fb_aa_authorization.setClickable(true);
                fb_aa_authorization.setEnabled(true);
                fb_aa_authorization.setTextColor(getResources().getColor(R.color.white));
                fb_aa_authorization.setBackgroundResource(R.drawable.fillet_50_theme);
            } else {
                fb_aa_authorization.setClickable(false);
                fb_aa_authorization.setEnabled(false);
                fb_aa_authorization.setTextColor(getResources().getColor(R.color.white));
                fb_aa_authorization.setBackgroundResource(R.drawable.fillet_50_theme_light);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_add_alipay;
    }

    public void back(View view) {
        finish();
    }


}
