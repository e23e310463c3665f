/*
 * Shows shipment tracking for one order: initUI reads express_type and express_no from the
 * launching intent to label the carrier and tracking number, then loads a public tracking page
 * into an embedded WebView whose progress bar follows the load. Links open inside the same
 * WebView, and pages with SSL errors are cancelled. The copy button puts express_no from the same
 * intent on the system clipboard.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/**
 * 查看物流
 */
public class CheckLogisticsActivity extends GDSBaseActivity {

    @BindView(R.id.iv_project_back)
    ImageView iv_project_back;
    @BindView(R.id.tv_ce_express_name)
    TextView tv_ce_express_name;
    @BindView(R.id.wb_ce_webview)
    WebView wb_ce_webview;
    @BindView(R.id.tv_project_title)
    TextView title;
    @BindView(R.id.pb_ce_progressBar)
    ProgressBar pb_ce_progressBar;
    @BindView(R.id.fb_ce_copy)
    FilterButton fb_ce_copy;

    /**
     * Layout resource for this screen; its ids must match the ones bound below.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_check_express;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        iv_project_back.setVisibility(View.VISIBLE);
        title.setText("查看物流");
        // Maps the express_type string to a carrier label: "0" shows only an unprocessed text with
        // no number, "1" to "11" each prefix a carrier name to express_no, and any other value, a
        // missing extra included, falls to the generic other-carrier label. For example
        // express_type "3" with express_no "123" gives 中通快递：123.
        if ("0".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("未处理");
        } else if ("1".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("顺丰快递：" + getIntent().getStringExtra("express_no"));
        } else if ("2".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("韵达快递：" + getIntent().getStringExtra("express_no"));
        } else if ("3".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("中通快递：" + getIntent().getStringExtra("express_no"));
        } else if ("4".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("圆通快递：" + getIntent().getStringExtra("express_no"));
        } else if ("5".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("申通快递：" + getIntent().getStringExtra("express_no"));
        } else if ("6".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("京东快递：" + getIntent().getStringExtra("express_no"));
        } else if ("7".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("百世快递：" + getIntent().getStringExtra("express_no"));
        } else if ("8".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("邮政快递：" + getIntent().getStringExtra("express_no"));
        } else if ("9".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("德邦快递：" + getIntent().getStringExtra("express_no"));
        } else if ("10".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("天天快递：" + getIntent().getStringExtra("express_no"));
        } else if ("11".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("速尔快递：" + getIntent().getStringExtra("express_no"));
        } else {
            tv_ce_express_name.setText("其他快递：" + getIntent().getStringExtra("express_no"));
        }

        //获取WebView的设置
        WebSettings webSettings = wb_ce_webview.getSettings();
        // JavaScript, window opening by scripts and DOM storage are all turned on before the page
        // loads.
        webSettings.setSupportMultipleWindows(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //方法用于设置此属性，支持js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // Fixes text zoom at 100 percent so the system font-size setting does not rescale the
        // page.
        webSettings.setTextZoom(100);
        //加载需要显示的网页
        wb_ce_webview.loadUrl("https://m.kuaidi100.com/result.jsp");
        //设置Web视图
        wb_ce_webview.setWebViewClient(new MyWebViewClient());

        //设置Web视图
        wb_ce_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {  //动态显示页面加载的进度
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; below that it is shown again if hidden, e.g. when a link
                // starts a new load after the first page finished, and it takes the new value.
                if (newProgress == 100) {
                    pb_ce_progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (pb_ce_progressBar.getVisibility() == View.INVISIBLE) {
                        pb_ce_progressBar.setVisibility(View.VISIBLE);
                    }

                    pb_ce_progressBar.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * Keeps navigation inside this WebView and refuses pages with certificate errors.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true means this WebView, not an external browser,
            // shows the clicked link.
            view.loadUrl(url);   //使用WebView加载显示url
            return true;         //返回true
        }

        //网页加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any SSL error instead of proceeding.
            handler.cancel();
        }
    }

    @Override
    public void regUIEvent() {

        // Copies the express_no extra as plain text under the clip label "Label" and confirms with
        // a toast.
        fb_ce_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", getIntent().getStringExtra("express_no"));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtils.show("已复制到剪切板!");

            }
        });

    }

    /**
     * Closes the screen; public with a View parameter, the form a layout's android:onClick needs.
     */
    public void back(View view) {
        finish();
    }

}
