/*
 * Shows one product's details and hands its data to the order-confirmation screen. initUI styles
 * the status bar, binds the views, sets up the WebView and requests the product using the id
 * passed in the intent. The success callback fills in the price, name, image banner and web detail
 * page, and stores the name, price, first image and parsed SKU list in fields. The purchase button
 * reads those fields when it is tapped, so it forwards whatever the request has filled in by then.
 */
package com.calderen.quanyingfamily.activity.index;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MachineTypeBean;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.BannerImageLoader;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * @Description:商品详情界面
 */
public class ProductDetailsActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;//标题
    @BindView(R.id.tv_pd_product_price)
    TextView tv_pd_product_price;//商品价格
    @BindView(R.id.tv_pd_product_name)
    TextView tv_pd_product_name;//商品名称
    @BindView(R.id.fb_pd_purchase)
    FilterButton fb_pd_purchase;//购买
    @BindView(R.id.banner)
    Banner banner;//轮播图
    @BindView(R.id.wv_pd_details_img)
    WebView wv_pd_details_img;

    /**
     * Image URLs from the response, kept in order, which the banner displays.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Set by the request callback; product_img stays null when the response has no images.
     */
    private String product_name, product_price, product_img;
    /**
     * SKU entries parsed from the response, sent whole as a Serializable intent extra, so their
     * elements must serialize.
     */
    private ArrayList<MachineTypeBean> machineTypeList = new ArrayList<>();

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true, false);//界面是否是白色主题
        MyApplication.getInstance().addActivity(this);
        // Binding must run before any view field is touched below.
        ButterKnife.bind(this);

        tv_project_title.setText("产品详情");
        WebSettings webSettings = wv_pd_details_img.getSettings();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        // Without a client of its own, links in the page would open outside this WebView; this
        // client keeps navigation inside it.
        wv_pd_details_img.setWebViewClient(new ProductDetailsActivity.MyWebViewClient());//必须得设置
        // The same "id" extra is sent again as category_id when the user buys.
        productDetails(getIntent().getStringExtra("id"));
    }

    @Override
    public void regUIEvent() {
        fb_pd_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so a tap before the request succeeds sends
                // nulls and an empty SKU list.
                startActivity(new Intent(ProductDetailsActivity.this, ConfirmOrderActivity.class)
                        .putExtra("category_id", getIntent().getStringExtra("id"))
                        .putExtra("product_name", product_name)
                        .putExtra("product_price", product_price)
                        .putExtra("product_img", product_img)
                        .putExtra("machine_types", machineTypeList));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_product_details;
    }

    /*
     * @Method: 产品详情接口
     */
    private void productDetails(String id) {
        Map<String, String> map = new HashMap<>();
        NetData.showProgressDialog(ProductDetailsActivity.this);
        // The tag "pd" comes back in succeed, which ignores any response carrying another tag.
        NetData.HeadGet("https://api.shop.example/api/product/" + id, map, "pd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("pd")) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                JSONArray images = data.optJSONArray("images");
                JSONArray sku = data.optJSONArray("sku");
                // The price arrives in the smallest unit. Dividing by 100 and formatting to two
                // decimals turns "12345" into 123.45 and "5" into 0.05, using the device locale's
                // symbols.
                tv_pd_product_price.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("price")) / 100));
                tv_pd_product_name.setText(data.optString("name"));
                wv_pd_details_img.loadUrl(data.optString("detail_url"));
                if (sku.length() > 0) {
                    for (int i = 0; i < sku.length(); i++) {
                        MachineTypeBean machineTypeBean = new Gson().fromJson(sku.optJSONObject(i).toString(), MachineTypeBean.class);
                        // Only the first SKU is marked selected with "1" and the rest get "0", so
                        // the order page starts with the first option chosen.
                        if (i == 0) {
                            machineTypeBean.setIsSelected("1");
                        } else {
                            machineTypeBean.setIsSelected("0");
                        }
                        machineTypeList.add(machineTypeBean);
                    }
                }
                // With no images the banner is left unconfigured and product_img keeps its earlier
                // value.
                if (images.length() > 0) {
                    for (int j = 0; j < images.length(); j++) {
                        list.add(images.optString(j));
                    }
                    //设置图片
                    banner.setImageLoader(new BannerImageLoader());
                    //设置指示器位置
                    banner.setIndicatorGravity(6);
                    //设置轮播图片
                    banner.setImages(list);
                    //设置是否为自动轮播
                    banner.isAutoPlay(false);
                    //设置是否可以手动横向滚动
                    banner.setViewPagerIsScroll(true);
                    //应用以上设置
                    banner.start();
                    // The first image also serves as the product image passed to the order page.
                    product_img = images.optString(0);
                }
                product_name = data.optString("name");
                // Same conversion as the displayed price, so the order page receives the price
                // shown here, written with a decimal point.
                product_price = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("price")) / 100);
            }

            @Override
            public void failed(JSONObject json) {
                // Shows the server's message field as a toast; the views keep whatever they showed
                // before.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Public and taking a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View v) {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        //在当前WebView中打开链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so the system does not hand
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
