/*
 * Exercises MainActivity against a local IndexServer that answers with H5. It covers loading the
 * index address, the error and timeout dialogs, recreation, page commands through both bridges,
 * tel links, back handling, starting the push services, the crash handler and the share dialog.
 * Each test first stores guide version V1.0 so the activity goes straight to the page. After each
 * test, every started activity's timeout is cancelled and every server is stopped, so no port
 * stays busy and no delayed dialog leaks into the next test.
 */
package com.dz.app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;

import com.dz.cly.bridge.JsBridge;
import com.dz.cly.getui.GUIntentService;
import com.dz.cly.getui.GUPushService;
import com.dz.server.IndexServer;
import com.dz.share.PreferenceHelper;
import com.dz.share.ShareUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The address that IndexServer hands out; tests compare the WebView's last loaded URL against
     * it.
     */
    static final String H5 = "http://127.0.0.1:8080/app/home";

    private final Application app = RuntimeEnvironment.getApplication();
    private IndexServer server;
    private HttpServer other;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BridgeWebView webView;
    /**
     * Every activity started here, recreated ones included, so that stop can cancel each one's
     * pending timeout.
     */
    private final List<MainActivity> activities = new ArrayList<>();

    @Before
    public void storeGuideVersion() {
        // Without a stored V1.0, MainActivity would open the guide instead of loading the page.
        PreferenceHelper.putString(app, "guide", "guide_version", "V1.0");
    }

    @After
    public void stop() {
        for (MainActivity started : activities) {
            // Called reflectively; cancelling keeps a pending timeout from firing after the test
            // ends.
            ReflectionHelpers.callInstanceMethod(started, "cancelTimeout");
        }
        if (server != null) {
            server.stop();
        }
        if (other != null) {
            // A delay of 0 closes the extra server at once, freeing its port.
            other.stop(0);
        }
    }

    /**
     * The port of the index_url resource, which the app posts to.
     */
    private int indexPort() {
        return Uri.parse(app.getString(R.string.index_url)).getPort();
    }

    private void startServer() throws Exception {
        server = new IndexServer(indexPort(), H5).start();
    }

    private void start() {
        start(45000L);
    }

    private void start(long timeoutMillis) {
        controller = Robolectric.buildActivity(MainActivity.class);
        // Set before setup so the activity uses it from its first load: 45000 keeps the timeout
        // out of reach in normal tests, while 100 makes it fire quickly.
        ReflectionHelpers.setField(controller.get(), "timeoutMillis", timeoutMillis);
        activity = controller.setup().get();
        activities.add(activity);
        webView = activity.findViewById(R.id.webview_id);
    }

    /** Runs the main looper until the WebView loaded an address or a dialog shows. */
    private void await() throws InterruptedException {
        // Real sleeps are needed because the index answer arrives on another thread; the
        // ten-second cap keeps a test from hanging.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (shadowOf(webView).getLastLoadedUrl() == null && !dialogShowing() && System.currentTimeMillis() < end);
    }

    private static boolean dialogShowing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs the work the click posted before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finishPage(String url) {
        // Simulates a finished load by calling the activity's own WebViewClient directly.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
    }

    @Test
    public void startLoadsTheIndexAddressAndHidesTheFirstPageWhenItFinishes() throws Exception {
        startServer();
        start();
        View firstPage = activity.findViewById(R.id.first_page_layout_id);
        // The first page covers the WebView until the page finishes loading.
        assertEquals(View.VISIBLE, firstPage.getVisibility());
        await();
        assertEquals(H5, shadowOf(webView).getLastLoadedUrl());
        finishPage(H5);
        assertEquals(View.GONE, firstPage.getVisibility());
        assertFalse(webView.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void indexErrorsShowTheDialogWhoseRetryAsksAgainAndExitFinishes() throws Exception {
        // No server is running yet, so the index request fails and the error dialog shows.
        start();
        await();
        assertEquals(app.getString(R.string.get_h5_url_error), dialogMessage());
        // The server starts only now, so the retry button's fresh request succeeds.
        startServer();
        click(DialogInterface.BUTTON_POSITIVE);
        await();
        assertEquals(H5, shadowOf(webView).getLastLoadedUrl());

        // an answer with a non-zero code
        server.stop();
        server = null;
        // Takes over the index port so the app's next request is answered with code 3.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", indexPort()), 0);
        other.createContext("/", exchange -> {
            byte[] body = "{\"code\":3,\"msg\":\"closed\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Clears the earlier dialog so that dialogShowing and dialogMessage see only the new one.
        ShadowAlertDialog.reset();
        start();
        await();
        assertEquals(app.getString(R.string.get_h5_url_error), dialogMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTimedOutPageShowsTheNetErrorDialogWhoseRetryReloads() throws Exception {
        startServer();
        // A 100 ms timeout lets the timeout fire during the sleep below.
        start(100L);
        await();
        // Moves the WebView off H5 and hides the first page, so the reload and the re-shown first
        // page after retry can be told apart.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.first_page_layout_id).setVisibility(View.GONE);
        // Waits past the 100 ms timeout before running the posted work.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.net_not_good_error), dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_page_layout_id).getVisibility());
        assertEquals(H5, shadowOf(webView).getLastLoadedUrl());

        // leaving while the page loads: no timeout dialog afterwards
        controller.pause().stop().destroy();
        ShadowAlertDialog.reset();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theUrlIsKeptAcrossRecreation() throws Exception {
        startServer();
        start();
        await();
        // With the server stopped, a URL on the recreated activity can only come from saved state,
        // not from a new index request.
        server.stop();
        server = null;
        controller.recreate();
        // Recreation creates a new instance, whose timeout must also be cancelled.
        activities.add(controller.get());
        assertEquals(H5, shadowOf((WebView) controller.get().findViewById(R.id.webview_id)).getLastLoadedUrl());
    }

    @Test
    public void aUrlCommandOpensThePayPageThroughEitherBridge() {
        start();
        String command = "{\"command\":\"url\",\"content\":\"https://pay.example/order?id=7\"}";
        ((BridgeWebView.Messenger) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .send("executeNative", command, "1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://pay.example/order?id=7", started.getStringExtra("url"));

        // Second path: the JsBridge object registered as android, called directly.
        JsBridge android = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
        android.executeNative(command);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither an ftp address nor an empty one opens the pay page.
        android.executeNative("{\"command\":\"url\",\"content\":\"ftp://x\"}");
        android.executeNative("{\"command\":\"url\",\"content\":\"\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTelLinkOpensTheDialer() {
        start();
        // Returning true means the activity handled the tel link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void backOnTheHomePageAsksToExitElsewhereGoesBack() {
        start();
        // Any finished page other than H5 counts as not the home page, so back with history goes
        // back in the WebView.
        finishPage("http://127.0.0.1:8080/app/list");
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // Finishing H5 also hides the first page; on this home page, back asks to exit instead of
        // going back.
        finishPage(H5);
        assertEquals(View.GONE, activity.findViewById(R.id.first_page_layout_id).getVisibility());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialogMessage().contains(app.getString(R.string.app_name)));
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("取消", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startRegistersBothPushServices() {
        start();
        // Starting the activity starts GUPushService and registers GUIntentService with
        // PushManager, read here from its pushIntentService field.
        assertEquals(GUPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertSame(GUIntentService.class, ReflectionHelpers.getField(PushManager.getInstance(), "pushIntentService"));
    }

    @Test
    public void uncaughtExceptionsGoToTheCrashHandler() {
        // No activity is started here, so the handler must be installed when the application is
        // created.
        assertSame(CrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        String text = CrashHandler.getStackTraceText(new IllegalStateException("boom"));
        assertTrue(text.contains("IllegalStateException: boom"));
        // The text contains this test's own frame, so it holds the whole stack, not just the
        // message.
        assertTrue(text.contains("uncaughtExceptionsGoToTheCrashHandler"));
    }

    /** Sends the share command with a thumb served from 127.0.0.1 and waits for the share dialog. */
    private AlertDialog share(String thumb, Object param) throws Exception {
        startServer();
        start();
        await();
        // Port 0 picks a free port for the thumb server, which is read back below to build the
        // thumb URL.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] image = Files.readAllBytes(new File("src/main/res/drawable/push.png").toPath());
            boolean found = exchange.getRequestURI().getPath().equals("/thumb.png");
            // Only /thumb.png exists; any other path gets a 404 with no body, signalled by the -1
            // length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            exchange.getResponseBody().write(found ? image : new byte[0]);
            exchange.close();
        });
        other.start();
        ((JSONObject) param).put("thumb", "http://127.0.0.1:" + other.getAddress().getPort() + "/" + thumb);
        JSONObject command = new JSONObject().put("command", "view://showShareView")
                .put("params", new JSONObject().put("param", thumb.equals("thumb.png") ? param.toString() : param));
        ((JsBridge) shadowOf(webView).getJavascriptInterface("android")).executeNative(command.toString());
        // Fetching the thumb over HTTP takes real time, so this polls with sleeps until the dialog
        // shows or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!dialogShowing() && System.currentTimeMillis() < end);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theShareDialogListsItsTargetsAndQQGetsTheShare() throws Exception {
        AlertDialog dialog = share("thumb.png", new JSONObject().put("title", "T").put("content", "C").put("url", "https://h5.example/p"));
        ListAdapter rows = dialog.getListView().getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals(app.getString(R.string.share_to_QQ), rows.getItem(0));
        assertEquals(app.getString(R.string.share_to_wxfriends), rows.getItem(1));
        assertEquals(app.getString(R.string.share_to_wxcircle), rows.getItem(2));
        // Row 0's intent takes content as its summary extra, url as targetUrl and the thumb
        // address as imageUrl.
        shadowOf(dialog).clickOnItem(0);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("T", qq.getStringExtra("title"));
        assertEquals("C", qq.getStringExtra("summary"));
        assertEquals("https://h5.example/p", qq.getStringExtra("targetUrl"));
        assertTrue(qq.getStringExtra("imageUrl").endsWith("/thumb.png"));
    }

    @Test
    public void withoutAThumbOrWechatAWechatRowOnlyToasts() throws Exception {
        // The thumb path returns 404 and no content is given; with no package for row 1's target
        // installed, that row only shows a toast and starts nothing.
        AlertDialog dialog = share("missing.png", new JSONObject().put("title", "T").put("url", "https://h5.example/p"));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(app.getString(R.string.wx_not_installed_share_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWechatShareLeavesTheCallersIconUsable() {
        // Installs a package named com.tencent.mm, signed with the SDK's WX_APP_SIGNATURE, so the
        // share path treats row 1's target as present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        start();
        // A blank 100x100 ARGB bitmap owned by the caller; the share must not recycle it.
        Bitmap icon = Bitmap.createBitmap(new int[100 * 100], 100, 100, Bitmap.Config.ARGB_8888);
        ShareUtils.shareWithTarget(activity, "https://h5.example/p", "T", "C", icon, "");
        // Row 1 runs the share that uses the icon.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(icon.isRecycled());
    }
}
