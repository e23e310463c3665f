/*
 * Shows a team's per-transaction bonus: one total and a paged list of records for a date range.
 * The range can be narrowed by product and by a machine number typed into the search box. initUI
 * sets up the views and the date picker, then product_list loads the products. When it succeeds it
 * puts an "all" entry with an empty id in front and sends the first total and page-1 list
 * requests. Later filter changes go through the same two requests: confirming dates, picking a
 * product, searching, pulling to refresh and loading more. Each one reads its dates from the
 * tv_mc_date label and shares product_id, page, otdDate and noDataType.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calderen.quanyingfamily.bean.NumberRewardBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团队笔数收益
 */
public class TeamNumberRewardActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    /**
     * Shows total_bonus from the total request, divided by 100 and formatted with two decimals.
     */
    @BindView(R.id.tv_nr_total_transactions)
    TextView tv_nr_total_transactions;
    /**
     * Tapping it opens the product popup, and after a product is picked it shows that product's
     * name.
     */
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    /**
     * Holds the active range as two dot-separated dates joined by one hyphen. Every request parses
     * its start and end from this text, so it is the only record of the range the requests use.
     */
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    /**
     * Drives pull-to-refresh and load-more. Both of its finish calls run after every list
     * response, whichever gesture started it.
     */
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    /**
     * Shown when page 1 comes back empty and the last request was not a search.
     */
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    /**
     * Rebuilt by showDownPop on each open, unless the previous one is still showing.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Filled once by product_list. Index 0 is the "全部" entry with an empty id. The selection flags
     * persist here between popups, because each new popup adapter wraps this same list.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Created again in getChildView for every popup, and its click handler refreshes it after
     * changing the selection flags.
     */
    private CommonAdapter<PolicyBean> policyAdapter;
    private CommonAdapter<NumberRewardBean> adapter;
    /**
     * Backs the list adapter. A successful page-1 response clears it, and later pages append to
     * it.
     */
    private ArrayList<NumberRewardBean> arrayList = new ArrayList<>();
    /**
     * Its trimmed text is sent as machine_number with every total and list request.
     */
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    //分页
    private int page = 1;
    /**
     * Built once by initCustomTimePicker and shown when the date label is tapped.
     */
    private TimePickerView pvCustomTime;
    /**
     * Assigned inside the picker's customLayout. The checked one decides which end of the range
     * the wheels edit, and their texts become the new range on confirm.
     */
    private RadioButton rb_pd_start, rb_pd_end;
    /**
     * Shown instead of iv_mc_no_data when an empty page 1 follows a search.
     */
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;
    /**
     * 空数据提示类型：0 显示暂无数据，1 显示搜索无结果
     */
    private int noDataType = 0;
    /**
     * An empty product_id means no product filter. otdDate is built from the same two calls as the
     * label's initial text, so the picker's radio buttons and the label start out equal. After
     * that, otdDate changes only when the picker is confirmed.
     */
    private String product_id = "", otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);


    @Override
    public void initUI() {
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(TeamNumberRewardActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(TeamNumberRewardActivity.this, true, false);
        MyApplication.getInstance().addActivity(this);

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_nr_total_transactions.setTypeface(fontFace);

        tv_project_title.setText("团队笔数");
        // Must be set before initCustomTimePicker, which splits this text to get the picker's
        // upper date bound.
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));
        //时间选择器
        initCustomTimePicker();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts the first data load. The total and page-1 list requests fire only once products
        // have arrived.
        product_list();
        // Rows come from arrayList. Each money field is divided by 100 and formatted with "#0.00",
        // so an amount of 1234 shows as ¥12.34, and 5 shows as ¥0.05.
        adapter = new CommonAdapter<NumberRewardBean>(context, R.layout.item_nr_rv, arrayList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, NumberRewardBean bean, int position) {
                TextView tv_itr_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView tv_itr_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView tv_itr_trade_amount = holder.getView(R.id.item_tv_reward_amount);
                TextView tv_itr_exchange_amount = holder.getView(R.id.item_tv_transaction_amount);
                TextView from_amount = holder.getView(R.id.item_tv_received_amount);
                TextView tv_itr_created_at = holder.getView(R.id.item_tv_created_at);
                TextView tv_item_total_amount = holder.getView(R.id.item_tv_total_amount);

                tv_itr_merchant_number.setText("商户号：" + bean.getMerchant_number());
                tv_itr_machine_number.setText("机具号：" + bean.getMachine_number());
                tv_itr_trade_amount.setText("笔数分润：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
                // The same amount as the row above, shown as the headline figure of the item.
                tv_item_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
                tv_itr_exchange_amount.setText("交易金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getTrade_amount()) / 100));
                from_amount.setText("到账金额：¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getDaozhang_amount()) / 100));
                tv_itr_created_at.setText("交易时间：" + bean.getCreated_at());
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * 展示PopupWindow
     */
    public void showDownPop(View view) {
        // Stops a second popup from being stacked over one that is still open.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Passes this activity as the CommonPopupWindow.ViewInterface. getChildView below fills
        // the pop_policy layout with the product list.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Anchors the popup under the tapped filter label.
        popupWindow.showAsDropDown(view);
    }

    //初始化自定义选项选择器
    @SuppressLint("SimpleDateFormat")
    private void initCustomTimePicker() {//时间点击选择器

        // The wheels open on the current date, whatever range is active.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The date label holds two dot-separated dates joined by one hyphen, start first, so
        // split[1] is the end date. Its parts must not contain a hyphen, or this split and every
        // later one picks the wrong pieces.
        String[] split = tv_mc_date.getText().toString().split("-");
        // Calendar months count from 0, so this lower bound is 1 February 1970.
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Takes the end date of the label as the upper bound, subtracting 1 from the month to fit
        // Calendar's 0-based months: a middle part of 5 becomes month 4. The bound is read only
        // while the picker is built, so later label changes don't move it.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));

        //时间选择器 ，自定义布局
        TimePickerBuilder pvCustomTimeBuild = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


            }
        });
        pvCustomTimeBuild.setDate(selectedDate);
        pvCustomTimeBuild.setRangDate(startDate, endDate);
        // Swaps in a layout with two radio buttons for start and end plus custom confirm and
        // cancel buttons.
        pvCustomTimeBuild.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Seeded from otdDate rather than the label, so the buttons reopen on the last
                // confirmed range.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two radio texts become both otdDate and the label, so whatever
                        // Constant.getTime wrote into them must already be dot-separated for the
                        // later splits.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        // Resets paging so the list response replaces the rows instead of
                        // appending.
                        page = 1;
                        // Each end of the label is split on dots and rejoined with hyphens, so a
                        // label end "a.b.c" is sent as "a-b-c". Both the total and page 1 of the
                        // list are requested.
                        team_count_bonus_total(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                        team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), 1);
                        pvCustomTime.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker, keeping the last confirmed range and any
                        // edits in the radio texts.
                        pvCustomTime.dismiss();
                    }
                });
            }
        });
        // Relies on customLayout having assigned the radio buttons. Each wheel move overwrites
        // whichever end is checked, so switching buttons lets the user edit start and end in turn.
        pvCustomTimeBuild.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(Constant.getTime(date));
                } else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        pvCustomTimeBuild.setContentTextSize(18);
        // Only the year, month and day wheels are shown; the hour, minute and second wheels are
        // hidden.
        pvCustomTimeBuild.setType(new boolean[]{true, true, true, false, false, false});
        pvCustomTimeBuild.setLabel("年", "月", "日", null, null, null);
        pvCustomTimeBuild.setLineSpacingMultiplier(1.2f);
        pvCustomTimeBuild.setTextXOffset(0, 0, 0,
                40, 0, -40);
        pvCustomTimeBuild.isCenterLabel(false);
        pvCustomTimeBuild.setDividerColor(0xFF24AD9D);//分割线颜色
        // Builds the picker once. The listeners above keep references to the fields rb_pd_start,
        // rb_pd_end and pvCustomTime.
        pvCustomTime = pvCustomTimeBuild.build();

    }

    //查询产品
    private void product_list() {
        HashMap<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.rewards.example/api/product_list", map, "tnr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                // The "tnr" tag passed in the request comes back as type, and only that tag is
                // handled.
                if (type.equals("tnr")) {
                    JSONArray data = json.optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        PolicyBean policyBean = new PolicyBean();
                        policyBean.setName(data.optJSONObject(i).optString("name"));
                        policyBean.setId(data.optJSONObject(i).optString("id"));
                        // Products from the server start unselected, because the "all" entry added
                        // next is the selected one.
                        policyBean.setIsSelected("0");
                        policyList.add(policyBean);
                    }
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setId("");
                    policyBean.setName("全部");
                    policyBean.setIsSelected("1");
                    // Inserted at index 0, so position 0 of the popup is always "全部" once products
                    // have loaded.
                    policyList.add(0, policyBean);
                    //获取当前选中产品ID
                    product_id = policyList.get(0).getId();
                    // The first total and page-1 list requests. If the product request fails,
                    // neither is sent and the list stays empty.
                    team_count_bonus_total(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                    team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), 1);

                }

            }

            @Override
            public void failed(JSONObject json) {
                // Failure only shows the server's message. Nothing is retried.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //笔数总金额
    private void team_count_bonus_total(String product_id, String start_at, String end_at, String machine_number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        NetData.HeadGet("https://api.rewards.example/api/income/team_count_bonus_total", map, "tnr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                if (type.equals("tnr")) {

                    JSONObject data = json.optJSONObject("data");
                    // total_bonus is divided by 100, so 250 shows as ¥2.50.
                    tv_nr_total_transactions.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_bonus")) / 100));

                }

            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //笔数列表
    private void team_count_bonus_list(String product_id, String start_at, String end_at, String machine_number, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        // The progress dialog opens before every list request, including refresh and load-more.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.rewards.example/api/income/team_count_bonus_list", map, "tnr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                if (type.equals("tnr")) {
                    // Page 1 replaces the list, and any later page appends to it.
                    if (page == 1) {
                        arrayList.clear();
                    }
                    JSONObject data = json.optJSONObject("data");
                    // The rows sit in a data array nested inside the response's data object.
                    JSONArray results = data.optJSONArray("data");
                    // On an empty first page, noDataType picks the image. After a search it shows
                    // the "no search result" image once and resets to 0, so later empty loads show
                    // the plain "no data" image. A search that returns rows resets it as well.
                    if (results.length() == 0 && page == 1) {
                        if (noDataType == 0) {
                            iv_mc_no_data.setVisibility(View.VISIBLE);
                            iv_mc_search_no_data.setVisibility(View.GONE);
                        } else {
                            noDataType = 0;
                            iv_mc_no_data.setVisibility(View.GONE);
                            iv_mc_search_no_data.setVisibility(View.VISIBLE);
                        }
                    } else if (results.length() > 0) {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int a = 0; a < results.length(); a++) {
                            NumberRewardBean numberRewardBean = new Gson().fromJson(results.optJSONObject(a).toString(), NumberRewardBean.class);
                            arrayList.add(numberRewardBean);
                        }
                    } else {
                        // An empty later page keeps the rows already shown and only shows a toast.
                        // Neither no-data image changes.
                        ToastUtils.show("暂无笔数收益!");
                    }
                    // Runs after every branch, so the adapter always reflects arrayList, including
                    // the cleared empty page-1 case.
                    adapter.notifyDataSetChanged();
                    // Both finish calls run, whichever gesture started the request.
                    srl_uc_list.finishLoadMore();
                    srl_uc_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject json) {
                // Failed list requests show the server message and keep the rows already loaded.
                ToastUtils.show(json.optString("message"));
                // Steps the page back only for a later page whose number still matches the field.
                // If a reset to 1 happened in the meantime, it is left alone. Example: load-more
                // moves the field from 2 to 3; a failure for page 3 sets it back to 2, so the next
                // load-more asks for page 3 again.
                if (page > 1 && TeamNumberRewardActivity.this.page == page) {
                    TeamNumberRewardActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownPop(view);
            }
        });
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the single picker built in initUI; its radio buttons show the last
                // confirmed range.
                pvCustomTime.show();
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next empty page-1 result to show the "no search result" image. The
                // list callback clears the mark once it has been used.
                noDataType = 1;
                page = 1;
                // Searching keeps the current product and dates and adds the trimmed machine
                // number to both requests.
                team_count_bonus_total(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), 1);
            }
        });
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and stepped back if the server refuses
                // it.
                page++;
                // Only the list is requested, because the filters haven't changed and the total
                // stays valid.
                team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only page 1 of the list, not the total. noDataType is
                // left as it is, so a refresh right after a search that has not come back yet can
                // still show the search image.
                page = 1;
                team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), page);
            }
        });
    }

    //返回
    public void back(View v) {
        // Closes only this screen.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_number_reward;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the product popup's layout is filled here; any other layout id is ignored.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Wraps the shared policyList, so the check mark survives closing and reopening the
            // popup.
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, final PolicyBean policyBean, final int position) {
                    TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                    item_pop_tv_policy_name.setText(policyBean.getName());
                    if ("1".equals(policyBean.getIsSelected())) {
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }
                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single selection: every flag is cleared first, then only the tapped
                            // row is set, so exactly one row shows the check mark.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            // The "全部" row gives an empty id, which removes the product filter.
                            product_id = policyBean.getId();
                            page = 1;
                            // A new product resets paging and requests both the total and page 1
                            // with the current dates and machine number.
                            team_count_bonus_total(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                    tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                            team_count_bonus_list(product_id, tv_mc_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                    tv_mc_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), 1);
                            tv_uc_screen.setText(policyBean.getName());
                            // The popup closes right after the requests are sent. The next
                            // showDownPop builds a fresh popup.
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }
}
