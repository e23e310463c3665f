/*
 * Shows an unpaid order's amount and order number from intent extras, then starts payment when the
 * pay button is pressed. The click sends order_id and a pay type to the pay endpoint: "1" when the
 * WeChat radio button is checked, otherwise "2". For "1", the returned order_info object is copied
 * into a WeChat PayReq and sent through the WeChat SDK. For "2", the order_info string goes to
 * AliPayUtils.startPay, and on success the app returns to MainActivity. The starting intent must
 * carry the extras "amount", "order_sn" and "order_id".
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.AliPayUtils;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToBePaidActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_tbp_pay_price)
    TextView tv_tbp_pay_price;
    @BindView(R.id.tv_tbp_order_num)
    TextView tv_tbp_order_num;
    @BindView(R.id.fb_tbp_pay)
    FilterButton fb_tbp_pay;
    @BindView(R.id.rb_tbp_wx)
    RadioButton rb_tbp_wx;


    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding happens here, after the status bar calls, which need no views, but before the
        // price view is used below.
        ButterKnife.bind(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_tbp_pay_price.setTypeface(typeface);

        tv_project_title.setText("待支付");
        // amount is given in cents
        tv_tbp_pay_price.setText(new DecimalFormat("#0.00").format(Double.valueOf(getIntent().getStringExtra("amount")) / 100));
        tv_tbp_order_num.setText("订单编号：" + getIntent().getStringExtra("order_sn"));
    }

    /**
     * 返回
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_to_be_paid;
    }

    @Override
    public void regUIEvent() {
        fb_tbp_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked state of the WeChat button matters: every other case is sent as
                // "2".
                if (rb_tbp_wx.isChecked()) {
                    pay(getIntent().getStringExtra("order_id"), "1");
                } else {
                    pay(getIntent().getStringExtra("order_id"), "2");
                }
            }
        });
    }

    private void pay(String order_id, String pay_type) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("pay_type", pay_type);
        NetData.HeadPost("https://api.app.example/api/pay", map, "tbp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Ignores replies whose tag is not "tq", so only this request is handled.
                if (!tag.equals("tbp")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                if ("1".equals(pay_type)) {
                    // Stores the WeChat choice in the static MyApplication.payType before the
                    // WeChat request is sent.
                    MyApplication.payType = 1;

                    // In this branch order_info is read as a JSON object; the other branch reads
                    // the same key as a string.
                    JSONObject order_info = data.optJSONObject("order_info");
                    IWXAPI api = WXAPIFactory.createWXAPI(ToBePaidActivity.this, null);
                    // The app is registered with the WeChat API before sendReq is called.
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    // Each PayReq field is copied from the matching lowercase key of order_info; a
                    // missing key gives "".
                    request.appId = order_info.optString("appid");
                    request.partnerId = order_info.optString("partnerid");
                    request.prepayId = order_info.optString("prepayid");
                    request.packageValue = order_info.optString("package");
                    request.nonceStr = order_info.optString("noncestr");
                    request.timeStamp = order_info.optString("timestamp");
                    request.sign = order_info.optString("sign");
                    // Hands the request to WeChat; no result of that payment is handled in this
                    // method.
                    api.sendReq(request);
                } else {
                    AliPayUtils.startPay(ToBePaidActivity.this, data.optString("order_info"), new AliPayUtils.Back() {
                        @Override
                        public void success(String info) {
                            // After a successful Alipay payment, MainActivity is started with
                            // FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already in the task, the
                            // activities above it are removed.
                            finish();
                            runOnUiThread(() -> {
                                startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            });
                        }

                        @Override
                        public void failed(String info) {
                            // On failure the page stays open and shows the reason, so the user can
                            // press pay again.
                            ToastUtils.show(info);
                        }
                    });
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }
}
