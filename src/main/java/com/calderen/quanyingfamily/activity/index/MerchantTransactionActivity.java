/*
 * Loads the trades of one machine for a date range and keeps the summary figures and a paged list
 * in step with that range. trade_list sends the machine number, the two dates taken from otdDate
 * and a page number; its callback rewrites the three totals and clears or extends arrayList, which
 * the adapter renders. The refresh layout drives paging through the page field. The custom date
 * picker edits two radio-button labels, and only its finish button writes otdDate and reloads from
 * page 1.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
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
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MerchantTransactionBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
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
 * 商户交易 of one machine (the "machine_number" extra): its trade count, trade amount and the
 * user's commission over the date range in tv_mc_date (the last 30 days until another is picked),
 * and its trades page by page.
 */
public class MerchantTransactionActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_added_month)
    TextView tv_team_added_month;
    @BindView(R.id.tv_ar_reward)
    TextView tv_ar_reward;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.srl_ar_list)
    SmartRefreshLayout srl_ar_list;
    @BindView(R.id.rv_mt_list)
    RecyclerView rv_mt_list;
    @BindView(R.id.iv_ar_no_data)
    ImageView iv_ar_no_data;

    /**
     * The same list object the adapter renders; it is cleared and refilled in place, and
     * notifyDataSetChanged then redraws it.
     */
    private ArrayList<MerchantTransactionBean> arrayList = new ArrayList<>();
    private CommonAdapter<MerchantTransactionBean> adapter;
    /**
     * Built once by initCustomTimePicker and reused for every show.
     */
    private TimePickerView pvCustomTime;
    /**
     * Both come from the picker's custom layout and mark which end of the range the wheels edit;
     * their text, not the wheels, is what the finish button commits.
     */
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * The range as "yyyy.MM.dd-yyyy.MM.dd"; its only "-" separates the two dates, which are sent
     * with "-" in place of ".".
     */
    private String otdDate = Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0);
    /**
     * The last page requested; load-more raises it before the request and a failed load rolls it
     * back.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_merchant_transaction;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("商户交易");
        ((TextView) findViewById(R.id.tv_mt_machine_number)).setText("机具编号：" + getIntent().getStringExtra("machine_number"));
        // Must be set before initCustomTimePicker, which takes the picker's upper bound from it.
        tv_mc_date.setText(otdDate);
        initCustomTimePicker();
        rv_mt_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<MerchantTransactionBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MerchantTransactionBean bean, int position) {
                // Always two decimals: an amount of 5 fen shows as "0.05".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                ((TextView) holder.getView(R.id.item_tv_policy_name)).setText("型号：" + bean.getProduct_name());
                // Amounts arrive in fen: 12345 is shown as "123.45".
                ((TextView) holder.getView(R.id.item_tv_total_amount)).setText("¥" + decimalFormat.format(Double.valueOf(bean.getTotal_amount()) / 100));
                ((TextView) holder.getView(R.id.item_tv_machine_number)).setText("机具号：" + bean.getMachine_number());
                ((TextView) holder.getView(R.id.item_tv_trade_commission_amount)).setText("分润金额：¥" + decimalFormat.format(Double.valueOf(bean.getTrade_commission_amount()) / 100));
                ((TextView) holder.getView(R.id.item_tv_count_commission_amount)).setText("笔数金额：¥" + decimalFormat.format(Double.valueOf(bean.getCount_commission_amount()) / 100));
                ((TextView) holder.getView(R.id.item_tv_trade_amount)).setText("交易金额：¥" + decimalFormat.format(Double.valueOf(bean.getTrade_amount()) / 100));
                ((TextView) holder.getView(R.id.item_tv_created_at)).setText("交易时间：" + bean.getCreated_at());
                // "1" card, "2" scan, anything else 闪付.
                if ("1".equals(bean.getType())) {
                    ((TextView) holder.getView(R.id.item_card_type)).setText("刷卡类型：刷卡");
                } else if ("2".equals(bean.getType())) {
                    ((TextView) holder.getView(R.id.item_card_type)).setText("刷卡类型：扫码");
                } else {
                    ((TextView) holder.getView(R.id.item_card_type)).setText("刷卡类型：闪付");
                }
                ((TextView) holder.getView(R.id.item_tv_machine_type)).setText("机具型号：" + bean.getMachine_type_name());
            }
        };
        rv_mt_list.setAdapter(adapter);
        // First load, at page 1, so the list starts empty and is filled from the answer.
        trade_list(1);
    }

    @Override
    public void regUIEvent() {
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the picker; a new range takes effect through its finish button.
                pvCustomTime.show();
            }
        });
        srl_ar_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; the failure path in trade_list lowers it again if
                // this page does not load.
                page++;
                trade_list(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 replaces the rows instead of appending to them.
                page = 1;
                trade_list(page);
            }
        });
    }

    /**
     * One page of the machine's trades in otdDate; the answer carries the figures of the whole
     * range beside the page.
     */
    private void trade_list(final int page) {
        // machine_number is read from the intent on each call, so every page and range refers to
        // the same machine.
        Map<String, String> map = new HashMap<>();
        map.put("machine_number", getIntent().getStringExtra("machine_number"));
        // otdDate splits on its single "-" into start and end, and each "yyyy.MM.dd" part is sent
        // as "yyyy-MM-dd".
        map.put("start_at", otdDate.split("-")[0].replace(".", "-"));
        map.put("end_at", otdDate.split("-")[1].replace(".", "-"));
        map.put("page", String.valueOf(page));
        // The "mt" tag comes back to the callback, which ignores answers carrying any other tag.
        NetData.HeadGet("https://api.shop.example/api/merchant_trade_list", map, "mt", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jSONObject, String tag) {
                if (!tag.equals("mt"))
                    return;
                JSONObject data = jSONObject.optJSONObject("data");
                // The totals are rewritten from each page's answer, since every answer carries the
                // whole range's figures; amounts are fen divided by 100.
                tv_team_my_merchants.setText(data.optString("trade_count"));
                tv_team_added_month.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_trade_amount")) / 100));
                tv_ar_reward.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_income")) / 100));
                // Page 1 replaces the rows. Later pages append, and an empty one only says so.
                if (page == 1)
                    arrayList.clear();
                JSONArray array = data.optJSONArray("data");
                // Three cases: no rows on page 1 shows the empty image; any rows hide it and are
                // appended; no rows on a later page only toasts and leaves the list as it was.
                if (array.length() == 0 && page == 1) {
                    iv_ar_no_data.setVisibility(View.VISIBLE);
                } else if (array.length() > 0) {
                    iv_ar_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        arrayList.add(new Gson().fromJson(array.optJSONObject(i).toString(), MerchantTransactionBean.class));
                    }
                } else {
                    ToastUtils.show("暂无交易数据!");
                }
                adapter.notifyDataSetChanged();
                // Both are finished because the call may come from a pull-to-refresh, a load-more,
                // or neither (first load or date change).
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jSONObject) {
                ToastUtils.show(jSONObject.optString("message"));
                // Rolls page back only when this request is still the latest and beyond page 1; a
                // failed page 3 leaves page at 2, so the next load-more asks for 3 again.
                if (page > 1 && MerchantTransactionActivity.this.page == page)
                    MerchantTransactionActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }
        });
    }

    /**
     * Builds the two-ended date picker once: the wheels show year, month and day, and turning them
     * rewrites whichever radio button is checked.
     */
    private void initCustomTimePicker() {
        // The wheels open on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String[] split = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the end date shown, with the month shifted to Calendar's 0-based one.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));
        // The library's own confirm does nothing; choices travel through the change listener and
        // the custom finish button.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        });
        pvTime.setDate(selectedDate);
        // Dates after the end date shown in tv_mc_date cannot be chosen.
        pvTime.setRangDate(startDate, endDate);
        pvTime.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // The labels start from the committed range, so tapping finish without turning the
                // wheels resubmits that range unchanged.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button commits the range; the list starts again at page 1.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        page = 1;
                        trade_list(page);
                        // Dismissed once the request is sent; the answer arrives later through the
                        // callback in trade_list.
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves otdDate and the list untouched.
                        pvCustomTime.dismiss();
                    }
                });
            }
        });
        pvTime.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // A turned wheel sets whichever end of the range is checked.
                if (rb_pd_start.isChecked())
                    rb_pd_start.setText(Constant.getTime(date));
                else
                    rb_pd_end.setText(Constant.getTime(date));
            }
        });
        pvTime.setContentTextSize(18);
        // Only the year, month and day wheels are shown; the three time wheels are off.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setLabel("年", "月", "日", null, null, null);
        pvTime.setLineSpacingMultiplier(1.2f);
        pvTime.setTextXOffset(0, 0, 0, 40, 0, -40);
        pvTime.isCenterLabel(false);
        pvTime.setDividerColor(0xFF24AD9D);
        pvCustomTime = pvTime.build();
    }

    public void back(View view) {
        finish();
    }
}
