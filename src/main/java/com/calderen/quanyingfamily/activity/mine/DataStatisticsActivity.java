/*
 * Shows the signed-in user's team and personal statistics: user counts, trade amounts and counts,
 * and machine, bind and act counts, in cumulative, monthly or daily form. After views are bound in
 * initUI, the stored nickname is shown and the cumulative figures are requested. Switching the
 * radio group picks which of the three request methods runs. In month or day mode the date label
 * is shown and the current period is loaded, and a fresh picker is built whose selection reloads
 * that period; tapping the label opens it. All three requests share the tag "ds" and an identical
 * callback that fills the same text views, so the last response to arrive sets the screen.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.CalcUtils;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 数据统计
 * */

public class DataStatisticsActivity extends GDSBaseActivity {
    /**
     * Mode selector; its checked id decides in regUIEvent which request runs and whether the date
     * label is shown.
     */
    @BindView(R.id.rg_ds_data_type)
    RadioGroup rg_ds_data_type;
    @BindView(R.id.rb_ds_total_data)
    RadioButton rb_ds_total_data;
    @BindView(R.id.rb_ds_month_data)
    RadioButton rb_ds_month_data;
    @BindView(R.id.tv_ds_username)
    TextView tv_ds_username;
    /**
     * Shows the selected period with dots as separators, while requests send the same period with
     * hyphens; clicks on it open pvCustomTime.
     */
    @BindView(R.id.tv_ds_date)
    TextView tv_ds_date;
    /**
     * Team-level figures; each is filled from the response's "team_" or "direct_" keys with a unit
     * suffix appended.
     */
    @BindView(R.id.tv_ds_team_user_count)
    TextView tv_ds_team_user_count;
    @BindView(R.id.tv_ds_direct_user_count)
    TextView tv_ds_direct_user_count;
    @BindView(R.id.tv_ds_team_trade_amount)
    TextView tv_ds_team_trade_amount;
    @BindView(R.id.tv_ds_team_trade_count)
    TextView tv_ds_team_trade_count;
    @BindView(R.id.tv_ds_team_machine_count)
    TextView tv_ds_team_machine_count;
    @BindView(R.id.tv_ds_team_bind_count)
    TextView tv_ds_team_bind_count;
    @BindView(R.id.tv_ds_team_act_count)
    TextView tv_ds_team_act_count;
    /**
     * Personal figures, filled from the response's "self_" keys.
     */
    @BindView(R.id.tv_ds_user_trade_amount)
    TextView tv_ds_user_trade_amount;
    @BindView(R.id.tv_ds_user_trade_count)
    TextView tv_ds_user_trade_count;
    @BindView(R.id.tv_ds_user_machine_count)
    TextView tv_ds_user_machine_count;
    @BindView(R.id.tv_ds_user_bind_count)
    TextView tv_ds_user_bind_count;
    @BindView(R.id.tv_ds_user_act_count)
    TextView tv_ds_user_act_count;
    /**
     * Sum of team and self trade amounts, computed on the client rather than read from the
     * response.
     */
    @BindView(R.id.tv_ds_total_amount)
    TextView tv_ds_total_amount;

    /**
     * Rebuilt each time month or day mode is selected, with the matching columns and listener; it
     * holds null until one of those modes is first chosen.
     */
    private TimePickerView pvCustomTime;//时间选择器

    @Override
    public void initUI() {
        // Themed status bar; the false flag asks StatusBarUtil for non-light (light-coloured)
        // icons.
        StatusBarUtil.setStatusBarColor(this, R.color.theme);
        StatusBarUtil.setLightStatusBar(this, false, false);
        // Registers this activity with the application instance.
        MyApplication.getInstance().addActivity(this);
        // Must run before any bound field is touched, since the @BindView fields are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);

        // Falls back to an empty name when no "nickname" has been saved.
        tv_ds_username.setText(PropertiesUtil.getInstance().getString("nickname", ""));

        // Cumulative mode is the initial view, so its figures load at start-up without waiting for
        // a radio change.
        total_data();
    }

    //累计数据
    private void total_data() {
        // Cumulative totals take no query parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        // The tag "ds" passed here is echoed back in succeed and checked there.
        NetData.HeadGet("https://api.statsapp.example/api/userdata/total_data", map, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String str) {
                // Ignores any success whose tag is not this screen's "ds".
                if (!str.equals("ds")) {
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                // With no "data" object the method returns early, so the previous figures stay on
                // screen.
                if (data == null) {
                    return;
                }

                // optString yields an empty string for a missing key, so an absent count shows
                // just the unit, such as "人".
                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                // Amounts are divided by 100 and printed with two decimals: 12345 becomes
                // "123.45元", 5 becomes "0.05元", and a missing key defaults to 0 and shows "0.00元".
                String temp = new DecimalFormat("#0.00").format(data.optDouble("team_trade_amount", 0) / 100.0) + "元";
                tv_ds_team_trade_amount.setText(temp);
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                temp = new DecimalFormat("#0.00").format(data.optDouble("self_trade_amount", 0) / 100.0) + "元";
                tv_ds_user_trade_amount.setText(temp);
                tv_ds_user_trade_count.setText(data.optString("self_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("self_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("self_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("self_act_count") + "台");
                // The total reuses the same divided values: team 12345 and self 500 give 123.45 +
                // 5.00, shown as "128.45元".
                double sum = CalcUtils.add(data.optDouble("team_trade_amount", 0) / 100.0, data.optDouble("self_trade_amount", 0) / 100.0);
                tv_ds_total_amount.setText(new DecimalFormat("#0.00").format(sum) + "元");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server's "message" text, or an empty string if the failure response
                // has none.
                String message = jsonObject.optString("message");
                ToastUtils.show(message);
            }
        });
    }

    //月数据
    private void month_data(String date) {
        Map<String, String> map = new HashMap<>();
        // Sent as the "month" parameter.
        map.put("month", date);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.statsapp.example/api/userdata/month_data", map, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String str) {
                if (!str.equals("ds")) {
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return;
                }

                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                String temp = new DecimalFormat("#0.00").format(data.optDouble("team_trade_amount", 0) / 100.0) + "元";
                tv_ds_team_trade_amount.setText(temp);
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                temp = new DecimalFormat("#0.00").format(data.optDouble("self_trade_amount", 0) / 100.0) + "元";
                tv_ds_user_trade_amount.setText(temp);
                tv_ds_user_trade_count.setText(data.optString("self_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("self_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("self_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("self_act_count") + "台");
                double sum = CalcUtils.add(data.optDouble("team_trade_amount", 0) / 100.0, data.optDouble("self_trade_amount", 0) / 100.0);
                tv_ds_total_amount.setText(new DecimalFormat("#0.00").format(sum) + "元");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                String message = jsonObject.optString("message");
                ToastUtils.show(message);
            }
        });
    }

    //日数据
    private void day_data(String date) {
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.statsapp.example/api/userdata/day_data", map, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String str) {
                if (!str.equals("ds")) {
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return;
                }

                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                String temp = new DecimalFormat("#0.00").format(data.optDouble("team_trade_amount", 0) / 100.0) + "元";
                tv_ds_team_trade_amount.setText(temp);
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                temp = new DecimalFormat("#0.00").format(data.optDouble("self_trade_amount", 0) / 100.0) + "元";
                tv_ds_user_trade_amount.setText(temp);
                tv_ds_user_trade_count.setText(data.optString("self_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("self_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("self_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("self_act_count") + "台");
                double sum = CalcUtils.add(data.optDouble("team_trade_amount", 0) / 100.0, data.optDouble("self_trade_amount", 0) / 100.0);
                tv_ds_total_amount.setText(new DecimalFormat("#0.00").format(sum) + "元");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                String message = jsonObject.optString("message");
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Formats date with pattern in the device's default locale and time zone. A new formatter is
     * made per call, so no formatter is shared between callers.
     */
    private String getTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_data_statistics;
    }

    @Override
    public void regUIEvent() {
        // Each mode change fires one request immediately, for the current period when month or day
        // is chosen.
        rg_ds_data_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cumulative mode has no period, so the date label is hidden.
                if (checkedId == R.id.rb_ds_total_data) {
                    tv_ds_date.setVisibility(View.GONE);
                    total_data();
                } else if (checkedId == R.id.rb_ds_month_data) {
                    tv_ds_date.setVisibility(View.VISIBLE);
                    // The label and the request are built from the same current time but with
                    // different separators, "yyyy.MM" for display and "yyyy-MM" for the server.
                    tv_ds_date.setText(getTime(new Date(System.currentTimeMillis()), "yyyy.MM"));
                    month_data(getTime(new Date(System.currentTimeMillis()), "yyyy-MM"));
                    // A picked date reformats both the label and the request with the same pair of
                    // patterns.
                    OnTimeSelectListener listener = new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_ds_date.setText(getTime(date, "yyyy.MM"));
                            month_data(getTime(date, "yyyy-MM"));
                        }
                    };
                    // The boolean array follows the picker library's order of year, month, day,
                    // hour, minute and second, so only the year and month columns are shown.
                    pvCustomTime = new TimePickerBuilder(DataStatisticsActivity.this, listener)
                            .setType(new boolean[]{true, true, false, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .build();
                } else {
                    tv_ds_date.setVisibility(View.VISIBLE);
                    tv_ds_date.setText(getTime(new Date(System.currentTimeMillis()), "yyyy.MM.dd"));
                    day_data(getTime(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
                    OnTimeSelectListener listener = new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tv_ds_date.setText(getTime(date, "yyyy.MM.dd"));
                            day_data(getTime(date, "yyyy-MM-dd"));
                        }
                    };
                    // Adds the day column to the year and month columns, so a full date can be
                    // picked.
                    pvCustomTime = new TimePickerBuilder(DataStatisticsActivity.this, listener)
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .build();
                }
            }
        });

        // Opens whichever picker the last month or day selection built.
        tv_ds_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
    }

    /**
     * Closes the screen by finishing this activity.
     */
    public void back(View view) {
        finish();
    }
}
