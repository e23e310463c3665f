/*
 * Shows the user's settlement terms for each policy: a horizontal strip of policy tabs above rate,
 * count and bonus fields for the selected policy. initUI binds the views, starts two GET requests
 * and builds the tab adapter. The policy_setting callback shows or hides the four bonus sections
 * from server switches. The my_policy_list callback fills arrayList, marks its first entry
 * selected and copies that entry into the fields. Tapping a tab moves the selection and copies
 * that entry instead. The adapter, the list callback and the tap handler all share arrayList.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calderen.quanyingfamily.bean.MySettlementBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的结算
 */
public class MySettlementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle;

    /**
     * This container and the three below it are shown or hidden only by the policy_setting
     * callback, from its open_* switches.
     */
    @BindView(R.id.ll_icp_commission)
    LinearLayout ll_icp_commission;

    @BindView(R.id.ll_icp_act_bonus)
    LinearLayout ll_icp_act_bonus;

    @BindView(R.id.ll_icp_standard_bonus)
    LinearLayout ll_icp_standard_bonus;

    @BindView(R.id.ll_icp_promotion_bonus)
    LinearLayout ll_icp_promotion_bonus;

    @BindView(R.id.rv_ms_policy)
    RecyclerView rv_ms_policy;

    /**
     * Both deposit bonus rows follow the selected policy's deposit_level_*_show flags, not
     * policy_setting, so they can change on every tab tap.
     */
    @BindView(R.id.rl_ms_deposit_199_bonus)
    RelativeLayout rl_ms_deposit_199_bonus;

    @BindView(R.id.rl_ms_deposit_119_bonus)
    RelativeLayout rl_ms_deposit_119_bonus;


    /**
     * Each text field from here down is overwritten with the selected MySettlementBean's values
     * whenever a load finishes or a tab is tapped.
     */
    @BindView(R.id.tv_ms_card_rate)
    TextView tv_ms_card_rate;

    @BindView(R.id.tv_ms_saoma_rate)
    TextView tv_ms_saoma_rate;

    @BindView(R.id.tv_ms_shanfu_rate)
    TextView tv_ms_shanfu_rate;

    @BindView(R.id.tv_ms_vip_card_rate)
    TextView tv_ms_vip_card_rate;

    @BindView(R.id.tv_ms_vip_saoma_rate)
    TextView tv_ms_vip_saoma_rate;

    @BindView(R.id.tv_ms_vip_shanfu_rate)
    TextView tv_ms_vip_shanfu_rate;


    @BindView(R.id.tv_ms_card_count)
    TextView tv_ms_card_count;

    @BindView(R.id.tv_ms_saoma_count)
    TextView tv_ms_saoma_count;

    @BindView(R.id.tv_ms_shanfu_count)
    TextView tv_ms_shanfu_count;

    @BindView(R.id.tv_ms_vip_card_count)
    TextView tv_ms_vip_card_count;

    @BindView(R.id.tv_ms_vip_saoma_count)
    TextView tv_ms_vip_saoma_count;

    @BindView(R.id.tv_ms_vip_shanfu_count)
    TextView tv_ms_vip_shanfu_count;


    @BindView(R.id.tv_ms_act_bonus)
    TextView tv_ms_act_bonus;

    @BindView(R.id.tv_ms_first_order_bonus)
    TextView tv_ms_first_order_bonus;

    @BindView(R.id.tv_ms_every_order_bonus)
    TextView tv_ms_every_order_bonus;


    @BindView(R.id.tv_ms_first_standard_bonus)
    TextView tv_ms_first_standard_bonus;

    @BindView(R.id.tv_ms_second_standard_bonus)
    TextView tv_ms_second_standard_bonus;

    @BindView(R.id.tv_ms_third_standard_bonus)
    TextView tv_ms_third_standard_bonus;

    @BindView(R.id.tv_ms_deposit_199_bonus)
    TextView tv_ms_deposit_199_bonus;

    @BindView(R.id.tv_ms_deposit_119_bonus)
    TextView tv_ms_deposit_119_bonus;


    private CommonAdapter<MySettlementBean> adapter;
    /**
     * This is the adapter's backing list, refilled by the list callback and updated in place by
     * the tap handler. After a non-empty load or any tap, exactly one entry has isSelected set to
     * "1".
     */
    private  ArrayList<MySettlementBean> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_my_settlement;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏的模式为日间模式
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding has to happen before any @BindView field is used, including the setText on the
        // next line and both network callbacks.
        ButterKnife.bind(this);
        tvProjectTitle.setText("我的结算");


        rv_ms_policy.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // The two callbacks update separate sets of views, so the order in which the requests
        // complete does not matter.
        policy_setting();
        my_policy_list();
        adapter = new CommonAdapter<MySettlementBean>(context, R.layout.item_icp_policy_list,arrayList) {
            @Override
            protected void convert(ViewHolder holder, final MySettlementBean policyBean, final int position) {
                TextView tv_name = holder.getView(R.id.item_tv_icp_policy_name);
                View view_selected = holder.getView(R.id.item_v_selected);

                tv_name.setText(policyBean.getPolicy_name());
                // Selection is stored as the string "1"; any other value, null included, draws the
                // tab as unselected.
                if ("1".equals(policyBean.getIsSelected())){
                    tv_name.setSelected(true);
                    view_selected.setVisibility(View.VISIBLE);
                }else {
                    tv_name.setSelected(false);
                    // INVISIBLE rather than GONE keeps the indicator's space reserved in the
                    // layout.
                    view_selected.setVisibility(View.INVISIBLE);

                }

                // A new listener is attached each time the row is bound, capturing the position it
                // was bound at.
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag first keeps the selection to one entry. For example,
                        // tapping position 2 of three tabs leaves the flags as "0", "0", "1".
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");

                        //不同的数据
                        if ("1".equals(arrayList.get(position).getDeposit_level_119_show())){
                            rl_ms_deposit_119_bonus.setVisibility(View.VISIBLE);
                        }else {
                            rl_ms_deposit_119_bonus.setVisibility(View.GONE);
                        }

                        if ("1".equals(arrayList.get(position).getDeposit_level_199_show())){
                            rl_ms_deposit_199_bonus.setVisibility(View.VISIBLE);
                        }else {
                            rl_ms_deposit_199_bonus.setVisibility(View.GONE);
                        }

                        // The field-to-getter mapping here repeats the one in my_policy_list. A
                        // new field has to be added in both places, or a tap and the initial load
                        // will show different data.
                        tv_ms_card_rate.setText(arrayList.get(position).getDefault_card_rate());
                        tv_ms_saoma_rate.setText(arrayList.get(position).getDefault_saoma_rate());
                        tv_ms_shanfu_rate.setText(arrayList.get(position).getDefault_shanfu_rate());
                        tv_ms_vip_card_rate.setText(arrayList.get(position).getVip_default_card_rate());
                        tv_ms_vip_saoma_rate.setText(arrayList.get(position).getVip_default_saoma_rate());
                        tv_ms_vip_shanfu_rate.setText(arrayList.get(position).getVip_default_shanfu_rate());

                        tv_ms_card_count.setText(arrayList.get(position).getDefault_card_count());
                        tv_ms_saoma_count.setText(arrayList.get(position).getDefault_saoma_count());
                        tv_ms_shanfu_count.setText(arrayList.get(position).getDefault_shanfu_count());
                        tv_ms_vip_card_count.setText(arrayList.get(position).getVip_default_card_count());
                        tv_ms_vip_saoma_count.setText(arrayList.get(position).getVip_default_saoma_count());
                        tv_ms_vip_shanfu_count.setText(arrayList.get(position).getVip_default_shanfu_count());

                        tv_ms_act_bonus.setText(arrayList.get(position).getDefault_act_bonus());
                        tv_ms_first_order_bonus.setText(arrayList.get(position).getDefault_first_order_bonus());
                        tv_ms_every_order_bonus.setText(arrayList.get(position).getDefault_every_order_bonus());

                        tv_ms_first_standard_bonus.setText(arrayList.get(position).getDefault_first_standard_bonus());
                        tv_ms_second_standard_bonus.setText(arrayList.get(position).getDefault_second_standard_bonus());
                        tv_ms_third_standard_bonus.setText(arrayList.get(position).getDefault_third_standard_bonus());

                        tv_ms_deposit_199_bonus.setText(arrayList.get(position).getDefault_deposit_level_199_bonus());
                        tv_ms_deposit_119_bonus.setText(arrayList.get(position).getDefault_deposit_level_119_bonus());


                        // A full refresh redraws every tab, so the previously selected tab loses
                        // its highlight. Notifying only the tapped item would leave the old
                        // highlight in place.
                        adapter.notifyDataSetChanged();


                    }
                });


            }
        };
        rv_ms_policy.setAdapter(adapter);



    }

    private void policy_setting() {
        Map<String,String> map = new HashMap<>();
        // The tag "ms" is passed with the request and comes back as code, and succeed ignores any
        // other code. The map is empty, so no query parameters are sent.
        NetData.HeadGet("https://api.payteam.example/api/team/policy_setting", map,"ms", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject result, String code) {
                if (!code.equals("ms")) return;
                JSONObject dataObj = result.optJSONObject("data");
                // Only the exact string "0" hides a section. Any other value, including a missing
                // key, leaves it visible. The same rule applies to the three checks below.
                if ("0".equals(dataObj.optString("open_commission"))){
                    ll_icp_commission.setVisibility(View.GONE);
                }else {
                    ll_icp_commission.setVisibility(View.VISIBLE);
                }
                if ("0".equals(dataObj.optString("open_act_bonus"))){
                    ll_icp_act_bonus.setVisibility(View.GONE);
                }else {
                    ll_icp_act_bonus.setVisibility(View.VISIBLE);
                }
                if ("0".equals(dataObj.optString("open_standard_bonus"))){
                    ll_icp_standard_bonus.setVisibility(View.GONE);
                }else {
                    ll_icp_standard_bonus.setVisibility(View.VISIBLE);
                }
                if ("0".equals(dataObj.optString("open_promotion_bonus"))){
                    ll_icp_promotion_bonus.setVisibility(View.GONE);
                }else {
                    ll_icp_promotion_bonus.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void failed(JSONObject result) {
                // On failure the server's message field is shown as a toast, and the section
                // visibility stays as it was.
                ToastUtils.show(result.optString("message"));
            }
        });
    }


    private void my_policy_list() {
        Map<String,String> map = new HashMap<>();
        NetData.HeadGet("https://api.payteam.example/api/team/my_policy_list", map, "ms",new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String code) {
                if (!code.equals("ms")) return;
                // The list is cleared before refilling, so a repeated load replaces its contents
                // rather than appending duplicates.
                arrayList.clear();
                JSONArray dataArr = result.optJSONArray("data");
                for (int i = 0; i < dataArr.length(); i++) {
                    // Each array element is turned back into a string and parsed into a
                    // MySettlementBean with Gson.
                    MySettlementBean policyBean = new Gson().fromJson(dataArr.optJSONObject(i).toString(), MySettlementBean.class);
                    // The first entry becomes the default selection, which matches the entry 0
                    // values copied into the fields below.
                    if (i == 0) {
                        policyBean.setIsSelected("1");
                    } else {
                        policyBean.setIsSelected("0");
                    }

                    arrayList.add(policyBean);
                    // This runs once per element, so the tab strip redraws as the list grows. The
                    // last call reflects the full list.
                    adapter.notifyDataSetChanged();
                }

                // no policy to show
                if (arrayList.isEmpty()) return;

                // This branch and the setText calls below mirror the tap handler for entry 0, so
                // the first tab's details appear without any tap.
                if ("1".equals(arrayList.get(0).getDeposit_level_119_show())){
                    rl_ms_deposit_119_bonus.setVisibility(View.VISIBLE);
                }else {
                    rl_ms_deposit_119_bonus.setVisibility(View.GONE);
                }

                if ("1".equals(arrayList.get(0).getDeposit_level_199_show())){
                    rl_ms_deposit_199_bonus.setVisibility(View.VISIBLE);
                }else {
                    rl_ms_deposit_199_bonus.setVisibility(View.GONE);
                }

                tv_ms_card_rate.setText(arrayList.get(0).getDefault_card_rate());
                tv_ms_saoma_rate.setText(arrayList.get(0).getDefault_saoma_rate());
                tv_ms_shanfu_rate.setText(arrayList.get(0).getDefault_shanfu_rate());
                tv_ms_vip_card_rate.setText(arrayList.get(0).getVip_default_card_rate());
                tv_ms_vip_saoma_rate.setText(arrayList.get(0).getVip_default_saoma_rate());
                tv_ms_vip_shanfu_rate.setText(arrayList.get(0).getVip_default_shanfu_rate());

                tv_ms_card_count.setText(arrayList.get(0).getDefault_card_count());
                tv_ms_saoma_count.setText(arrayList.get(0).getDefault_saoma_count());
                tv_ms_shanfu_count.setText(arrayList.get(0).getDefault_shanfu_count());
                tv_ms_vip_card_count.setText(arrayList.get(0).getVip_default_card_count());
                tv_ms_vip_saoma_count.setText(arrayList.get(0).getVip_default_saoma_count());
                tv_ms_vip_shanfu_count.setText(arrayList.get(0).getVip_default_shanfu_count());

                tv_ms_act_bonus.setText(arrayList.get(0).getDefault_act_bonus());
                tv_ms_first_order_bonus.setText(arrayList.get(0).getDefault_first_order_bonus());
                tv_ms_every_order_bonus.setText(arrayList.get(0).getDefault_every_order_bonus());

                tv_ms_first_standard_bonus.setText(arrayList.get(0).getDefault_first_standard_bonus());
                tv_ms_second_standard_bonus.setText(arrayList.get(0).getDefault_second_standard_bonus());
                tv_ms_third_standard_bonus.setText(arrayList.get(0).getDefault_third_standard_bonus());

                tv_ms_deposit_199_bonus.setText(arrayList.get(0).getDefault_deposit_level_199_bonus());
                tv_ms_deposit_119_bonus.setText(arrayList.get(0).getDefault_deposit_level_119_bonus());



            }
            @Override
            public void failed(JSONObject result) {
                // On failure arrayList keeps whatever it held before, and the detail fields are
                // left unchanged.
                ToastUtils.show(result.optString("message"));
            }
        });
    }


    @Override
    public void regUIEvent() {

    }

    /**
     * Closes the screen. The View parameter lets it serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
