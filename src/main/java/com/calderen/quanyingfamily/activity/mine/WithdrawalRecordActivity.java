/*
 * Shows a paged list of withdrawal records, filtered by the income_type extra the caller passes
 * in. initUI requests page 1 and builds an adapter that renders each record's amounts, source,
 * times and status. regUIEvent wires pull-to-refresh and load-more, which share the page field
 * with the failure path of withdraw_list. Replies fill arrayList, which the adapter reads, and the
 * no-data image is shown only when the first page comes back empty.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.WithdrawalRecordBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 提现记录
* */
public class WithdrawalRecordActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_wr_list)
    SmartRefreshLayout srl_wr_list;
    @BindView(R.id.rv_wr_list)
    RecyclerView rv_wr_list;
    @BindView(R.id.iv_wr_no_data)
    ImageView iv_wr_no_data;
    private CommonAdapter<WithdrawalRecordBean> adapter;
    private ArrayList<WithdrawalRecordBean> arrayList = new ArrayList<>();
    /**
     * Page last requested: onRefresh sets it to 1, onLoadMore raises it, and a failed later page
     * lowers it back.
     */
    private int page = 1;

    @Override
    public void initUI() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏文字颜色
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        //绑定Activity
        ButterKnife.bind(this);
        tv_project_title.setText("提现记录");

        rv_wr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The request is sent before the adapter is built. Its reply uses the adapter field, so
        // the adapter must be assigned before any reply is handled.
        withdraw_list(getIntent().getStringExtra("income_type"), 1);

        adapter = new CommonAdapter<WithdrawalRecordBean>(context, R.layout.item_wr_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WithdrawalRecordBean withdrawalRecordBean, int position) {
                TextView item_tv_presentation = holder.getView(R.id.item_tv_presentation);
                TextView item_tv_service_charge = holder.getView(R.id.item_tv_service_charge);
                TextView item_tv_source_withdrawal = holder.getView(R.id.item_tv_source_withdrawal);
                TextView item_tv_application_time = holder.getView(R.id.item_tv_application_time);
                TextView item_tv_time_acceptance = holder.getView(R.id.item_tv_time_acceptance);
                TextView item_tv_withdrawal = holder.getView(R.id.item_tv_withdrawal);
                TextView item_tv_withdrawal_status = holder.getView(R.id.item_tv_withdrawal_status);
                TextView item_tv_remarks = holder.getView(R.id.item_tv_remarks);

                // The tax is the amount in yuan times tax_point. For example, amount "10000" with
                // tax_point "0.06" gives "100.00", then 100.0 × 0.06 = 6.0, which is shown as
                // "6.00". US symbols keep '.' as the separator so that Float.valueOf can parse the
                // string back.
                String amount = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(withdrawalRecordBean.getAmount()) / 100);
                float f1 = Float.valueOf(amount);
                float f2 = Float.valueOf(withdrawalRecordBean.getTax_point());
                float tax = f1*f2;

                // The amount and fee arrive in cents and are divided by 100; the figure is
                // coloured through an HTML font tag.
                item_tv_presentation.setText(Html.fromHtml("提现：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(Double.valueOf(withdrawalRecordBean.getAmount()) / 100) + "</font>"));
                item_tv_service_charge.setText(Html.fromHtml("代缴税：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(tax) + "</font>"));
                item_tv_withdrawal.setText(Html.fromHtml("提现费：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(Double.valueOf(withdrawalRecordBean.getFee()) / 100) + "</font>"));
                // Income types 1, 2 and 3 map to balance, points and service-fee sources. No other
                // value sets this text.
                if ("1".equals(withdrawalRecordBean.getIncome_type())) {
                    item_tv_source_withdrawal.setText("提现来源：余额提现");
                } else if ("2".equals(withdrawalRecordBean.getIncome_type())) {
                    item_tv_source_withdrawal.setText("提现来源：积分提现");
                } else if ("3".equals(withdrawalRecordBean.getIncome_type())) {
                    item_tv_source_withdrawal.setText("提现来源：服务费提现");
                }
                item_tv_application_time.setText("申请时间：" + withdrawalRecordBean.getCreated_at());
                item_tv_time_acceptance.setText("受理时间：" + withdrawalRecordBean.getHandle_time());


                //提现状态 0未审核  1提现成功 2拒绝提现
                if ("0".equals(withdrawalRecordBean.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：未审核");
                    item_tv_remarks.setVisibility(View.GONE);
                    margin(item_tv_time_acceptance, 24, 12, 0, 24);
                } else if ("1".equals(withdrawalRecordBean.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：提现成功");
                    item_tv_remarks.setVisibility(View.GONE);
                    margin(item_tv_time_acceptance, 24, 12, 0, 24);
                } else if ("2".equals(withdrawalRecordBean.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：拒绝提现");
                    item_tv_remarks.setVisibility(View.VISIBLE);
                    margin(item_tv_time_acceptance, 24, 12, 0, 0);
                    item_tv_remarks.setText("备注：" + withdrawalRecordBean.getNote());
                } else {
                    item_tv_withdrawal_status.setText("提现状态：提现异常");
                    item_tv_remarks.setVisibility(View.VISIBLE);
                    margin(item_tv_time_acceptance, 24, 12, 0, 0);
                    item_tv_remarks.setText("备注：" + withdrawalRecordBean.getNote());
                }


            }
        };
        rv_wr_list.setAdapter(adapter);

    }


    private void withdraw_list(String income_type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("income_type", income_type);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.wallet-app.example/api/withdraw_list", map, "wr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // The tag passed to the request is "wr"; replies with any other tag are ignored.
                if (!tag.equals("wr")) return;
                // Here page is the argument captured for this request, not the field. A page-1
                // reply replaces the list, and later pages append to it.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject data = object.optJSONObject("data");

                JSONArray datas = data.optJSONArray("data");
                // An empty first page shows the no-data image, and a non-empty page hides it and
                // appends its rows. An empty later page only shows a toast and leaves the image as
                // it was.
                if (datas.length() == 0 && page == 1) {
                    iv_wr_no_data.setVisibility(View.VISIBLE);
                } else if (datas.length() > 0) {
                    iv_wr_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < datas.length(); i++) {
                        WithdrawalRecordBean withdrawalRecordBean = new Gson().fromJson(datas.optJSONObject(i).toString(), WithdrawalRecordBean.class);
                        arrayList.add(withdrawalRecordBean);
                    }

                } else {
                    ToastUtils.show("暂无提现记录!");
                }
                adapter.notifyDataSetChanged();
                srl_wr_list.finishRefresh();
                srl_wr_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // Undoes the load-more increment for this page: a failed request for page 4 leaves
                // the field at 3. This is skipped for page 1 and when a refresh has already reset
                // the field.
                if (page > 1 && WithdrawalRecordActivity.this.page == page) {
                    WithdrawalRecordActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_wr_list.finishRefresh();
                srl_wr_list.finishLoadMore();
            }
        });
    }

    /**
     * @param v      设置间距的View
     * @param left   距离左边的间距
     * @param top    距离上面的间距
     * @param right  距离右面的间距
     * @param bottom 距离下面的间距
     */
    public void margin(View v, int left, int top, int right, int bottom) {
        // setMargins exists only on MarginLayoutParams, so views with other params are left
        // unchanged. The values are in pixels, and requestLayout makes the new margins take
        // effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void regUIEvent() {
        srl_wr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request and lowered again if the server refuses it.
                page++;
                // The income_type extra is read again from the launching intent on every request,
                // so each page uses the same filter.
                withdraw_list(getIntent().getStringExtra("income_type"), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                withdraw_list(getIntent().getStringExtra("income_type"), page);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
