package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 商户交易 of one machine (the "machine_number" extra) over the default 30-day range. Neither
 * the app nor its backend has a request for a machine's transactions, so the summary stays empty
 * and the list shows its empty state.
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
        tv_mc_date.setText(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0));
        rv_mt_list.setLayoutManager(new LinearLayoutManager(context));
        srl_ar_list.setEnableRefresh(false);
        srl_ar_list.setEnableLoadMore(false);
        iv_ar_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}
