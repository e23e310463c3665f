/*
 * Shows profit-sharing income as a summary block and a paged, pull-to-refresh list of commission
 * records. The records are filtered by a date range, a product id, a transaction type and the
 * machine-number text in the search box. The filter state lives in fields (otdDate, packageId,
 * settlementTransaction, page, noDataType). Every trigger (first load, date submit, filter dialog,
 * search, refresh and load-more) sets page and then calls commission_total and commission_list
 * with the same arguments. commission_list clears the shared list on page 1 and appends on later
 * pages, while the date picker reads tv_mc_date when it is built.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.graphics.Typeface;
import android.view.View;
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
import com.calderen.quanyingfamily.bean.CommissionBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.dialog.CommissionScreenDialog;
import com.calderen.quanyingfamily.interfaces.CommissionScreenInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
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
 * Overrides getLayout, initUI and regUIEvent of GDSBaseActivity; initUI issues the first requests
 * and regUIEvent attaches the listeners that repeat them with changed filters.
 */
public class ProfitSharingIncomeActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    //总交易金额，成交总金额数，交易笔数，分润总金额数，分润金额总数
    @BindView(R.id.tv_psi_total_transactions)
    TextView tv_psi_total_transactions;
    /**
     * Exact two-decimal form of the total trade amount, shown or hidden by tapping the abbreviated
     * total above it.
     */
    @BindView(R.id.tv_psi_complete_total)
    TextView tv_psi_complete_total;
    /**
     * Filled with trade_count exactly as the server sends it, with no formatting.
     */
    @BindView(R.id.tv_psi_number_transactions)
    TextView tv_psi_number_transactions;
    @BindView(R.id.tv_psi_total_profit_distribution)
    TextView tv_psi_total_profit_distribution;
    /**
     * Exact two-decimal form of the income total, shown or hidden by tapping
     * tv_psi_total_profit_distribution.
     */
    @BindView(R.id.tv_psi_complete_profit_total)
    TextView tv_psi_complete_profit_total;
    //日期选框，输入框，筛选按钮，搜索按钮
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    /**
     * Its current text goes out as machine_number on every reload, not only after pressing search,
     * so text typed but not searched also applies on refresh and load-more.
     */
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    /**
     * Opens a CommissionScreenDialog for choosing product and transaction type.
     */
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    //刷新收益列表
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    /**
     * Bound to adapter at the end of initUI.
     */
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    //自定义时间选择器
    private TimePickerView pvCustomTime;
    //自定义时间选择器里开始结束日期切换
    private RadioGroup rg_pd_date;
    /**
     * Assigned in the picker's customLayout; their texts hold the pending start and end dates in
     * yyyy.MM.dd form until the finish button copies them into otdDate.
     */
    private RadioButton rb_pd_start, rb_pd_end;
    /**
     * Row adapter over arrayList, created in initUI.
     */
    private CommonAdapter<CommissionBean> adapter;
    /**
     * Shown when the first page comes back empty outside a search.
     */
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    /**
     * Shown instead of the default image when an empty first page follows a search.
     */
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;
    /**
     * Replaced by a new dialog on each tap of tv_uc_screen.
     */
    private CommissionScreenDialog screenDialog;
    /**
     * Backing list for adapter; commission_list clears it on page 1 and appends each page's
     * records before calling notifyDataSetChanged.
     */
    private ArrayList<CommissionBean> arrayList = new ArrayList<>();
    //日期范围，格式 yyyy.MM.dd-yyyy.MM.dd
    private String otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);
    //交易类型
    private String[] transactionType = {"全部", "刷卡", "扫码", "闪付"};
    /**
     * Parallel to transactionType: index i pairs a label with its id, so both arrays need the same
     * length; the ids are the type values that commission_total sends.
     */
    private String[] transactionTypeId = {"0", "1", "2", "3"};//0代表全部，1刷卡，2扫码，3闪付
    //套餐id
    private String packageId = "";
    //交易类型
    private String settlementTransaction = "0";
    /**
     * Page last requested for the list. Refresh, search, date submit and filter reset it to 1,
     * load-more increments it, and a failed later-page request rolls it back.
     */
    private int page = 1;
    //0：无数据时显示默认空图，1：搜索后无数据时显示搜索空图
    private int noDataType = 0;

    @Override
    public int getLayout() {
        // Layout that holds every view bound by ButterKnife in initUI.
        return R.layout.activity_profit_sharing_income;
    }

    @Override
    public void initUI() {
        // Must come first, because every @BindView field stays null until bound.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Only three of the five summary views get this font; the two exact-value views keep the
        // default.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_psi_total_transactions.setTypeface(typeFace);
        tv_psi_number_transactions.setTypeface(typeFace);
        tv_psi_total_profit_distribution.setTypeface(typeFace);
        tv_project_title.setText("分润收益");
        // Stores the default filter (empty product id for all products, type 0 for all) under the
        // same keys the filter dialog callback writes later.
        PropertiesUtil.getInstance().setString("product_id", packageId);
        PropertiesUtil.getInstance().setString("transaction_type", settlementTransaction);
        // Must run before initCustomTimePicker, which splits this text to get the picker's upper
        // date bound; it matches otdDate's initial value.
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));
        //初始化自定义时间选择器
        initCustomTimePicker();
//        获取套餐列表
        product_list();
        // Fills typeList locally, while product_list fills policyList from the server; both lists
        // are handed to the filter dialog.
        transactionTypeList();
//        交易列表
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context));
        // Each date argument turns one yyyy.MM.dd half of otdDate into yyyy-MM-dd. Splitting on
        // '-' gives start and end, and splitting each on '.' gives year, month and day, which are
        // rejoined with '-'. A text of the form A.B.C-D.E.F gives start A-B-C and end D-E-F. This
        // needs exactly one '-' and three dotted parts per half, and the same expression is
        // repeated in every reload below.
        commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
        commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), 1);
        // Rows show bean amounts divided by 100 with two decimals, so a stored 12345 displays as
        // 123.45 and 5 as 0.05.
        adapter = new CommonAdapter<CommissionBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, CommissionBean bean, int position) {
                TextView tvPecCreatedAt = holder.getView(R.id.item_tv_policy_name);
                TextView tvPecStatus = holder.getView(R.id.item_tv_total_amount);
                TextView tvPecJbh = holder.getView(R.id.item_tv_machine_number);
                TextView tvPecTotal = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView tvPecSettle = holder.getView(R.id.item_tv_count_commission_amount);
                TextView tvPecCharge = holder.getView(R.id.item_tv_trade_amount);
                TextView tvPecTransfer = holder.getView(R.id.item_tv_created_at);
                TextView tvPecCheck = holder.getView(R.id.item_card_type);
                TextView itemTvMachineType = holder.getView(R.id.item_tv_machine_type);

                tvPecCreatedAt.setText("型号：" + bean.getProduct_name());
                // Double.valueOf needs a numeric string; an empty or non-numeric amount throws
                // NumberFormatException while the row is bound.
                tvPecStatus.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getTotal_amount()) / 100.0));
                tvPecJbh.setText("机具号：" + bean.getMachine_number());
                tvPecTotal.setText("分润金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getTrade_commission_amount()) / 100.0));
                tvPecSettle.setText("笔数金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getCount_commission_amount()) / 100.0));
                tvPecCharge.setText("交易金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getTrade_amount()) / 100.0));
                // Types 1 and 2 get their own labels; any other value, including 0 or a missing
                // type, falls through to the third label.
                if ("1".equals(bean.getType())) {
                    tvPecCheck.setText("刷卡类型：刷卡");
                } else if ("2".equals(bean.getType())) {
                    tvPecCheck.setText("刷卡类型：扫码");
                } else {
                    tvPecCheck.setText("刷卡类型：闪付");
                }
                itemTvMachineType.setText("机具型号：" + bean.getMachine_type_name());
                tvPecTransfer.setText("奖励时间：" + bean.getCreated_at());
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * Builds the four transaction-type options from the parallel arrays, with only the first (all
     * types) selected, matching the initial settlementTransaction of 0.
     */
    private void transactionTypeList() {
//        交易类型
        for (int i = 0; i < transactionType.length; i++) {
            PolicyBean bean = new PolicyBean();
            bean.setName(transactionType[i]);
            bean.setId(transactionTypeId[i]);
//            默认 ：交易所有
            if (i == 0) {
                bean.setIsSelected("1");
            } else {
                bean.setIsSelected("0");
            }
            typeList.add(bean);
        }
    }

    /**
     * Field initializers run at construction, before initUI, so these lists already exist when
     * transactionTypeList and product_list add to them.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private ArrayList<PolicyBean> typeList = new ArrayList<>();

    /**
     * Loads the product options for the filter dialog. Server entries are added unselected, then
     * an all-products entry with an empty id is inserted at index 0 and selected, matching the
     * initial empty packageId.
     */
    private void product_list() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.shareapp.example/api/product_list", map, "psi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String type) {
                // Each callback receives the tag passed to HeadGet, and a response carrying
                // another tag is ignored; commission_total and commission_list use the same check.
                if (!type.equals("psi")) {
                    return;
                }
                JSONArray asJsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < asJsonArray.length(); i++) {
                    PolicyBean bean = new PolicyBean();
                    // Missing name or id keys give empty strings from optString.
                    bean.setName(asJsonArray.optJSONObject(i).optString("name"));
                    bean.setId(asJsonArray.optJSONObject(i).optString("id"));
                    bean.setIsSelected("0");
                    policyList.add(bean);
                }
                // Added after the loop so it lands first however many products came back,
                // including none.
                PolicyBean bean = new PolicyBean();
                bean.setId("");
                bean.setName("全部");
                bean.setIsSelected("1");
//                默认 ：产品全部
                policyList.add(0, bean);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure only a toast appears, and policyList stays empty because this is the
                // only code that fills it.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 分润收益统计信息
     *
     * @param product_id   套餐id
     * @param start_at     yyyy-MM-dd
     * @param end_at       yyyy-MM-dd
     * @param type         交易方式：0-全部，1-刷卡，2-扫码, 3-闪付
     * @param machine_name 机具号
     */
    private void commission_total(String product_id, String start_at, String end_at, String type, String machine_name) {
        // Fills the summary block; it is re-requested with every list reload, including load-more,
        // even though the totals do not depend on the page.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("type", type);
        // The machine_name argument is sent under the key machine_number.
        map.put("machine_number", machine_name);
        NetData.HeadGet("https://api.shareapp.example/api/income/commission_total", map, "psi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String type) {
                if (!type.equals("psi")) {
                    return;
                }
                JSONObject asJsonObject = jsonObject.optJSONObject("data");
                // Each total appears twice: Constant.moneyChange gives the headline text and
                // DecimalFormat "#0.00" gives the exact value revealed by the tap toggles. Both
                // use the amount divided by 100, so 250000 shows as 2500.00 in the exact view.
                tv_psi_total_transactions.setText(Constant.moneyChange(Double.valueOf(asJsonObject.optString("total_trade_amount")) / 100));
                tv_psi_complete_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(asJsonObject.optString("total_trade_amount")) / 100));
                tv_psi_number_transactions.setText(asJsonObject.optString("trade_count"));
                tv_psi_total_profit_distribution.setText(Constant.moneyChange(Double.valueOf(asJsonObject.optString("total_income")) / 100));
                tv_psi_complete_profit_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(asJsonObject.optString("total_income")) / 100));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the previous totals stay on screen.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 分润分页数据
     */

    private void commission_list(String product_id, String start_at, String end_at, String type, String machine_number, int page) {
        // Requests one page of records for the same filters as commission_total. The page
        // parameter shadows the field, so the callbacks see the page this request asked for, not
        // whatever the field holds when the response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("type", type);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        // Only the list request shows a progress dialog; commission_total does not.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shareapp.example/api/income/commission_list", map, "psi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String type) {
                if (!type.equals("psi")) {
                    return;
                }
                // Clearing inside the callback, not before the request, keeps the old rows visible
                // until the new first page arrives.
                if (page == 1) {
                    arrayList.clear();
                }
                // Records sit in data.data, the array inside the outer data object.
                JSONArray asJsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                // For an empty first page, noDataType picks the image. A search sets it to 1, so
                // the search image shows once and the flag drops back to 0, and later empty
                // refreshes show the default image.
                if (asJsonArray.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-empty page hides both images and clears the search flag. An empty
                    // later page only shows a toast and leaves the rows and page as they are, so
                    // the next load-more asks for the following page.
                    if (asJsonArray.length() > 0) {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < asJsonArray.length(); i++) {
                            // Each record is turned back into JSON text and parsed by a new Gson
                            // into a CommissionBean.
                            CommissionBean bean = new Gson().fromJson(asJsonArray.optJSONObject(i).toString(), CommissionBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        ToastUtils.show("暂无分润收益!");
                    }
                }
                // Both finish calls run on every response, because the same callback serves
                // refresh and load-more and the layout may be in either state.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Rolls the field back only for a failed later page whose number still equals the
                // field. For example, if load-more raised page to 3 and page 3 fails, page becomes
                // 2 and the next load-more asks for 3 again. If a refresh already reset the field
                // to 1, nothing changes.
                if (page > 1 && ProfitSharingIncomeActivity.this.page == page) {
                    ProfitSharingIncomeActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {
        // Calendar的月份是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // The wheels are limited to a fixed lower bound and an upper bound taken from the end half
        // of tv_mc_date.
        Calendar startDate = Calendar.getInstance();
        String[] split = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The month has 1 subtracted because Calendar months count from 0. The bound is read once
        // when the picker is built, so later date submits do not move it.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Left empty because the chosen range is applied by the custom layout's finish button,
            // not by this callback.
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
            }
        });
        // selectedDate is the current time from Calendar.getInstance, so the wheels open on the
        // present day.
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        // The custom layout replaces the picker's own buttons with a start/end radio pair, a
        // finish button and a cancel button.
        pvTime.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                final TextView ivCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Each radio button starts with one half of otdDate in yyyy.MM.dd form.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds otdDate from the two button texts, which the wheel listener
                        // keeps updated; submitting without scrolling keeps the previous range but
                        // still reloads.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
//                        按照日期获取分润收益列表和统计信息
                        page = 1;
                        // Page was reset to 1 just before, so the list callback replaces the old
                        // rows instead of appending.
                        commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), page);
                        commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only hides the picker; otdDate is left unchanged and nothing
                        // reloads.
                        pvCustomTime.dismiss();
                    }
                });
                // Switching between start and end moves the wheels to that button's stored date,
                // so further scrolling edits the chosen end of the range.
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                // changeTime throws ParseException if the text is not in
                                // yyyy.MM.dd form; the exception is only logged and the wheels
                                // stay where they are.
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

        // Every wheel change writes the formatted date into the checked radio button, or into the
        // end button whenever start is not checked.
        pvTime.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(Constant.getTime(date));
                } else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        pvTime.setContentTextSize(18);
        // Shows year, month and day wheels only; the three false flags hide hour, minute and
        // second.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.setLineSpacingMultiplier(1.2f);
        // Offsets are given per column in the same six-slot order as setType.
        pvTime.setTextXOffset(0, 0, 0, 40, 0, -40);
        pvTime.isCenterLabel(false);
        pvTime.setDividerColor(0xff24ad9d);
        // build() creates the picker and assigns pvCustomTime, which the listeners above only read
        // when they fire later.
        pvCustomTime = pvTime.build();
    }

    private Calendar changeTime(String s) throws ParseException {
        // Parses the dotted format used by the radio texts into a Calendar at midnight in the
        // default time zone. SimpleDateFormat is lenient by default, so an out-of-range month
        // rolls into the next year instead of failing.
        Date parse = new SimpleDateFormat("yyyy.MM.dd").parse(s);
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        return instance;
    }

    @Override
    public void regUIEvent() {
        // Tapping an abbreviated total shows or hides the exact value beneath it.
        tv_psi_total_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_psi_complete_total.getVisibility() == View.VISIBLE) {
                    tv_psi_complete_total.setVisibility(View.GONE);
                } else {
                    tv_psi_complete_total.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_psi_total_profit_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_psi_complete_profit_total.getVisibility() == View.VISIBLE) {
                    tv_psi_complete_profit_total.setVisibility(View.GONE);
                } else {
                    tv_psi_complete_profit_total.setVisibility(View.VISIBLE);
                }
            }
        });
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Increments page before requesting it; if that page fails, the failure callback in
            // commission_list decrements it again.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
//                加载更多
                page++;
//                分润收益统计信息
                commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
//按照日期获取分润收益列表数据
                commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), page);
            }

            // Resets page to 1 so the list callback replaces the rows instead of appending.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
//                刷新
                page = 1;
                //                分润收益统计信息
                commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
//按照日期获取分润收益列表数据
                commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), page);
            }
        });
        // Opens the picker built in initCustomTimePicker.
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                日期选择器
                pvCustomTime.show();
            }
        });
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap over the same policyList and typeList objects.
                screenDialog = new CommissionScreenDialog(ProfitSharingIncomeActivity.this, policyList, typeList, new CommissionScreenInterface() {
                    @Override
                    public void OnClickBack(String productId, String transactionType) {
                        // Keeps the chosen filters in fields, stores them under the keys initUI
                        // set, and reloads both requests from page 1.
                        packageId = productId;
                        settlementTransaction = transactionType;
                        PropertiesUtil.getInstance().setString("product_id", packageId);
                        PropertiesUtil.getInstance().setString("transaction_type", settlementTransaction);
                        page = 1;
//                        分润收益统计信息
                        commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
//按照日期获取分润收益列表数据
                        commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), 1);

                    }
                });
                screenDialog.show(3);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                搜索
                noDataType = 1;
                // The noDataType of 1 set just above makes an empty first page show the search
                // image instead of the default one.
                page = 1;
//                分润收益统计信息
                commission_total(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString());
//按照日期获取分润收益列表数据
                commission_list(packageId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], settlementTransaction, et_uc_input.getText().toString(), 1);
            }
        });
    }

    /**
     * Has the public void (View) signature that Android requires for a handler named in a layout's
     * android:onClick.
     */
    public void back(View view) {
        finish();
    }
}
