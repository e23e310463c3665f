/*
 * Shows a read-only list of the machine numbers passed in the "machine_numbers" extra. It reuses
 * the records screen layout and the machine row layout, with refresh and load-more turned off. It
 * makes no network calls and registers no events.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 查看机具
 */
public class CheckMachineActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_dr_list)
    SmartRefreshLayout srl_dr_list;
    @BindView(R.id.rv_dr_list)
    RecyclerView rv_dr_list;

    private CommonAdapter<String> adapter;
    private ArrayList<String> arrayList = new ArrayList<String>();

    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("查看机具");

        // Replaces the empty list with the passed one before the adapter is built, so the adapter
        // shows exactly the numbers it was given.
        arrayList=getIntent().getStringArrayListExtra("machine_numbers");

        rv_dr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The list is fixed, so both pull gestures are turned off.
        srl_dr_list.setEnableLoadMore(false);
        srl_dr_list.setEnableRefresh(false);

        // Only the number text is filled in; the other views in the shared row layout keep their
        // layout defaults.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String aMachineBean, int position) {
                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);
                item_tv_md_machine_num.setText("机具号：" + aMachineBean);
            }
        };
        rv_dr_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

}
