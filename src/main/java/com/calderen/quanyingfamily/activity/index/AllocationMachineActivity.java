/*
 * Shows a paged list of transferable machines, lets the user filter and tick them, and hands the
 * ticked machine numbers to SelectMakerActivity. initUI loads the product options for the filter
 * dialog, the totals and the first page. regUIEvent wires refresh, load-more, select-all, filter,
 * continue and record buttons. The filter values live in fields and are sent on every reload to
 * both transfer_statistics and transfer_machine_list. arrayList is shared by the adapter,
 * select-all and selectedNum, and each bean stores its selection as the string "1" or "0".
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.AMachineBean;
import com.calderen.quanyingfamily.bean.PolicyBean;
import com.calderen.quanyingfamily.dialog.MachineScreenDialog;
import com.calderen.quanyingfamily.interfaces.AllocationMachineInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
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
 * 机具划拨
 */
public class AllocationMachineActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.tv_am_machine)
    TextView tv_am_machine;
    @BindView(R.id.tv_am_maker)
    TextView tv_am_maker;
    @BindView(R.id.tv_am_screen)
    TextView tv_am_screen;
    @BindView(R.id.srl_am_list)
    SmartRefreshLayout srl_am_list;
    @BindView(R.id.rv_am_list)
    RecyclerView rv_am_list;
    @BindView(R.id.iv_am_no_data)
    ImageView iv_am_no_data;
    @BindView(R.id.rl_am_next)
    RelativeLayout rl_am_next;
    @BindView(R.id.cb_am_all_in)
    CheckBox cb_am_all_in;
    @BindView(R.id.tv_am_select_partner)
    TextView tv_am_select_partner;

    /**
     * Renders arrayList in place, so any change to the list or to a bean's selection flag has to
     * be followed by notifyDataSetChanged to show up.
     */
    private CommonAdapter<AMachineBean> adapter;
    /**
     * Beans of all loaded pages; load-more appends to it and a successful page-1 response clears
     * it first.
     */
    private ArrayList<AMachineBean> arrayList = new ArrayList<AMachineBean>();
    /**
     * Product options handed to the filter dialog; product_list fills it and puts a preselected
     * "全部" entry with id "0" at index 0.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();

    private MachineScreenDialog machineScreenDialog;

    /**
     * Page of the latest list request; load-more increments it before asking, refresh and filter
     * reset it to 1, and a failed later page steps it back.
     */
    private int page = 1;

    /**
     * "0" stands for all products; rows loaded under this value hide their checkbox.
     */
    private String product_id = "0";
    private String sn_title = "";
    private String sn_begin = "";
    private String sn_end = "";
    private String productName = "全部";
    /**
     * Sent to both endpoints as the "type" parameter.
     */
    private String activeState = "";//划拨方式

    @Override
    public int getLayout() {
        return R.layout.activity_allocation_machines;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);

        tv_project_title.setText("机具划拨");

        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setText("划拨记录");
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));

        // Persists the starting filter (all products) under the same keys the filter callback
        // rewrites, so the stored values match the list from the start.
        PropertiesUtil.getInstance().setString("product_id", product_id);
        PropertiesUtil.getInstance().setString("productName", productName);

        rv_am_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Three independent requests: product options for the dialog, the totals, and page 1 of
        // the machine list with the default filter.
        product_list();
        transfer_statistics(product_id, activeState, sn_title, sn_begin, sn_end);
        transfer_machine_list(product_id, sn_title, sn_begin, sn_end, activeState, page);
        adapter = new CommonAdapter<AMachineBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, AMachineBean aMachineBean, int position) {
                LinearLayout item_ll_md_container = holder.getView(R.id.item_ll_md_container);
                TextView item_tv_chk = holder.getView(R.id.item_tv_chk);
                TextView item_tv_md_machine_state = holder.getView(R.id.item_tv_md_machine_state);
                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);

                item_tv_md_machine_state.setVisibility(View.VISIBLE);
                item_tv_md_machine_num.setText("机具号：" + aMachineBean.getMachine_number());

                // Only "0" shows as not activated; any other act_state, including an empty string,
                // shows as activated.
                if ("0".equals(aMachineBean.getAct_state())) {
                    item_tv_md_machine_state.setText("未激活");
                    item_tv_md_machine_state.setTextColor(getResources().getColor(R.color.gray_AA));
                } else {
                    item_tv_md_machine_state.setText("已激活");
                    item_tv_md_machine_state.setTextColor(getResources().getColor(R.color.theme));
                }

                // isVisibility is "0" for rows loaded while product_id was "0", so the checkbox
                // only appears once a single product is filtered.
                if ("0".equals(aMachineBean.getIsVisibility())) {
                    item_tv_chk.setVisibility(View.GONE);
                } else {
                    item_tv_chk.setVisibility(View.VISIBLE);
                }

                if ("1".equals(aMachineBean.getIsSelected())) {
                    item_tv_chk.setSelected(true);
                } else {
                    item_tv_chk.setSelected(false);
                }

                // Each tap flips the bean's flag and redraws, then selectedNum re-checks whether
                // every row is now selected to keep the select-all box in step.
                item_ll_md_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(aMachineBean.getIsSelected())) {
                            aMachineBean.setIsSelected("0");
                        } else {
                            aMachineBean.setIsSelected("1");
                        }
                        adapter.notifyDataSetChanged();
                        selectedNum(arrayList);
                    }
                });
            }
        };
        rv_am_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_am_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
                // The page is advanced before the request; if that request fails, the failed
                // handler moves it back so the same page is asked for again.
                page++;
                transfer_machine_list(product_id, sn_title, sn_begin, sn_end, activeState, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // Resetting to 1 makes the success handler clear arrayList before adding, so the
                // list is replaced rather than extended.
                page = 1;
                transfer_statistics(product_id, activeState, sn_title, sn_begin, sn_end);
                transfer_machine_list(product_id, sn_title, sn_begin, sn_end, activeState, page);
            }
        });

        //全选
        cb_am_all_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so this is the new
                // state the user just chose.
                boolean isable = cb_am_all_in.isChecked();

                // Every bean is set to match the box, so selectedNum need not run afterwards.
                if (isable) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("0".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("1");
                        }
                    }
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("1".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("0");
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        //筛选
        tv_am_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap with the current policyList; the callback
                // receives the chosen filter values.
                machineScreenDialog = new MachineScreenDialog(AllocationMachineActivity.this, policyList, new AllocationMachineInterface() {
                    @Override
                    public void OnClickBack(String productId, String snTitle, String snBegin, String snEnd, String productName, String state) {
                        // The bottom bar is decided by product name, which mirrors the row
                        // checkboxes being decided by product id "0".
                        if (!"全部".equals(productName)) {
                            rl_am_next.setVisibility(View.VISIBLE);
                        } else {
                            rl_am_next.setVisibility(View.GONE);
                        }

                        // The filter fields are updated before the reload because both requests
                        // below read them, and refresh and load-more reuse them later.
                        AllocationMachineActivity.this.productName = productName;
                        product_id = productId;
                        activeState = state;
                        sn_title = snTitle;
                        sn_begin = snBegin;
                        sn_end = snEnd;
                        // Starting again at page 1 makes the new filtered result replace the old
                        // list.
                        page = 1;

                        PropertiesUtil.getInstance().setString("product_id", product_id);
                        PropertiesUtil.getInstance().setString("productName", AllocationMachineActivity.this.productName);

                        transfer_statistics(product_id, activeState, sn_title, sn_begin, sn_end);
                        transfer_machine_list(product_id, sn_title, sn_begin, sn_end, activeState, page);
                    }
                });

                machineScreenDialog.show(3);
            }
        });

        //选择商户
        tv_am_select_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the numbers of beans whose flag is "1", in list order.
                ArrayList<String> machineData = new ArrayList<String>();

                for (int i = 0; i < arrayList.size(); i++) {
                    if ("1".equals(arrayList.get(i).getIsSelected())) {
                        machineData.add(arrayList.get(i).getMachine_number());
                    }
                }

                // With nothing ticked, a toast is shown and the next screen is not opened.
                if (machineData.size() == 0) {
                    ToastUtils.show("请先选择要发机具!");
                } else {
                    // Passes the selection and the current filter on; SINGLE_TOP reuses
                    // SelectMakerActivity if it is already on top instead of stacking a second
                    // copy.
                    startActivity(new Intent(context, SelectMakerActivity.class)
                            .putStringArrayListExtra("machineData", machineData)
                            .putExtra("productName", productName)
                            .putExtra("product_id", product_id)
                            .putExtra("activeState", activeState)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });

        //划拨记录
        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(DistributionRecordsActivity.class);
            }
        });

    }

    /**
     * 获取产品列表
     */
    private void product_list() {
        Map<String, String> map = new HashMap<>();

        // The "em" tag comes back in the callback; any response carrying another tag is ignored.
        NetData.HeadGet("https://api.app.example/api/product_list", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String identifying) {
                if (!identifying.equals("em")) return;

                JSONArray array = object.optJSONArray("data");

                JSONObject item;
                PolicyBean bean;
                for (int i = 0; i < array.length(); i++) {
                    item = array.optJSONObject(i);
                    bean = new PolicyBean();

                    bean.setName(item.optString("name"));
                    bean.setId(item.optString("id"));
                    bean.setIsSelected("0");

                    policyList.add(bean);
                }

                // The "全部" entry is added after the loop at index 0, preselected and with id "0";
                // for example, products A and B from the server give the list [全部, A, B].
                bean = new PolicyBean();
                bean.setId("0");
                bean.setName("全部");
                bean.setIsSelected("1");
                policyList.add(0, bean);
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 划拨统计
     *
     * @param product_id 产品id
     * @param type       划拨方式
     * @param sn_title   机具号开头
     * @param sn_begin   起始机具号
     * @param sn_end     结束机具号
     */
    private void transfer_statistics(String product_id, String type, String sn_title, String sn_begin, String sn_end) {
        Map<String, String> map = new HashMap<>();

        map.put("product_id", product_id);
        map.put("type", type);
        map.put("sn_title", sn_title);
        map.put("sn_begin", sn_begin);
        map.put("sn_end", sn_end);

        // Uses the "am" tag, the same one the list request uses.
        NetData.HeadGet("https://api.app.example/api/transfer_machine_total", map, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String identifying) {
                if (!identifying.equals("am")) return;

                JSONObject item = object.optJSONObject("data");

                // partner_count goes to tv_am_maker and machine_count to tv_am_machine.
                tv_am_maker.setText(item.optString("partner_count"));
                tv_am_machine.setText(item.optString("machine_count"));
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 划拨列表
     *
     * @param product_id 产品id
     * @param sn_title   机具号开头
     * @param sn_begin   起始机具号
     * @param sn_end     结束机具号
     * @param type       划拨方式
     * @param page       页数
     */
    private void transfer_machine_list(String product_id, String sn_title, String sn_begin, String sn_end, String type, int page) {
        // The page parameter is captured by the callback and compared with the field there, which
        // can change while the request is in flight.
        Map<String, String> map = new HashMap<>();

        map.put("product_id", product_id);
        map.put("sn_title", sn_title);
        map.put("sn_begin", sn_begin);
        map.put("sn_end", sn_end);
        map.put("type", type);
        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.app.example/api/transfer_machine_list", map, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String identifying) {
                if (!identifying.equals("am")) return;

                // Uses the requested page, not the field, so only a response for page 1 clears the
                // list.
                if (page == 1) {
                    arrayList.clear();
                }

                JSONObject item = object.optJSONObject("data");

                JSONArray array = item.optJSONArray("data");

                // Three cases: an empty first page shows the empty image; an empty later page
                // shows a toast and keeps the list; a non-empty page hides the image and appends.
                if (array.length() == 0 && page == 1) {
                    iv_am_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (array.length() > 0) {
                        iv_am_no_data.setVisibility(View.GONE);
                        AMachineBean bean;
                        for (int i = 0; i < array.length(); i++) {
                            bean = new AMachineBean();

                            // New rows start unselected, so after load-more selectedNum unchecks
                            // the select-all box if the earlier rows were all ticked.
                            bean.setIsSelected("0");
                            bean.setMachine_number(array.optJSONObject(i).optString("machine_number"));
                            bean.setAct_state(array.optJSONObject(i).optString("act_state"));

                            // Reads the product_id sent with this request, so rows match the
                            // filter they were loaded under.
                            if ("0".equals(product_id)) {//选择全部时不显示勾选框
                                bean.setIsVisibility("0");
                            } else {
                                bean.setIsVisibility("1");
                            }

                            arrayList.add(bean);
                        }
                    } else {
                        ToastUtils.show("暂无商户数据!");
                    }
                }

                // Redraws, syncs the select-all box, and ends both refresh and load-more, since it
                // is not tracked which gesture started the request.
                adapter.notifyDataSetChanged();
                selectedNum(arrayList);
                srl_am_list.finishLoadMore();
                srl_am_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // Steps back only if no other request changed the field. For example, a failed
                // load-more for page 3 moves it to 2, so the next load-more asks for 3 again; if a
                // refresh has reset the field to 1 in the meantime, nothing changes.
                if (page > 1 && AllocationMachineActivity.this.page == page) {
                    AllocationMachineActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_am_list.finishLoadMore();
                srl_am_list.finishRefresh();
            }
        });
    }

    /**
     * 判断是否全部选择
     */
    private void selectedNum(ArrayList<AMachineBean> arrayList) {
        // Counts rows flagged "1"; the box is checked only when that count equals the list size,
        // so an empty list (0 == 0) also leaves it checked.
        int a = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            if ("1".equals(arrayList.get(i).getIsSelected())) {
                a++;
            }
        }

        if (a == arrayList.size()) {
            cb_am_all_in.setChecked(true);
        } else {
            cb_am_all_in.setChecked(false);
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        // Closes this screen and returns to the previous one.
        finish();
    }
}
