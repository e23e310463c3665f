/*
 * Lists the user's orders under three tabs (awaiting payment, awaiting shipment, completed) in a
 * paged list with pull-to-refresh and load-more. initUI builds the tabs and the row adapter and
 * requests the first page for the starting tab. regUIEvent turns tab selections and refresh
 * gestures into further order calls. The fields order_state and page are shared by all of these:
 * they choose which status and page order fetches, and order's callback clears or appends to
 * orderList and redraws it. Row buttons act on a single order, either opening another screen or
 * calling deleteOrder, which removes the row once the server confirms.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.index.EquipmentProcurementActivity;
import com.calderen.quanyingfamily.activity.index.ToBePaidActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.OrderBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManagementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.ctl_mo_title)
    CommonTabLayout ctl_mo_title;
    /**
     * Tab labels; a tab's index is the position onTabSelect receives and the status value sent to
     * the server (0, 1, 2).
     */
    private String[] title = {"待付款","待发货","已完成"};
    private ArrayList<CustomTabEntity> arrayList=new ArrayList<>();


    @BindView(R.id.srl_om_list)
    SmartRefreshLayout srl_om_list;

    @BindView(R.id.rv_om_list)
    RecyclerView rv_om_list;
    private CommonAdapter<OrderBean> adapter;
    /**
     * Backing list shared with the adapter. order clears it for page 1 and appends later pages,
     * and deleteOrder removes from it; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<OrderBean> orderList = new ArrayList<>();
    /**
     * convert reads this when a row is bound, and the row's click handlers keep the value it had
     * then.
     */
    private int order_state = 0;
    /**
     * Last page requested for the current tab. It starts at 1, goes back to 1 on a tab change or
     * refresh, and is raised by load-more.
     */
    private int page = 1;
    /**
     * Shown when the first page of a tab comes back empty, and hidden again once a page with
     * orders arrives.
     */
    @BindView(R.id.load_fail_ll)
    LinearLayout load_fail_ll;
    @BindView(R.id.load_fail_btn)
    FilterButton load_fail_btn;


    @Override
    public int getLayout() {
        return R.layout.activity_order_management;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding has to come before any use of the annotated view fields below; until it runs
        // they are null.
        ButterKnife.bind(this);
        tv_project_title.setText("订单管理");

        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }

        // setTabData takes the complete entity list, so the loop above has to finish first.
        ctl_mo_title.setTabData(arrayList);

        rv_om_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // An intent with payType "1" opens on the second tab, requests status "1" and sets
        // order_state to match; any other value, or none, starts on the first tab with status "0".
        if ("1".equals(getIntent().getStringExtra("payType"))) {
            ctl_mo_title.setCurrentTab(1);
            order("1", 1);
            order_state=1;
        } else {
            order("0", 1);
        }

        // Rows are built from orderList by reference, so later changes to that list only appear
        // after notifyDataSetChanged.
        adapter = new CommonAdapter<OrderBean>(context, R.layout.item_order_subitem, orderList) {
            @Override
            protected void convert(ViewHolder holder, final OrderBean orderBean, final int position) {
                ImageView img = holder.getView(R.id.order_item_img);
                TextView num = holder.getView(R.id.my_order_item_num);
                TextView money = holder.getView(R.id.my_order_item_money);
                TextView time = holder.getView(R.id.my_order_item_time);
                TextView orderNo = holder.getView(R.id.my_order_item_orderNo);
                TextView leftBtn = holder.getView(R.id.order_item_left_btn);
                TextView midBtn = holder.getView(R.id.order_item_mid_btn);
                TextView rightBtn = holder.getView(R.id.order_item_right_btn);
                TextView copyOrderNum = holder.getView(R.id.order_item_copy_order_num);
                TextView machine_type = holder.getView(R.id.my_order_item_machine_type);
                RelativeLayout rl_os = holder.getView(R.id.rl_os);

                // 加载图片
                Picasso.get().load(orderBean.getProduct_images()).error(R.mipmap.bg_default).into(img);

                orderNo.setText(orderBean.getOrder_sn());
                num.setText(orderBean.getOrder_name());
                time.setText(orderBean.getCreated_at());
                // The amount is divided by 100 and shown with two decimals; for example 12345 is
                // shown as ¥123.45, and 5 as ¥0.05.
                money.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(orderBean.getAmount()) / 100));
                machine_type.setText(orderBean.getMachine_type_json().getGg_name());
                final int state = order_state;
                // State 0 shows cancel, change-address and pay buttons; state 1 hides the whole
                // button bar; any other state shows logistics, delete and buy-again buttons.
                if (order_state == 0) {
                    rl_os.setVisibility(View.VISIBLE);
                    leftBtn.setVisibility(View.VISIBLE);
                    midBtn.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("取消订单");
                    midBtn.setText("修改地址");
                    rightBtn.setText("去支付");
                } else if (order_state == 1) {
                    rl_os.setVisibility(View.GONE);
                } else {
                    rl_os.setVisibility(View.VISIBLE);
                    leftBtn.setVisibility(View.VISIBLE);
                    midBtn.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("查看物流");
                    midBtn.setText("删除订单");
                    rightBtn.setText("再次购买");
                }
                // Each handler picks its action from the state the row was bound in, as the labels
                // above do, so a row still showing after a tab change keeps its own buttons.
                leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state == 0) {
                            deleteOrder(orderBean.getId(), "取消成功!");
                            adapter.notifyDataSetChanged();
                        } else {
                            startActivity(new Intent(context, CheckLogisticsActivity.class).putExtra("express_no",orderBean.getExpress_no()).putExtra("express_type", orderBean.getExpress_type()));
                        }
                    }
                });

                midBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state == 0) {
                            startActivity(new Intent(context, ModifyOrderAddressActivity.class).putExtra("order_id",orderBean.getId()));
                        } else if (state != 1) {
                            deleteOrder(orderBean.getId(), "删除成功!");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state == 0) {
                            // The payment screen receives the order number, amount and id as
                            // extras, and the intent carries FLAG_ACTIVITY_NEW_TASK.
                            startActivity(new Intent(context, ToBePaidActivity.class).putExtra("order_sn",orderBean.getOrder_sn()).putExtra("amount",orderBean.getAmount()).putExtra("order_id",orderBean.getId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (state != 1) {
                            activity(EquipmentProcurementActivity.class);
                        }
                    }
                });

                // Copies this row's order number to the system clipboard as plain text and
                // confirms with a toast.
                copyOrderNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", orderBean.getOrder_sn()));
                        ToastUtils.show("已复制到剪切板!");
                    }
                });

            }
        };
        rv_om_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        // Tab changes reset page and fetch page 1 of the new status; on success that page replaces
        // the list.
        ctl_mo_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 切换标签时从第一页重新加载
                page = 1;
                // Positions 0 and 1 map to states 0 and 1; any other position falls through to
                // state 2.
                if (position == 0) {
                    order("0", 1);
                    order_state = 0;
                } else if (position == 1) {
                    order("1", 1);
                    order_state = 1;
                } else {
                    order("2", 1);
                    order_state = 2;
                }
            }

            // Left empty, so tapping the tab that is already selected does not reload it.
            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_om_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before it is requested; if the request fails, failed in order
                // steps it back. For example, if page 3 fails while the field is still 3, page
                // returns to 2 and the next load-more asks for 3 again.
                page++;
                if (order_state == 0) {
                    order("0", page);
                } else if (order_state == 1) {
                    order("1", page);
                } else {
                    order("2", page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, which makes the success callback clear the list
                // before adding results.
                page = 1;
                if (order_state == 0) {
                    order("0", page);
                } else if (order_state == 1) {
                    order("1", page);
                } else {
                    order("2", page);
                }
            }
        });
    }

    /**
     * Fetches one page of orders for the given status (the parameter hides the field of the same
     * name) and updates the list in the callback. page is the value fixed at call time, so the
     * callback can tell a first page from an appended one.
     */
    private void order(String order_state, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("order_state", order_state);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.shop-backend.example/api/order", map, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String interfaceIdentification) {
                // "om" is the tag passed above; deleteOrder passes the same tag with its own
                // callback.
                if (interfaceIdentification.equals("om")) {
                    if (page == 1) {
                        orderList.clear();
                    }
                    // Orders are read from the "data" array inside the response's "data" object.
                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                    // An empty first page shows the placeholder, a non-empty page hides it and
                    // appends its orders, and an empty later page only shows a toast. For example,
                    // an empty page 3 keeps the rows of pages 1 and 2.
                    if (page==1 && jsonArray.length() == 0) {
                        load_fail_ll.setVisibility(View.VISIBLE);
                    } else if (jsonArray.length() > 0) {
                        load_fail_ll.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderBean orderBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), OrderBean.class);
                            orderList.add(orderBean);
                        }
                    } else {
                        ToastUtils.show("暂无订单数据!");
                    }
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whichever gesture started the request, so the active
                    // indicator always stops.
                    srl_om_list.finishLoadMore();
                    srl_om_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Rolls back only a load-more (page above 1) and only while the field still equals
                // the failed page; if a tab change or refresh has since set it to 1, it is left
                // alone.
                if (page > 1 && OrderManagementActivity.this.page == page) {
                    OrderManagementActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_om_list.finishLoadMore();
                srl_om_list.finishRefresh();
            }
        });
    }

    /**
     * Deletes the order on the server. On success, it removes the order's row, wherever it stands
     * now, and shows dec as a toast. On failure the list is left unchanged.
     */
    private void deleteOrder(final String order_id, final String  dec) {
        Map<String, String> map = new HashMap<>();
        // The order id goes into the request path, and the parameter map is sent empty.
        NetData.HeadDelete("https://api.shop-backend.example/api/order/" + order_id, map, "om", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String interfaceIdentification) {
                if (interfaceIdentification.equals("om")) {
                    ToastUtils.show(dec);
                    // The row is found by id rather than by position, so a list reloaded in the
                    // meantime still loses the right order. Only the first match is removed, and
                    // nothing is removed if there is no match.
                    for (int i = 0; i < orderList.size(); i++) {
                        if (order_id.equals(orderList.get(i).getId())) {
                            orderList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the server's message is shown and the list is redrawn unchanged.
                ToastUtils.show(jsonObject.optString("message"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes a View so it matches the click-handler signature; it only closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
