/*
 * Shows a paged, filterable list of per-person machine averages fetched from a user-data endpoint.
 * These include machines out and bound, trade counts and amounts, and totals and per-machine
 * averages. The date range lives in otdDate as two dot-separated dates joined by "-", the chosen
 * product in product_id, and the page number in page. Every reload path (start-up, pull to
 * refresh, load more, search, date picker, product popup) reads otdDate and the keyword box and
 * calls machine_avg with the chosen product. machine_avg's callback replaces the rows on page 1,
 * appends them otherwise, and toggles the two empty-state images. The product list for the popup
 * is fetched once at start into policyList.
 */
package com.calderen.quanyingfamily.activity.mine;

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
import com.calderen.quanyingfamily.bean.AverageDetailsBean;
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
 * Implements CommonPopupWindow.ViewInterface so the product popup built in showDownPop hands its
 * inflated view back to getChildView.
 */
public class AverageDetailsActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;

    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;

    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;

    @BindView(R.id.et_uc_input)
    EditText et_uc_input;

    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;

    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;

    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;

    /**
     * Adapter over policyList for the popup; it is recreated each time the popup is built, and its
     * own row click handler calls notifyDataSetChanged on it.
     */
    private CommonAdapter<PolicyBean> policyAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Product entries for the popup: index 0 is the "全部" entry with an empty id, followed by the
     * fetched products, and one entry at a time carries isSelected "1".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private CommonAdapter<AverageDetailsBean> adapter;
    /**
     * Rows backing the main list; cleared when a page-1 response arrives and appended to for later
     * pages.
     */
    private ArrayList<AverageDetailsBean> arrayList = new ArrayList<>();
    /**
     * Selected range as "start-end", each half in yyyy.MM.dd form, built from
     * Constant.beforeAfterDate offsets -29 and 0 so it matches the label set in initUI. Reload
     * code splits on "-" first and then on ".", so each half must contain no "-" and exactly three
     * dot-separated parts.
     */
    private String otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);
    /**
     * page is the page to request, starting at 1; noDataType picks which image an empty first page
     * shows: 0 for the plain one, 1 for the search one.
     */
    private int page = 1,noDataType = 0;
    private TimePickerView pvCustomTime;
    /**
     * Radio controls from the picker's custom layout; they stay null until that layout is built
     * inside initCustomTimePicker.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;
    /**
     * Product filter sent with requests; "0" until a popup entry is picked, after which it holds
     * that entry's id, which is empty for "全部".
     */
    private String product_id = "0";


    @Override
    public int getLayout() {
        return R.layout.activity_average_details;
    }

    /**
     * Order matters: ButterKnife.bind must run before any bound view is touched, and tv_mc_date
     * must get its text before initCustomTimePicker, which parses that text for the picker's upper
     * bound.
     */
    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);//设置状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("台均明细");
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));
        initCustomTimePicker();
        product_list();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // Turns each half of otdDate from yyyy.MM.dd into yyyy-MM-dd, so "yyyy.MM.dd-yyyy.MM.dd"
        // becomes start_at "yyyy-MM-dd" and end_at "yyyy-MM-dd"; the same conversion is repeated
        // in every reload path.
        machine_avg(product_id,otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
        // Binds one AverageDetailsBean per row, adding the unit suffix 台 to machine counts and 笔
        // to trade counts.
        adapter = new CommonAdapter<AverageDetailsBean>(context, R.layout.item_ad_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, AverageDetailsBean averageDetailsBean, int i) {
                TextView tv_ad_name_phone = holder.getView(R.id.item_tv_ad_name_phone);
                TextView tv_machine_out = holder.getView(R.id.item_tv_machine_out);
                TextView tv_machine_bind = holder.getView(R.id.item_tv_machine_bind);
                TextView tv_total_count = holder.getView(R.id.item_tv_total_count);
                TextView tv_total_transaction = holder.getView(R.id.item_tv_total_transaction);
                TextView tv_average_count = holder.getView(R.id.item_tv_average_count);
                TextView tv_average_transaction = holder.getView(R.id.item_tv_average_transaction);
                tv_ad_name_phone.setText(averageDetailsBean.getName()+"\t"+averageDetailsBean.getPhone());
                tv_machine_out.setText(averageDetailsBean.getMachine_count()+"台");
                tv_machine_bind.setText(averageDetailsBean.getBind_machine_count()+"台");
                tv_total_count.setText(averageDetailsBean.getTotal_trade_count()+"笔");
                // Amounts are divided by 100 and shown with two decimals, so a raw 12345 displays
                // as ¥123.45 and a raw 5 as ¥0.05.
                tv_total_transaction.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(averageDetailsBean.getTotal_trade_amount())/100.0));
                tv_average_count.setText(averageDetailsBean.getAvg_trade_count()+"笔");
                tv_average_transaction.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(averageDetailsBean.getAvg_trade_amount())/100.0));
            }
        };
        rv_uc_list.setAdapter(adapter);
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
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        // Load more advances page before requesting it, and a failed request steps page back in
        // machine_avg so the next attempt asks for the same page; refresh resets to page 1, which
        // makes the response clear the list.
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                machine_avg(product_id,otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                machine_avg(product_id,otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                // Records whether this is a keyword search so an empty first page shows the
                // search-specific image; machine_avg sets the flag back to 0 once it has been
                // used.
                noDataType = et_uc_input.getText().toString().isEmpty() ? 0 : 1;
                machine_avg(product_id,otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
            }
        });
    }

    /**
     * Fetches the products once and fills policyList, then puts a selected "全部" entry with an
     * empty id at index 0. The popup adapter is built each time the popup opens, so it shows
     * whatever policyList holds at that moment.
     */
    private void product_list(){
        NetData.HeadGet("https://api.shop.example/api/product_list", new HashMap<>(), "tc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // The tag passed to HeadGet comes back here; only "tc" is handled.
                switch (tag){
                    case "tc":
                        JSONArray dataArray = response.optJSONArray("data");
                        for (int i = 0;i < dataArray.length();i++){
                            PolicyBean policyBean = new PolicyBean();
                            policyBean.setName(dataArray.optJSONObject(i).optString("name"));
                            policyBean.setId(dataArray.optJSONObject(i).optString("id"));
                            // Fetched products start unselected; the "全部" entry added after the
                            // loop is the initial selection.
                            policyBean.setIsSelected("0");
                            policyList.add(policyBean);
                        }
                        PolicyBean policyBean = new PolicyBean();
                        policyBean.setId("");
                        policyBean.setName("全部");
                        policyBean.setIsSelected("1");
                        policyList.add(0,policyBean);
                        break;
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Requests one page of averages for a product, yyyy-MM-dd start and end dates and a keyword.
     * The page parameter shadows the field: the callbacks use this request's page to choose
     * between replace and append and to decide a rollback on failure.
     */
    private void machine_avg(String product_id,String start_at,String end_at,String keyword,int page){
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("start_at", start_at);
        params.put("end_at", end_at);
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.shop.example/api/userdata/machine_avg", params, "ad", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                switch (tag){
                    case "ad":
                        // A page-1 response replaces the rows, so refresh, search, date and
                        // product changes all start a fresh list.
                        if (page == 1){arrayList.clear();}
                        JSONArray dataArray = response.optJSONObject("data").optJSONArray("data");
                        // Three cases: an empty first page shows one of the empty images, chosen
                        // by noDataType; a non-empty page hides both and appends its rows; an
                        // empty later page only shows a toast and leaves the list as it was.
                        if(dataArray.length() == 0 && page == 1){
                            if (noDataType == 0) {
                                iv_mc_no_data.setVisibility(View.VISIBLE);
                                iv_mc_search_no_data.setVisibility(View.GONE);
                            }else {
                                // The search flag is consumed here so a later non-search empty
                                // result shows the plain image.
                                noDataType = 0;
                                iv_mc_no_data.setVisibility(View.GONE);
                                iv_mc_search_no_data.setVisibility(View.VISIBLE);
                            }
                        }else if (dataArray.length() > 0){
                            noDataType = 0;
                            iv_mc_no_data.setVisibility(View.GONE);
                            iv_mc_search_no_data.setVisibility(View.GONE);
                            for (int i = 0;i < dataArray.length();i++){
                                // Each row object is turned back into JSON text and mapped onto
                                // AverageDetailsBean by Gson using field names.
                                AverageDetailsBean averageDetailsBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), AverageDetailsBean.class);
                                arrayList.add(averageDetailsBean);
                            }
                        }else {
                            ToastUtils.show("暂无台均明细!");
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        adapter.notifyDataSetChanged();
                        srl_uc_list.finishLoadMore();
                        srl_uc_list.finishRefresh();
                        break;
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // Only a failed later page rolls back, and only while the field still equals this
                // request's page, so a reset to 1 by a newer refresh or search is not overwritten;
                // for example, load more moves page from 2 to 3, the request fails, and page
                // returns to 2.
                if (page > 1 && AverageDetailsActivity.this.page == page) {AverageDetailsActivity.this.page = page - 1;}
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Builds the date-range picker once. Its upper bound is parsed from the end half of
     * tv_mc_date, so the label must already hold "start-end" in yyyy.MM.dd form; its lower bound
     * is set with Calendar.set(1970, 1, 1).
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String mvDate = tv_mc_date.getText().toString();
        String[] split = mvDate.split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));

        // The select callback is left empty; chosen dates reach otdDate only through the change
        // listener below and the finish button in the custom layout.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(AverageDetailsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        // The custom layout holds two radio buttons showing the range being edited; the wheels
        // write into whichever one is checked, and finish commits both.
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the two button texts as the new range, updates the label, and
                        // reloads from page 1 with the current product and keyword.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        page = 1;
                        machine_avg(product_id,otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
                        pvCustomTime.dismiss();
                    }
                });
                // Cancel only dismisses, so edited button text is not copied into otdDate.
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between the start and end button passes that button's date to
                        // the picker. Text that does not parse is logged and otherwise ignored.
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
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
                // When the start button is not checked, including when neither is checked, the
                // wheel value goes to the end button.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(Constant.getTime(date));
                } else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown; the three time wheels are hidden, which
        // is why their labels are null.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        // ARGB colour with full alpha.
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // pvCustomTime is assigned only here, so the date label's click handler relies on initUI
        // having called this method.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses a yyyy.MM.dd string in the default locale and time zone; text in any other form
     * throws ParseException, which the radio listener catches.
     */
    private Calendar changeTime(String startTime) throws ParseException {
        Date date1 = new SimpleDateFormat("yyyy.MM.dd").parse(startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return calendar;
    }

    /**
     * Opens the product filter below the anchor unless it is already showing. A new popup is built
     * on every open, and passing this activity as the view listener routes its inflated layout to
     * getChildView.
     */
    public void showDownPop(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            // Only the product layout is handled; other layout ids fall through untouched.
            case R.layout.pop_policy:
                RecyclerView p_list = view.findViewById(R.id.rv_p_list);
                p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
                policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                    @Override
                    protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                        TextView tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                        ImageView iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                        tv_policy_name.setText(policyBean.getName());
                        if ("1".equals(policyBean.getIsSelected())) {
                            iv_policy_state.setVisibility(View.VISIBLE);
                        } else {
                            iv_policy_state.setVisibility(View.GONE);
                        }
                        tv_policy_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears every flag and then marks the tapped row, keeping a
                                // single selected entry; position is the index this row was bound
                                // with.
                                for (int i = 0; i < policyList.size(); i++) {
                                    String selected = "0";
                                    policyList.get(i).setIsSelected(selected);
                                }
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();
                                // Stores the id so later refresh, load more, search and date
                                // changes keep the filter, then reloads page 1 with it.
                                product_id = policyBean.getId();
                                page = 1;
                                machine_avg(policyBean.getId(),otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);
                                tv_uc_screen.setText(policyBean.getName());
                                popupWindow.dismiss();
                            }
                        });
                    }
                };
                p_list.setAdapter(policyAdapter);
                break;
        }
    }

    /**
     * Closes the screen; the View parameter lets it act as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
