/*
 * Lists the user's shipping addresses from the server in a swipeable list, with delete in each
 * row's slide menu and an add button. address() clears and refills arrayList, which the adapter
 * wraps directly, and then notifies the adapter. It runs from initUI, from onResume and after each
 * successful delete. Tapping a row depends on the "address_type" extra: with "1", the address goes
 * back to the caller as an OK result and the page closes. Otherwise, the row's fields and id open
 * AddAddressActivity.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.ShippingAddressBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.view.SlideRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址页
 */
public class ShippingAddressActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srv_sa_list)
    SlideRecyclerView srv_sa_list;
    @BindView(R.id.iv_sa_no_data)
    ImageView iv_sa_no_data;
    @BindView(R.id.fb_sa_add_address)
    FilterButton fb_sa_add_address;

    private CommonAdapter<ShippingAddressBean> adapter;
    /**
     * The adapter is built on this same list object, so clearing and refilling it shows up after
     * notifyDataSetChanged() without passing in a new list.
     */
    private ArrayList<ShippingAddressBean> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(ShippingAddressActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_project_title.setText("收货地址");
        // Picking for an order: leaving without a choice hands the order's address back unchanged.
        if ("1".equals(getIntent().getStringExtra("address_type"))) {
            setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()));
        }
        srv_sa_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        address();
        // convert runs for each row as it is bound and attaches new click listeners every time, so
        // a reused row view always acts on the address it now shows.
        adapter = new CommonAdapter<ShippingAddressBean>(context,R.layout.item_sa_srv,arrayList) {
            @Override
            protected void convert(ViewHolder holder, ShippingAddressBean gcoBean, int position) {
                LinearLayout itemView = holder.getView(R.id.ll_sa_contain);
                TextView item_tv_sa_name = holder.getView(R.id.item_tv_sa_name);
                TextView item_tv_sa_phone = holder.getView(R.id.item_tv_sa_phone);
                TextView item_tv_sa_default = holder.getView(R.id.item_tv_sa_default);
                TextView item_tv_sa_details = holder.getView(R.id.item_tv_sa_details);
                TextView item_tv_sa_delete = holder.getView(R.id.item_tv_sa_delete);
                TextView item_tv_sa_province_city = holder.getView(R.id.item_tv_sa_province_city);
                ImageView item_iv_sa_edit = holder.getView(R.id.item_iv_sa_edit);

                // Only the exact string "1" shows the default tag; any other state, including
                // null, hides it.
                if("1".equals(gcoBean.getState())){
                    item_tv_sa_default.setVisibility(View.VISIBLE);
                }else{
                    item_tv_sa_default.setVisibility(View.GONE);
                }
                item_tv_sa_name.setText(gcoBean.getName());
                item_tv_sa_phone.setText(gcoBean.getPhone());
                // The three parts are joined with no separator, so province "A", city "B" and area
                // "C" display as "ABC".
                item_tv_sa_province_city.setText(gcoBean.getProvince()+gcoBean.getCity()+gcoBean.getArea());
                item_tv_sa_details.setText(gcoBean.getDetail());

                item_tv_sa_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent and the menu closes at once; the row itself
                        // stays until the server confirms and address() reloads the list.
                        deleteAddress(gcoBean.getId());
                        srv_sa_list.closeMenu();
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the launching intent when the row is clicked, and only the exact
                        // string "1" selects pick mode.
                        if("1".equals(getIntent().getStringExtra("address_type"))){
                            Intent intent = new Intent();
                            intent.putExtra("address_id",gcoBean.getId());
                            intent.putExtra("address_name",gcoBean.getName());
                            intent.putExtra("address_phone",gcoBean.getPhone());
                            intent.putExtra("state",gcoBean.getState());
                            // Joins all four parts without separators, so "A", "B", "C" and "12
                            // Road" give "ABC12 Road".
                            intent.putExtra("address_context",gcoBean.getProvince() + gcoBean.getCity() + gcoBean.getArea() + gcoBean.getDetail());
                            // RESULT_OK with these extras replaces the canceled result set in
                            // initUI, so the caller gets the chosen address.
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            // Passes every field of the row, plus its id and type "1", to
                            // AddAddressActivity.
                            startActivity(new Intent(ShippingAddressActivity.this, AddAddressActivity.class)
                                    .putExtra("name", gcoBean.getName())
                                    .putExtra("phone", gcoBean.getPhone())
                                    .putExtra("province", gcoBean.getProvince())
                                    .putExtra("city", gcoBean.getCity())
                                    .putExtra("area", gcoBean.getArea())
                                    .putExtra("detail", gcoBean.getDetail())
                                    .putExtra("state", gcoBean.getState())
                                    .putExtra("id", gcoBean.getId())
                                    .putExtra("type", "1"));
                        }
                    }
                });
            }
        };
        srv_sa_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        fb_sa_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddAddressActivity.class);
            }
        });
    }

    /**
     * Shows a progress dialog, then loads the whole list again; it is called on each refresh, so
     * it must rebuild the list rather than append to it.
     */
    private void address() {
        Map<String, String> mParams = new HashMap<>();
        NetData.showProgressDialog(ShippingAddressActivity.this);
        NetData.HeadGet("https://api.app.example/api/address", mParams, "sa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jo, String key) {
                if (!key.equals("sa")) {
                    return;
                }

                // Clearing first keeps repeated loads, from onResume and after deletes, from
                // duplicating rows.
                arrayList.clear();

                JSONArray array = jo.optJSONArray("data");
                // An empty array leaves the list empty, because it was just cleared, and shows the
                // no-data image instead.
                if(array.length() > 0){
                    iv_sa_no_data.setVisibility(View.GONE);   //这里用来渲染收货地址列表
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);

                        // Gson maps each element onto ShippingAddressBean, and a new Gson is
                        // created for every item.
                        ShippingAddressBean gcoBean = new Gson().fromJson(item.toString(), ShippingAddressBean.class);
                        arrayList.add(gcoBean);
                    }
                }else{
                    iv_sa_no_data.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject jo) {
                ToastUtils.show(jo.optString("message"));
                // The list is only cleared on success, so after a failure the adapter redraws
                // whatever the last load left.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void deleteAddress(String id){
        Map<String, String> mParams = new HashMap<>();

        // The id is appended to the path, so id "7" sends a DELETE to a path ending in /7.
        NetData.HeadDelete("https://api.app.example/api/address/"+id,mParams, "sa", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jo, String key) {
                if (!key.equals("sa")) {
                    return;
                }
                ToastUtils.show(jo.optString("message"));
                // Reloads from the server so the deleted row disappears and the no-data image
                // shows if none remain.
                address();
            }

            @Override
            public void failed(JSONObject jo) {
                ToastUtils.show(jo.optString("message"));
            }
        });
    }

    /**
     * Reloads whenever the page returns to the front, so addresses added or edited in
     * AddAddressActivity appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        address();
    }

    public void back(View view) {
        finish();
    }

}
