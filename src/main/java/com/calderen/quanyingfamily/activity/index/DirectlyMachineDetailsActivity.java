/*
 * Shows a paged list of the user's own machines under three tabs (unbound, bound, activated), with
 * summary counters and a flow for changing an unbound machine's service fee. The selected tab
 * index is kept in type_state and doubles as the state sent to machine(), while page holds the
 * last page requested. The adapter and the refresh listeners both read these two fields, so they
 * must change together. Tapping a row's fee button runs get_deposit_machine_info, then
 * get_deposit_list, then opens ModifyServiceFeesDialog, whose callback calls change_deposit, which
 * reloads the first unbound page.
 */
package com.calderen.quanyingfamily.activity.index;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.calderen.quanyingfamily.bean.ServiceFeesBean;
import com.calderen.quanyingfamily.dialog.ModifyServiceFeesDialog;
import com.calderen.quanyingfamily.interfaces.ModifyServiceFeesInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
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

/**
 * 直营机具明细
 */
public class DirectlyMachineDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_dmd_title)
    CommonTabLayout ctl_dmd_title;
    @BindView(R.id.tv_team_machine_num)
    TextView tv_team_machine_num;
    @BindView(R.id.srl_dmd_list)
    SmartRefreshLayout srl_dmd_list;
    @BindView(R.id.rv_dmd_list)
    RecyclerView rv_dmd_list;
    @BindView(R.id.iv_dmd_no_data)
    ImageView iv_dmd_no_data;
    @BindView(R.id.tv_team_activated_yesterday)
    TextView tv_team_activated_yesterday;
    @BindView(R.id.tv_team_activated_month)
    TextView tv_team_activated_month;
    @BindView(R.id.rl_team_activated_yesterday)
    RelativeLayout rl_team_activated_yesterday;
    @BindView(R.id.rl_team_activated_month)
    RelativeLayout rl_team_activated_month;

    private CommonAdapter<DirectlyMachineBean> adapter;
    /**
     * Tab labels in display order. A tab's index (0, 1, 2) is the state string machine() sends, so
     * reordering this array changes which list each tab loads.
     */
    private String[] title = {"未绑定", "已绑定", "已激活"};
    /**
     * Tab entities built from title once in initUI.
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. machine() clears it for page 1 and appends later
     * pages, and the adapter must be notified after every change.
     */
    private ArrayList<DirectlyMachineBean> machineList = new ArrayList<>();
    /**
     * Fee options for the dialog. They are cleared and rebuilt on each get_deposit_list success.
     */
    private ArrayList<ServiceFeesBean> ServiceFeesList = new ArrayList<>();
    private ModifyServiceFeesDialog modifyServiceFeesDialog;
    /**
     * Index of the selected tab: 0 unbound, 1 bound, 2 activated. convert() reads it at bind time
     * to pick which fields and which timestamp to show, and the refresh listeners use it to pick
     * the state to reload.
     */
    private int type_state = 0;
    /**
     * Last page requested, starting at 1. Load-more increments it; refresh, tab change and a fee
     * change reset it to 1; machine()'s failure handler may roll it back.
     */
    private int page = 1;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(DirectlyMachineDetailsActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(DirectlyMachineDetailsActivity.this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("自营机具明细");
        // One font loaded from assets is shared by the three counter views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/din_medium.ttf");
        tv_team_machine_num.setTypeface(typeface);
        tv_team_activated_yesterday.setTypeface(typeface);
        tv_team_activated_month.setTypeface(typeface);
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_dmd_title.setTabData(arrayList);
        rv_dmd_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The initial load is page 1 of the unbound list, matching type_state 0 and the first tab.
        machine(PropertiesUtil.getInstance().getString("user_id", ""), "0", page);
        adapter = new CommonAdapter<DirectlyMachineBean>(context, R.layout.item_dmd_rv, machineList) {
            @Override
            protected void convert(ViewHolder holder, final DirectlyMachineBean directlyMachineBean, int p) {
                TextView tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);
                TextView tv_bind_time = holder.getView(R.id.item_tv_bind_time);
                TextView tv_modify_service_fees = holder.getView(R.id.item_tv_modify_service_fees);

                tv_bind_time.setVisibility(View.VISIBLE);

                tv_merchant_name_phone.setText(directlyMachineBean.getMerchant_name() + "\t" + directlyMachineBean.getMerchant_phone());
                tv_policy_name.setText("型号：" + directlyMachineBean.getProduct().getName());
                tv_machine_number.setText("机具号：" + directlyMachineBean.getMachine_number());
                tv_merchant_number.setText("商户号：" + directlyMachineBean.getMerchant_number());
                tv_merchant_type.setText("机具类型：" + directlyMachineBean.getMachine_type_name());
                // act_state "0" means not activated and "1" means activated. Any other value,
                // including null, gets the third label, because equals on a literal never throws.
                if ("0".equals(directlyMachineBean.getAct_state())) {
                    tv_act_state.setText("未激活");
                    tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(directlyMachineBean.getAct_state())) {
                    tv_act_state.setText("已激活");
                    tv_act_state.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    tv_act_state.setText("已领取激活奖励");
                    tv_act_state.setTextColor(getResources().getColor(R.color.theme));
                }

                // Only rows whose bind_state is "0" show the fee-change button. Any other value
                // counts as bound and hides it, so a recycled holder never keeps a stale
                // visibility.
                if ("0".equals(directlyMachineBean.getBind_state())) {
                    tv_bind_state.setText("未绑定");
                    tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                    tv_modify_service_fees.setVisibility(View.VISIBLE);
                } else {
                    tv_bind_state.setText("已绑定");
                    tv_bind_state.setTextColor(getResources().getColor(R.color.theme));
                    tv_modify_service_fees.setVisibility(View.GONE);
                }

                // On the unbound tab the merchant name, phone and number are hidden. The other
                // tabs set them visible again, because holders are reused across tabs.
                if (type_state == 0) {
                    tv_merchant_name_phone.setVisibility(View.GONE);
                    tv_merchant_number.setVisibility(View.GONE);
                } else {
                    tv_merchant_name_phone.setVisibility(View.VISIBLE);
                    tv_merchant_number.setVisibility(View.VISIBLE);
                    tv_bind_time.setVisibility(View.VISIBLE);
                }
                // The timestamp follows the tab: type_state 0 shows created_at, 1 shows bind_at
                // and 2 shows act_at.
                if (type_state == 0) {
                    tv_bind_time.setText("下拨时间：" + directlyMachineBean.getCreated_at());
                } else if (type_state == 1) {
                    tv_bind_time.setText("绑定时间：" + directlyMachineBean.getBind_at());
                } else {
                    tv_bind_time.setText("激活时间：" + directlyMachineBean.getAct_at());
                }
                tv_modify_service_fees.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the fee-change chain with this row's machine id.
                        get_deposit_machine_info(directlyMachineBean.getId());
                    }
                });

            }
        };
        rv_dmd_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        ctl_dmd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The old rows are cleared and the adapter notified before the request, so the
                // previous tab's items do not stay under the new tab while it loads.
                machineList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // Each branch asks for page 1 with the state equal to position. Only position 2
                // also loads the totals and shows the yesterday and month counters.
                if (position == 0) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "0", 1);
                    type_state = position;
                    rl_team_activated_yesterday.setVisibility(View.GONE);
                    rl_team_activated_month.setVisibility(View.GONE);
                } else if (position == 1) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "1", 1);
                    type_state = position;
                    rl_team_activated_yesterday.setVisibility(View.GONE);
                    rl_team_activated_month.setVisibility(View.GONE);
                } else {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "2", 1);
                    type_state = position;
                    machine_total(PropertiesUtil.getInstance().getString("user_id", ""));
                    rl_team_activated_yesterday.setVisibility(View.VISIBLE);
                    rl_team_activated_month.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_dmd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request. If the request fails, machine() steps it back
                // so the same page is asked for again next time.
                page++;
                if (type_state == 0) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "0", page);
                } else if (type_state == 1) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "1", page);
                } else {
                    machine_total(PropertiesUtil.getInstance().getString("user_id", ""));
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "2", page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1. machineList is cleared only when that page's reply arrives, so
                // the current rows stay visible until then.
                page = 1;
                if (type_state == 0) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "0", page);
                } else if (type_state == 1) {
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "1", page);
                } else {
                    machine_total(PropertiesUtil.getInstance().getString("user_id", ""));
                    machine(PropertiesUtil.getInstance().getString("user_id", ""), "2", page);
                }
            }
        });
    }

    //获取团队激活笔数
    private void machine_total(String user_id) {
        // Fills the total, yesterday and month counters from the response's data object.
        // tv_team_machine_num is also written by machine(), so on the activated tab it shows
        // whichever of the two responses is handled last.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        NetData.HeadGet("https://api.app-service.example/api/user_machine_total", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Every callback in this class ignores a response whose tag is not "dmd", the tag
                // each of its requests passes.
                if (!tag.equals("dmd")) return;
                JSONObject data = response.optJSONObject("data");
                tv_team_machine_num.setText(data.optString("total_count"));
                tv_team_activated_yesterday.setText(data.optString("yesterday_act_count"));
                tv_team_activated_month.setText(data.optString("month_act_count"));
            }

            @Override
            public void failed(JSONObject data) {
                // On failure only the message is shown, and the counters keep their previous
                // values.
                ToastUtils.show(data.optString("message"));
            }
        });
    }


    //获取机具数据
    private void machine(String user_id, String state, int page) {
        // Requests one page of machines for the given state. The page parameter shadows the field,
        // so the callbacks test the page that was requested, not the field's current value.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("state", state);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app-service.example/api/machine_list", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("dmd")) return;
                JSONObject data = response.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("data");
                // The list response's total replaces the machine counter on every page.
                tv_team_machine_num.setText(data.optString("total"));
                // Page 1 replaces the list and later pages append. For example, a refresh that
                // returns 10 rows after 30 were loaded leaves 10, while page 3 adds to the rows
                // already there.
                if (1 == page) {
                    machineList.clear();
                }
                // An empty first page shows the no-data image. An empty later page keeps the
                // loaded rows and only shows a toast.
                if (page == 1 && jsonArray.length() == 0) {
                    iv_dmd_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (jsonArray.length() > 0) {
                        iv_dmd_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string and parsed by Gson
                            // into a DirectlyMachineBean.
                            DirectlyMachineBean directlyMachineBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), DirectlyMachineBean.class);
                            machineList.add(directlyMachineBean);
                        }
                    } else {
                        ToastUtils.show("暂无商户数据!");
                    }
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run on success and on failure, so the refresh or load-more
                // indicator stops whichever gesture started the load.
                srl_dmd_list.finishRefresh();
                srl_dmd_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // Rolls the field back only if it still equals the failed page. For example, a
                // failed page 3 sets page to 2, so the next load-more asks for 3 again. A failed
                // page 1 is left alone, as is a request already overtaken by a newer page change.
                if (page > 1 && DirectlyMachineDetailsActivity.this.page == page) {
                    DirectlyMachineDetailsActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_dmd_list.finishRefresh();
                srl_dmd_list.finishLoadMore();
            }
        });
    }

    //获取机具明细信息
    private void get_deposit_machine_info(String id) {
        // Fetches the machine's current machine_type and machine_number and passes them on.
        // machine_type is the value later used to mark the selected fee option.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetData.HeadGet("https://api.app-service.example/api/get_deposit_machine_info", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("dmd")) return;
                JSONObject data = response.optJSONObject("data");
                get_deposit_list(id, data.optString("machine_type"), data.optString("machine_number"));
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    //获取服务费列表
    private void get_deposit_list(String id, String value, String machine_number) {
        // Builds ServiceFeesList from the response's data array. Each option whose value equals
        // the machine's current value is marked "1" and every other option "0".
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetData.HeadPost("https://api.app-service.example/api/get_deposit_list", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("dmd")) return;
                ServiceFeesList.clear();
                JSONArray jsonArray = response.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // 封装ServiceFeesBean
                    ServiceFeesBean serviceFeesBean = new ServiceFeesBean();
                    serviceFeesBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    serviceFeesBean.setValue(jsonArray.optJSONObject(i).optString("value"));
                    if (value.equals(jsonArray.optJSONObject(i).optString("value"))) {
                        serviceFeesBean.setIsSelected("1");
                    } else {
                        serviceFeesBean.setIsSelected("0");
                    }
                    ServiceFeesList.add(serviceFeesBean);
                }
                // The dialog gets the options, the current value and the machine number. Its
                // callback sends the chosen value to change_deposit for the same id.
                modifyServiceFeesDialog = new ModifyServiceFeesDialog(DirectlyMachineDetailsActivity.this, ServiceFeesList, new ModifyServiceFeesInterface() {
                    @Override
                    public void OnClickBack(String deposit_value) {
                        change_deposit(id, deposit_value);
                    }
                }, value, machine_number);
                modifyServiceFeesDialog.show(3);
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    //修改服务费
    private void change_deposit(String id, String deposit_value) {
        // On success, resets page to 1 and reloads the first page of the unbound list, the only
        // list whose rows show the fee button. On failure, it only shows the message.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("deposit_value", deposit_value);
        NetData.HeadPost("https://api.app-service.example/api/change_deposit", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("dmd")) return;
                ToastUtils.show("修改服务费成功!");
                page = 1;
                machine(PropertiesUtil.getInstance().getString("user_id", ""), "0", 1);
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_directly_machines_details;
    }

    /**
     * Closes the screen; the View argument is not used.
     */
    public void back(View view) {
        finish();
    }
}
