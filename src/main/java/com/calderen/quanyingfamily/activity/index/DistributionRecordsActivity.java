/*
 * Shows a paged list of transfer records fetched from the server, with pull-to-refresh and
 * load-more. initUI binds the views, requests page 1 and attaches a CommonAdapter over arrayList;
 * regUIEvent changes the page field and calls transfer_record again. Each successful response
 * clears the list for page 1 or appends otherwise, then notifies the adapter and ends the refresh
 * or load-more gesture. Tapping a row opens CheckMachineActivity with that record's machine
 * numbers.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.calderen.quanyingfamily.bean.DistributionRecordsBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributionRecordsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.srl_dr_list)
    SmartRefreshLayout srl_dr_list;

    @BindView(R.id.rv_dr_list)
    RecyclerView rv_dr_list;

    /**
     * Backing list shared with the adapter; it is changed in place, so notifyDataSetChanged is all
     * the adapter needs to show new rows.
     */
    private ArrayList<DistributionRecordsBean> arrayList=new ArrayList<>();
    private CommonAdapter<DistributionRecordsBean> adapter;

    /**
     * Next page to request: starts at 1, reset to 1 by refresh, raised by load more, and lowered
     * by one again when a later page fails.
     */
    private int page=1;
    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        // Fills the @BindView fields through the generated binding; it must run before any of them
        // is used below.
        ButterKnife.bind(DistributionRecordsActivity.this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("划拨记录");
        rv_dr_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        transfer_record(page);
        adapter = new CommonAdapter<DistributionRecordsBean>(context, R.layout.item_dr_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final DistributionRecordsBean bean, int position) {
                LinearLayout ll_mm_contain=holder.getView(R.id.ll_mm_contain);
                TextView item_tv_merchant_name_phone=holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name=holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number=holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number=holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state=holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state=holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type=holder.getView(R.id.item_tv_merchant_type);

                // A fresh list for each bound row, so the click listener keeps this record's
                // numbers rather than those of whatever row the holder showed before.
                final ArrayList<String> machine_numbers=new ArrayList<>();

                item_tv_merchant_name_phone.setText("划拨给："+bean.getTo_user().getName()+"\t"+bean.getTo_user().getPhone());
                item_tv_policy_name.setText("划拨数量："+bean.getMachine_count()+"台");
                item_tv_machine_number.setText("设备型号："+bean.getProduct().getName());
                item_tv_merchant_number.setText("划拨时间："+bean.getCreated_at());
                // The item layout's activation-state and merchant-type views are not used for
                // these records, so they are hidden.
                item_tv_act_state.setVisibility(View.GONE);
                item_tv_merchant_type.setVisibility(View.GONE);
                item_tv_bind_state.setText("查看机具");

                item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme));

                machine_numbers.addAll(bean.getMachine_numbers());
                ll_mm_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numbers go to the next screen as a string array list extra under the
                        // key machine_numbers.
                        startActivity(new Intent(DistributionRecordsActivity.this, CheckMachineActivity.class).putStringArrayListExtra("machine_numbers",machine_numbers));
                    }
                });
            }
        };
        rv_dr_list.setAdapter(adapter);


    }

    @Override
    public void regUIEvent() {
        // Both gestures reuse transfer_record; only the page value they pass differs.
        srl_dr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                transfer_record(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                transfer_record(page);
            }
        });
    }

    //划拨记录列表
    private void transfer_record(final int page){
        // Page is the only query parameter; the argument is final so the callbacks can compare it
        // with the field after the request returns.
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app.example/api/transfer_record", map, "dr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                // Responses carrying any tag other than dr are ignored.
                if(!tag.equals("dr")) {return;}
                // Page 1 replaces the list, on the first load or a refresh; later pages append, so
                // after pages 1 and 2 the list holds both pages' rows in order.
                if(page==1){
                    arrayList.clear();
                }
                // Records sit in data.data of the response; an empty array shows a toast and
                // leaves the list as it is, which after a page-1 clear means an empty list.
                JSONArray jsonArray=result.optJSONObject("data").optJSONArray("data");
                if(jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        DistributionRecordsBean bean=new Gson().fromJson(jsonArray.optJSONObject(i).toString(),DistributionRecordsBean.class);
                        arrayList.add(bean);
                    }

                }else{
                    ToastUtils.show("暂无划拨记录!");
                }

                adapter.notifyDataSetChanged();
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load more started it.
                srl_dr_list.finishRefresh();
                srl_dr_list.finishLoadMore();

            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // Undoes the increment from onLoadMore so the next load more asks for the same
                // page again; for example, page 3 fails and page goes back to 2. This is skipped
                // when a refresh or newer request has already changed the field.
                if(page>1&&DistributionRecordsActivity.this.page==page){
                    DistributionRecordsActivity.this.page=page-1;
                }

                adapter.notifyDataSetChanged();
                srl_dr_list.finishRefresh();
                srl_dr_list.finishLoadMore();
            }
        });
    }

    public void back(View view) {
        // Closes the screen; the View parameter matches the android:onClick method signature.
        finish();
    }
}
