/*
 * Shows the wallet balance and a paged list of wallet transactions, and sends the withdrawal
 * button to either a withdrawal screen or a settlement screen. initUI binds the views, requests
 * the balance and page 1 of the transactions, and builds the list adapter. regUIEvent wires
 * pull-to-refresh, load-more and the two buttons. The balance reply fills both the on-screen total
 * and commission_amount, which is passed to the withdrawal screen. The page field is shared by the
 * refresh listeners, the failure path in stream and onActivityResult.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.Intent;
import android.view.View;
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

public class WalletBalanceActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mw_balance_total)
    TextView tv_mw_balance_total;
    @BindView(R.id.srl_mw_list)
    SmartRefreshLayout srl_mw_list;
    @BindView(R.id.rv_mw_list)
    RecyclerView rv_mw_list;
    @BindView(R.id.tv_mw_balance_withdrawal)
    TextView tv_mw_balance_withdrawal;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    private ArrayList<WalletBalanceBean> arrayList = new ArrayList<>();
    /**
     * Page last requested: onRefresh sets it to 1, onLoadMore raises it, and the failure path in
     * stream lowers it again when a later page fails.
     */
    private int page = 1;
    private CommonAdapter<WalletBalanceBean> adapter;
    /**
     * Balance as a string that always uses '.' as the separator, e.g. an amount of 12345 becomes
     * "123.45". It stays null until the balance reply arrives and is passed to the withdrawal
     * screen as an extra.
     */
    private String commission_amount;

    @Override
    public void initUI() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏文字颜色
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        //绑定Activity
        ButterKnife.bind(this);

        tv_project_title.setText("钱包余额");
        tv_project_right.setText("提现记录");
        tv_project_right.setVisibility(View.VISIBLE);

        rv_mw_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        wallet();

        // The request is sent before the adapter below is built. Its reply calls
        // adapter.notifyDataSetChanged(), so the adapter must be assigned before any reply is
        // handled.
        stream(1);

        adapter = new CommonAdapter<WalletBalanceBean>(context, R.layout.item_wb_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final WalletBalanceBean walletBalanceBean, int position) {
                TextView mine_withdrawal_sources = holder.getView(R.id.tv_mw_policy_name);
                TextView tv_mw_policy_count = holder.getView(R.id.tv_mw_policy_count);
                TextView item_mw_date = holder.getView(R.id.item_mw_date);
                mine_withdrawal_sources.setText(walletBalanceBean.getNote());
                // Amounts arrive in cents, so "250" shows as "+2.50". Only trade_type "1" is shown
                // as income, with a plus sign in orange; every other value, including null, is
                // shown as an outgoing amount in black.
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

    //钱包中心
    private void wallet() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.wallet-app.example/api/wallet", map, "wb", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Both requests in this class use the tag "wb"; replies with any other tag are
                // ignored.
                if (!tag.equals("wb")) return;
                JSONObject data = object.optJSONObject("data");

                // The total on screen is formatted with the device locale's decimal symbols, while
                // commission_amount is formatted with US symbols so the value passed on keeps '.'
                // as its separator.
                tv_mw_balance_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("amount")) / 100));
                commission_amount = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("amount")) / 100);
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //账单流水
    private void stream(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.wallet-app.example/api/wallet/stream", map, "wb", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("wb")) return;
                // Here page is the argument captured for this request, not the field. A page-1
                // reply replaces the list, and a later page appends to it.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject data = object.optJSONObject("data");

                JSONArray datas = data.optJSONArray("data");
                // An empty page, whether first or later, only shows a toast. After a page-1
                // refresh the list has already been cleared, so it ends up empty.
                if (datas.length() > 0) {
                    for (int i = 0; i < datas.length(); i++) {
                        WalletBalanceBean walletBalanceBean = new Gson().fromJson(datas.optJSONObject(i).toString(), WalletBalanceBean.class);
                        arrayList.add(walletBalanceBean);
                    }

                } else {
                    ToastUtils.show("暂无钱包数据!");
                }

                adapter.notifyDataSetChanged();
                // Both the success and the failure path finish the refresh and the load-more, so
                // the spinner stops whichever gesture started the request.
                srl_mw_list.finishLoadMore();
                srl_mw_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // Undoes the load-more increment so the next load-more asks for the same page
                // again: a failed request for page 3 leaves the field at 2. The equality check
                // skips this if a refresh has since reset the field.
                if (page > 1 && WalletBalanceActivity.this.page == page) {
                    WalletBalanceActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_mw_list.finishLoadMore();
                srl_mw_list.finishRefresh();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void regUIEvent() {
        srl_mw_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                stream(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                stream(page);
            }
        });

        //余额提现
        tv_mw_balance_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //设置支付宝进行提现
                if ("1".equals(PropertiesUtil.getInstance().getString("alipay", ""))) {
                    startActivityForResult(new Intent(context, BalanceWithdrawalActivity.class).putExtra("commission_amount", commission_amount), 1);
                    //如果没有设置支付宝收款账号
                } else {
                    //没有绑定银行卡,应该跳到结算管理
                    if ("0".equals(PropertiesUtil.getInstance().getString("bank", ""))) {
                        activity(SettlementManagementActivity.class);
                        //有绑定银行卡, 进行提现
                    } else {
                        startActivityForResult(new Intent(context, BalanceWithdrawalActivity.class).putExtra("commission_amount", commission_amount), 1);
                    }
                }
            }
        });
        //提现记录
        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal record screen sends this income_type as its request filter.
                activity(new Intent(context, WithdrawalRecordActivity.class).putExtra("income_type", "1"));
            }
        });


    }

    public void back(View view) {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the balance each time the screen comes back to the foreground, so it also picks
        // up the new total after a withdrawal.
        wallet();

    }
        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the withdrawal screen launched above. A successful result reloads the
        // transactions from page 1 and resets the field to match.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page = 1;
            stream(1);
        }
    }
}
