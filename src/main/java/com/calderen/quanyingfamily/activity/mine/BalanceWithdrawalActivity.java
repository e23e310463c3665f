/*
 * Shows a form for withdrawing the commission balance passed in the launching Intent to a bank
 * card or to Alipay, and posts the amount to the withdraw endpoint. initUI shows the balance and
 * calls agent_setting. The agent_setting response fills the tax and fee pairs for both channels,
 * masks the stored Alipay name and account, and preselects a channel. The tax, fee and wType
 * fields hold the current channel, and the two select views switch them. editWatcher parses each
 * edit into price, enables or disables the submit button and shows the net amount.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.app.Activity;
import android.content.Intent;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * 余额提现
 */
public class BalanceWithdrawalActivity extends GDSBaseActivity {
    @BindView(R.id.rl_w_bank_card)
    RelativeLayout rl_w_bank_card;
    @BindView(R.id.rl_w_alipay)
    RelativeLayout rl_w_alipay;
    @BindView(R.id.tv_withdrawal_alipay_name)
    TextView tv_withdrawal_alipay_name;
    @BindView(R.id.tv_withdrawal_alipay_account)
    TextView tv_withdrawal_alipay_account;
    @BindView(R.id.tv_w_alipay_select)
    TextView tv_w_alipay_select;
    @BindView(R.id.tv_w_bank_card_select)
    TextView tv_w_bank_card_select;
    @BindView(R.id.tv_withdrawal_bank_name)
    TextView tv_withdrawal_bank_name;
    @BindView(R.id.tv_withdrawal_bank_num)
    TextView tv_withdrawal_bank_num;
    @BindView(R.id.tv_withdrawal_all)
    TextView tv_withdrawal_all;
    @BindView(R.id.et_w_money)
    EditText et_w_money;
    @BindView(R.id.fb_withdrawal_withdrawal)
    FilterButton fb_withdrawal_withdrawal;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_withdrawal_actual_receipt)
    TextView tv_withdrawal_actual_receipt;
    @BindView(R.id.tv_withdrawal_tax_fee)
    TextView tv_withdrawal_tax_fee;
    //可提余额
    @BindView(R.id.tv_withdrawal_balance)
    TextView tv_withdrawal_balance;
    /**
     * Balance as text from the "commission_amount" extra. editWatcher parses it as a float on
     * every edit, and the all-withdraw view copies it into the amount field.
     */
    private String kt_money;
    /**
     * Tax rate strings as returned, e.g. "0.05", shown as 5.0% and multiplied by the amount. They
     * stay null until agent_setting succeeds, and the select handlers check for that.
     */
    private String cardTax;
    /**
     * Fee strings in yuan with two decimals, made by dividing the response value by 100: 200
     * becomes "2.00".
     */
    private String cardFee;
    private String aliTax;
    private String aliFee;
    /**
     * Amount last parsed by editWatcher, 0 for an empty field. showActualReceipt reads it without
     * parsing again.
     */
    private float price;
    /**
     * Sent as the withdraw type: "1" while the bank card is selected, "2" for Alipay.
     */
    private String wType;
    /**
     * Rate and fee of the selected channel, copied from the card pair or the Alipay pair.
     */
    private String tax;
    private String fee;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // The bound view fields are null until this runs, so every later line that touches a view
        // must follow it.
        ButterKnife.bind(this);
        tv_project_title.setText("余额提现");
        et_w_money.addTextChangedListener(editWatcher);
        kt_money = getIntent().getStringExtra("commission_amount");
        tv_withdrawal_balance.setText("可提现余额\t" + getIntent().getStringExtra("commission_amount") + "元");
        // The fee line, the channel rows and the default channel stay unset until this request
        // answers.
        agent_setting();
    }

    private void agent_setting() {
        Map<String, String> params = new HashMap<>();
        // The "wb" tag passed here comes back as REQUEST in succeed, which ignores any other tag.
        NetData.HeadGet("https://api.withdraw-app.example/api/agent_setting", params, "wb", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String REQUEST) {
                if (!REQUEST.equals("wb")) {
                    return;
                }
                JSONObject dataParams = json.optJSONObject("data");
                cardTax = dataParams.optString("user_card_withdraw_tax");
                // US symbols keep the decimal separator a dot, so Float.parseFloat in the
                // net-amount code can read the fee whatever the device locale; e.g. 250 gives
                // "2.50".
                cardFee = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(dataParams.optString("user_card_withdraw_fee")) / 100);
                aliTax = dataParams.optString("user_ali_withdraw_tax");
                aliFee = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(dataParams.optString("user_ali_withdraw_fee")) / 100);
                // A stored "alipay" value of "0" hides the Alipay row. Any other value, including
                // a missing one, shows the row with masked details.
                if ("0".equals(PropertiesUtil.getInstance().getString("alipay", ""))) {
                    rl_w_alipay.setVisibility(View.GONE);
                } else {
                    rl_w_alipay.setVisibility(View.VISIBLE);
                    // Name masking keeps the first character. Two characters give first plus "*",
                    // three give first*last, and longer names give first**last, e.g. "abcd"
                    // becomes "a**d".
                    if (PropertiesUtil.getInstance().getString("realname", "").length() == 2) {
                        tv_withdrawal_alipay_name.setText(PropertiesUtil.getInstance().getString("realname", "").replaceAll("^(.).+$", "$1*"));
                    } else if (PropertiesUtil.getInstance().getString("realname", "").length() == 3) {
                        tv_withdrawal_alipay_name.setText(PropertiesUtil.getInstance().getString("realname", "").replaceAll("^(.).+(.)$", "$1*$2"));
                    } else {
                        tv_withdrawal_alipay_name.setText(PropertiesUtil.getInstance().getString("realname", "").replaceAll("^(.).+(.)$", "$1**$2"));
                    }
                    //邮箱
                    if (PropertiesUtil.getInstance().getString("account", "").contains("@")) {
                        StringTokenizer stringTokenizer = new StringTokenizer(PropertiesUtil.getInstance().getString("account", ""), "@");
                        if (stringTokenizer.nextToken().length() == 1) {
                            tv_withdrawal_alipay_account.setText(PropertiesUtil.getInstance().getString("account", "").replaceAll("(^\\w)[^@]*(@.*$)", "*$2"));
                        } else {
                            tv_withdrawal_alipay_account.setText(PropertiesUtil.getInstance().getString("account", "").replaceAll("(^\\w)[^@]*(@.*$)", "$1****$2"));
                        }
                    } else {
                        // Otherwise the first run of 3+4+4 digits has its middle four replaced:
                        // "12345678901" becomes "123****8901".
                        tv_withdrawal_alipay_account.setText(PropertiesUtil.getInstance().getString("account", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }
                }
                // A stored "bank" value of "0" hides the card row and makes Alipay the default;
                // otherwise the card is the default. Both branches set tax, fee and wType, so a
                // withdraw can be sent without tapping a channel.
                if ("0".equals(PropertiesUtil.getInstance().getString("bank", ""))) {
                    rl_w_bank_card.setVisibility(View.GONE);
                    tv_w_alipay_select.setSelected(true);
                    tax = aliTax;
                    fee = aliFee;
                    wType = "2";
                    // Only the exact string "0.00" drops the tax part of the fee line. Otherwise
                    // the rate is shown as a percent: "0.05" with fee "2.00" gives
                    // "代缴税5.0%+2.00元提现费".
                    if ("0.00".equals(tax)) {
                        tv_withdrawal_tax_fee.setText(fee + "元提现费");
                    } else {
                        tv_withdrawal_tax_fee.setText("代缴税" + new BigDecimal(tax).movePointRight(2).doubleValue() + "%+" + fee + "元提现费");
                    }
                } else {
                    rl_w_bank_card.setVisibility(View.VISIBLE);
                    tv_w_bank_card_select.setSelected(true);
                    tax = cardTax;
                    fee = cardFee;
                    wType = "1";
                    if ("0.00".equals(tax)) {
                        tv_withdrawal_tax_fee.setText(fee + "元提现费");
                    } else {
                        tv_withdrawal_tax_fee.setText("代缴税" + new BigDecimal(tax).movePointRight(2).doubleValue() + "%+" + fee + "元提现费");
                    }
                    tv_withdrawal_bank_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
                    // Only the last four characters of bank_code are shown, or all of it when it
                    // is shorter.
                    tv_withdrawal_bank_num.setText("尾号" + "\t" + PropertiesUtil.getInstance().getString("bank_code", "").substring(Math.max(0, PropertiesUtil.getInstance().getString("bank_code", "").length() - 4), PropertiesUtil.getInstance().getString("bank_code", "").length()) + "\t" + "储蓄卡");
                }
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the server message is shown, and the rate and fee fields keep their
                // earlier values, which are null on the first call.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Posts the raw amount text and the channel code under the same "wb" tag. On success it shows
     * the message, sets RESULT_OK with an empty Intent and finishes. On failure it only shows the
     * message and the form stays open.
     */
    private void withdraw(String amount, String wType) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("type", wType);
        NetData.HeadPost("https://api.withdraw-app.example/api/withdraw", params, "wb", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String REQUEST) {
                if (!REQUEST.equals("wb")) {
                    return;
                }
                ToastUtils.show(json.optString("message"));
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        //银行卡
        tv_w_bank_card_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until agent_setting has filled the card pair. Then it swaps the
                // selection, rewrites the fee line with the same "0.00" rule and recomputes the
                // net amount.
                if (cardTax == null || cardFee == null) {
                    return;
                }
                tv_w_bank_card_select.setSelected(true);
                tv_w_alipay_select.setSelected(false);
                tax = cardTax;
                fee = cardFee;
                if ("0.00".equals(tax)) {
                    tv_withdrawal_tax_fee.setText(fee + "元提现费");
                } else {
                    tv_withdrawal_tax_fee.setText("代缴税" + new BigDecimal(tax).movePointRight(2).doubleValue() + "%+" + fee + "元提现费");
                }
                wType = "1";
                showActualReceipt();
            }
        });
        //支付宝
        tv_w_alipay_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the card handler, using the Alipay pair and type "2".
                if (aliTax == null || aliFee == null) {
                    return;
                }
                tv_w_alipay_select.setSelected(true);
                tv_w_bank_card_select.setSelected(false);
                tax = aliTax;
                fee = aliFee;
                if ("0.00".equals(tax)) {
                    tv_withdrawal_tax_fee.setText(fee + "元提现费");
                } else {
                    tv_withdrawal_tax_fee.setText("代缴税" + new BigDecimal(tax).movePointRight(2).doubleValue() + "%+" + fee + "元提现费");
                }
                wType = "2";
                showActualReceipt();
            }
        });
        //全部提现
        tv_withdrawal_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires editWatcher, which parses it, checks the limits and
                // updates the net amount.
                et_w_money.setText(kt_money);
            }
        });
        fb_withdrawal_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field's current text unparsed, together with the selected channel.
                withdraw(et_w_money.getText().toString(), wType);
            }
        });
    }

    private void showActualReceipt() {
        // Nothing is shown for an empty field. Otherwise price, as last set by editWatcher, is
        // combined with the newly selected tax and fee. The result is formatted with the default
        // locale.
        if (et_w_money.length() == 0) {
            return;
        }
        float receipt = price - price * Float.parseFloat(tax) - Float.parseFloat(fee);
        tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账：<font color='#FFB800'>¥" + new DecimalFormat("#0.00").format(receipt) + "</font>元"));
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal;
    }

    /**
     * Runs on every edit of the amount field. Its own setText calls fire it again on the corrected
     * text. The outer call then continues, using s up to the zero checks and the live field text
     * after them.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //判断当前金额是否超过可提余额
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The balance is parsed again from kt_money on each edit.
            float balance = Float.parseFloat(kt_money);
            if (s.toString().contains(".")) {
                // More than two digits after the dot are cut to two: "12.345" becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_w_money.setText(s);
                    et_w_money.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_w_money.setText(s);
                et_w_money.setSelection(2);
            }

            // A leading zero not followed by a dot is cut back to "0", e.g. "05" becomes "0". This
            // call then stops, and the nested call handles "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_w_money.setText(s.subSequence(0, 1));
                    et_w_money.setSelection(1);
                    return;
                }
            }
            // A second dot is removed by dropping the last character before parsing, so "1.2."
            // becomes "1.2" and price is 1.2.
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
                    price = 0;
                }
            }
            // This check alone shows the over-balance toast. The check below sets the final button
            // state and overrides the one set here.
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
            // The button is enabled only for a nonzero amount from 100 up to the balance. "0.",
            // "0.0" and "0.00" count as zero.
            if (!TextUtils.isEmpty(et_w_money.getText().toString()) && !et_w_money.getText().toString().equals("0") && !et_w_money.getText().toString().equals("0.0") && !et_w_money.getText().toString().equals("0.00") && !et_w_money.getText().toString().equals("0.") && !(price < 100) && !(price > balance)) {
                fb_withdrawal_withdrawal.setClickable(true);
                fb_withdrawal_withdrawal.setEnabled(true);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme);
            } else {
                fb_withdrawal_withdrawal.setClickable(false);
                fb_withdrawal_withdrawal.setEnabled(false);
                fb_withdrawal_withdrawal.setTextColor(getResources().getColor(R.color.white));
                fb_withdrawal_withdrawal.setBackgroundResource(R.drawable.fillet_50_theme_light);
            }
            // Net amount = amount − amount × tax − fee. For example, 200, "0.05" and "2.00" give
            // 200 − 10 − 2 = 188.00. tax and fee stay null until agent_setting succeeds, and
            // the net amount is not shown until then.
            if (tax == null || fee == null) {
                return;
            }
            float receipt = price - price * Float.parseFloat(tax) - Float.parseFloat(fee);
            tv_withdrawal_actual_receipt.setText(Html.fromHtml("实际到账：<font color='#FFB800'>¥" + new DecimalFormat("#0.00").format(receipt) + "</font>元"));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
