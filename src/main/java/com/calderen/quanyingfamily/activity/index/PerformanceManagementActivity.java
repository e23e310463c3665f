/*
 * Shows an earnings dashboard: summary totals and a paged list of per-entry trade amounts and
 * counts, filtered by a product chosen from a drop-down and by a date range chosen in a wheel
 * picker. The product list loads first, and its callback starts the first total and list requests
 * with the "全部" entry (id "0"). Every later change (product pick, confirmed date range,
 * pull-to-refresh, load-more) re-reads the range from tv_pm_date and reissues both requests.
 * tv_pm_date, in the form yyyy.MM.dd-yyyy.MM.dd, is the single source of the range, and each
 * request converts it to yyyy-MM-dd. The current product_id and page are fields shared by all
 * these handlers.
 */
package com.calderen.quanyingfamily.activity.index;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.PerformanceManagementBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerformanceManagementActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.srl_pm)
    SmartRefreshLayout srl_pm;

    @BindView(R.id.tv_pm_date)
    TextView tv_pm_date;
    @BindView(R.id.tv_pm_profit_total)
    TextView tv_pm_profit_total;
    @BindView(R.id.tv_pm_myself_profit_strokes)
    TextView tv_pm_myself_profit_strokes;
    @BindView(R.id.tv_pm_myself_profit)
    TextView tv_pm_myself_profit;
    @BindView(R.id.tv_pm_today_profit)
    TextView tv_pm_today_profit;
    @BindView(R.id.tv_pm_yesterday_profit)
    TextView tv_pm_yesterday_profit;
    @BindView(R.id.rv_pm_list)
    RecyclerView rv_pm_list;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;

    /**
     * DIN Medium typeface loaded from assets in initUI and applied to the three numeric summary
     * views.
     */
    private Typeface tf;
    private CommonAdapter<PolicyBean> policyAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Drop-down entries; the first is the synthetic "全部" item and exactly one item carries
     * isSelected "1" after a load or click. The popup adapter reads this same list, so the
     * selection survives closing and reopening the popup.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Rows backing the earnings list; cleared only when a page-1 response arrives, otherwise
     * appended to.
     */
    private ArrayList<PerformanceManagementBean> arrayList = new ArrayList<>();
    private CommonAdapter<PerformanceManagementBean> adapter;
    private TimePickerView pvCustomTime;
    /**
     * Last confirmed range in the yyyy.MM.dd-yyyy.MM.dd form, starting as the 30 days ending today
     * (29 days back through today inclusive); the picker's two radio buttons are filled from it.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * Null until the product list response sets it to "0", so requests fired before that send a
     * null product_id.
     */
    private String product_id;
    /**
     * One-based page for the earnings list; reset to 1 whenever the filter changes and rolled back
     * by a failed load-more.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_performance_management;
    }

    /**
     * Runs setup in a fixed order: views are bound first, then tv_pm_date is filled, because
     * initCustomTimePicker parses that text to bound the picker.
     */
    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.theme);
        StatusBarUtil.setLightStatusBar(this, false, false);

        MyApplication.getInstance().addActivity(this);
        tv_project_title.setText("业绩管理");

        // Throws if the font asset is absent, since createFromAsset requires the file.
        tf = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");

        tv_pm_profit_total.setTypeface(tf);
        tv_pm_today_profit.setTypeface(tf);
        tv_pm_yesterday_profit.setTypeface(tf);

        // Must precede initCustomTimePicker, which splits this text on "-" and "." to set the
        // picker's latest selectable date to today.
        tv_pm_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        initCustomTimePicker();

        rv_pm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Starts the product request here; its success callback issues the first totals and list
        // requests, so no separate initial data load exists.
        product_list();
        adapter = new CommonAdapter<PerformanceManagementBean>(context, R.layout.item_pm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, PerformanceManagementBean performanceManagementBean, int position) {
                TextView item_tv_pm_name = holder.getView(R.id.item_tv_pm_name);
                TextView item_tv_pm_trade_amount_total = holder.getView(R.id.item_tv_pm_trade_amount_total);
                TextView item_tv_pm_trade_count_total = holder.getView(R.id.item_tv_pm_trade_count_total);

                item_tv_pm_name.setText(performanceManagementBean.getName());
                // Amounts arrive as integer cents in a string; for example "12345" / 100 gives
                // 123.45, and "#0.00" keeps two decimals and a leading zero ("5" becomes 0.05).
                item_tv_pm_trade_amount_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(performanceManagementBean.getTotal_trade_amount()) / 100));
                item_tv_pm_trade_count_total.setText(performanceManagementBean.getTrade_count());

            }
        };
        rv_pm_list.setAdapter(adapter);

    }

    /**
     * Wires the popup, the date picker, and pull gestures; all data reloads flow through
     * achievement_total and achievement_list with the range parsed from tv_pm_date.
     */
    @Override
    public void regUIEvent() {
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });
        tv_pm_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        srl_pm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting it; if that request fails, the failed
                // callback undoes the increment.
                page++;
                // Turns the displayed "yyyy.MM.dd-yyyy.MM.dd" into start and end strings
                // "yyyy-MM-dd" by splitting on "-" then on "." (the dot is escaped because split
                // takes a regex). The totals are re-fetched too, so the header stays in sync.
                achievement_list(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2], page);
                achievement_total(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A refresh always restarts from page 1; the page-1 response then clears arrayList
                // before adding rows.
                page = 1;
                achievement_list(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2], page);
                achievement_total(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * Callback from CommonPopupWindow with the inflated popup view; only the pop_policy layout is
     * handled and any other id is ignored. A new adapter over the shared policyList is created
     * each time the popup is built.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean dictionaryBean, final int position) {

                    final TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView imageView = holder.getView(R.id.item_pop_iv_policy_state);

                    item_pop_tv_policy_name.setText(dictionaryBean.getName());

                    if ("1".equals(dictionaryBean.getIsSelected()))
                        imageView.setVisibility(View.VISIBLE);
                    else
                        imageView.setVisibility(View.GONE);

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selection is single-choice: every item is reset to "0" before the
                            // tapped one becomes "1", so the check icon shows on one row only.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            product_id = dictionaryBean.getId();
                            // Resetting the page keeps a later load-more from continuing the old
                            // product's paging.
                            page = 1;
                            achievement_total(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                                    , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                            achievement_list(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                                    , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2], 1);
                            tv_em_policy_list.setText(dictionaryBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }

    /**
     * Fetches the products for the drop-down, rebuilds policyList from data[].name/id, and
     * prepends an "全部" entry with id "0" marked selected. It then sets that entry as the current
     * filter and requests totals and page 1 of the list for the current range.
     */
    private void product_list() {
        NetData.HeadGet("https://api.app-backend.example/api/product_list", new HashMap<String, String>(), "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jSONObject, String tag) {
                // Responses carrying a tag other than "pm" are ignored.
                if (!tag.equals("pm"))
                    return;

                policyList.clear();
                JSONArray array = jSONObject.optJSONArray("data");
                // Assumes "data" is an array; optJSONArray returns null when it is missing or not
                // an array, and then length() throws.
                for (int i = 0; i < array.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(array.optJSONObject(i).optString("name"));
                    policyBean.setId(array.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                PolicyBean policyBean_1 = new PolicyBean();
                policyBean_1.setId("0");
                policyBean_1.setName("全部");
                policyBean_1.setIsSelected("1");
                // Inserted at index 0 after the loop, so server items shift down by one and the
                // default filter is always first.
                policyList.add(0, policyBean_1);
                tv_em_policy_list.setText(policyList.get(0).getName());
                product_id = policyList.get(0).getId();
                achievement_total(policyList.get(0).getId(), tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                achievement_list(policyList.get(0).getId(), tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                        , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2], 1);
            }

            @Override
            public void failed(JSONObject jSONObject) {
                ToastUtils.show(jSONObject.optString("message"));
            }
        });
    }

    /**
     * Requests the summary for the product and range (dates as yyyy-MM-dd) and writes it to the
     * header. Each amount is in cents and divided by 100; the counts are shown as strings. The
     * mapping is total_amount, self_count, self_amount, team_amount and team_count into the five
     * header views in that order.
     */
    private void achievement_total(String product_id, String start_at, String end_at) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        NetData.HeadGet("https://api.app-backend.example/api/achievement_total", map, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jSONObject, String tag) {
                if (!tag.equals("pm"))
                    return;

                JSONObject object = jSONObject.optJSONObject("data");

                // Double.valueOf on optString: a missing key yields "" and a non-numeric value
                // throws NumberFormatException; for example "250000" shows as 2500.00.
                tv_pm_profit_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(object.optString("total_amount")) / 100));
                tv_pm_myself_profit_strokes.setText(object.optString("self_count"));
                tv_pm_myself_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(object.optString("self_amount")) / 100));
                tv_pm_today_profit.setText(new DecimalFormat("#0.00").format(Double.valueOf(object.optString("team_amount")) / 100));
                tv_pm_yesterday_profit.setText(object.optString("team_count"));

            }

            @Override
            public void failed(JSONObject jSONObject) {
                ToastUtils.show(jSONObject.optString("message"));
            }
        });
    }

    /**
     * Loads one page of earnings rows, parsing each element of data.data with Gson into
     * PerformanceManagementBean. It shows a progress dialog before the request. The page parameter
     * shadows the field, so the callbacks compare the requested page with the current field value.
     */
    private void achievement_list(String product_id, String start_at, String end_at, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("start_at", start_at);
        map.put("end_at", end_at);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app-backend.example/api/achievement_list", map, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jSONObject, String tag) {
                if (!tag.equals("pm"))
                    return;
                // Only a first-page response replaces the list; later pages append, so an empty
                // array on page 1 leaves the list empty.
                if (page == 1)
                    arrayList.clear();

                JSONArray array = jSONObject.optJSONObject("data").optJSONArray("data");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PerformanceManagementBean performanceManagementBean = new Gson().fromJson(array.optJSONObject(i).toString(), PerformanceManagementBean.class);
                        arrayList.add(performanceManagementBean);
                    }
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, and they run for
                // programmatic loads as well.
                srl_pm.finishRefresh();
                srl_pm.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jSONObject) {
                ToastUtils.show(jSONObject.optString("message"));
                // Rolls the page back only for a failed load-more that is still the latest: if
                // page went 2 to 3 and page 3 fails, page becomes 2 again. The rollback is skipped
                // when a refresh or filter change has already reset the field to 1.
                if (page > 1 && PerformanceManagementActivity.this.page == page)
                    PerformanceManagementActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                srl_pm.finishRefresh();
                srl_pm.finishLoadMore();
            }
        });
    }

    /**
     * Shows the product drop-down under the tapped view; a tap while it is already showing does
     * nothing, so two popups never stack.
     */
    public void showDownPop(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Builds a new popup each time; setViewOnclickListener(this) routes the inflated view to
        // getChildView, which builds the list.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // 显示在所点控件的正下方
        popupWindow.showAsDropDown(view);

    }

    /**
     * 前后日期
     */
    public static String beforeAfterDate(int beforeAfterInt) {
        // Shifts now by whole days in milliseconds; the 24L forces long arithmetic, because -29
        // days is -2,505,600,000 ms, beyond int's range. Result is formatted as yyyy.MM.dd, with 0
        // for today and negatives for past days.
        long time = System.currentTimeMillis() + beforeAfterInt * 24L * 60L * 60L * 1000L;
        return getStrTime(String.valueOf(time), "yyyy.MM.dd");
    }

    /**
     * 13位时间戳转yyyy年MM月dd日 或其他格式
     */
    public static String getStrTime(String cc_time, String pattern) {
        // Uses the device's default locale and time zone, so the same timestamp can format to a
        // different calendar day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Expects a millisecond epoch value as a decimal string; a non-numeric string throws
        // NumberFormatException.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));

    }

    /**
     * Builds the date-range picker once with a custom layout whose two radio buttons hold the
     * start and end dates. Scrolling the wheels writes into whichever button is checked, and
     * Finish commits both to tv_pm_date and reloads. The range runs from startDate up to the end
     * date already shown in tv_pm_date.
     */
    private void initCustomTimePicker() {
        // Calendar的月份是从0-11的，所以调用set方法设置时间时月份也要是0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String[] split = tv_pm_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Subtracts 1 from the parsed month because Calendar months are zero-based; the values
        // come from the end half of tv_pm_date, so today is the latest selectable day.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Intentionally left empty: the wheel's changes are captured live by the change
            // listener below, and committing happens in the Finish handler.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        });
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                // Kept as fields because the change listener and Finish handler read them outside
                // this callback.
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the edited buttons as the new range; both texts keep the
                        // yyyy.MM.dd form written by getTime, so the request parsing below splits
                        // them correctly.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_pm_date.setText(otdDate);
                        // A new range restarts paging, and list page 1 is requested explicitly, so
                        // the old rows are replaced.
                        page = 1;
                        achievement_total(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                                , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                        achievement_list(product_id, tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2]
                                , tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2], 1);
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only closes the picker; tv_pm_date and otdDate keep the last confirmed
                        // range.
                        pvCustomTime.dismiss();
                    }
                });
            }
        });

        pvTime.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Routes the wheel's value to the start button when it is checked and to the end
                // button in every other case.
                if (rb_pd_start.isChecked())
                    rb_pd_start.setText(getTime(date));
                else
                    rb_pd_end.setText(getTime(date));
            }
        });

        pvTime.setContentTextSize(18);//设置滚轮文字大小
        // Shows year, month and day wheels only; the hour, minute and second wheels are hidden.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.setLineSpacingMultiplier(1.2f);
        // Shifts the label text horizontally per wheel in the order year, month, day, hour,
        // minute, second.
        pvTime.setTextXOffset(0, 0, 0, 40, 0, -40);
        pvTime.isCenterLabel(false);
        pvTime.setDividerColor(0xFF24AD9D);

        // The built view is kept in a field so the date click listener and the Finish and Cancel
        // handlers can show or dismiss it.
        pvCustomTime = pvTime.build();

    }

    /**
     * 转化时间格式
     */
    private String getTime(Date date) {
        // Same yyyy.MM.dd pattern as beforeAfterDate, so wheel picks and defaults share one format
        // for the split-based parsing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        return format.format(date);
    }
}
