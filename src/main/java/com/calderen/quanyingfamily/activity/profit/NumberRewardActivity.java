/*
 * Shows a paged list of count-based reward records and their summed total, filtered by product, by
 * a date range and by the machine number typed into the search box. Startup first loads the
 * product list, and only when that succeeds do the first total and page-one list requests go out,
 * with the prepended "全部" entry (empty product id) selected. The product popup, the date picker's
 * finish button and the search button each reset page to 1 and request both the total and the
 * list. Pull-to-refresh reloads only the list, and load-more asks for the next page. Every request
 * rebuilds its start and end dates by reparsing the tv_mc_date text, so that text is shared state
 * that must stay in the Y.M.D-Y.M.D form.
 */
package com.calderen.quanyingfamily.activity.profit;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.view.View;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is handed to the popup builder as its view interface, and getChildView fills in the
 * inflated popup layout.
 */
public class NumberRewardActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    /**
     * Renders arrayList; the list callbacks change arrayList in place and then call
     * notifyDataSetChanged, so the list must not be swapped for a new instance.
     */
    private CommonAdapter<NumberRewardBean> adapter;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_nr_total_transactions)
    TextView tv_nr_total_transactions;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;

    /**
     * Rebuilt by each showDownPop call unless one is still showing; the item click handler in
     * getChildView dismisses it.
     */
    private CommonPopupWindow popupWindow;
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Product filter entries, filled by product_list and rendered by the popup adapter; selection
     * flags are the strings "1" and "0", and after loading, index 0 is the "全部" entry with an
     * empty id.
     */
    private ArrayList<PolicyBean> policyList=new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_number_reward;
    }

    /**
     * Built once in initUI, so its upper date bound is fixed from the date text at that moment.
     */
    private TimePickerView pvCustomTime;
    /**
     * Assigned inside the picker's custom layout callback; the change listener and the finish
     * button both read them.
     */
    private RadioButton rb_pd_start, rb_pd_end;

    /**
     * Rows shown by adapter; page 1 responses replace them and later pages append.
     */
    private ArrayList<NumberRewardBean> arrayList = new ArrayList<>();
    /**
     * Last requested page; user_count_bonus_list takes a page argument of the same name, and its
     * failure callback compares the two.
     */
    private int page = 1;
    /**
     * Set to 1 only by the search button so that an empty first page shows the search-specific
     * empty image; reset to 0 by the next response that has rows or is an empty first page.
     */
    private int noDataType = 0;

    /**
     * An empty string sends no product filter; it is the id of the "全部" entry.
     */
    private String product_id="";
    /**
     * Last confirmed range in the same form as tv_mc_date, built from the same expression; it
     * seeds the picker's two radio buttons and is overwritten by the finish button.
     */
    private String otdDate=Constant.beforeAfterDate(-29)+"-"+Constant.beforeAfterDate(0);
    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        // The custom font is applied only to the total amount view.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_nr_total_transactions.setTypeface(typeFace);

        tv_project_title.setText("笔数奖励");

        // Must be set before initCustomTimePicker runs, because that method parses this text for
        // the picker's upper bound.
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));

        initCustomTimePicker();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Asynchronous; the first reward requests are sent from its success callback, not from
        // here.
        product_list();

        // Each amount field is parsed with Double.valueOf, divided by 100 and formatted with two
        // decimals, so 12345 shows as ¥123.45; the reward amount appears twice, once labelled and
        // once in the row's total view.
        adapter = new CommonAdapter<NumberRewardBean>(context, R.layout.item_nr_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, NumberRewardBean item, int position) {
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_reward_amount = holder.getView(R.id.item_tv_reward_amount);
                TextView item_tv_transaction_amount = holder.getView(R.id.item_tv_transaction_amount);
                TextView item_tv_received_amount = holder.getView(R.id.item_tv_received_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);

                item_tv_merchant_number.setText("商户号：" + item.getMerchant_number());
                item_tv_machine_number.setText("机具号：" + item.getMachine_number());
                item_tv_reward_amount.setText("奖励金额：" + "¥" + new DecimalFormat("#0.00").format(Double.valueOf(item.getAmount()) / 100));
                item_tv_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(item.getAmount()) / 100));
                item_tv_transaction_amount.setText("交易金额：" + "¥" + new DecimalFormat("#0.00").format(Double.valueOf(item.getTrade_amount()) / 100));
                item_tv_received_amount.setText("到账金额：" + "¥" + new DecimalFormat("#0.00").format(Double.valueOf(item.getDaozhang_amount()) / 100));
                item_tv_created_at.setText("交易时间：" + item.getCreated_at());
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * 政策
     *
     * @param view
     */
    public void showDownPop(View view) {
        // Prevents stacking a second popup while one is visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The popup is inflated from pop_policy, whose list getChildView fills; outside touches
        // are allowed to close it.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();

        // Anchored below the tapped filter view.
        popupWindow.showAsDropDown(view);
    }

    private void initCustomTimePicker() {
        // 控制时间范围
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Splitting on "-" yields the start and end halves of the displayed range.
        String[] selectdate = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);

        Calendar endDate = Calendar.getInstance();
        // The upper bound comes from the right-hand half: it is split on "." into year, month and
        // day, and the month is reduced by 1 because Calendar months start at 0; text without
        // three dot-separated parts throws here.
        endDate.set(Integer.valueOf(selectdate[1].split("\\.")[0]), Integer.valueOf(selectdate[1].split("\\.")[1]) - 1, Integer.valueOf(selectdate[1].split("\\.")[2]));

        //时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        });
        // The wheels open on the current time.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);

                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // Both buttons start from the last confirmed range, not from the current wheel
                // position.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two button texts are joined back into the A-B form; the reparse
                        // below needs Constant.getTime to have written dot-separated year, month
                        // and day into them.
                        otdDate=rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        // A new range always starts again from the first page.
                        page = 1;
                        // Each half is converted from dots to dashes, so "Y.M.D" is sent as
                        // "Y-M-D" in start_at and end_at; the list call below does the same with
                        // page 1.
                        user_count_bonus_total(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                        +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                        +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                        user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                        +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                        +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(),1);

                        pvCustomTime.dismiss();
                    }
                });
                // Cancel leaves otdDate and tv_mc_date unchanged, so later requests keep the old
                // range.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });
            }
        });
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Whichever radio button is checked decides which end of the range a scrolled date
                // replaces; both fields must already be set by customLayout.
                if (rb_pd_start.isChecked()){
                    rb_pd_start.setText(Constant.getTime(date));
                }else {
                    rb_pd_end.setText(Constant.getTime(date));
                }
            }
        });
        //年月日时分秒 的显示与否
        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown; hour, minute and second are hidden.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false); ///是否只显示中间选中项的label文字，false则每项item全部都带有label。
        // Opaque ARGB colour for the wheel dividers.
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Fetches the product list into policyList and, on success, starts the first total and list
     * requests; this is the only place the initial data load begins.
     */
    private void product_list() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.app-host.example/api/product_list", params, "nr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Responses carrying another tag are ignored.
                if (!tag.equals("nr")) return;
                JSONArray jsonArray=jsonObject.optJSONArray("data");
                // Every fetched product starts unselected.
                for (int a=0;a<jsonArray.length();a++){
                    JSONObject jsonObject1=jsonArray.optJSONObject(a);
                    PolicyBean policyBean=new PolicyBean();
                    policyBean.setName(jsonObject1.optString("name"));
                    policyBean.setId(jsonObject1.optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // A "全部" entry with an empty id is inserted at index 0 and marked selected, so
                // product_id starts as the empty string and no product filter is sent.
                PolicyBean policyBean=new PolicyBean();
                policyBean.setId("");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0,policyBean);

                product_id=policyList.get(0).getId();
                // Initial load with the default range and the current search text, the same pair
                // of calls the filters make.
                user_count_bonus_total(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(),1);
            }

            // On failure only a message is shown and no reward request is made, so the list and
            // total stay empty until the user triggers a filter.
            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Requests the summed bonus for the given filters and writes total_bonus divided by 100 into
     * the header, so "250" shows as ¥2.50.
     */
    private void user_count_bonus_total(String product_id, String start_at, String end_at, String machine_number) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("start_at", start_at);
        params.put("end_at", end_at);
        params.put("machine_number", machine_number);
        NetData.HeadGet("https://api.app-host.example/api/income/user_count_bonus_total", params, "nr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Only responses tagged "nr" update the header.
                if (!tag.equals("nr")) return;
                JSONObject jsonObjectInside = jsonObject.optJSONObject("data");
                tv_nr_total_transactions.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObjectInside.optString("total_bonus")) / 100));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Requests one page of reward rows for the given filters and merges it into arrayList,
     * choosing the empty-state image from the page number and noDataType.
     */
    private void user_count_bonus_list(String product_id, String start_at, String end_at, String machine_number, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("start_at", start_at);
        params.put("end_at", end_at);
        params.put("machine_number", machine_number);
        params.put("page", String.valueOf(page));

        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app-host.example/api/income/user_count_bonus_list", params, "nr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("nr")) return;

                // The page argument, not the field, decides whether to clear: only a page 1
                // response replaces the rows, and any later page appends.
                if (page == 1) {
                    arrayList.clear();
                }

                JSONObject jsonObjectInside1 = jsonObject.optJSONObject("data");
                JSONArray jsonArray1 = jsonObjectInside1.optJSONArray("data");
                // Three outcomes: an empty first page shows one of two empty images, a non-empty
                // page adds rows, and an empty later page only shows a message.
                if (jsonArray1.length() == 0 && page == 1) {
                    // With noDataType 0 the plain empty image is shown; after a search the
                    // search-specific image is shown and the flag is cleared.
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (jsonArray1.length() > 0) {
                    noDataType = 0;
                    iv_mc_no_data.setVisibility(View.GONE);
                    iv_mc_search_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObjectInside2 = jsonArray1.optJSONObject(i);
                        // Each row object is mapped onto NumberRewardBean by Gson using its JSON
                        // field names.
                        NumberRewardBean numberRewardBean = new Gson().fromJson(jsonObjectInside2.toString(), NumberRewardBean.class);
                        arrayList.add(numberRewardBean);
                    }
                } else {
                    // Existing rows stay as they were when a later page comes back empty.
                    ToastUtils.show("暂无笔数收益!");
                }
                // Both finish calls run whichever gesture started the request, ending any active
                // refresh or load-more indicator.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // The field is rolled back only for a failed later page that is still the latest
                // request: with the field at 3 and page 3 failing, it returns to 2, so the next
                // load-more asks for 3 again; if a refresh has set it to 1 meanwhile, it is left
                // alone.
                if (page > 1 && NumberRewardActivity.this.page == page) {
                    NumberRewardActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {
        // The filter label opens the product popup.
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker built in initUI.
                pvCustomTime.show();
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next list response as a search, so an empty result shows the
                // search-specific empty image.
                noDataType = 1;
                page = 1;
                // A search always starts from page 1 and refreshes both the total and the list,
                // using the trimmed input as machine_number.
                user_count_bonus_total(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(),1);
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is advanced before the request. It is rolled back on failure but not on
                // an empty page.
                page++;
                // The incremented field is passed as the page argument, so the response appends
                // rather than replaces.
                user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads only page 1 of the list; the header total is not requested
                // again.
                page = 1;
                user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                        +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(), page);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the pop_policy layout is handled; other layout ids are ignored.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);

            /** 政策列表*/
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new adapter is built for each popup over the same policyList, so the last
            // selection is shown again the next time the popup opens.
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean item, int position) {
                    TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);

                    item_pop_tv_policy_name.setText(item.getName());
                    if ("1".equals(item.getIsSelected())) {
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single selection: every flag is cleared before the tapped entry is
                            // marked.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();

                            // The tapped entry's id becomes the product filter; the "全部" entry's
                            // empty id removes it.
                            product_id=item.getId();
                            page = 1;
                            // Changing the product resets to page 1 and requests both the total
                            // and the list with the current range and search text.
                            user_count_bonus_total(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                                    +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                                    +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                    tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                            +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                            +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim());
                            user_count_bonus_list(product_id,tv_mc_date.getText().toString().split("-")[0].split("\\.")[0]
                                    +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[1]
                                    +"-"+tv_mc_date.getText().toString().split("-")[0].split("\\.")[2],
                                    tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]
                                            +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]
                                            +"-"+tv_mc_date.getText().toString().split("-")[1].split("\\.")[2], et_uc_input.getText().toString().trim(),1);

                            // The filter label shows the chosen product's name, then the popup
                            // closes.
                            tv_uc_screen.setText(item.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }
}
