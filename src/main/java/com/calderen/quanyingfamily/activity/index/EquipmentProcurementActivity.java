/*
 * Shows a tabbed, paginated list of products. On start it fetches the categories, builds one tab
 * per category behind a leading 全部 entry with id "0", and loads page 1 of the first tab. Tab
 * selection, pull-to-refresh and load-more all call product with the current tab's category id and
 * a page number. Page 1 replaces productList and later pages append to it, and the shared adapter
 * redraws from that list. The fields page and category_subscript hold the current position, and
 * categoryList keeps tab order, so tab position i maps to categoryList.get(i).
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calderen.quanyingfamily.bean.CategoryBean;
import com.calderen.quanyingfamily.bean.ProductBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.RoundTransform;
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

public class EquipmentProcurementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_ep_title)
    CommonTabLayout ctl_ep_title;
    @BindView(R.id.srl_ep_list)
    SmartRefreshLayout srl_ep_list;
    @BindView(R.id.rv_ep_list)
    RecyclerView rv_ep_list;

    /**
     * Renders productList directly, so every change to that list is followed by
     * notifyDataSetChanged, as product does.
     */
    private CommonAdapter<ProductBean> adapter;

    /**
     * Tab entries for the tab bar, built from categoryList names in the same order so that their
     * indices line up with categoryList.
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Categories in tab order; index 0 is the 全部 entry added in category, and the list stays empty
     * until a category request succeeds.
     */
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();

    private ArrayList<ProductBean> productList = new ArrayList<>();

    /**
     * Last page requested for the current tab: reset to 1 on tab change or refresh, incremented on
     * load-more, and stepped back when that later page fails.
     */
    private int page = 1;
    /**
     * Index of the selected tab into categoryList.
     */
    private int category_subscript = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_equipment_procurement;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);

        MyApplication.getInstance().addActivity(this);

        ButterKnife.bind(this);

        tv_project_title.setText("机具采购");

        rv_ep_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Starts loading the tabs; on success that request goes on to ask for page 1 of the first
        // tab, which fills productList.
        category();

        adapter = new CommonAdapter<ProductBean>(context, R.layout.item_ep_rv_2, productList) {
            @Override
            protected void convert(ViewHolder holder, ProductBean productBean, int position) {
                LinearLayout contain = holder.getView(R.id.item_ll_ep_contain);
                ImageView productImg = holder.getView(R.id.item_ep_iv_product_img);
                TextView productName = holder.getView(R.id.item_ep_tv_product_name);
                TextView productDescription = holder.getView(R.id.item_ep_tv_product_description);
                TextView productPrice = holder.getView(R.id.item_ep_tv_product_price);

                // Binds name, description and price; the price is divided by 100 and kept to two
                // decimals, so a price of 1999 shows as 19.99 and 5 as 0.05.
                productName.setText(productBean.getName());
                productDescription.setText(productBean.getDesc());
                // price is delivered in cents
                productPrice.setText(new DecimalFormat("#0.00").format(Double.valueOf(productBean.getPrice()) / 100));

                // Loads the product image into the row, showing bg_default if loading fails.
                Picasso.get().load(productBean.getImage()).error(R.mipmap.bg_default)
                        .transform(new RoundTransform(context, 50)).into(productImg);

                // Tapping a row opens ProductDetailsActivity with the product's id under the "id"
                // extra.
                contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(EquipmentProcurementActivity.this, ProductDetailsActivity.class)
                                .putExtra("id", productBean.getId()));
                    }
                });
            }
        };
        rv_ep_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        // Switching tabs resets to page 1 and reloads; because product clears productList for page
        // 1, the old tab's items are replaced rather than mixed in.
        ctl_ep_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                category_subscript = position;
                page = 1;

                product(categoryList.get(category_subscript).getId(), 1);
            }

            // Tapping the already selected tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_ep_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without categories there is no id to page through, so the load-more spinner is
                // just stopped.
                if (categoryList.isEmpty()) {
                    srl_ep_list.finishLoadMore();
                    return;
                }
                // page is advanced before the request; if that page fails, product's failed
                // handler steps it back so the next load-more retries the same page.
                page += 1;
                product(categoryList.get(category_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // With no tabs yet (the categories failed to load), load them and their first page.
                if (categoryList.isEmpty()) {
                    category();
                    return;
                }
                // Reloads page 1 of the selected tab, which replaces the list.
                product(categoryList.get(category_subscript).getId(), page);
            }
        });
    }

    private void category() {
        Map<String, String> map = new HashMap<>();
        // The "ep" tag goes out with the request and comes back as responsesName; a response
        // carrying any other tag is ignored.
        NetData.HeadGet("https://api.vendor.example/api/category", map, "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String responsesName) {
                if (!responsesName.equals("ep")) {
                    return;
                }

                categoryList.clear();
                // Each element of "data" is read for its id and name as strings.
                JSONArray jsonArray = jsonObject.optJSONArray("data");

                ArrayList<String> stringArrayList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setId(jsonArray.optJSONObject(i).optString("id"));
                    categoryBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    categoryList.add(categoryBean);
                }

                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setId("0");
                categoryBean.setName("全部");
                // Inserted after the loop at index 0 so the "全部" entry is always the first tab.
                categoryList.add(0, categoryBean);

                for (int i = 0; i < categoryList.size(); i++) {
                    stringArrayList.add(categoryList.get(i).getName());
                }

                // Names are copied into an array and then wrapped in one TabEntity each, keeping
                // categoryList order.
                String[] array = stringArrayList.toArray(new String[categoryList.size()]);

                for (int i = 0; i < categoryList.size(); i++) {
                    arrayList.add(new TabEntity(array[i]));
                }
                // After this, tab index i corresponds to categoryList.get(i).
                ctl_ep_title.setTabData(arrayList);

                // Loads tab 0, the 全部 entry with id "0", at the current page, which is 1 on first
                // load and after a refresh.
                product(categoryList.get(0).getId(), page);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Stops the refresh spinner here, since with no categories no product request
                // follows to stop it.
                srl_ep_list.finishRefresh();
            }
        });
    }

    /**
     * Requests one page of products for a category id and merges it into productList. The
     * parameter page shadows the field, and the failure handler compares the two so that a stale
     * failure leaves the field alone.
     */
    private void product(String category_id, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.vendor.example/api/product", map, "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String responsesName) {
                if (!responsesName.equals("ep")) {
                    return;
                }

                // Page 1 replaces the list; higher pages append to it.
                if (page == 1) {
                    productList.clear();
                }

                // Items sit under data.data in the response; each one is mapped to a ProductBean
                // with Gson.
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductBean productBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ProductBean.class);
                    productList.add(productBean);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls are made because the same handler serves refresh and
                // load-more.
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // Rolls back only when the failed page is still the current one. For example,
                // load-more sets page to 3 and page 3 fails, so page returns to 2; a failure for
                // page 1, or for a page no longer current, changes nothing.
                if (page > 1 && EquipmentProcurementActivity.this.page == page) {
                    EquipmentProcurementActivity.this.page = page - 1;
                }
                adapter.notifyDataSetChanged();
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();
            }
        });
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
