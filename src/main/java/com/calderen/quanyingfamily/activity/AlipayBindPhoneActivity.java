/*
 * Collects a phone number and forwards it to AlipayVerificationActivity, together with the
 * third_type and third_id extras this screen was started with. initUI binds the views and attaches
 * a text watcher. The watcher keeps the continue button disabled and grey while the input holds
 * fewer than 11 characters, and switches it to the enabled theme style otherwise. regUIEvent wires
 * that button to start the next screen.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.ClearEditText;

public class AlipayBindPhoneActivity extends GDSBaseActivity {
    @BindView(R.id.et_abp_input_phone)
    ClearEditText et_abp_input_phone;
    @BindView(R.id.fb_abp_go_on)
    FilterButton fb_abp_go_on;
    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The watcher is attached only after ButterKnife.bind has filled the field; before
        // binding, et_abp_input_phone is null.
        et_abp_input_phone.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        fb_abp_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed before it is forwarded, while third_type and third_id pass
                // through unchanged and are null if the starting intent lacked them.
                activity(new Intent(context,AlipayVerificationActivity.class)
                        .putExtra("phone",et_abp_input_phone.getText().toString().trim())
                        .putExtra("third_type", getIntent().getStringExtra("third_type"))
                        .putExtra("third_id", getIntent().getStringExtra("third_id")));
            }
        });
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check counts raw characters, spaces included, and does not trim. For example, 10
            // digits leave the button disabled and the 11th enables it, and deleting back to 10
            // disables it again.
            if (et_abp_input_phone.getText().toString().length() < 11) {
                fb_abp_go_on.setClickable(false);
                fb_abp_go_on.setEnabled(false);
                fb_abp_go_on.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_abp_go_on.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            } else {
                fb_abp_go_on.setClickable(true);
                fb_abp_go_on.setEnabled(true);
                fb_abp_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_abp_go_on.setBackgroundResource(R.drawable.fillet_0_theme);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public int getLayout() {
        return R.layout.activity_alipay_bind_phone;
    }

    /**
     * Closes this screen without forwarding anything.
     */
    public void back(View v){
        finish();
    }
}
