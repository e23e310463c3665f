/*
 * Shows the user's two payout accounts from the server, a bank card and an Alipay account, and
 * lets the user add or unbind each one. settlement() fetches the record and, for each account,
 * either shows the bound details and hides the add entry or does the reverse. It also writes a
 * "1"/"0" flag and the details into PropertiesUtil. initUI binds the views and fetches, onResume
 * fetches again, and a successful unbind fetches once more, so the screen and the stored flags are
 * always rebuilt from the server's reply rather than changed locally.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.UnbindDialog;
import com.calderen.quanyingfamily.interfaces.UnbindTypeInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 结算管理页
 */
public class SettlementManagementActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    /**
     * Bank card details block; settlement() keeps it and rl_bc_add_bank_card mutually exclusive,
     * so one is VISIBLE and the other GONE.
     */
    @BindView(R.id.ll_bank_gg)
    LinearLayout ll_bank_gg;
    /**
     * Pairs with rl_bc_add_alipay in the same VISIBLE/GONE way for the Alipay account.
     */
    @BindView(R.id.ll_alipay_gg)
    LinearLayout ll_alipay_gg;
    @BindView(R.id.rl_bc_add_bank_card)
    RelativeLayout rl_bc_add_bank_card;
    @BindView(R.id.rl_bc_add_alipay)
    RelativeLayout rl_bc_add_alipay;

    @BindView(R.id.tv_dc_card_name)
    TextView tv_dc_card_name;
    @BindView(R.id.tv_dc_card_number)
    TextView tv_dc_card_number;
    @BindView(R.id.tv_dc_alipay_name)
    TextView tv_dc_alipay_name;
    @BindView(R.id.tv_dc_alipay_account)
    TextView tv_dc_alipay_account;

    @BindView(R.id.tv_bc_unbind_alipay)
    TextView tv_bc_unbind_alipay;
    @BindView(R.id.tv_bc_unbind_bank)
    TextView tv_bc_unbind_bank;

    /**
     * Holds only the most recently built dialog; each unbind tap builds a new one and replaces
     * this reference.
     */
    private UnbindDialog unbindDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_settlement_management;
    }


    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(SettlementManagementActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding has to happen before the title is set and before settlement(), whose callback
        // writes to these fields; run any earlier and the fields would still be null.
        ButterKnife.bind(this);
        tv_project_title.setText("结算管理");

        settlement();
    }

    /**
     * Sends no parameters; every view and flag change on this page comes from the response, so
     * calling this again is how the page refreshes.
     */
    private void settlement(){
        Map<String, String> mParams = new HashMap<>();

        NetData.HeadGet("https://api.app.example/api/user/settlement", mParams, "sm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jo, String key) {
                // Replies carrying any key other than the "sm" this request was sent with are
                // ignored.
                if (!key.equals("sm")) {
                    return;
                }

                JSONObject data = jo.optJSONObject("data");
                // A "bank" value that is a JSON object counts as bound:
                // {"bank":{"bank_name":"X","bank_code":"123"}} shows the block with X and 123,
                // while a missing or non-object "bank" goes to the else branch.
                if(data.optJSONObject("bank") != null){
                    ll_bank_gg.setVisibility(View.VISIBLE);
                    rl_bc_add_bank_card.setVisibility(View.GONE);

                    PropertiesUtil.getInstance().setString("bank","1");

                    JSONObject bank = data.optJSONObject("bank");

                    PropertiesUtil.getInstance().setString("bank_city",bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code",bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name",bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source",bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone",bank.optString("reserve_phone"));

                    tv_dc_card_name.setText(bank.optString("bank_name"));
                    tv_dc_card_number.setText(bank.optString("bank_code"));
                }else{
                    // Only the flag is reset here; bank_city, bank_code and the other card values
                    // saved by an earlier bound reply stay stored.
                    PropertiesUtil.getInstance().setString("bank","0");

                    ll_bank_gg.setVisibility(View.GONE);
                    rl_bc_add_bank_card.setVisibility(View.VISIBLE);
                }

                // The Alipay account is shown and flagged the same way as the card.
                JSONObject alipay = data.optJSONObject("alipay");
                if (alipay != null) {
                    PropertiesUtil.getInstance().setString("alipay", "1");
                    PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                    ll_alipay_gg.setVisibility(View.VISIBLE);
                    rl_bc_add_alipay.setVisibility(View.GONE);
                    tv_dc_alipay_name.setText(alipay.optString("realname"));
                    tv_dc_alipay_account.setText(alipay.optString("account"));
                } else {
                    // As with the card, realname and account saved by an earlier reply are left in
                    // place; only the flag changes.
                    PropertiesUtil.getInstance().setString("alipay", "0");
                    ll_alipay_gg.setVisibility(View.GONE);
                    rl_bc_add_alipay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failed(JSONObject jo) {
                // On failure only the server message is shown; the views and stored flags keep
                // whatever the last successful fetch set.
                ToastUtils.show(jo.optString("message"));
            }
        });
    }

    /**
     * Posts the unbind and, on success, refetches instead of hiding views itself, so the page then
     * matches whatever the server holds.
     */
    private void unbind_settlement(String type){
        Map<String, String> mParams = new HashMap<>();
        mParams.put("type",type);//1-银行卡解绑2-支付宝解绑

        NetData.HeadPost("https://api.app.example/api/user/unbind_settlement", mParams, "sm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jo, String key) {
                if (!key.equals("sm")) {
                    return;
                }

                settlement();
            }

            @Override
            public void failed(JSONObject jo) {
                // A failed unbind shows the message and does not refetch, so the page keeps
                // showing the account.
                ToastUtils.show(jo.optString("message"));
            }
        });
    }


    @Override
    public void regUIEvent() {
        rl_bc_add_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddBankCardActivity.class);
            }
        });

        rl_bc_add_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddAlipayActivity.class);
            }
        });

        tv_bc_unbind_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback handed to the dialog sends type "2"; the dialog decides when, or
                // whether, it is called.
                unbindDialog = new UnbindDialog(SettlementManagementActivity.this,"您将解除一切与支付宝相关的绑定信息，您确定吗？", new UnbindTypeInterface() {
                    @Override
                    public void ThirdType() {
                        unbind_settlement("2");
                    }
                });
                unbindDialog.show();
            }
        });

        tv_bc_unbind_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the Alipay button, but the callback sends type "1".
                unbindDialog = new UnbindDialog(SettlementManagementActivity.this,"您将解除银行卡的绑定信息，您确定吗？", new UnbindTypeInterface() {
                    @Override
                    public void ThirdType() {
                        unbind_settlement("1");
                    }
                });
                unbindDialog.show();
            }
        });
    }

    /**
     * Refetches whenever the page returns to the front, for example after AddBankCardActivity or
     * AddAlipayActivity closes, so a newly added account appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        settlement();
    }

    /**
     * Closes the page without setting any result.
     */
    public void back(View view) {
        finish();
    }
}
