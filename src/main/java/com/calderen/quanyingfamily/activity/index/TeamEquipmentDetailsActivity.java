/*
 * Shows team-wide machine counts and a paged, searchable list of team members with how many
 * machines each has issued and activated. initUI loads the three totals and the first list page,
 * then builds an adapter whose rows open a per-member detail screen. Search, pull-to-refresh and
 * load-more all go through team_machine_statistics. They share the page counter and searchType,
 * which decide whether results replace or extend the list and which empty-state image appears.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calderen.quanyingfamily.bean.TeamEquipmentBean;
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

/**
 * 团队机具
 */
public class TeamEquipmentDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_team_act)
    TextView tv_team_act;
    @BindView(R.id.tv_team_bind)
    TextView tv_team_bind;
    @BindView(R.id.tv_team_no_act)
    TextView tv_team_no_act;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.iv_mm_no_search)
    ImageView iv_mm_no_search;
    @BindView(R.id.iv_mm_no_data)
    ImageView iv_mm_no_data;

    private CommonAdapter<TeamEquipmentBean> adapter;
    private ArrayList<TeamEquipmentBean> arrayList = new ArrayList<>();
    /**
     * Page the next load-more builds on. Search and refresh reset it to 1, load-more increments
     * it, and a failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Set to 1 by the first search and never reset, so from then on an empty first page shows the
     * no-search image instead of the no-data image.
     */
    private int searchType = 0;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("团队机具明细");

        // Loads the font from the app's assets each time the screen starts and applies it only to
        // the three total counters.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/din_medium.ttf");
        tv_team_no_act.setTypeface(typeFace);
        tv_team_bind.setTypeface(typeFace);
        tv_team_act.setTypeface(typeFace);

        team_machine_total();
        team_machine_statistics(et_mm_input.getText().toString(), 1);

        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<TeamEquipmentBean>(context, R.layout.item_ted_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamEquipmentBean teamMachineBean, int position) {

                LinearLayout llContain = holder.getView(R.id.ll_mm_contain);
                TextView tvNamePhone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView tvPolicyName = holder.getView(R.id.item_tv_policy_name);
                TextView tvMachineNumber = holder.getView(R.id.item_tv_machine_number);
                TextView tvMerchantNumber = holder.getView(R.id.item_tv_merchant_number);
                TextView tvActState = holder.getView(R.id.item_tv_act_state);
                TextView tvBindState = holder.getView(R.id.item_tv_bind_state);
                TextView tvMerchantType = holder.getView(R.id.item_tv_merchant_type);

                // The row layout carries more fields than this list needs; three are hidden, and
                // the bind-state view is reused as a 查看明细 link in the theme color.
                tvMerchantNumber.setVisibility(View.GONE);
                tvActState.setVisibility(View.GONE);
                tvMerchantType.setVisibility(View.GONE);
                tvNamePhone.setText(teamMachineBean.getName() + "\t" + teamMachineBean.getPhone());
                tvPolicyName.setText("出机数量：" + teamMachineBean.getMachine_count() + "台");
                tvMachineNumber.setText("激活数量：" + teamMachineBean.getAct_count() + "台");

                tvBindState.setText("查看明细");
                tvBindState.setTextColor(getResources().getColor(R.color.theme));

                llContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the same name-and-phone label, the issued and activated counts and
                        // the member id to the detail screen.
                        startActivity(new Intent(context, TeamEquipmentDetailsDetailsActivity.class).putExtra("merchant_name_phone", teamMachineBean.getName() + "\t" + teamMachineBean.getPhone()).putExtra("machine_count", teamMachineBean.getMachine_count()).putExtra("activate", teamMachineBean.getAct_count()).putExtra("id", teamMachineBean.getId()));
                    }
                });
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts from page 1 so its results replace the current list rather
                // than extend it.
                page = 1;
                searchType = 1;
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }
        });
        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the response arrives; failed rolls it back if
                // this page cannot be loaded.
                page++;
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }
        });
    }

    /**
     * 团队机具产品统计
     */
    private void team_machine_total() {
         String baseURL = "https://api.app.example/api/team_machine_total";
        Map<String, String> mapParams = new HashMap<>();
        NetData.HeadGet(baseURL, mapParams, "ted", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String Tag) {
                // Both requests in this screen use the tag "ted", so the tag check in each
                // callback lets either response through.
                if (!Tag.equals("ted")) return;
                // The totals arrive as a data object whose unbind_count, bind_count and act_count
                // fields fill the three counters as strings.
                JSONObject jsonObject = obj.optJSONObject("data");
                tv_team_no_act.setText(jsonObject.optString("unbind_count"));
                tv_team_bind.setText(jsonObject.optString("bind_count"));
                tv_team_act.setText(jsonObject.optString("act_count"));
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
            }
        });
    }

    /**
     * 团队机具统计
     */
    private void team_machine_statistics(String search_key, final int page) {
         // The page argument is final and shadows the field, so the callback works with the page
         // this request asked for, not whatever the counter holds when the response comes back.
         String baseURL = "https://api.app.example/api/team_machine";
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("search_key", search_key);
        mapParams.put("page", String.valueOf(page));
        // A progress dialog is shown for each list request; the totals request does not show one.
        NetData.showProgressDialog(this);
        NetData.HeadGet(baseURL, mapParams, "ted", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String Tag) {
                if (!Tag.equals("ted")) return;
                // Only a first-page response clears the list; later pages append, so page 1 from a
                // refresh or search replaces everything.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject jsonObject = obj.optJSONObject("data");
                // The rows sit in a nested data array inside the data object of the response.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An empty page 1 after any search shows the no-search image, and an empty page 1
                // before any search shows the no-data image. Any rows hide both images and are
                // appended. An empty later page, say page 4, only shows a toast and keeps the rows
                // from pages 1 to 3.
                if (jsonArray.length() == 0 && page == 1 && searchType == 1) {
                    iv_mm_no_search.setVisibility(View.VISIBLE);
                    iv_mm_no_data.setVisibility(View.GONE);
                } else if (jsonArray.length() == 0 && page == 1) {
                    iv_mm_no_data.setVisibility(View.VISIBLE);
                    iv_mm_no_search.setVisibility(View.GONE);
                } else if (jsonArray.length() > 0) {
                    iv_mm_no_data.setVisibility(View.GONE);
                    iv_mm_no_search.setVisibility(View.GONE);
                    TeamEquipmentBean mTeamMachineBean;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mTeamMachineBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TeamEquipmentBean.class);
                        arrayList.add(mTeamMachineBean);
                    }
                } else {
                    ToastUtils.show("暂无数据!");
                }
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
                // A failed later page is requested again on the next load-more.
                if (page > 1 && TeamEquipmentDetailsActivity.this.page == page) {
                    // With the counter at 3, a failed page-3 request sets it back to 2, so the
                    // next load-more asks for page 3 again. If a refresh has already set the
                    // counter to 1, the two values differ and the counter is left alone.
                    TeamEquipmentDetailsActivity.this.page = page - 1;
                }
                // Stopping both indicators on failure keeps a refresh or load-more from spinning
                // indefinitely.
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }

    /**
     * 返回界面
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_team_equipment_details;
    }
}
