/*
 * Shows one team member's machines in three tabs by state, loaded page by page from the
 * machine_list endpoint. initUI fills the header from Intent extras and asks for page 1 of state
 * "0". regUIEvent sends tab switches, pull-to-refresh and load-more to machine_list with the state
 * that matches the current tab. These paths share three fields: page, the page last asked for;
 * type_state, the selected tab; and machineList, the rows the adapter draws. A reply for page 1
 * replaces machineList and a later page appends to it, while convert() reads type_state to choose
 * each row's fields and timestamp.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.DirectlyMachineBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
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

public class TeamEquipmentDetailsDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_tedd_title)
    CommonTabLayout ctl_tedd_title;
    @BindView(R.id.tv_ted_maker_name_phone)
    TextView tv_ted_maker_name_phone;
    @BindView(R.id.tv_ted_maker_machine_count)
    TextView tv_ted_maker_machine_count;
    @BindView(R.id.tv_ted_maker_activate)
    TextView tv_ted_maker_activate;
    @BindView(R.id.srl_tedd_list)
    SmartRefreshLayout srl_tedd_list;
    @BindView(R.id.rv_tedd_list)
    RecyclerView rv_tedd_list;

    /**
     * Tab labels in order; a tab's index is also the state string sent to the server and the value
     * kept in type_state.
     */
    private String[] title = {"未绑定", "已绑定", "已激活"};

    private ArrayList<CustomTabEntity> arrayList = new ArrayList<CustomTabEntity>();
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, because the adapter
     * holds this same reference.
     */
    private ArrayList<DirectlyMachineBean> machineList = new ArrayList<DirectlyMachineBean>();

    private CommonAdapter<DirectlyMachineBean> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_team_equipment_details_details;
    }

    /**
     * Index of the selected tab, 0 to 2; convert() reads it to pick which row fields and which
     * timestamp to show.
     */
    private int type_state = 0; //未绑定0，已绑定1，已激活2

    /**
     * Page last asked for, starting at 1; refresh and tab switches reset it, and load-more raises
     * it.
     */
    private int page = 1;


    @Override
    public void initUI() {

        StatusBarUtil.setStatusBarColor(TeamEquipmentDetailsDetailsActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(TeamEquipmentDetailsDetailsActivity.this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);

        tv_project_title.setText("团队机具明细");

        //初始化参数
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_tedd_title.setTabData(arrayList);

        tv_ted_maker_name_phone.setText(getIntent().getStringExtra("merchant_name_phone"));
        // If an extra is absent, getStringExtra returns null and the concatenation shows it as the
        // word null.
        tv_ted_maker_machine_count.setText("出机数量：" + getIntent().getStringExtra("machine_count") + "台");
        tv_ted_maker_activate.setText("激活数量：" + getIntent().getStringExtra("activate") + "台");

        rv_tedd_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // First load: page 1 of state "0", which matches type_state's starting value 0.
        machine_list(getIntent().getStringExtra("id"), "0", page);
        // Rows come from machineList. Each bind sets every label, colour and visibility it
        // touches, so a recycled row keeps nothing from its earlier item.
        adapter = new CommonAdapter<DirectlyMachineBean>(context, R.layout.item_dmd_rv, machineList) {
            @Override
            protected void convert(ViewHolder holder, DirectlyMachineBean bean, int position) {


                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);//商户信息
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);//机型名称
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);//机具号
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);//商户号
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);//机具激活状态
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);//机具绑定状态
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);//机具类型
                TextView item_tv_bind_time = holder.getView(R.id.item_tv_bind_time);//绑定/下拨/激活时间
                item_tv_bind_time.setVisibility(View.VISIBLE);

                item_tv_merchant_name_phone.setText(bean.getMerchant_name()+"\t"+bean.getMerchant_phone());
                item_tv_policy_name.setText("型号：" + bean.getProduct().getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                item_tv_merchant_number.setText("商户号：" + bean.getMerchant_number());
                item_tv_merchant_type.setText("机具类型：" + bean.getMachine_type_name());
                // Any act_state other than "0" or "1", null included, falls to the last label.
                if ("0".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme));
                }

                // Only "0" counts as unbound; every other value, null included, shows as bound.
                if ("0".equals(bean.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme));
                }

                //列表切换
                if(type_state==0){//未绑定
                    // On the first tab the merchant name, phone and number are hidden; the other
                    // tabs show them.
                    item_tv_merchant_name_phone.setVisibility(View.GONE);
                    item_tv_merchant_number.setVisibility(View.GONE);
                }else{
                    item_tv_merchant_name_phone.setVisibility(View.VISIBLE);
                    item_tv_merchant_number.setVisibility(View.VISIBLE);
                    item_tv_bind_time.setVisibility(View.VISIBLE);
                }

                // The timestamp follows the tab. For example, type_state 1 shows bind_at with its
                // label, and 2 or any higher value shows act_at.
                if(type_state==0){
                    item_tv_bind_time.setText("下拨时间："+bean.getCreated_at());
                }else if(type_state==1){
                    item_tv_bind_time.setText("绑定时间："+bean.getBind_at());
                }else{
                    item_tv_bind_time.setText("激活时间："+bean.getAct_at());
                }
            }
        };

        rv_tedd_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        // Switching tab empties the list at once and starts again at page 1 of the new state.
        ctl_tedd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                machineList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // Position 0, 1 or 2 maps straight to state "0", "1" or "2".
                if(position==0){
                    machine_list(getIntent().getStringExtra("id"), "0", 1);
                    type_state = position;
                }else if(position==1){
                    machine_list(getIntent().getStringExtra("id"), "1", 1);
                    type_state = position;
                }else{
                    machine_list(getIntent().getStringExtra("id"), "2", 1);
                    type_state = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_tedd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 1 shown, load-more asks for page 2, and the reply is appended
                // to the rows already there.
                page++;
                if (type_state == 0) {
                    machine_list(getIntent().getStringExtra("id"), "0", page);
                } else if (type_state == 1) {
                    machine_list(getIntent().getStringExtra("id"), "1", page);
                } else {
                    machine_list(getIntent().getStringExtra("id"), "2", page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks again for page 1 of the current tab, and its reply replaces the
                // list.
                page = 1;
                if (type_state == 0) {
                    machine_list(getIntent().getStringExtra("id"), "0", page);
                } else if (type_state == 1) {
                    machine_list(getIntent().getStringExtra("id"), "1", page);
                } else {
                    machine_list(getIntent().getStringExtra("id"), "2", page);
                }
            }
        });
    }

    //团队机具明细
    private void machine_list(String user_id, String state, int page) {
        // Sends user_id, state and page as request parameters. The callbacks capture the page
        // parameter here, not the field.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("state", state);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(TeamEquipmentDetailsDetailsActivity.this);
        // Replies carry the tag "tedd"; both callbacks end the refresh and load-more animations
        // and redraw the list.
        NetData.HeadGet("https://api.appserver.example/api/machine_list", params, "tedd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Ignores any reply whose tag is not the one sent above.
                if (!tag.equals("tedd")) {
                    return;
                }
                // Rows sit in data.data of the reply.
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("data");
                // Only a first-page reply clears the list, so refresh and tab switches replace
                // rows while load-more appends.
                if (page == 1) {
                    machineList.clear();
                }
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson = new Gson();
                        DirectlyMachineBean team = gson.<DirectlyMachineBean>fromJson(jsonArray.optJSONObject(i).toString(), DirectlyMachineBean.class);
                        machineList.add(team);
                    }
                } else {
                    // An empty page keeps the rows already shown and only shows a toast.
                    ToastUtils.show("暂无商户数据!");
                }
                adapter.notifyDataSetChanged();
                // Both are called whichever gesture started the load, so either animation stops.
                srl_tedd_list.finishRefresh();
                srl_tedd_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject response) {
                // Shows the message field of the failed reply.
                ToastUtils.show(response.optString("message"));
                // A failed load-more steps the page back so the same page is asked for again.
                if (page > 1 && TeamEquipmentDetailsDetailsActivity.this.page == page) {
                    // Checking the field against the request's page keeps a later reset to 1 by
                    // refresh or tab switch from being lowered. For example, a failed request for
                    // page 3 with the field still at 3 sets it to 2.
                    TeamEquipmentDetailsDetailsActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_tedd_list.finishRefresh();
                srl_tedd_list.finishLoadMore();
            }
        });
    }

    /**
     * Closes this screen; a layout click handler can call it because it takes the clicked View.
     */
    public void back(View view) {
        finish();
    }
}
