/*
 * Shows merchant counts and a searchable, paged list of merchants. merchant_total() fills three
 * summary counters once. merchant_list() loads one page for a search key into arrayList, which the
 * adapter renders. Refresh, load-more and the search button all call merchant_list() with the
 * current text of the input box. They share the page field, and searchType decides which
 * empty-state image an empty first page shows.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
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
import com.calderen.quanyingfamily.bean.MerchantManagementBean;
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

public class MerchantManagementActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.tv_mm_merchant_num)
    TextView tv_mm_merchant_num;
    @BindView(R.id.tv_mm_added_yesterday)
    TextView tv_mm_added_yesterday;
    @BindView(R.id.tv_mm_added_month)
    TextView tv_mm_added_month;
    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.iv_mm_no_data)
    ImageView iv_mm_no_data;
    @BindView(R.id.iv_mm_no_search)
    ImageView iv_mm_no_search;

    /**
     * Rows on screen; cleared on every page-1 response and appended to on later pages.
     */
    private ArrayList<MerchantManagementBean> arrayList = new ArrayList<>();
    private CommonAdapter<MerchantManagementBean> adapter;
    /**
     * Last page requested; reset to 1 by refresh and search, raised by one on load-more.
     */
    private int page = 1;
    /**
     * Starts at 0 and is set to 1 by the search button. No shown code sets it back, so once a
     * search has been tapped, every empty first page shows the no-search image.
     */
    private int searchType = 0;


    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("商户管理");
        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Both loads start here; the list begins with an empty search key at page 1.
        merchant_total();
        merchant_list("", page);
        adapter = new CommonAdapter<MerchantManagementBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MerchantManagementBean merchantManagementBean, int position) {
                TextView merchantNamePhoneView = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView policyNameView = holder.getView(R.id.item_tv_policy_name);
                TextView machineNumberView = holder.getView(R.id.item_tv_machine_number);
                TextView merchantNumberView = holder.getView(R.id.item_tv_merchant_number);
                TextView actStateView = holder.getView(R.id.item_tv_act_state);
                TextView bindStateView = holder.getView(R.id.item_tv_bind_state);
                TextView machineTypeView = holder.getView(R.id.item_tv_merchant_type);
                LinearLayout containLayout = holder.getView(R.id.ll_mm_contain);
                // Name and phone are separated by a tab character in one TextView.
                merchantNamePhoneView.setText(merchantManagementBean.getMerchant_name() + "\t" + merchantManagementBean.getMerchant_phone());
                // getProduct() is dereferenced directly, so each row needs a product object in its
                // JSON.
                policyNameView.setText("型号：" + merchantManagementBean.getProduct().getName());
                machineNumberView.setText("机具号：" + merchantManagementBean.getMachine_number());
                merchantNumberView.setText("商户号：" + merchantManagementBean.getMerchant_number());
                machineTypeView.setText("机具类型：" + merchantManagementBean.getMachine_type_name());
                // Act state "0" shows not activated in gray and "1" shows activated in the theme
                // color. Any other value, null included, shows the activation-reward text.
                if ("0".equals(merchantManagementBean.getAct_state())) {
                    actStateView.setText("未激活");
                    actStateView.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(merchantManagementBean.getAct_state())) {
                    actStateView.setText("已激活");
                    actStateView.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    actStateView.setText("已领取激活奖励");
                    actStateView.setTextColor(getResources().getColor(R.color.theme));
                }
                // Only "0" counts as unbound; any other bind_state, null included, shows as bound.
                if ("0".equals(merchantManagementBean.getBind_state())) {
                    bindStateView.setText("未绑定");
                    bindStateView.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    bindStateView.setText("已绑定");
                    bindStateView.setTextColor(getResources().getColor(R.color.theme));
                }
                //商户交易
                containLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's machine number to MerchantTransactionActivity.
                        startActivity(new Intent(context, MerchantTransactionActivity.class)
                                .putExtra("machine_number", merchantManagementBean.getMachine_number()));
                    }
                });
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Reads the box's current text, so text edited without tapping search still
                // applies on the next load-more.
                merchant_list(et_mm_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Refresh also uses the current input text, so it reloads the search results, not
                // the full list.
                merchant_list(et_mm_input.getText().toString(), page);
            }
        });
        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                searchType = 1;
                // Page 1 clears the list in the callback, so results replace what was shown.
                merchant_list(et_mm_input.getText().toString(), 1);
            }
        });
    }

    private void merchant_total() {
        NetData.HeadGet("https://api.shop.example/api/merchant_total", new HashMap<String, String>(), "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String method) {
                // The callback only goes on when the tag echoed back is the "mm" passed to
                // HeadGet.
                if (!method.equals("mm")) return;
                JSONObject dataObj = result.optJSONObject("data");
                // optString returns an empty string for a missing key, so a missing count shows a
                // blank.
                tv_mm_merchant_num.setText(dataObj.optString("all_count"));
                tv_mm_added_yesterday.setText(dataObj.optString("yesterday_count"));
                tv_mm_added_month.setText(dataObj.optString("month_count"));
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Requests one page of merchants matching search_key. The page parameter shadows the field, so
     * the callback tests the page this request asked for.
     */
    private void merchant_list(String search_key, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("search_key", search_key);
        param.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/merchant_list", param, "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String method) {
                if (!method.equals("mm")) return;
                JSONArray dataArray = result.optJSONObject("data").optJSONArray("data");
                // The list is cleared before the empty check, so an empty first page leaves no
                // rows behind.
                if (page == 1) arrayList.clear();
                // Example: a search with no hits on page 1 shows only the no-search image. Without
                // a search it shows only the no-data image. Any rows hide both images.
                if (dataArray.length() == 0 && page == 1 && searchType == 1) {
                    iv_mm_no_data.setVisibility(View.GONE);
                    iv_mm_no_search.setVisibility(View.VISIBLE);
                } else if (dataArray.length() == 0 && page == 1) {
                    iv_mm_no_data.setVisibility(View.VISIBLE);
                    iv_mm_no_search.setVisibility(View.GONE);
                } else if (dataArray.length() > 0) {
                    iv_mm_no_data.setVisibility(View.GONE);
                    iv_mm_no_search.setVisibility(View.GONE);
                    for (int i = 0; i < dataArray.length(); i++) {
                        MerchantManagementBean merchantManagementBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), MerchantManagementBean.class);
                        arrayList.add(merchantManagementBean);
                    }
                } else {
                    ToastUtils.show("暂无商户数据!");
                }
                adapter.notifyDataSetChanged();
                // Both animations are ended because the callback does not know which gesture
                // started the request.
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // On failure, rows and the page field are left as they were; only the message is
                // shown and the animations stop.
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_merchant_management;
    }

    public void back(View view) {
        finish();
    }
}
