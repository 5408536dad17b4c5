/*
 * Shows a web page in a WebView inside a toolbar activity; the URL comes from the WEB_TYPE intent
 * extra. initBase reads that URL and picks the toolbar title by comparing it with fixed page URLs,
 * and it adds a feedback button for the help page. initView configures the WebView settings and
 * loads the page, so it depends on initBase having set typeUrl first. onDestroy blanks the page
 * and clears its history before the base teardown.
 */
package com.talvator.smart.view.activity.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.view.activity.FeedBackActivity;

public class WebActivity extends BaseToolBarActivity {
    private static final String TAG = "WebActivity";
    public static final String HELP_FEEDBACK_URL = "http://dev.vendor-portal.example/hui/3.html";
    public static final String WEB_TYPE = "com.talvator.WEB_TYPE";
    @BindView(R.id.web_content)
    WebView webContent;
    String typeUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        showAwaitDialog(R.string.dialog_loading);
        // The caller must supply the WEB_TYPE extra. If it is absent, typeUrl is null and the
        // first equals call below throws.
        typeUrl = getIntent().getStringExtra(WEB_TYPE);
        // Matching is by exact string, so the scheme must match too. For example, the https form
        // of an http page listed here does not match, and any URL not listed keeps whatever title
        // the base activity set.
        if (typeUrl.equals("http://dev.vendor-portal.example/hui/4.html")) {
            setTopTitle(getResources().getString(R.string.tmall_genie));//天猫精灵
        } else if (typeUrl.equals("http://dev.vendor-portal.example/hui/5.html")) {
            setTopTitle(getResources().getString(R.string.google_home1));  //谷歌
        } else if (typeUrl.equals("http://dev.vendor-portal.example/hui/7.html")) {
            setTopTitle(getResources().getString(R.string.go_wild));//荒野行动
        } else if (typeUrl.equals("http://dev.vendor-portal.example/hui/6.html")) {
            setTopTitle(getResources().getString(R.string.amazon_aleaxa1));//亚马逊
        } else if (typeUrl.equals("https://dev.vendor-portal.example/hui/xiaoai.html")) {
            setTopTitle(getResources().getString(R.string.xiaoAi));//小爱音响
        } else if (typeUrl.equals("http://dev.vendor-portal.example/hui/8.html")) {
            setTopTitle(getResources().getString(R.string.register_User_Agreement1));//使用条款
        } else if (typeUrl.equals("http://dev.vendor-portal.example/hui/2.html")) {
            setTopTitle(getResources().getString(R.string.register_Privacy_Policy1));//隐私政策
        } else if (typeUrl.equals(HELP_FEEDBACK_URL)) {
            setTopTitle(getResources().getString(R.string.my_help2feedback));//帮助与反馈
            // Only the help page gets a right-hand toolbar button, and tapping it opens
            // FeedBackActivity.
            setTopRightButton(getString(R.string.feedback), () -> startActivity(FeedBackActivity.class, false));
        } else if (typeUrl.equals("https://dev.vendor-portal.example/hui/ten.html")) {
            setTopTitle(getResources().getString(R.string.Background_music));
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        webContent.getSettings().setDomStorageEnabled(true);
        webContent.getSettings().setJavaScriptEnabled(true);//设置是否支持js脚本
        webContent.getSettings().setBlockNetworkImage(false);//设置网络图片
        // With LOAD_NO_CACHE every load goes to the network and ignores cached copies.
        webContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webContent.getSettings().setUseWideViewPort(true);
        webContent.getSettings().setLoadWithOverviewMode(true);
        // setTextZoom takes a percentage, so the text scale here follows whatever dp2px returns
        // for 30 on the current screen.
        webContent.getSettings().setTextZoom(DensityUtils.dp2px(30));//设置字体大小
        webContent.getSettings().setBuiltInZoomControls(true);//设置内置缩放
        webContent.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView windowContentView, String url) {
                Log.d(TAG, "url: " + url);
                windowContentView.loadUrl(url);
                dismissAwaitDialog();
                return true;
            }
        });
        // The loading dialog opened in initBase is closed here, before the asynchronous page load
        // has finished.
        dismissAwaitDialog();
        webContent.loadUrl(typeUrl);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (webContent != null) {
            // Loading an empty HTML document replaces the current page before the history is
            // cleared.
            webContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webContent.setTag(null);
            webContent.clearHistory();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
