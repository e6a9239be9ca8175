/*
 * start puts the title and the URL into the intent, and initPrepare reads them back under the same
 * keys. initView reads mTitle and mUrl, so it depends on initPrepare having run first. initView
 * configures the WebView and loads the URL only when it is non-empty. onDestroy destroys the
 * WebView before the base teardown runs.
 */
package com.iot.dabbsson.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityWebBinding;

/**
 * Shows one web page, such as a product manual, under a title bar. Links open inside the page;
 * back goes back in the page history before it leaves the screen.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding, BaseViewModel> {

    private String mTitle;
    private String mUrl;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // These extra keys must match the ones read in initPrepare.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing title extra shows an empty title instead of passing null to the title bar.
        mViewDataBinding.titlelayout.setTitleText(mTitle == null ? "" : mTitle);
        WebView webView = mViewDataBinding.webview;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage let script-driven pages run and keep their local state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out
        // until it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient loads followed links in this WebView instead of handing the URL to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mViewDataBinding.webview.canGoBack()) {
            mViewDataBinding.webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the base class tears the screen down.
        mViewDataBinding.webview.destroy();
        super.onDestroy();
    }
}
