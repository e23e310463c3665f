/*
 * Shows team bonus income: three summary amounts at the top and a paged list of bonus records
 * below, all filtered by product, bonus type, a date range and the text typed in the search box.
 * Every reload path (start-up, pull-to-refresh, load-more, the date picker's finish button, the
 * filter dialog and the search button) reads the shared fields product_id, bonus_type, otdDate and
 * page and passes them to team_bonus_total and team_bonus_list. Those two send requests through
 * NetData.HeadGet and update the views in their callbacks. The date range is kept as one
 * "yyyy.MM.dd-yyyy.MM.dd" string and rewritten into dash-separated dates for each request.
 * product_list and get_bonus_type_list fill the option lists given to BonusScreenDialog, each with
 * a "全部" entry first. Amounts arrive in hundredths of a yuan and are divided by 100 for display.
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
import com.calderen.quanyingfamily.bean.BonusTypeBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.bean.TeamBonusBean;
import com.calderen.quanyingfamily.dialog.BonusScreenDialog;
import com.calderen.quanyingfamily.interfaces.BonusScreenInterface;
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
 Describe: 团队奖金收益
 */
public class TeamBonusIncomeActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    /**
     * The three large summary figures get the DIN font in initUI, and tapping each one shows or
     * hides its tv_tbi_complete_* twin.
     */
    @BindView(R.id.tv_bi_total_bonus) TextView tv_bi_total_bonus;
    @BindView(R.id.tv_bi_yesterday_bonus) TextView tv_bi_yesterday_bonus;
    @BindView(R.id.tv_bi_month_bonus) TextView tv_bi_month_bonus;
    /**
     * Exact "¥" versions of the three summary figures with two decimals, shown or hidden by taps
     * on the matching large figure in regUIEvent.
     */
    @BindView(R.id.tv_tbi_complete_total) TextView tv_tbi_complete_total;
    @BindView(R.id.tv_tbi_complete_yesterday) TextView tv_tbi_complete_yesterday;
    @BindView(R.id.tv_tbi_complete_profit_month) TextView tv_tbi_complete_profit_month;
    /**
     * Drives both pull-to-refresh and load-more; both callbacks of team_bonus_list end its refresh
     * and load-more animations.
     */
    @BindView(R.id.srl_uc_list) SmartRefreshLayout srl_uc_list;
    @BindView(R.id.rv_uc_list) RecyclerView rv_uc_list;

    /**
     * Shows the current range; its text at start-up is also parsed by initCustomTimePicker to set
     * the picker's latest selectable date.
     */
    @BindView(R.id.tv_mc_date) TextView tv_mc_date;
    @BindView(R.id.tv_mc_search) TextView tv_mc_search;
    /**
     * Its text is sent as machine_number on every request, including refresh, load-more and filter
     * changes, not only when search is tapped.
     */
    @BindView(R.id.et_uc_input) EditText et_uc_input;
    @BindView(R.id.tv_uc_screen) TextView tv_uc_screen; // 筛选
    /**
     * These two empty-state images are switched by team_bonus_list according to noDataType.
     */
    @BindView(R.id.iv_mc_no_data) ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data) ImageView iv_mc_search_no_data;
    /**
     * Built once in initCustomTimePicker and reused each time tv_mc_date is tapped.
     */
    private TimePickerView pvCustomTime;
    /**
     * These three are assigned only when the picker's customLayout callback runs and stay null
     * until then.
     */
    private RadioGroup rg_pd_date; // 开始与结束日期切换RadioGroup
    private RadioButton rb_pd_start; // 开始日期
    private RadioButton rb_pd_end; // 结束日期
    private BonusScreenDialog bonusScreenDialog;
    /**
     * Wraps arrayList itself, so rows added to or cleared from arrayList appear after
     * notifyDataSetChanged.
     */
    private CommonAdapter<TeamBonusBean> adapter;
    /**
     * Both option lists start empty and are filled by the responses; the filter dialog receives
     * whatever has arrived when it is opened.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private ArrayList<BonusTypeBean> bonusTypeList = new ArrayList<>();
    private ArrayList<TeamBonusBean> arrayList = new ArrayList<>();
    /**
     * Shared range in the form "start-end", each half a dotted date. Every request splits it on
     * "-" and then on ".", so the halves must contain no "-" and must have three dotted parts.
     */
    private String otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);
    /**
     * Page of the detail list last requested: reset to 1 for new queries and raised by load-more.
     */
    private int page = 1;
    /**
     * 0 for a normal load and 1 while a search is pending; it only picks which empty-state image
     * is shown.
     */
    private int noDataType = 0;
    /**
     * An empty string matches the id of the "全部" product entry built in product_list.
     */
    private String product_id = "";
    /**
     * "0" matches the type of the "全部" entry built in get_bonus_type_list.
     */
    private String bonus_type = "0";

    @Override
    public void initUI() {
        // Binding must come first, because every @BindView field used below stays null until this
        // call.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_bi_total_bonus.setTypeface(typeface);
        tv_bi_yesterday_bonus.setTypeface(typeface);
        tv_bi_month_bonus.setTypeface(typeface);
        tv_project_title.setText("团队奖金");
        // Stores the starting filter values under the same keys that the filter callback updates
        // later.
        PropertiesUtil.getInstance().setString("bonus_product_id", product_id);
        PropertiesUtil.getInstance().setString("bonus_type", bonus_type);
        // Sets the same window as otdDate's initial value, and it must come before
        // initCustomTimePicker, which parses this text.
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));
        // Needs tv_mc_date to hold its "start-end" text already, because it reads the end date
        // from it to set the picker's upper bound.
        initCustomTimePicker();
        product_list();
        get_bonus_type_list();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        // Each dotted half of otdDate is split on "." and re-joined with "-". For example,
        // "yyyy.MM.dd-yyyy.MM.dd" gives start_at "yyyy-MM-dd" and end_at "yyyy-MM-dd". Every later
        // request repeats this conversion.
        team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
        team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
        adapter = new CommonAdapter<TeamBonusBean>(context, R.layout.item_tbi_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamBonusBean bean, int position) {
                // 获取控件
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone); // 名称 + 手机号
                TextView item_tv_machine_type = holder.getView(R.id.item_tv_machine_type); // 类型
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number); // 机具号
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at); // 奖励时间
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount); // 奖金金额
                // 添加数据
                item_tv_merchant_name_phone.setText(bean.getPartner().getName() + "\t" + bean.getPartner().getPhone()); // 名称 + 手机号
                item_tv_machine_type.setText("类型：" + bean.getType_note()); // 类型
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number()); // 机具号
                item_tv_created_at.setText("奖励时间：" + bean.getCreated_at()); // 奖励时间
                // Amount is parsed as a double and divided by 100, then formatted with two
                // decimals. For example, "12345" becomes 123.45 and shows as "¥123.45", and "5"
                // shows as "¥0.05".
                item_tv_trade_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100)); // 金额（分转元）
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     获取产品列表
     */
    private void product_list() {
        Map<String, String> map = new HashMap<>();
        // Sends no parameters and uses the same "tbi" tag as every other request on this screen.
        NetData.HeadGet("https://api.sample.example/api/product_list", map, "tbi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String state) {
                // Responses whose tag is not "tbi" are ignored; every request in this class uses
                // that tag.
                if (!state.equals("tbi")) return;
                JSONArray dataArray = object.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(dataArray.optJSONObject(i).optString("name"));
                    policyBean.setId(dataArray.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // The "全部" entry is inserted at index 0 after the loop, so it always comes first.
                // It is the only one marked selected ("1"), and its empty id means no product
                // filter.
                PolicyBean bean = new PolicyBean();
                bean.setId("");
                bean.setName("全部");
                bean.setIsSelected("1");
                policyList.add(0, bean);
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     获取团队奖励类型
     */
    private void get_bonus_type_list() {
        Map<String, String> map = new HashMap<>();
        // Loads the bonus types offered by the filter dialog; its result only fills bonusTypeList.
        NetData.HeadGet("https://api.sample.example/api/income/get_bonus_type_list", map, "tbi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String state) {
                if (!state.equals("tbi")) return;
                JSONArray dataArray = object.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    BonusTypeBean bonusTypeBean = new BonusTypeBean();
                    bonusTypeBean.setName(dataArray.optJSONObject(i).optString("name"));
                    bonusTypeBean.setType(dataArray.optJSONObject(i).optString("type"));
                    bonusTypeBean.setIsSelected("0");
                    bonusTypeList.add(bonusTypeBean);
                }
                // Same pattern as the product list: a selected "全部" entry with type "0" is placed
                // at index 0 to match the default bonus_type.
                BonusTypeBean bean = new BonusTypeBean();
                bean.setType("0");
                bean.setName("全部");
                bean.setIsSelected("1");
                bonusTypeList.add(0, bean);
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     团队奖金统计
     */
    private void team_bonus_total(String product_id, String type, String start_at, String end_at, String machine_number) {
        // Sends the same filter values as team_bonus_list, without a page, so the totals follow
        // the current product, type, range and search text.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("type", type);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        NetData.HeadGet("https://api.sample.example/api/income/team_bonus_total", map, "tbi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String state) {
                if (!state.equals("tbi")) return;
                JSONObject dataObject = object.optJSONObject("data");
                // TextView赋值
                tv_bi_total_bonus.setText(Constant.moneyChange(Double.valueOf(dataObject.optString("total_bonus")) / 100)); // 累计奖金（元）
                tv_tbi_complete_total.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(dataObject.optString("total_bonus")) / 100)); // 累计奖金（元）
                tv_bi_yesterday_bonus.setText(Constant.moneyChange(Double.valueOf(dataObject.optString("yesterday_total_bonus")) / 100)); // 昨日奖金
                tv_tbi_complete_yesterday.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(dataObject.optString("yesterday_total_bonus")) / 100)); // 昨日奖金
                tv_bi_month_bonus.setText(Constant.moneyChange(Double.valueOf(dataObject.optString("month_total_bonus")) / 100)); // 本月奖金
                tv_tbi_complete_profit_month.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(dataObject.optString("month_total_bonus")) / 100)); // 本月奖金
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     团队奖金明细
     */
    private void team_bonus_list(String product_id, String type, String start_at, String end_at, String machine_number, int page) {
        // The page is a parameter, so the callbacks below see the page this request asked for even
        // if the field changes before the response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("type", type);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.sample.example/api/income/team_bonus_list", map, "tbi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String state) {
                if (!state.equals("tbi")) return;
                // 第一页清空数据
                if (page == 1) arrayList.clear();
                JSONObject dataObject = object.optJSONObject("data");
                // The rows sit two levels deep, under data.data.
                JSONArray dataArray = dataObject.optJSONArray("data");
                // An empty first page shows one of the two empty-state images instead of the list.
                if (dataArray.length() == 0 && page == 1) {
                    // noDataType 1 marks the request as a search. It is reset here and when rows
                    // arrive, so only that search's empty first page uses it.
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-empty page of any number hides both empty-state images and clears the
                    // search flag.
                    if (dataArray.length() > 0) {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Each row is converted from its JSON text into a TeamBonusBean with a
                            // new Gson instance.
                            TeamBonusBean bean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), TeamBonusBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        ToastUtils.show("暂无奖金收益!");
                    }
                }
                // Runs on every success so that a cleared first page is redrawn too.
                adapter.notifyDataSetChanged();
                // 关闭刷新动画
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failed page 3 sets the field back to 2, so the next
                // load-more requests 3. The check against the field keeps a refresh that already
                // reset it to 1 from being undone, and page 1 is never lowered.
                if (page > 1 && TeamBonusIncomeActivity.this.page == page) TeamBonusIncomeActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                // 关闭刷新动画
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     初始化自定义日期控件
     */
    private void initCustomTimePicker() {
        // 当前时间
        Calendar selectedDate = Calendar.getInstance();
        // 开始时间
        Calendar startDate = Calendar.getInstance();
        // Reads tv_mc_date as "start-end"; only the end half is used below.
        String[] startDateStr = tv_mc_date.getText().toString().split("-");
        // Earliest date the wheels can reach.
        startDate.set(1970, 1, 1);
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month is reduced by 1. For example, ".03."
        // becomes month index 2.
        endDate.set(Integer.valueOf(startDateStr[1].split("\\.")[0]), Integer.valueOf(startDateStr[1].split("\\.")[1]) - 1, Integer.valueOf(startDateStr[1].split("\\.")[2]));

        // Left empty, because selections are applied by the custom finish button and
        // onTimeSelectChanged.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调
            }
        });

        // The wheels open on the current date until a radio button moves them.
        timePickerBuilder.setDate(selectedDate);// 如果不设置的话，默认是系统时间
        timePickerBuilder.setRangDate(startDate, endDate);// 起始终止年月日设定
        // The custom layout supplies its own finish and cancel buttons and the start/end radio
        // pair, so the picker's default buttons are not used.
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Each radio is labelled with one half of otdDate, so the dialog starts from the
                // range currently in use.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new range comes straight from the two radio labels, which
                        // onTimeSelectChanged keeps in dotted form.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        // 新日期范围从第一页开始
                        page = 1;
                        // 团队奖金明细
                        team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                        // 团队奖金统计
                        team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        // Dismissed only after both reloads are issued; the callbacks update the
                        // views later.
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
                // Switching between start and end moves the wheels to that button's date, so later
                // scrolling edits the chosen end.
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // 开始与结束时间切换
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                // An unparsable label throws ParseException, which is printed, and
                                // the wheels keep their position.
                                Calendar calendar = changeTime(rb_pd_start.getText().toString());
                                pvCustomTime.setDate(calendar);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Calendar calendar = changeTime(rb_pd_end.getText().toString());
                                pvCustomTime.setDate(calendar);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        // Each wheel change rewrites the checked radio's label at once. That text is later split
        // on "." and parsed as yyyy.MM.dd, so it must keep that form. This listener relies on
        // customLayout having assigned the radio fields.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) { // 选中日期时回调
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(Constant.getTime(date));
                } else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // The six flags map to year, month, day, hour, minute and second; only the first three are
        // true.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});// 只显示年月日
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        // Offsets for the six wheels in the same order; the hidden hour and second wheels receive
        // the non-zero values.
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);

        // Built once here; show and dismiss reuse this instance.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     根据传入的时间字符串，将其转变成对应的所在的日历
     */
    private Calendar changeTime(String time) throws ParseException {
        // Parses with the pattern "yyyy.MM.dd" and throws ParseException on text that doesn't fit
        // it. The Calendar keeps that day at midnight.
        Date date = new SimpleDateFormat("yyyy.MM.dd").parse(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_team_bonus_income;
    }

    @Override
    public void regUIEvent() {
        // Each large figure toggles only its own exact twin between VISIBLE and GONE; the other
        // two stay as they are.
        tv_bi_total_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_tbi_complete_total.getVisibility() == View.VISIBLE) {
                    tv_tbi_complete_total.setVisibility(View.GONE);
                } else {
                    tv_tbi_complete_total.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_bi_yesterday_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_tbi_complete_yesterday.getVisibility() == View.VISIBLE) {
                    tv_tbi_complete_yesterday.setVisibility(View.GONE);
                } else {
                    tv_tbi_complete_yesterday.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_bi_month_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_tbi_complete_profit_month.getVisibility() == View.VISIBLE) {
                    tv_tbi_complete_profit_month.setVisibility(View.GONE);
                } else {
                    tv_tbi_complete_profit_month.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both paths reload the list and the totals; only the page handling differs.
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Incremented before the request; if it fails, team_bonus_list's failed callback
                // lowers it again.
                page++;
                // 团队奖金明细
                team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                // 团队奖金统计
                team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh starts from page 1, so the success callback clears the list before
                // adding rows.
                page = 1;
                // 团队奖金明细
                team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                // 团队奖金统计
                team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker built in initCustomTimePicker, with radio labels and wheel
                // position kept from its last use.
                pvCustomTime.show();
            }
        });
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap with the current option lists, so lists
                // still loading appear empty or partial.
                bonusScreenDialog = new BonusScreenDialog(TeamBonusIncomeActivity.this, policyList, bonusTypeList, new BonusScreenInterface() {
                    @Override
                    public void OnClickBack(String productId, String bonusType) {
                        product_id = productId;
                        bonus_type = bonusType;
                        PropertiesUtil.getInstance().setString("bonus_product_id", product_id);
                        PropertiesUtil.getInstance().setString("bonus_type", bonus_type);
                        // The list request below passes a literal 1, and this reset keeps the
                        // field in step with it for later load-more.
                        page = 1;
                        // 团队奖金统计
                        team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        // 团队奖金明细
                        team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                    }
                });
                bonusScreenDialog.show(3);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the request as a search, so an empty first page shows the search
                // empty-state image instead of the normal one.
                noDataType = 1;
                page = 1;
                // 团队奖金统计
                team_bonus_total(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                // 团队奖金明细
                team_bonus_list(product_id, bonus_type, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
            }
        });
    }

    public void back(View v) {
        // Closes only this screen; the filter, range and page fields are not saved beyond what
        // PropertiesUtil already holds.
        finish();
    }

}
