/*
 * Shows a single web page inside the app: initUI reads the title and URL extras, sets up the
 * WebView and starts the load, and the two clients then drive the screen. The chrome client's
 * progress callback shows and fills the progress bar and hides it at 100, and its title callback
 * fills the header only when the caller gave no title. MyWebViewClient loads tapped links in the
 * same view and cancels the load on certificate errors. The title extra is read once into a final
 * local, so the initial header and the later page-title callback both go by the same value.
 */
package com.calderen.quanyingfamily.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/**
 * In-app browser: loads the page named by the "adv_url" extra under the "title" extra. Callers
 * that pass no title (customer service, home nav items) get the page's own title.
 */
public class WebViewActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private ProgressBar pb_wv_progressBar;
    private WebView wv_wv_webview;

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title = findViewById(R.id.tv_project_title);
        pb_wv_progressBar = findViewById(R.id.pb_wv_progressBar);
        wv_wv_webview = findViewById(R.id.wv_wv_webview);

        // Kept final so onReceivedTitle in the chrome client can test it; null leaves the header
        // to the page.
        final String title = getIntent().getStringExtra("title");
        if (title != null) {
            tv_project_title.setText(title);
        }

        WebSettings webSettings = wv_wv_webview.getSettings();
        // Scripts and DOM storage are on so script-driven pages run; pop-ups are not given windows
        // of their own.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100 percent so the system font-size setting does not rescale page text.
        webSettings.setTextZoom(100);
        wv_wv_webview.setWebViewClient(new MyWebViewClient());
        wv_wv_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden but keeps its space (INVISIBLE), so the layout does not
                // jump; any lower value shows it and sets its level.
                if (newProgress == 100) {
                    pb_wv_progressBar.setVisibility(View.INVISIBLE);
                } else {
                    pb_wv_progressBar.setVisibility(View.VISIBLE);
                    pb_wv_progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title given by the caller stays; otherwise the page names itself.
                if (title == null) {
                    tv_project_title.setText(pageTitle);
                }
            }
        });
        wv_wv_webview.loadUrl(getIntent().getStringExtra("adv_url"));
    }

    /**
     * Keeps tapped links inside this WebView and refuses pages whose certificate fails.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}
