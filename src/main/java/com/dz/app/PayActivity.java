/*
 * Opens a given URL in a bridge WebView with back and close buttons and a styled status bar.
 * start() passes the URL as an extra; onCreate binds the views, reads that extra, configures and
 * loads the WebView, wires the buttons, colours the status bar and sets the back button's first
 * visibility, in that order because the loading and the listeners need the bound views and the
 * URL. After each finished page the back button shows only when there is history, and the back key
 * steps back in history or closes.
 */
package com.dz.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.share.StatusBarUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class PayActivity extends Activity {

    private BridgeWebView webView;
    private View backButton;
    private View closeButton;

    private FileChooserClient chromeClient;

    /**
     * readUrlFromIntent overwrites this in onCreate before setupWebView loads it.
     */
    private String url = "http://10.10.10.60:8002";

    /**
     * Applies title_black with dark icons where a dark-font method works, then sets the colour
     * resolved from R.color.white directly, so that second colour is what remains on Lollipop and
     * later.
     */
    private void setupWindow() {
        StatusBarUtil.setStatusBarColorRes(this, R.color.title_black);
        StatusBarUtil.setStatusBarColor(this, android.support.v4.content.a_2.c(this, R.color.white));
    }

    public static void start(Context context, String url) {
        final Intent i = new Intent(context, PayActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    /**
     * Same settings as MainActivity except mixed-content mode, which is left as it is; the URL
     * loads at the end, so it must already be read from the intent.
     */
    private void setupWebView(BridgeWebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        String ua = webSetting.getUserAgentString();

        webSetting.setUserAgentString(ua + " dzapp/1.0");

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Each executeNative message is passed to handleNativeMessage and then echoed back to the
        // page unchanged through jsCallback.
        webView.a("executeNative", new com.github.lzyzsd.jsbridge.a_2() {
            @Override
            public void a(String data, com.github.lzyzsd.jsbridge.d jsCallback) {
                handleNativeMessage(data);
                jsCallback.a(data);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load so the back button follows WebView history.
                updateBackButton();
            }
        });

        chromeClient = new FileChooserClient(this);
        webView.setWebChromeClient(chromeClient);

        webView.loadUrl(url);
    }

    private void bindViews() {
        webView = findViewById(R.id.wv_content);
        backButton = findViewById(R.id.btn_back);
        closeButton = findViewById(R.id.btn_close);
    }

    private void readUrlFromIntent() {
        url = getIntent().getStringExtra("url");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void updateBackButton() {
        if (webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void handleNativeMessage(String data) {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        bindViews();
        readUrlFromIntent();
        setupWebView(webView);
        bindListeners();
        setupWindow();
        // Sets visibility before any page has finished; onPageFinished keeps it current from then
        // on.
        updateBackButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeClient is assigned in setupWebView during onCreate, so it is set before any result
        // arrives.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: a history step if one exists, otherwise the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
