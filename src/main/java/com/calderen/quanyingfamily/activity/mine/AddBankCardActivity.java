/*
 * Validates five text fields and posts them to the set_bank endpoint. The click handler checks the
 * fields in screen order and stops at the first empty one. set_bank builds one map whose keys
 * serve both as request parameters and as local property names, so the callback stores exactly
 * what was sent.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡: the form for the bank fields the settlement screen shows (card number, bank, branch,
 * city, reserved phone). Saved like the Alipay account (AddAlipayActivity): only after the server
 * accepts it are the flag "bank"="1" and the values written to local properties, and then the
 * screen closes.
 */
public class AddBankCardActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private EditText et_abc_bank_code;
    private EditText et_abc_bank_name;
    private EditText et_abc_bank_source;
    private EditText et_abc_bank_city;
    private EditText et_abc_reserve_phone;
    private TextView tv_abc_submit;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title = findViewById(R.id.tv_project_title);
        et_abc_bank_code = findViewById(R.id.et_abc_bank_code);
        et_abc_bank_name = findViewById(R.id.et_abc_bank_name);
        et_abc_bank_source = findViewById(R.id.et_abc_bank_source);
        et_abc_bank_city = findViewById(R.id.et_abc_bank_city);
        et_abc_reserve_phone = findViewById(R.id.et_abc_reserve_phone);
        tv_abc_submit = findViewById(R.id.tv_abc_submit);
        tv_project_title.setText("添加银行卡");
    }

    @Override
    public void regUIEvent() {
        tv_abc_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed first, so a field holding only spaces counts as empty and
                // gets its toast; the fields after it are not checked until it is filled.
                if ("".equals(et_abc_bank_code.getText().toString().trim())) {
                    ToastUtils.show("请输入银行卡号!");
                } else if ("".equals(et_abc_bank_name.getText().toString().trim())) {
                    ToastUtils.show("请输入开户银行!");
                } else if ("".equals(et_abc_bank_source.getText().toString().trim())) {
                    ToastUtils.show("请输入开户支行!");
                } else if ("".equals(et_abc_bank_city.getText().toString().trim())) {
                    ToastUtils.show("请输入开户城市!");
                } else if ("".equals(et_abc_reserve_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入预留手机号!");
                } else {
                    set_bank();
                }
            }
        });
    }

    private void set_bank() {
        // Final because the success callback reads it after the request returns; it holds the
        // trimmed values that were sent.
        final Map<String, String> map = new HashMap<>();
        map.put("bank_code", et_abc_bank_code.getText().toString().trim());
        map.put("bank_name", et_abc_bank_name.getText().toString().trim());
        map.put("bank_source", et_abc_bank_source.getText().toString().trim());
        map.put("bank_city", et_abc_bank_city.getText().toString().trim());
        map.put("reserve_phone", et_abc_reserve_phone.getText().toString().trim());
        NetData.HeadPost("https://api.mall.example/api/user/set_bank", map, "abc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String request) {
                // Answers under any tag other than "abc" are ignored.
                if (!request.equals("abc")) return;
                ToastUtils.show("设置成功!");
                PropertiesUtil.getInstance().setString("bank", "1");
                // Each field is stored under its request key, so the card number lands under
                // "bank_code", the branch under "bank_source" and so on.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    PropertiesUtil.getInstance().setString(entry.getKey(), entry.getValue());
                }
                // Closes only after saving; on failure the form stays filled so the user can
                // submit again.
                finish();
            }

            @Override
            public void failed(JSONObject obj) {
                // Only the server's message is shown; nothing is written locally.
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
