/*
 * Shows the user's direct subordinates, lets one be picked, and forwards the pick to the
 * distribution-confirmation screen. initUI binds views, requests the list for the current keyword
 * and sets up a single-choice adapter. regUIEvent wires pull-to-refresh and the search button to
 * the same request, and wires the next button to the hand-off. The list, the selected partner's
 * id, name and phone, and the adapter are shared between the row click handler, the network
 * callbacks and the next button.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MakerBean;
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
 * 选择合伙人
 */
public class SelectMakerActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_sm_input)
    EditText et_sm_input;
    @BindView(R.id.tv_sm_search)
    TextView tv_sm_search;
    @BindView(R.id.tv_sm_total_maker)
    TextView tv_sm_total_maker;
    @BindView(R.id.srl_sm_list)
    SmartRefreshLayout srl_sm_list;
    @BindView(R.id.rv_sm_list)
    RecyclerView rv_sm_list;
    @BindView(R.id.fb_sm_next)
    FilterButton fb_sm_next;

    private CommonAdapter<MakerBean> adapter;
    /**
     * Backing list of the adapter; it is filled in place, so the adapter shows changes only after
     * notifyDataSetChanged.
     */
    private ArrayList<MakerBean> arrayList = new ArrayList<>();
    private String phone = "";
    /**
     * Id of the chosen subordinate; empty means nothing is chosen and blocks the next button. It
     * is cleared on every successful reload, while name and phone keep their old values until the
     * next pick.
     */
    private String partner_user_id = "";
    private String partner_user_name = "";
    private String partner_user_phone = "";

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title.setText("选择下级");
        // The list endpoint is requested without a page parameter, so load-more is switched off
        // and only pull-to-refresh stays active.
        srl_sm_list.setEnableLoadMore(false);
        transfer_team_list(et_sm_input.getText().toString().trim());
        rv_sm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<MakerBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MakerBean makerBean, int position) {

                LinearLayout ll_container = holder.getView(R.id.item_ll_md_container);
                TextView tv_chk = holder.getView(R.id.item_tv_chk);
                TextView tv_machine_num = holder.getView(R.id.item_tv_md_machine_num);
                tv_chk.setVisibility(View.VISIBLE);
                tv_machine_num.setText(makerBean.getName() + "\t" + makerBean.getPhone());
                // isSelected holds the string "1" or "0", and the row's check mark follows it each
                // time the row is bound.
                if ("1".equals(makerBean.getIsSelected())) {
                    tv_chk.setSelected(true);
                } else {
                    tv_chk.setSelected(false);
                }

                ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every item first keeps the choice single: tapping row 2 after
                        // row 0 leaves only row 2 marked "1", and the full refresh redraws both
                        // rows.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        partner_user_id = arrayList.get(position).getId();
                        partner_user_name = arrayList.get(position).getName();
                        partner_user_phone = arrayList.get(position).getPhone();
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        rv_sm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_sm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                transfer_team_list(et_sm_input.getText().toString().trim());
            }

            // Does not fire while load-more is disabled in initUI.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        tv_sm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer_team_list(et_sm_input.getText().toString().trim());
            }
        });

        fb_sm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the id alone, so after a reload clears it the user must pick
                // again even though the old name is still held.
                if (partner_user_id.isEmpty()) {
                    ToastUtils.show("请选择合伙人!");
                } else {
                    // Passes through the machine list, product name, product id and active state
                    // received from the caller. It adds the chosen partner's id, name and phone
                    // and opens the next screen with the single-top flag.
                    startActivity(new Intent(SelectMakerActivity.this, ConfirmDistributionActivity.class).putStringArrayListExtra("machineData", getIntent().getStringArrayListExtra("machineData")).putExtra("productName", getIntent().getStringExtra("productName")).putExtra("product_id", getIntent().getStringExtra("product_id")).putExtra("activeState", getIntent().getStringExtra("activeState")).putExtra("partner_user_id", partner_user_id).putExtra("partner_user_name", partner_user_name).putExtra("partner_user_phone", partner_user_phone).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }

        });
    }

    /**
     * 获取直属下级列表
     */
    private void transfer_team_list(String keyword) {
        Map<String, String> headGetParam = new HashMap<String, String>();
        headGetParam.put("keyword", keyword);
        String url = "https://api.app.example/api/transfer_team_list";
        NetData.HeadGet(url, headGetParam, "sm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String Tag) {
                // Ignores responses delivered with any tag other than the one this request was
                // sent with.
                if (!Tag.equals("sm")) return;
                arrayList.clear();
                // The selection is dropped because the rows are rebuilt and each new item starts
                // unselected.
                partner_user_id = "";
                JSONArray jsonArray = obj.optJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MakerBean mCurrentDayBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MakerBean.class);
                        mCurrentDayBean.setIsSelected("0");
                        arrayList.add(mCurrentDayBean);
                    }
                } else {
                    ToastUtils.show("暂无直属下级!");
                }
                adapter.notifyDataSetChanged();
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
                // The count shown is the number of rows returned, so it reads 0 when the list is
                // empty.
                tv_sm_total_maker.setText("现有创客总数：" + jsonArray.length());
            }

            @Override
            public void failed(JSONObject obj) {
                ToastUtils.show(obj.optString("message"));
                // On failure the previous rows stay in place and both refresh indicators are
                // stopped, so the layout does not keep spinning.
                adapter.notifyDataSetChanged();
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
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
        return R.layout.activity_select_maker;
    }
}
