/*
 * Lets the user withdraw a service-fee balance to a bank card or Alipay, showing the tax and flat
 * fee for the chosen method and the amount that would arrive. initUI reads the balance from the
 * launching intent and starts agent_setting. The reply to agent_setting fills the card and Alipay
 * rates, preselects a method and shows the stored card. The selector clicks switch the shared tax,
 * fee and wType, while the amount watcher cleans the typed text, stores it in price, gates the
 * withdraw button and recomputes the receipt. The withdraw button posts the typed amount and wType
 * through service_withdraw, which closes the screen on success.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe 服务费提现
 */
public class ServiceWithdrawActivity extends GDSBaseActivity {
    //提现方式选择按钮
    @BindView(R.id.rl_w_bank_card)
    RelativeLayout rl_w_bank_card;
    @BindView(R.id.rl_w_alipay)
    RelativeLayout rl_w_alipay;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_w_bank_card_select)
    TextView tv_w_bank_card_select;
    @BindView(R.id.tv_w_alipay_select)
    TextView tv_w_alipay_select;
    //支付宝信息
    @BindView(R.id.tv_withdrawal_alipay_name)
    TextView tv_withdrawal_alipay_name;
    @BindView(R.id.tv_withdrawal_alipay_account)
    TextView tv_withdrawal_alipay_account;
    //银行卡信息
    @BindView(R.id.tv_withdrawal_bank_name)
    TextView tv_withdrawal_bank_name;
    @BindView(R.id.tv_withdrawal_bank_num)
    TextView tv_withdrawal_bank_num;
    //提现金额
    @BindView(R.id.tv_withdrawal_all)
    TextView tv_withdrawal_all;
    @BindView(R.id.et_w_money)
    EditText et_w_money;
    //提现按钮
    @BindView(R.id.fb_withdrawal_withdrawal)
    FilterButton fb_withdrawal_withdrawal;
    //实际到账
    @BindView(R.id.tv_withdrawal_actual_receipt)
    TextView tv_withdrawal_actual_receipt;
    //手续费
    @BindView(R.id.tv_withdrawal_tax_fee)
    TextView tv_withdrawal_tax_fee;
    @BindView(R.id.tv_withdrawal_balance)
    TextView tv_withdrawal_balance;
    /**
     * tax is a fraction of the amount and fee is a flat amount. Both stay null until agent_setting
     * succeeds, and the selector clicks and the amount watcher skip the tax and fee until then.
     */
    private String cardTax, aliTax, tax;
    private String cardFee, aliFee, fee;
    /**
     * Available balance as the text passed in the intent. The all button copies it into the field,
     * and the watcher parses it as the upper limit on every change.
     */
    private String kt_money;
    /**
     * Last amount parsed by the watcher, 0 when the field is empty; showActualReceipt reads this
     * value rather than the field.
     */
    private float price;
    /**
     * Method code sent as "type": "1" for bank card, "2" for Alipay. It is set by agent_setting
     * and by the selector clicks, which only run once the rates have loaded.
     */
    private String wType;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding must come before any view field is touched below, since the fields are null
        // until then.
        ButterKnife.bind(this);
        tv_project_title.setText("服务费提现");
        et_w_money.addTextChangedListener(editWatcher);
        // Read before any typing can happen, because onTextChanged parses kt_money on every
        // change.
        kt_money = getIntent().getStringExtra("commission_amount");
        tv_withdrawal_balance.setText("可提现余额\t" + getIntent().getStringExtra("commission_amount") + "元");
        agent_setting();
    }

    /**
     * Loads the withdrawal rates. Fees arrive in hundredths and are divided by 100, then formatted
     * with two decimals in a US locale so the dot separator parses back with Float.parseFloat; for
     * example a fee of 200 becomes "2.00".
     */
    private void agent_setting() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.app.example/api/agent_setting", map, "sw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tags) {
                // Both requests in this class use the tag "sw"; a reply carrying any other tag is
                // ignored.
                if (!tags.equals("sw")) return;
                JSONObject data = json.optJSONObject("data");
                cardTax = data.optString("user_card_withdraw_tax");
                cardFee = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("user_card_withdraw_fee")) / 100);
                aliTax = data.optString("user_ali_withdraw_tax");
                aliFee = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("user_ali_withdraw_fee")) / 100);
                // A stored "bank" of "0" hides the card row and preselects Alipay; any other
                // value, including a missing one, preselects the card.
                if ("0".equals(PropertiesUtil.getInstance().getString("bank", ""))) {
                    rl_w_bank_card.setVisibility(View.GONE);
                    tv_w_alipay_select.setSelected(true);
                    tax = aliTax;
                    fee = aliFee;
                    wType = "2";
                    // A zero rate shows only the flat fee. Otherwise the rate is shown as a
                    // percent rounded to two places: tax 0.06 gives round(600) / 100.0 = 6.0, so
                    // the label reads 6.0% plus the fee.
                    if (Double.valueOf(tax) * 100 == 0) {
                        tv_withdrawal_tax_fee.setText(fee + "元提现费");
                    } else {
                        tv_withdrawal_tax_fee.setText("代缴税" + Math.round(Double.valueOf(tax) * 10000) / 100.0 + "%" + "+" + fee + "元提现费");
                    }
                } else {
                    rl_w_bank_card.setVisibility(View.VISIBLE);
                    tv_w_bank_card_select.setSelected(true);
                    tax = cardTax;
                    fee = cardFee;
                    wType = "1";
                    if (Double.valueOf(tax) * 100 == 0) {
                        tv_withdrawal_tax_fee.setText(fee + "元提现费");
                    } else {
                        tv_withdrawal_tax_fee.setText("代缴税" + Math.round(Double.valueOf(tax) * 10000) / 100.0 + "%" + "+" + fee + "元提现费");
                    }

                    tv_withdrawal_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
                    // Shows the last four characters of the stored card number, or all of it
                    // when "bank_code" is shorter than four characters.
                    tv_withdrawal_bank_num.setText("尾号\t" + PropertiesUtil.getInstance().getString("bank_code", "").substring(Math.max(0, PropertiesUtil.getInstance().getString("bank_code", "").length() - 4), PropertiesUtil.getInstance().getString("bank_code", "").length()) + "\t储蓄卡");
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });

    }

    /**
     * Posts the amount text and method code. On success it shows the server message and finishes;
     * on failure it only shows the message, so the user stays on the screen and can try again.
     */
    private void service_withdraw(String money, String zhiType) {
        Map<String, String> map = new HashMap<>();
        map.put("amount", money);
        map.put("type", zhiType);
        NetData.HeadPost("https://api.app.example/api/service_withdraw", map, "sw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tags) {
                if (!tags.equals("sw")) return;
                ToastUtils.show(json.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void regUIEvent() {
        // Does nothing until the rates have loaded. Otherwise it marks the card selected and
        // Alipay unselected, swaps in the card tax and fee, relabels them and recomputes the
        // receipt for any amount already typed.
        tv_w_bank_card_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardTax == null || cardFee == null) return;
                tv_w_bank_card_select.setSelected(true);
                tv_w_alipay_select.setSelected(false);
                tax = cardTax;
                fee = cardFee;
                if (Double.valueOf(tax) * 100 == 0) {
                    tv_withdrawal_tax_fee.setText(fee + "元提现费");
                } else {
                    tv_withdrawal_tax_fee.setText("代缴税" + Math.round(Double.valueOf(tax) * 10000) / 100.0 + "%" + "+" + fee + "元提现费");
                }
                wType = "1";
                showActualReceipt();
            }
        });
        // Mirror of the card handler for Alipay, ending with wType "2".
        tv_w_alipay_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aliTax == null || aliFee == null) return;
                tv_w_alipay_select.setSelected(true);
                tv_w_bank_card_select.setSelected(false);
                tax = aliTax;
                fee = aliFee;
                if (Double.valueOf(tax) * 100 == 0) {
                    tv_withdrawal_tax_fee.setText(fee + "元提现费");
                } else {
                    tv_withdrawal_tax_fee.setText("代缴税" + Math.round(Double.valueOf(tax) * 10000) / 100.0 + "%" + "+" + fee + "元提现费");
                }
                wType = "2";
                showActualReceipt();
            }
        });
        tv_withdrawal_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text runs editWatcher, so the balance check, button state and
                // receipt update exactly as if the amount had been typed.
                et_w_money.setText(kt_money);
            }
        });
        fb_withdrawal_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the field text as typed, not price, together with the current method code.
                service_withdraw(et_w_money.getText().toString(), wType);
            }
        });
    }

    /**
     * Recomputes the received amount for the selected method, once an amount is typed.
     */
    private void showActualReceipt() {
        if (et_w_money.length() == 0) return;
        // Receipt is the amount minus amount times tax minus the flat fee: price 500, tax 0.06 and
        // fee 2.00 give 500 - 30 - 2 = 468, shown as 468.00.
        float receipt = price - (price * Float.parseFloat(tax)) - Float.parseFloat(fee);
        tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账：<font color='#FFB800'>¥" + new DecimalFormat("#0.00").format(receipt) + "</font>元"));
    }

    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The balance is parsed again on each change.
            float balance= Float.parseFloat(kt_money);
            // Keeps at most two digits after the dot: "12.345" has three, so it is cut to "12.34".
            // Calling setText here runs this watcher again with the shortened text.
            if (s.toString().contains(".")) { //控制小数点后位数
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_w_money.setText(s);
                    et_w_money.setSelection(s.length());
                }
            }
            // Text that is only a dot becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {//首位是小数 显示0.
                s = "0" + s;
                et_w_money.setText(s);
                et_w_money.setSelection(2);
            }
            // A leading zero followed by a digit is cut back to "0", so "05" becomes "0"; the
            // return leaves price and the button to the pass that setText triggers.
            if (s.toString().startsWith("0")//0后有数字则改掉
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_w_money.setText(s.subSequence(0, 1));
                    et_w_money.setSelection(1);
                    return;
                }
            }
            // A second dot is removed by dropping the last character, so "1.2." becomes "1.2". In
            // every branch price is parsed from the field's current text, not from s, so earlier
            // rewrites are taken into account.
            if (et_w_money.getText().toString().indexOf(".") >= 0) {
                if (et_w_money.getText().toString().indexOf(".", et_w_money.getText().toString().indexOf(".") + 1) > 0) {
                    et_w_money.setText(et_w_money.getText().toString().substring(0, et_w_money.getText().toString().length() - 1));
                    et_w_money.setSelection(et_w_money.getText().toString().length());
                    price = Float.parseFloat(et_w_money.getText().toString());
                } else {
                    price = Float.parseFloat(et_w_money.getText().toString());
                }
            } else {
                if (!et_w_money.getText().toString().equals("")) {
                    price = Float.parseFloat(et_w_money.getText().toString());
                } else {
                    // An empty field counts as zero.
                    price = 0;
                }
            }
            // This first check only compares against the balance and shows a toast when it is
            // exceeded; the block below decides the final button state.
            if (price > balance) {
                ToastUtils.show("已超过可提余额，请修改");
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme_light);
            } else {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme);
            }

            // Sets the button state again after the balance check. The amount must be at least 100,
            // within the balance, and not an empty or zero string.
            if (TextUtils.isEmpty(et_w_money.getText().toString()) || et_w_money.getText().toString().equals("0") || et_w_money.getText().toString().equals("0.0") || et_w_money.getText().toString().equals("0.00") || et_w_money.getText().toString().equals("0.") || price < 100 || price > balance) {
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme_light);
            } else {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme);
            }
            // Until the rates load only the button state is updated; once they have, the receipt
            // uses the same formula as showActualReceipt.
            if (tax == null || fee == null) return;
            float receipt = price - (price * Float.parseFloat(tax)) - Float.parseFloat(fee);
            tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账：<font color='#FFB800'>¥" + new DecimalFormat("#0.00").format(receipt) + "</font>元"));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Closes the screen without sending any request.
     */
    public void back(View view) {
        finish();
    }
}
