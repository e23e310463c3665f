/*
 * Shows a service-fee wallet screen with the total balance from one endpoint and a paged list of
 * type "4" wallet stream entries from another, both requested through NetData with the tag "scw".
 * The page field is shared by two parts of the code: the refresh and load-more listener advances
 * or resets it, and the stream failure callback rolls it back. arrayList belongs to the adapter
 * and is cleared only when page 1 succeeds. The balance is also kept as a dot-decimal string,
 * which the withdrawal button passes on, and it is fetched again on each resume.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.WalletBalanceBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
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

/**
 * 服务费钱包页面
 */
public class ServiceChargeWalletActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.tv_project_right)
    TextView tv_project_right;

    @BindView(R.id.tv_mw_balance_total)
    TextView tv_mw_balance_total;

    @BindView(R.id.srl_mw_list)
    SmartRefreshLayout srl_mw_list;

    @BindView(R.id.rv_mw_list)
    RecyclerView rv_mw_list;

    @BindView(R.id.tv_mw_balance_withdrawal)
    TextView tv_mw_balance_withdrawal;

    private CommonAdapter<WalletBalanceBean> adapter;

    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<WalletBalanceBean> arrayList = new ArrayList<>();

    /**
     * Balance formatted with US symbols for the withdrawal screen; stays null until the first
     * balance response has arrived.
     */
    private String commission_amount;

    /**
     * Last page requested: reset to 1 on refresh and incremented before each load-more.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);

        tv_project_title.setText("服务费钱包");
        tv_project_right.setText("提现记录");
        tv_project_right.setVisibility(View.VISIBLE);

        rv_mw_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        wallet();

        stream(1);

        adapter = new CommonAdapter<WalletBalanceBean>(context, R.layout.item_wb_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WalletBalanceBean walletBalanceBean, int position) {
                TextView tv_mw_policy_name = holder.getView(R.id.tv_mw_policy_name);
                TextView tv_mw_policy_count = holder.getView(R.id.tv_mw_policy_count);
                TextView item_mw_date = holder.getView(R.id.item_mw_date);

                tv_mw_policy_name.setText(walletBalanceBean.getNote());

                // Trade type "1" is shown as an orange credit; any other value, null included, is
                // shown as a black debit. Amounts arrive in hundredths, so an amount of "2500"
                // shows as "+25.00".
                if ("1".equals(walletBalanceBean.getTrade_type())) {
                    tv_mw_policy_count.setText("+" + new DecimalFormat("#0.00").format(Double.valueOf(walletBalanceBean.getAmount()) / 100));
                    tv_mw_policy_count.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    tv_mw_policy_count.setText("-" + new DecimalFormat("#0.00").format(Double.valueOf(walletBalanceBean.getAmount()) / 100));
                    tv_mw_policy_count.setTextColor(getResources().getColor(R.color.black));
                }

                item_mw_date.setText(walletBalanceBean.getCreated_at());
            }
        };
        rv_mw_list.setAdapter(adapter);
    }


    /**
     * 钱包
     */
    private void wallet() {

        NetData.HeadGet("https://api.wallet-app.example/api/wallet", new HashMap<>(), "scw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String success) {
                // The callback acts only when the tag handed back equals the "scw" tag passed in.
                if (success.equals("scw")) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    tv_mw_balance_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(object.optString("service_amount")) / 100));
                    // US symbols make the decimal separator always a dot, so service_amount "150"
                    // becomes "1.50". The total shown above uses the device locale instead and may
                    // read "1,50".
                    commission_amount = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(object.optString("service_amount")) / 100);
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }

    /**
     * 流水
     */
    private void stream(int page) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("type", "4");
        mapParam.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.wallet-app.example/api/wallet/stream", mapParam, "scw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String success) {
                if (success.equals("scw")) {
                    // The page parameter shadows the field here: a successful page 1 replaces the
                    // list, and later pages append to it.
                    if (page == 1) {
                        arrayList.clear();
                    }
                    JSONObject jsonObj = jsonObject.optJSONObject("data");
                    JSONArray jsonArray = jsonObj.optJSONArray("data");
                    // An empty page still finishes both refresh indicators below; it only adds a
                    // toast.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Gson gson = new Gson();
                            WalletBalanceBean walletBalanceBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), WalletBalanceBean.class);
                            arrayList.add(walletBalanceBean);
                        }
                    } else {
                        ToastUtils.show("暂无钱包数据!");
                    }

                    adapter.notifyDataSetChanged();
                    srl_mw_list.finishLoadMore();
                    srl_mw_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // A failed later page is requested again on the next load-more.
                if (page > 1 && ServiceChargeWalletActivity.this.page == page) {
                    ServiceChargeWalletActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_mw_list.finishLoadMore();
                srl_mw_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {

        srl_mw_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request is sent, and the failure callback rolls
                // it back.
                page = page + 1;
                stream(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                stream(page);
            }
        });

        tv_mw_balance_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the stored alipay flag is "1", withdrawal opens ServiceWithdrawActivity
                // directly. Otherwise a bank flag of exactly "0" leads to
                // SettlementManagementActivity, and any other bank value, including the empty
                // default, opens the withdrawal screen.
                if ("1".equals(PropertiesUtil.getInstance().getString("alipay", ""))) {
                    startActivityForResult(new Intent(context, ServiceWithdrawActivity.class).putExtra("commission_amount", commission_amount), 1);
                } else {
                    if ("0".equals(PropertiesUtil.getInstance().getString("bank", ""))) {
                        activity(SettlementManagementActivity.class);
                    } else {
                        startActivityForResult(new Intent(context, ServiceWithdrawActivity.class).putExtra("commission_amount", commission_amount), 1);
                    }

                }

            }
        });

        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(new Intent(context, WithdrawalRecordActivity.class).putExtra("income_type", "3"));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching the balance again on every resume keeps the total and commission_amount current
        // after returning from the withdrawal screen opened for result.
        wallet();
    }
}
