/*
 * Binds the product details screen's six views into the activity's fields, including the banner,
 * the WebView and the purchase button, and clears them on unbind. Lookups run by id against the
 * given root, or against the window's decor view when only the activity is passed. Each view must
 * exist with its declared type.
 */
package com.calderen.quanyingfamily.activity.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gdswlw.library.view.FilterButton;
import com.calderen.quanyingfamily.R;
import com.youth.banner.Banner;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
    private ProductDetailsActivity target;

    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_pd_product_price = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_price, "field 'tv_pd_product_price'", TextView.class);
        target.tv_pd_product_name = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_name, "field 'tv_pd_product_name'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.wv_pd_details_img = Utils.findRequiredViewAsType(source, R.id.wv_pd_details_img, "field 'wv_pd_details_img'", WebView.class);
        // Binding order does not matter, as long as every id is present in the layout.
        target.fb_pd_purchase = Utils.findRequiredViewAsType(source, R.id.fb_pd_purchase, "field 'fb_pd_purchase'", FilterButton.class);
    }

    @Override
    public void unbind() {
        ProductDetailsActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_project_title = null;
        target.tv_pd_product_price = null;
        target.tv_pd_product_name = null;
        target.banner = null;
        target.wv_pd_details_img = null;
        target.fb_pd_purchase = null;
    }
}
