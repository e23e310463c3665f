/*
 * Shows a team profit-sharing report: a totals header, a paged list of transactions and filters
 * for package, date range and machine number. initUI binds the views, reads the default date range
 * from tv_mc_date to build the time picker, loads the package list, and starts the first list and
 * totals requests. Every filter change (date confirm, search, package pick, pull-to-refresh,
 * load-more) reads the shared fields product_id, otdDate, page and the search box, and sends the
 * same list-plus-totals request pair. otdDate holds the range as "yyyy.MM.dd-yyyy.MM.dd"; each
 * request turns each half into "yyyy-MM-dd" by splitting on "-" and ".". List responses fill
 * arrayList, which the adapter renders, and noDataType decides which empty-state image appears.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.bean.TeamCommissionBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队分润
 */
public class TeamCommissionActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_to_total_transactions)
    TextView tv_to_total_transactions;

    @BindView(R.id.tv_to_transactions_number)
    TextView tv_to_transactions_number;

    @BindView(R.id.tv_to_team_total_profit_distribution)
    TextView tv_to_team_total_profit_distribution;

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    @BindView(R.id.et_uc_input)
    EditText et_uc_input;

    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;

    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;

    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;

    @BindView(R.id.tv_tc_complete_total)
    TextView tv_tc_complete; //合计交易金额

    @BindView(R.id.tv_tc_complete_profit_total)
    TextView tv_tc_complete_profit_total; //金额合计

    private TimePickerView pvCustomTime; //自定义选择时间控件

    private RadioGroup rg_pd_date;//起始结束时间选择框

    private RadioButton rb_pd_start;//起始时间

    private RadioButton rb_pd_end;//结束时间

    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;

    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;

    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;

    /**
     * Renders arrayList; it is created after the first list request starts, and the list callbacks
     * call notifyDataSetChanged on it.
     */
    private CommonAdapter<TeamCommissionBean> adapter;

    /**
     * Package choices for the popup, filled once by product_list with a "全部" entry at index 0;
     * isSelected "1" marks the single active choice.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();

    private CommonAdapter<PolicyBean> policyAdapter;

    private CommonPopupWindow popupWindow;

    /**
     * Rows shown in the list; a page-1 response clears it and each later page appends to it.
     */
    private ArrayList<TeamCommissionBean> arrayList = new ArrayList<>();

    /**
     * The current date range as "start-end", each half as dot-separated year, month and day; it
     * starts with the same range that initUI writes into tv_mc_date, and the time picker's finish
     * button replaces it.
     */
    private String otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);

    /**
     * Page number of the last list request; refresh, search, date confirm and package pick reset
     * it to 1, load-more adds 1, and a failed load-more rolls it back.
     */
    private int page = 1;

    /**
     * 1 while a search from tv_mc_search is pending, so an empty first page shows the search-empty
     * image instead of the plain no-data image; it returns to 0 once that case is shown or any
     * rows arrive.
     */
    private int noDataType = 0;

    /**
     * Package filter sent as product_id; the popup replaces it with the chosen entry's id, and the
     * "全部" entry's id is an empty string.
     */
    private String product_id = "0";

    @Override
    public void initUI() {
        // Must run first: every @BindView field is null until this binds them.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        //将此Activity存入栈中
        MyApplication.getInstance().addActivity(this);

        //设置din字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        // The three header figures share the DIN face loaded from assets.
        tv_to_total_transactions.setTypeface(typeface); //合计交易金额
        tv_to_transactions_number.setTypeface(typeface); //交易笔数
        tv_to_team_total_profit_distribution.setTypeface(typeface);  //团队总分润

        tv_project_title.setText("团队分润");
        // initCustomTimePicker reads this text to set the picker's upper bound, so this line must
        // run before it.
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));

        //初始化自定义时间控件
        initCustomTimePicker();

        //获取套餐列表
        product_list();

        //设置RecyclerView管理器
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //获取团队分润列表
        team_commission_list(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        //获取团队分润合计
        team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());

        //设置团队分润列表适配器
        adapter = new CommonAdapter<TeamCommissionBean>(context, R.layout.item_tc_rv, arrayList) {
            // Fills one row; every amount from the bean is divided by 100 and printed with two
            // decimals, e.g. 12345 becomes "123.45" and 5 becomes "0.05".
            @Override
            protected void convert(ViewHolder holder, TeamCommissionBean teamCommissionBean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone); //商户姓名和手机号
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name); //套餐名称
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number); //机具号
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount); //佣金金额
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount); //笔数金额
                TextView item_tv_revenue_amount = holder.getView(R.id.item_tv_revenue_amount); //营收金额
                TextView item_tv_machine_type = holder.getView(R.id.item_tv_machine_type); //型号
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at); //交易时间
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount); //交易金额
                TextView item_tv_transaction_type = holder.getView(R.id.item_tv_transaction_type); //交易类型
                item_tv_count_commission_amount.setVisibility(View.GONE);

                // Partner name and phone are joined by a tab character.
                item_tv_merchant_name_phone.setText(teamCommissionBean.getPartner().getName() + "\t" + teamCommissionBean.getPartner().getPhone());
                item_tv_policy_name.setText("型号：" + teamCommissionBean.getProduct_name());
                item_tv_machine_number.setText("机具号：" + teamCommissionBean.getMachine_number());
                // Double.valueOf throws if the field is not numeric text, and the error is not
                // caught here.
                item_tv_trade_commission_amount.setText("分润金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(teamCommissionBean.getMargin_trade_commission_amount()) / 100));
                item_tv_count_commission_amount.setText("笔数金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(teamCommissionBean.getMargin_count_commission_amount()) / 100));
                item_tv_revenue_amount.setText("交易金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(teamCommissionBean.getTrade_amount())/ 100));
                item_tv_machine_type.setText("机具型号：" + teamCommissionBean.getMachine_type_name());
                item_tv_created_at.setText("交易时间：" + teamCommissionBean.getCreated_at());
                item_tv_trade_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(teamCommissionBean.getMargin_total_amount()) / 100));

                //类型（1:刷卡 2:扫码）
                if ("1".equals(teamCommissionBean.getType())) {
                    item_tv_transaction_type.setText("交易类型：刷卡");
                } else if ("2".equals(teamCommissionBean.getType())) {
                    item_tv_transaction_type.setText("交易类型：扫码");
                } else {
                    item_tv_transaction_type.setText("交易类型：闪付");
                }
            }
        };
        //设置适配器
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * 获取套餐列表
     */
    private void product_list() {
        // No query parameters; the list comes from the request headers and path alone.
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.teamapp.example/api/product_list", map, "tc", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject response, String str) {
                // All requests in this file use the tag "tc", and each callback ignores a response
                // with any other tag.
                if (!str.equals("tc")) return;
                JSONArray jsonArray = response.optJSONArray("data");
                // Each server entry becomes an unselected choice holding its name and id.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }

                // The "全部" entry is added after the loop at index 0 with an empty id and marked
                // selected, so the popup opens with it ticked.
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0, policyBean);
            }

            @Override
            public void failed(JSONObject response) {
                // Failure only shows the server message; policyList stays as it was.
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * 获取团队分润合计
     *
     * @param product_id
     * @param start_at
     * @param end_at
     */
    private void team_commission_total(String product_id, String start_at, String end_at, String machine_number) {
        // Takes the same filters as the list request but no page, so the totals always cover the
        // whole filtered range.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        NetData.HeadGet("https://api.teamapp.example/api/income/team_commission_total", map, "tc", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject response, String str) {
                if (!str.equals("tc")) return;
                JSONObject jsonObject = response.optJSONObject("data");
                // total_trade_amount and total_income are divided by 100 and written twice: once
                // through Constant.moneyChange for the header, once as "¥" plus two decimals for
                // the detail lines that the header clicks toggle.
                tv_to_total_transactions.setText(Constant.moneyChange(Double.valueOf(jsonObject.optString("total_trade_amount")) / 100));
                tv_tc_complete.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("total_trade_amount")) / 100));
                tv_to_team_total_profit_distribution.setText(Constant.moneyChange(Double.valueOf(jsonObject.optString("total_income")) / 100));
                tv_tc_complete_profit_total.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("total_income")) / 100));
                // trade_count is a plain count and is shown as received.
                tv_to_transactions_number.setText(jsonObject.optString("trade_count"));
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * 获取团队分润列表
     *
     * @param start_at
     * @param end_at
     * @param page
     */
    private void team_commission_list(String product_id, String start_at, String end_at, String machine_number, final int page) {
        // page is final so the callbacks compare it with the field when they run.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.teamapp.example/api/income/team_commission_list", map, "tc", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject response, String str) {
                if (!str.equals("tc")) return;
                // A first page replaces the list instead of appending to it; this happens before
                // the empty check, so an empty first page leaves the list empty.
                if (page == 1) {
                    arrayList.clear();
                }
                // The rows sit in data.data of the response.
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("data");
                // An empty first page picks the image: noDataType 0 shows the plain no-data image;
                // 1, set by a search, shows the search-empty image and resets to 0.
                if (jsonArray.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any rows hide both images and clear the search flag before they are
                    // appended, parsed one at a time with Gson into TeamCommissionBean.
                    if (jsonArray.length() > 0) {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TeamCommissionBean teamCommissionBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TeamCommissionBean.class);
                            arrayList.add(teamCommissionBean);
                        }
                    } else {
                        // An empty later page only shows a toast, and page keeps the higher
                        // number.
                        ToastUtils.show("暂无团队分润!");
                    }
                }

                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // Rolls back a failed load-more only if no newer request moved page: e.g. a page-3
                // failure with page still 3 sets it to 2, so the next load-more asks for 3 again;
                // if a refresh has set page to 1 meanwhile, it is kept.
                if (page > 1 && TeamCommissionActivity.this.page == page) {
                    TeamCommissionActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * 初始化自定义时间控件
     */
    private void initCustomTimePicker() {
        // The wheels open on the current time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // split[1] is the end half of "start-end", and split2 holds its year, month and day.
        String[] split = tv_mc_date.getText().toString().split("-");
        String[] split2 = split[1].split("\\.");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so 1 is subtracted from the parsed month.
        endDate.set(Integer.valueOf(split2[0]), Integer.valueOf(split2[1]) - 1, Integer.valueOf(split2[2]));
        //时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        // The custom layout holds two radio buttons for start and end; the wheels edit whichever
        // is checked.
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Both buttons start with the halves of otdDate, so the picker shows the range in
                // force when it is built.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                //完成
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The range is rebuilt from the two button texts, so both must stay in the
                        // dot-separated form that the splits below expect.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        //按所选时间重新获取数据
                        page = 1;
                        // The date change applies at once with page 1, keeping the current package
                        // and search text.
                        team_commission_list(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                        team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        // Cancel and finish both only dismiss; cancel leaves otdDate and
                        // tv_mc_date unchanged, but the button texts keep any wheel edits.
                        pvCustomTime.dismiss();
                    }
                });

                //取消
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });

                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Switching buttons moves the wheels to that button's date; a text that
                        // does not parse as yyyy.MM.dd only prints the stack trace and leaves the
                        // wheels as they were.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_end.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Each wheel move rewrites the checked button through Constant.getTime; changeTime
                // and the finish handler later parse that text as year.month.day.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(Constant.getTime(date));
                } else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });

        timePickerBuilder.setContentTextSize(18);
        // Only year, month and day wheels are shown; the three time-of-day wheels are off.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false); //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // pvCustomTime is set only here; the tv_mc_date click and the radio and finish handlers
        // use it, so this must run before any of them.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses a "yyyy.MM.dd" text into a Calendar in the default time zone, e.g. "a.b.c" with year
     * a, month b, day c; any other shape throws ParseException, which the callers catch.
     */
    private Calendar changeTime(String date) throws ParseException {
        Date initialDate = new SimpleDateFormat("yyyy.MM.dd").parse(date);
        //创建 calendar 对象，并将其时间设置为 initialDate
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        return calendar;
    }

    /**
     * 显示套餐选择框
     *
     * @param view
     */
    public void showDownPop(View view) {
        // A second tap while the popup is open does nothing, so only one popup shows at a time.
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                return;
            }
        }

        // A new popup is built on each open; passing this as the view interface lets getChildView
        // wire the package list into the new layout.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();

        // The popup drops down below the view that was tapped, here the tv_uc_screen label.
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void regUIEvent() {
        // Tapping a header figure shows or hides its two-decimal detail line; the totals callback
        // fills those lines either way.
        tv_to_total_transactions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (tv_tc_complete.getVisibility() == View.VISIBLE) {
                    tv_tc_complete.setVisibility(View.GONE);
                } else {
                    tv_tc_complete.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_to_team_total_profit_distribution.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (tv_tc_complete_profit_total.getVisibility() == View.VISIBLE) {
                    tv_tc_complete_profit_total.setVisibility(View.GONE);
                } else {
                    tv_tc_complete_profit_total.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownPop(view);
            }
        });

        // The picker is built once in initUI and only shown here.
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this as a search so an empty result shows the search-empty image; the
                // machine number comes from the search box.
                noDataType = 1;
                page = 1;
                team_commission_list(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });

        //刷新加载监听
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page and also asks again for the totals, which do
                // not depend on page.
                page += 1;
                team_commission_list(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1 with the current filters.
                page = 1;
                team_commission_list(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the package popup layout is handled; the list shows policyList as it is when the
        // popup opens.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, final PolicyBean policyBean, final int position) {
                    TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                    item_pop_tv_policy_name.setText(policyBean.getName());
                    // A tick marks the entry whose isSelected is "1".
                    if ("1".equals(policyBean.getIsSelected())) {
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Single selection: every entry is cleared, then only the tapped
                            // position is marked.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }

                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();

                            // Storing the id makes later refresh, search, date and load-more
                            // requests use this package.
                            product_id = policyBean.getId();
                            page = 1;

                            //获取团队分润列表
                            team_commission_list(policyBean.getId(), otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                            //获取团队分润合计
                            team_commission_total(product_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());

                            // The screen label shows the chosen package name, then the popup
                            // closes.
                            tv_uc_screen.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };

            rv_p_list.setAdapter(policyAdapter);
        }
    }

    @Override
    public int getLayout() {
        // The views that the @BindView fields refer to come from this layout.
        return R.layout.activity_team_commission;
    }
}
