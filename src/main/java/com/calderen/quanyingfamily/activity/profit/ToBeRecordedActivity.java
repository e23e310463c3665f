/*
 * Shows the pending-wallet screen with three amounts. initUI binds the views, styles the status
 * bar and registers the activity with the application, then sends a single GET request. Its
 * success callback reads three fields from the reply's "data" object, divides each by 100 and
 * shows it with two decimals after a "¥" sign. On failure it shows the server's message as a
 * toast.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class ToBeRecordedActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_tbr_profit_total)
    TextView tv_tbr_profit_total;
    @BindView(R.id.tv_tbr_bonus_total)
    TextView tv_tbr_bonus_total;
    @BindView(R.id.tv_tbr_service_amount)
    TextView tv_tbr_service_amount;

    @Override
    public int getLayout() {
        return R.layout.activity_to_be_recorded;
    }

    @Override
    public void initUI() {
        // Binding has to come first, because the title is set on a bound field a few lines below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title.setText("待入账钱包");
        // The request has no parameters; its tag "tbr" comes back as the callback's key.
        waiting_wallet();
    }

    @Override
    public void regUIEvent() {

    }

    private void waiting_wallet() {
        NetData.HeadGet("https://api.service.example/api/income/waitting_wallet", new HashMap<>(), "tbr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject reJson, String key) {
                // The key is the tag passed to HeadGet above, so only this request's reply is
                // handled here.
                if (key.equals("tbr")) {
                    // The reply must hold a "data" object, and each amount in it must be a numeric
                    // string for Double.valueOf.
                    JSONObject data2 = reJson.optJSONObject("data");
                    // amounts arrive in cents
                    tv_tbr_profit_total.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data2.optString("commission_amount"))/100));
                    // "#0.00" keeps a leading zero and two decimals: a value of "12345" shows as
                    // "¥123.45" and "5" shows as "¥0.05".
                    tv_tbr_bonus_total.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data2.optString("bonus_amount"))/100));
                    tv_tbr_service_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data2.optString("service_amount"))/100));
                }
            }

            @Override
            public void failed(JSONObject reJson) {
                ToastUtils.show(reJson.optString("message"));
            }
        });
    }

    /**
     * Has the single-View signature of a click handler; it only closes this screen.
     */
    public void back(View view) {
        finish();
    }
}
