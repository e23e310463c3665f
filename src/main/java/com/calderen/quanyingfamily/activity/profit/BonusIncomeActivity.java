/*
 * Shows bonus earnings as three summary totals and a paged list of bonus records, filtered by
 * product, bonus type, a date range and a machine-number search text. Every filter change issues
 * the same pair of requests: bonus_total for the totals and bonus_list for the records. Both are
 * built from the shared fields product_id, bonus_type and otdDate plus the search box text.
 * otdDate holds the range as two dot-separated dates joined by a hyphen, and each request rewrites
 * each end in hyphen form. The fields page and noDataType are shared between the listeners and the
 * bonus_list callback, which uses them to replace or append rows and to choose an empty-state
 * image.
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
import com.calderen.quanyingfamily.bean.BonusBean;
import com.calderen.quanyingfamily.bean.BonusTypeBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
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
 * Views are bound by ButterKnife in initUI, so the annotated fields below stay null until that
 * call.
 */
public class BonusIncomeActivity extends GDSBaseActivity {
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_bi_total_bonus)
    TextView tv_bi_total_bonus;
    @BindView(R.id.tv_bi_complete_total)
    TextView tv_bi_complete_total;
    @BindView(R.id.tv_bi_yesterday_bonus)
    TextView tv_bi_yesterday_bonus;
    @BindView(R.id.tv_bi_complete_yesterday)
    TextView tv_bi_complete_yesterday;
    @BindView(R.id.tv_bi_month_bonus)
    TextView tv_bi_month_bonus;
    @BindView(R.id.tv_bi_complete_profit_month)
    TextView tv_bi_complete_profit_month;
    /**
     * A new dialog is created on every tap of the screen button, so it always receives the current
     * lists.
     */
    private BonusScreenDialog bonusScreenDialog;
    /**
     * Filled once by product_list with a leading "全部" entry whose id is "", the same value as the
     * default product_id.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Filled once by get_bonus_type_list with a leading "全部" entry whose type is "0", the same
     * value as the default bonus_type.
     */
    private ArrayList<BonusTypeBean> bonusTypeList = new ArrayList<>();
    private CommonAdapter<BonusBean> adapter;
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * The adapter's backing list; bonus_list changes it in place and then notifies, so replacing
     * the reference would detach it from the adapter.
     */
    private ArrayList<BonusBean> arrayList=new ArrayList<>();
    /**
     * Range as "start-end", with each end split later on "." into exactly three parts; it starts
     * from beforeAfterDate(-29) to beforeAfterDate(0). Because the ends are separated on "-",
     * neither date may contain a hyphen.
     */
    private String otdDate = Constant.beforeAfterDate(-29)+"-"+ Constant.beforeAfterDate(0);
    private TimePickerView pvCustomTime;
    /**
     * Last page requested: reset to 1 on every filter change, raised by load-more, and lowered
     * again if that request fails.
     */
    private int page=1;
    /**
     * Set to 1 only by the search button so that an empty first page shows the search image; set
     * back to 0 by that case or by any non-empty result.
     */
    private int noDataType=0;
    private String product_id="";
    private String bonus_type="0";
    @Override
    public void initUI() {
        // Must run first, since every step below touches a bound view.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(BonusIncomeActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(BonusIncomeActivity.this,true,false);
        MyApplication.getInstance().addActivity(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_bi_total_bonus.setTypeface(typeface);
        tv_bi_yesterday_bonus.setTypeface(typeface);
        tv_bi_month_bonus.setTypeface(typeface);
        tv_project_title.setText("奖金收益");
        // Records the starting filters under the same keys the filter dialog callback writes to.
        PropertiesUtil.getInstance().setString("bonus_product_id",product_id);
        PropertiesUtil.getInstance().setString("bonus_type",bonus_type);
        // Must come before initCustomTimePicker, which reads this text to set the picker's upper
        // bound.
        tv_mc_date.setText(Constant.beforeAfterDate(-29)+"-"+Constant.beforeAfterDate(0));
        initCustomTimePicker();
        // Both filter lists load here and are only read later, when the screen dialog opens.
        product_list();
        get_bonus_type_list();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each end of otdDate is split on "." and rejoined with "-", so an end "Y.M.D" is sent as
        // "Y-M-D"; an end without three dot parts throws ArrayIndexOutOfBoundsException.
        bonus_total(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
        bonus_list(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
        // Each row shows the record's type note, machine number, creation time and amount.
        adapter = new CommonAdapter<BonusBean>(context, R.layout.item_bonus_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, BonusBean myDistributionBean, int position) {
                TextView tv_reward_type=holder.getView(R.id.item_tv_reward_type);
                TextView tv_machine_number=holder.getView(R.id.item_tv_machine_number);
                TextView tv_created_at=holder.getView(R.id.item_tv_created_at);
                TextView tv_total_amount=holder.getView(R.id.item_tv_total_amount);
                tv_reward_type.setText("类型："+myDistributionBean.getType_note());
                tv_machine_number.setText("机具号："+myDistributionBean.getMachine_number());
                tv_created_at.setText("奖励时间："+myDistributionBean.getCreated_at());
                // Amounts arrive in hundredths: "12345" becomes 123.45 and is shown as "¥123.45".
                // A non-numeric amount makes Double.valueOf throw.
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                String money = decimalFormat.format((Double.valueOf(myDistributionBean.getAmount())) / 100);
                tv_total_amount.setText("¥"+money);
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    private void product_list() {
        Map<String,String> map=new HashMap<>();
        // The request sends no parameters; "bi" is passed as the tag, and the callback acts only
        // when its status equals it.
        NetData.HeadGet("https://api.server.example/api/product_list", map, "bi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject content, String status) {
                if (status.equals("bi")) {
                    // Each element is expected to be an object with name and id strings; every
                    // fetched entry starts unselected.
                    JSONArray js_data=content.optJSONArray("data");
                    for (int i = 0; i < js_data.length(); i++) {
                        PolicyBean policyListBean=new PolicyBean();
                        policyListBean.setName(js_data.optJSONObject(i).optString("name"));
                        policyListBean.setId(js_data.optJSONObject(i).optString("id"));
                        policyListBean.setIsSelected("0");
                        policyList.add(policyListBean);
                    }
                    // "全部" is inserted at index 0 after the loop, so it comes first and is the
                    // only preselected entry, matching the empty product_id the screen starts
                    // with.
                    PolicyBean policyBean=new PolicyBean();
                    policyBean.setId("");
                    policyBean.setName("全部");
                    policyBean.setIsSelected("1");
                    policyList.add(0,policyBean);
                }
            }

            //请求失败执行
            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    private void get_bonus_type_list() {
        Map<String,String> map=new HashMap<>();
        // Same pattern as product_list, but each entry carries a type instead of an id.
        NetData.HeadGet("https://api.server.example/api/income/get_bonus_type_list", map, "bi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject content, String status) {
                if (status.equals("bi")) {
                    JSONArray js_data=content.optJSONArray("data");
                    for (int i = 0; i < js_data.length(); i++) {
                        BonusTypeBean bonusTypeBean=new BonusTypeBean();
                        bonusTypeBean.setName(js_data.optJSONObject(i).optString("name"));
                        bonusTypeBean.setType(js_data.optJSONObject(i).optString("type"));
                        bonusTypeBean.setIsSelected("0");
                        bonusTypeList.add(bonusTypeBean);
                    }
                    BonusTypeBean bonusTypeBean=new BonusTypeBean();
                    // "0" matches the initial bonus_type, so the dialog starts with "全部" selected.
                    bonusTypeBean.setType("0");
                    bonusTypeBean.setName("全部");
                    bonusTypeBean.setIsSelected("1");
                    bonusTypeList.add(0,bonusTypeBean);
                }
            }

            //请求失败执行
            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Dates are expected in hyphen form; machine_number is the raw search text and may be empty,
     * which the request sends as an empty value.
     */
    private void bonus_total(String product_id,String type,String start_at,String end_at,String machine_number) {
        Map<String,String> map=new HashMap<>();
        map.put("product_id",product_id);
        map.put("type",type);
        map.put("start_at",start_at);
        map.put("end_at",end_at);
        map.put("machine_number",machine_number);
        NetData.HeadGet("https://api.server.example/api/income/bonus_total", map, "bi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject content, String status) {
                if (status.equals("bi")) {
                    JSONObject js_data=content.optJSONObject("data");
                    // Each total is in hundredths and is shown twice: Constant.moneyChange fills
                    // the large figure, and an exact two-decimal string fills the detail view that
                    // regUIEvent toggles. For example, 500 becomes "¥5.00" in the detail view.
                    Double double_total_bonus=Double.valueOf(js_data.optString("total_bonus"));
                    tv_bi_total_bonus.setText(Constant.moneyChange(double_total_bonus/100));
                    tv_bi_complete_total.setText("¥"+new DecimalFormat("#0.00").format(double_total_bonus/100));
                    Double double_yesterday_total_bonus=Double.valueOf(js_data.optString("yesterday_total_bonus"));
                    tv_bi_yesterday_bonus.setText(Constant.moneyChange(double_yesterday_total_bonus/100));
                    tv_bi_complete_yesterday.setText("¥"+new DecimalFormat("#0.00").format(double_yesterday_total_bonus/100));
                    Double double_month_total_bonus=Double.valueOf(js_data.optString("month_total_bonus"));
                    tv_bi_month_bonus.setText(Constant.moneyChange(double_month_total_bonus/100));
                    tv_bi_complete_profit_month.setText("¥"+new DecimalFormat("#0.00").format(double_month_total_bonus/100));
                }
            }
            //请求失败执行
            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callback compares the page this response
     * answers with the field's current value.
     */
    private void bonus_list(String product_id,String type,String start_at,String end_at,String machine_number,int page) {
        Map<String,String> map=new HashMap<>();
        map.put("product_id",product_id);
        map.put("type",type);
        map.put("start_at",start_at);
        map.put("end_at",end_at);
        map.put("machine_number",machine_number);
        map.put("page",String.valueOf(page));
        NetData.HeadGet("https://api.server.example/api/income/bonus_list", map, "bi", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject content, String status) {
                if (status.equals("bi")) {
                    // A first-page response replaces the rows, and any later page appends to them.
                    if (page==1) {
                        arrayList.clear();
                    }
                    // The records are nested at data.data in the response.
                    JSONArray js_data=content.optJSONObject("data").optJSONArray("data");
                    if (js_data.length()==0&&page==1){
                        // noDataType chooses the image: the general empty image for ordinary
                        // loads, the search image right after the search button.
                        if (noDataType==0){
                            iv_mc_no_data.setVisibility(View.VISIBLE);
                            iv_mc_search_no_data.setVisibility(View.GONE);
                        }else{
                            // Resetting here means only the first empty result after a search uses
                            // the search image.
                            noDataType=0;
                            iv_mc_no_data.setVisibility(View.GONE);
                            iv_mc_search_no_data.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (js_data.length()>0) {
                            // Any non-empty page clears the search flag and both images; each
                            // record is mapped to BonusBean with Gson.
                            noDataType=0;
                            iv_mc_no_data.setVisibility(View.GONE);
                            iv_mc_search_no_data.setVisibility(View.GONE);
                            for (int i = 0; i < js_data.length(); i++) {
                                BonusBean transactionDetailsBean = new Gson().fromJson(js_data.optJSONObject(i).toString(), BonusBean.class);
                                arrayList.add(transactionDetailsBean);
                            }
                        }else{
                            // An empty later page leaves the rows as they are and only tells the
                            // user there is nothing more.
                            ToastUtils.show("暂无奖金收益!");
                        }
                    }
                    // Both indicators are finished on every handled response, because either a
                    // pull-to-refresh or a load-more may have started this request.
                    adapter.notifyDataSetChanged();
                    srl_uc_list.finishLoadMore();
                    srl_uc_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // The page is rolled back only if no newer request has moved it. For example, if
                // page 3 fails while the field is still 3, it becomes 2, and the next load-more
                // asks for 3 again. If a refresh has already set the field to 1, it is left alone;
                // page 1 is never decremented.
                if (page>1&&BonusIncomeActivity.this.page==page) {
                    BonusIncomeActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Builds the date-range picker. Its custom layout has a start/end radio pair: moving the
     * wheels writes into whichever end is checked, and Finish commits both labels as the new
     * otdDate.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        // Reads the text initUI placed in tv_mc_date, in the same "start-end" dot format as
        // otdDate.
        String[] date=tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();//终止时间
        // The upper bound is the range end shown when the picker is built; Calendar months are
        // zero-based, hence the -1. Later changes to the range do not move this bound.
        endDate.set(Integer.valueOf(date[1].split("\\.")[0]), Integer.valueOf(date[1].split("\\.")[1])-1, Integer.valueOf(date[1].split("\\.")[2]));
        // The select callback is empty; the date is taken from the change listener and applied by
        // Finish instead.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        // The wheels open on the current date, whatever range is shown.
        timePickerBuilder .setDate(selectedDate);
        timePickerBuilder .setRangDate(startDate,endDate);
        timePickerBuilder .setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // Kept in fields because the time-change listener below reads which end is checked
                // and writes its label.
                rg_pd_date=v.findViewById(R.id.rg_pd_date);
                rb_pd_start=v.findViewById(R.id.rb_pd_start);
                rb_pd_end=v.findViewById(R.id.rb_pd_end);
                // The labels start as the two ends of the current otdDate.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new range is rebuilt from the two labels, which hold either the
                        // earlier ends or Constant.getTime output from wheel changes.
                        otdDate=rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        // A new range restarts paging; the list request is sent with page 1 and
                        // the totals are refreshed to match.
                        page = 1;
                        bonus_list(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
                        bonus_total(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker; edited labels keep their text and will
                        // show again next time.
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between start and end loads that end's current text back into
                        // the picker's date. Text that does not parse is logged and ignored.
                        if(group.getCheckedRadioButtonId()==R.id.rb_pd_start){
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else{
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
        // Each wheel movement overwrites the label of the checked end, so the labels always hold
        // the last value picked for each end.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()){
                    rb_pd_start.setText(Constant.getTime(date));
                }else{
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown, which is why the last three labels are
        // null.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder
                .setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // Built last so that every setting above applies; the listeners in the custom layout and
        // the date field's tap handler reach it through pvCustomTime.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses text in "yyyy.MM.dd" form into a Calendar; text that does not match throws
     * ParseException, which the radio-group listener logs.
     */
    private Calendar changeTime(String s) throws ParseException {
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd");
        Date originDate=format.parse(s);
        Calendar calstart = Calendar.getInstance();
        calstart.setTime(originDate);
        return calstart;
    }

    @Override
    public void regUIEvent() {
        // Tapping each large total shows or hides its exact two-decimal figure; the three toggles
        // are independent.
        tv_bi_total_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_bi_complete_total.getVisibility()==View.VISIBLE){
                    tv_bi_complete_total.setVisibility(View.GONE);
                }else{
                    tv_bi_complete_total.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_bi_yesterday_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_bi_complete_yesterday.getVisibility()==View.VISIBLE){
                    tv_bi_complete_yesterday.setVisibility(View.GONE);
                }else{
                    tv_bi_complete_yesterday.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_bi_month_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_bi_complete_profit_month.getVisibility()==View.VISIBLE){
                    tv_bi_complete_profit_month.setVisibility(View.GONE);
                }else{
                    tv_bi_complete_profit_month.setVisibility(View.VISIBLE);
                }
            }
        });
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is raised before the request; the failed callback lowers it again if
                // this page does not load.
                page++;
                bonus_list(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(), page);
                // Totals are also re-requested on load-more, although they do not depend on the
                // page.
                bonus_total(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1, so the callback replaces the rows
                // instead of appending to them.
                page=1;
                bonus_list(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
                bonus_total(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
            }
        });
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker built in initCustomTimePicker; its labels keep any edits made
                // since the last Finish.
                pvCustomTime.show();
            }
        });
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets both filter lists, and its callback returns the chosen product
                // id and bonus type.
                bonusScreenDialog=new BonusScreenDialog(BonusIncomeActivity.this, policyList,bonusTypeList,new BonusScreenInterface() {
                    @Override
                    public void OnClickBack(String productId, String bonusType) {
                        BonusIncomeActivity.this.product_id=productId;
                        bonus_type=bonusType;
                        // The chosen filters are saved under the same keys initUI wrote, then
                        // paging restarts from page 1.
                        PropertiesUtil.getInstance().setString("bonus_product_id",BonusIncomeActivity.this.product_id);
                        PropertiesUtil.getInstance().setString("bonus_type",bonus_type);
                        page = 1;
                        bonus_total(BonusIncomeActivity.this.product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
                        // The literal 1 equals the field just reset, so a later failure or
                        // load-more sees a consistent page.
                        bonus_list(BonusIncomeActivity.this.product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
                    }
                });
                bonusScreenDialog.show(3);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this load as a search, so an empty result shows the search image instead
                // of the general one.
                noDataType=1;
                page = 1;
                // The search text is read from the box at tap time, and later refreshes and page
                // loads reuse whatever the box then holds.
                bonus_total(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());
                bonus_list(product_id,bonus_type,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_bonus_income;
    }

    /**
     * Takes a View so it can be bound as a click handler; it simply closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
