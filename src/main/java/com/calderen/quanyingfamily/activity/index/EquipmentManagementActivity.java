/*
 * Shows machine counts for the user and for the team, filtered by a product picked from a
 * drop-down popup, and links to four related screens. initUI sets a bundled font on the count
 * views and calls product_list. product_list builds policyList from the product response, puts an
 * all-products entry with id 0 at the front, and then calls machine_total for that entry. The
 * popup's list is built in getChildView over the same policyList. Picking an entry moves the
 * single selected flag to it, reloads the counts for its id, updates the filter label and closes
 * the popup.
 */
package com.calderen.quanyingfamily.activity.index;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.CommonPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is passed as the popup's view listener in showDownPop, and getChildView sets up the
 * pop_policy layout it receives.
 */
public class EquipmentManagementActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface{
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.tv_em_myself_machine)
    TextView tv_em_myself_machine;

    @BindView(R.id.tv_em_team_machine)
    TextView tv_em_team_machine;

    @BindView(R.id.tv_em_team_allocation)
    TextView tv_em_team_allocation;

    @BindView(R.id.tv_em_team_terminal_query)
    TextView tv_em_team_terminal_query;

    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;

    @BindView(R.id.tv_em_self_total)
    TextView tv_em_self_total;

    @BindView(R.id.item_tv_em_active_machine)
    TextView item_tv_em_active_machine;

    @BindView(R.id.item_tv_em_bound_machine)
    TextView item_tv_em_bound_machine;

    @BindView(R.id.item_tv_em_not_active_machine)
    TextView item_tv_em_not_active_machine;

    @BindView(R.id.item_tv_em_not_bound_machine)
    TextView item_tv_em_not_bound_machine;

    @BindView(R.id.tv_em_team_total)
    TextView tv_em_team_total;

    @BindView(R.id.item_tv_em_team_active_machine)
    TextView item_tv_em_team_active_machine;

    @BindView(R.id.item_tv_em_team_bound_machine)
    TextView item_tv_em_team_bound_machine;

    @BindView(R.id.item_tv_em_team_not_active_machine)
    TextView item_tv_em_team_not_active_machine;

    @BindView(R.id.item_tv_em_team_unbound_machine)
    TextView item_tv_em_team_unbound_machine;

    /**
     * Product filter entries; after product_list runs, index 0 is the all-products entry and
     * exactly one entry has isSelected "1". The popup adapter reads and changes this same list, so
     * the selection stays when the popup is closed and opened again.
     */
    private ArrayList<PolicyBean> policyList=new ArrayList<>();
    /**
     * Kept so showDownPop can detect an open popup and an item click can close it.
     */
    private CommonPopupWindow popupWindow;

    private CommonAdapter<PolicyBean> policyAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_equipment_management;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding runs before any bound field is used below.
        ButterKnife.bind(this);
        tv_project_title.setText("机具管理");
        // Loads the DIN font from assets once and applies it to the eight count views; the two
        // total views keep their layout font.
        Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/din_medium.ttf");
        item_tv_em_active_machine.setTypeface(fromAsset);
        item_tv_em_bound_machine.setTypeface(fromAsset);
        item_tv_em_not_active_machine.setTypeface(fromAsset);
        item_tv_em_not_bound_machine.setTypeface(fromAsset);

        item_tv_em_team_active_machine.setTypeface(fromAsset);
        item_tv_em_team_bound_machine.setTypeface(fromAsset);
        item_tv_em_team_not_active_machine.setTypeface(fromAsset);
        item_tv_em_team_unbound_machine.setTypeface(fromAsset);



        // Counts are not requested here; product_list requests them once the product list has
        // arrived.
        product_list();


    }

    @Override
    public void regUIEvent() {
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });

        // Each of the four entry texts opens its own screen through the base class's activity
        // helper.
        tv_em_myself_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(DirectlyMachineDetailsActivity.class);
            }
        });

        tv_em_team_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(TeamEquipmentDetailsActivity.class);
            }
        });

        tv_em_team_allocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AllocationMachineActivity.class);
            }
        });

        tv_em_team_terminal_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(TerminalQueryActivity.class);
            }
        });

    }


    //显示下拉的产品选择弹窗
    public void showDownPop(View view) {
        // While a popup is showing, more taps are ignored instead of stacking a second one;
        // otherwise each call builds a new popup and, through getChildView, a new adapter.
        if(popupWindow!=null&&popupWindow.isShowing()){
            return;
        }

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Places the popup directly below the tapped filter label.
        popupWindow.showAsDropDown(view);
    }

    //产品列表
    private void product_list(){
        Map<String,String> map=new HashMap<>();
        // Sends no query parameters and, unlike machine_total, shows no progress dialog.
        NetData.HeadGet("https://api.app.example/api/product_list", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if(!tag.equals("em")) {return;}

                // Each product becomes an unselected entry holding only its id and name.
                JSONArray jsonArray=result.optJSONArray("data");
                for(int i=0;i<jsonArray.length();i++){
                    PolicyBean policyBean=new PolicyBean();
                    policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // The front entry has id 0 and starts selected; a response with two products gives
                // [all, first, second] with the first item marked.
                PolicyBean policyBean=new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0,policyBean);
                // The label and the first count request use entry 0, so the screen opens on the
                // all-products totals.
                tv_em_policy_list.setText(policyList.get(0).getName());
                machine_total(policyList.get(0).getId());



            }

            @Override
            public void failed(JSONObject result) {
                // On failure policyList stays empty and no counts are requested.
                ToastUtils.show(result.optString("message"));

            }
        });
    }

    //获取自身机具统计和团队机具统计接口
    private void machine_total(String product_id){
        Map<String,String> map=new HashMap<>();
        // The product id is the only parameter; the front entry sends id 0.
        map.put("product_id",product_id);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app.example/api/machine_total", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if(!tag.equals("em")) {return;}

                // The response holds my_count and team_count objects with the same five keys; each
                // key fills one view in the self block or the team block, as text.
                JSONObject data=result.optJSONObject("data");
                JSONObject myCount=data.optJSONObject("my_count");
                JSONObject teamCount=data.optJSONObject("team_count");
                tv_em_self_total.setText(myCount.optString("total_count"));
                item_tv_em_active_machine.setText(myCount.optString("act_count"));
                item_tv_em_bound_machine.setText(myCount.optString("bind_count"));
                item_tv_em_not_active_machine.setText(myCount.optString("unact_count"));
                item_tv_em_not_bound_machine.setText(myCount.optString("unbind_count"));
                tv_em_team_total.setText(teamCount.optString("total_count"));
                item_tv_em_team_active_machine.setText(teamCount.optString("act_count"));
                item_tv_em_team_bound_machine.setText(teamCount.optString("bind_count"));
                item_tv_em_team_not_active_machine.setText(teamCount.optString("unact_count"));
                item_tv_em_team_unbound_machine.setText(teamCount.optString("unbind_count"));




            }

            @Override
            public void failed(JSONObject result) {
                // On failure the counts already on screen stay unchanged.
                ToastUtils.show(result.optString("message"));

            }
        });
    }


    public void back(View view) {
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the policy popup layout is set up; any other layout passed here is left as it is.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            // The adapter is built over policyList itself, so flag changes made in a click show
            // after notifyDataSetChanged without any copying.
            policyAdapter=new CommonAdapter<PolicyBean>(this,R.layout.item_pop_policy,policyList) {
                @Override
                protected void convert(ViewHolder holder, final PolicyBean policyBean, final int position) {
                    final TextView item_pop_tv_policy_name=holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state=holder.getView(R.id.item_pop_iv_policy_state);
                    item_pop_tv_policy_name.setText(policyBean.getName());
                    // The check icon shows only for the entry whose flag is "1".
                    if("1".equals(policyBean.getIsSelected())){
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    }else{
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }
                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing every flag before setting the tapped one keeps exactly one
                            // entry selected.
                            for(int i=0;i<policyList.size();i++){
                                policyList.get(i).setIsSelected("0");
                            }

                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            // Counts reload for the tapped product id; popupWindow is already
                            // assigned here, because a click can only happen after showAsDropDown.
                            machine_total(policyBean.getId());
                            tv_em_policy_list.setText(policyBean.getName());
                            popupWindow.dismiss();

                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);





        }
    }

}
