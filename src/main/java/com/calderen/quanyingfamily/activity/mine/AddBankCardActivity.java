package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/**
 * 添加银行卡: the form for the bank fields the settlement screen shows (card number, bank, branch,
 * city, reserved phone). No request for saving a bank card exists in the app or its backend, so
 * a filled-in form is answered with a notice instead of being sent.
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
                    ToastUtils.show("暂不支持添加银行卡!");
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
