/*
 * Hosts the main H5 page in a bridge WebView: the start URL comes from saved state, from
 * MainPresenter's requestIndex reply or from a cid-based address, and it is loaded on the UI
 * thread under a 45-second timeout that shows a retry dialog. A finished page cancels the timeout
 * and hides the splash layout. Page messages sent through executeNative go to onCommand, which
 * opens http(s) links in PayActivity or shares content. The guide screen is started for a result
 * when the stored guide version differs, and the back key walks WebView history or asks before
 * exiting from the home page.
 */
package com.dz.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dz.cly.bridge.CommandMessage;
import com.dz.cly.bridge.JsBridge;
import com.dz.cly.bridge.NativeCallback;
import com.dz.cly.bean.JsBean;
import com.dz.cly.getui.GUIntentService;
import com.dz.cly.getui.GUPushService;
import com.dz.share.BitmapLoader;
import com.dz.share.JsonParser;
import com.dz.share.PreferenceHelper;
import com.dz.share.ShareUtils;
import com.dz.widget.DialogBuilder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.igexin.sdk.PushManager;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements NativeCallback, MainPresenter.ResultListener {

    private String cid = null;

    /**
     * Last URL chosen for loading; retry in the timeout dialog reloads it, and onSuccess replaces
     * it only with a non-empty URL.
     */
    private String currentUrl = "";
    /**
     * Set from each finished page's URL ending in /home; onKeyDown then shows the exit dialog
     * instead of going back.
     */
    private boolean onHomePage = false;//用于判断是否在首页

    private FileChooserClient chromeClient;

    private BridgeWebView webView = null;
    private View firstPageLayout = null;

    private MainPresenter urlFetcher = null;

    private boolean urlFetched = false;//是否第一次成功请求到H5地址

    /**
     * startTimeout replaces the timer on every call, so at most one countdown is pending; the
     * delay is in milliseconds, 45000 being 45 seconds.
     */
    private Timer timeoutTimer;
    private long timeoutMillis = 45000L;

    /**
     * Message 2 is posted from the timer thread and handled on the thread that created this
     * handler: the load stops and a non-cancellable dialog offers exit or retry, where retry shows
     * the splash again and reloads currentUrl.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 2) {
                webView.stopLoading();
                new DialogBuilder.ConfirmDialogBuilder(MainActivity.this).setMessage(R.string.net_not_good_error)
                        .setNegativeButton(R.string.exit).setPositiveButton(R.string.retry).setCancelable(false)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    finish();
                                } else if (which == DialogInterface.BUTTON_POSITIVE){
                                    showFirstPage();
                                    // loadUrlOnUi starts the timer again, which replaces the one
                                    // started here.
                                    startTimeout();
                                    loadUrlOnUi(currentUrl);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    };

    /**
     * Order of preference: a saved current_url loads at once without the timeout; otherwise a
     * MainPresenter with this activity as listener is asked for the index URL; otherwise a URL is
     * built with cid in its query.
     */
    private void loadInitialPage(final Bundle savedInstanceState) {
        String url = null;
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("current_url");
        }

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!urlFetched) {
            urlFetcher = new MainPresenter(this);
            urlFetcher.requestIndex();
        } else {
            URI sysUrl = null;
            try {
                sysUrl = new URI("http://sys.example");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            try {
                // Either exception yields an empty URL, which loadUrlOnUi then ignores.
                URI uri = new URI(sysUrl.getScheme(), sysUrl.getAuthority(), sysUrl.getPath(), "?cid=" + cid, sysUrl.getFragment());
                url = uri.toURL().toString();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                url = "";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = "";
            }
            currentUrl = url;
            loadUrlOnUi(url);
        }
    }

    /**
     * JavaScript and DOM storage are on, file access is off, the user agent gets dzapp/1.0
     * appended, and on Lollipop and later mixed content is blocked.
     */
    private void setupWebView(BridgeWebView webView, String url) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        String ua = webSetting.getUserAgentString();

        webSetting.setUserAgentString(ua + " dzapp/1.0");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //JsBridge 与 原生桥接
        webView.addJavascriptInterface(new JsBridge(this), "android");

        // Data the page sends under executeNative goes to onCommand; this handler never answers
        // jsCallback.
        webView.a("executeNative", new com.github.lzyzsd.jsbridge.a_2() {
            @Override
            public void a(String data, com.github.lzyzsd.jsbridge.d jsCallback) {
                onCommand(data);
            }
        });

        webView.setWebViewClient(new com.github.lzyzsd.jsbridge.c(webView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished load, not only the first, cancels the pending timeout and hides the
                // splash layout.
                super.onPageFinished(view, url);
                onHomePage = url.endsWith("/home");
                cancelTimeout();
                hideFirstPage();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer in a new task instead of loading in the WebView;
                // every other URL goes to the bridge client's own handling.
                if (url.startsWith("tel:")) {//有电话
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Kept in a field because onActivityResult later hands results to the same client.
        chromeClient = new FileChooserClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * 检测是否需要开启新手引导
     * */
    private boolean shouldShowGuide() {
        // True only when the stored guide_version differs from V1.0 and the guide_on string is 1;
        // on a first run the stored value is the empty default, so the guide shows whenever it is
        // enabled.
        String prefName = "guide";
        String versionKey = "guide_version";

        String currentVersion = "V1.0";
        String oldVersion = PreferenceHelper.getString(this, prefName, versionKey, "");

        //如果为新手版本，则进入新手引导页
        return !currentVersion.equals(oldVersion)
                && getString(R.string.guide_on).equals("1");
    }

    /**
     * Registers the push service and the push intent service with the application context; runs on
     * every onCreate.
     */
    private void initPush() {
        //个推初始化
        PushManager.getInstance().initialize(this.getApplicationContext(), GUPushService.class);
        //设置push的intent服务
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GUIntentService.class);
    }

    /**
     * Can be called from any thread because it posts to the UI thread; an empty URL, a missing
     * WebView or a finishing activity skips both the timer and the load.
     */
    private void loadUrlOnUi(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !isFinishing() && !TextUtils.isEmpty(url)) {
                    //开始计时
                    startTimeout();
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Cancels any running timer first; the task posts message 2 after timeoutMillis and then
     * cancels its own timer, held in a local because the field may already point to a newer one.
     */
    private void startTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        final Timer timer = timeoutTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeoutHandler.sendEmptyMessage(2);

                timer.cancel();
            }
        };
        timeoutTimer.schedule(timerTask, timeoutMillis);
    }

    /**
     * Nulling the field matters because a cancelled Timer cannot schedule again, so startTimeout
     * must build a new one.
     */
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void hideFirstPage() {
        firstPageLayout.setVisibility(View.GONE);
    }

    private void showFirstPage() {
        firstPageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The button whose listener calls finish closes the activity; the other button has no listener
     * and only dismisses.
     */
    private void showExitDialog() {
        new android.support.v7.app.a_2.a_3(this)
                .a("提示")
                .b("您确定要退出" + getString(R.string.app_name) + "？")
                .a("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .b("取消", null)
                .c();
    }

    /**
     * 请求认证地址错误回调
     * */
    @Override
    public void onError(final int code, final String msg) {
        // The dialog is built on the UI thread and cannot be cancelled, so the user must choose:
        // retry repeats urlFetcher.requestIndex, exit finishes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogBuilder.ConfirmDialogBuilder(MainActivity.this).setMessage(R.string.get_h5_url_error)
                        .setNegativeButton(R.string.exit).setPositiveButton(R.string.retry).setCancelable(false)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    finish();
                                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                    urlFetcher.requestIndex();
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * 请求认证地址成功回调
     * */
    @Override
    public void onSuccess(final int code, final String msg, String url) {
        // A non-empty h5_url string resource overrides the fetched URL; with h5_url empty the
        // fetched URL is kept. An empty result leaves currentUrl unchanged and loadUrlOnUi ignores
        // it.
        if (!getString(R.string.h5_url).equals("")) {
            url = getString(R.string.h5_url);
        }
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
        }
        loadUrlOnUi(url);
    }

    /**
     * JavaScript => JavaBridge => 调用本地方法
     * */
    @Override
    public void onCommand(String command) {
        JsBean bean = JsonParser.fromJson(command, JsBean.class);
        if (TextUtils.equals(bean.getCommand(), "url")) {
            String target = bean.getContent();
            // The scheme is compared ignoring case; an empty target gives a null scheme, which
            // matches neither, so nothing opens.
            String scheme = TextUtils.isEmpty(target) ? null : Uri.parse(target).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                PayActivity.start(MainActivity.this, target);
            }
        } else {
            final CommandMessage commandMessage = new CommandMessage(command);

            //分享内容
            if (commandMessage.isCommand("view://showShareView")) {
                try {
                    // The param field is itself a JSON string and is parsed a second time;
                    // malformed JSON is only printed and no share happens.
                    String param = commandMessage.params.optString("param");
                    JSONObject paramJson = new JSONObject(param);

                    final String title = paramJson.optString("title");
                    final String content = paramJson.optString("content");
                    final String shareUrl = paramJson.optString("url");
                    final String thumb = paramJson.optString("thumb");

                    // The share goes ahead whether or not the thumbnail downloads, with a null
                    // bitmap on failure, and both paths return to the UI thread first.
                    BitmapLoader.downloadAsync(thumb, new BitmapLoader.LoadCallback() {
                        @Override
                        public void onSuccess(String url, final Bitmap bitmap) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWithTarget(MainActivity.this, shareUrl, title, content, bitmap, thumb);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String url, Throwable t) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWithTarget(MainActivity.this, shareUrl, title, content, null, thumb);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GuideActivity answers 999 when the user backs out, so the app closes; every result is
        // still passed to the chrome client.
        if (requestCode == 888 /*新手引导结束*/
                && resultCode == 999) {
           finish();
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webview_id);
        firstPageLayout = findViewById(R.id.first_page_layout_id);

        setupWebView(webView, getIntent().getStringExtra("url"));

        //把第一页显示控制权
        if (shouldShowGuide()) {
            startActivityForResult(new Intent(this, GuideActivity.class), 888);
        } else {
            firstPageLayout.setVisibility(View.VISIBLE);
        }

        // Push setup and the first load both run even while the guide is showing.
        initPush();

        loadInitialPage(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home page back always asks to exit, even with history; elsewhere it steps back,
        // and with no history the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onHomePage) {
                showExitDialog();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and dropping a queued message 2 keeps the timeout dialog from
        // appearing after the activity is gone.
        cancelTimeout();
        timeoutHandler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // loadInitialPage reloads this URL after recreation and skips the presenter.
        outState.putString("current_url", webView.getUrl());
        super.onSaveInstanceState(outState);
    }
}
