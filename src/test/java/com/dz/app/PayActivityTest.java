/*
 * Robolectric tests that drive PayActivity the way the app opens it. A bare host activity calls
 * PayActivity.start, the intent it fires is taken from the host's shadow, and that same intent
 * builds and resumes the activity under test. Each test then reaches the activity's WebView
 * through its shadow to check what was loaded, how back and close end the page, how the JavaScript
 * bridge replies, and how a file chooser result reaches the page. The chooser test runs the same
 * checks against MainActivity too, so both screens must handle the chooser alike.
 */
package com.dz.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dz.share.PreferenceHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private static final String URL = "https://pay.example/order?id=7";

    /**
     * Builds a new pay activity on each call from the exact intent start produced, so the tests
     * cover what start puts in the intent and never share WebView state.
     */
    private static PayActivity startPay() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PayActivity.start(host, URL);
        // Robolectric does not really launch the activity; it only records the started intent on
        // the host, which is picked up here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup runs create, start and resume, so the WebView exists and has been told its URL
        // before any check.
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * A back key-down only; onKeyDown is called directly below, so no key-up or window dispatch is
     * involved.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void thePayPageShowsItsUrlAndClosesByButtonOrBack() {
        PayActivity pay = startPay();
        WebView webView = pay.findViewById(R.id.wv_content);
        // The shadow records loads instead of fetching, so this proves only that the URL given to
        // start reached loadUrl unchanged.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertFalse(webView.getSettings().getAllowFileAccess());
        assertEquals(Color.WHITE, pay.getWindow().getStatusBarColor());

        // With web history present, back is consumed by the page: goBack runs once and the
        // activity stays open.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(pay.isFinishing());
        // With no history left, the same key closes the activity instead.
        shadowOf(webView).setCanGoBack(false);
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(pay.isFinishing());

        // A fresh activity, since the first is already finishing, to test the close button on its
        // own.
        PayActivity other = startPay();
        other.findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void theBridgeHandlerAnswersThePageWithItsData() {
        BridgeWebView webView = startPay().findViewById(R.id.wv_content);
        ((BridgeWebView.Messenger) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .send("executeNative", "{\"pay\":\"ok\"}", "cb1");
        // The message above is sent as page script would send it; idling the main looper runs any
        // work the handler posted there, so the reply has been loaded before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: callback id cb1 with data {"pay":"ok"} comes back as a javascript: URL
        // calling WebViewJavascriptBridgeCallback with the id and the data as one quoted string
        // with its inner quotes escaped, so the page's data is echoed unchanged.
        assertEquals("javascript:WebViewJavascriptBridgeCallback(\"cb1\",\"{\\\"pay\\\":\\\"ok\\\"}\")",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPickedFileReachesThePageAndACancelledPickGivesNone() {
        // Stored before either activity is built, so it is already in place when MainActivity's
        // setup runs.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "guide", "guide_version", "V1.0");
        // The two arrays pair by index: each activity with the id of its own WebView.
        Activity[] activities = {Robolectric.buildActivity(MainActivity.class).setup().get(), startPay()};
        int[] webViews = {R.id.webview_id, R.id.wv_content};
        for (int i = 0; i < activities.length; i++) {
            WebView webView = activities[i].findViewById(webViews[i]);
            // The chooser is whatever WebChromeClient the activity installed; the test calls
            // onShowFileChooser on it directly, as WebView would for a page.
            WebChromeClient chooser = shadowOf(webView).getWebChromeClient();
            // Keeps every value the page callback gets, in order, so a null answer can be told
            // apart from no answer at all.
            final List<Uri[]> received = new ArrayList<>();
            ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    received.add(value);
                }
            };
            Uri file = Uri.parse("content://files/1");

            // Even with null chooser params a picker must open; true tells WebView the callback
            // will be answered.
            assertTrue(chooser.onShowFileChooser(webView, page, null));
            ShadowActivity.IntentForResult picker = shadowOf(activities[i]).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
            // Feeding the result back through the shadow calls the activity's onActivityResult
            // with the request code it used, so its own routing must deliver the URI to the page.
            shadowOf(activities[i]).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
            // A single pick arrives as a one-element array holding the data URI of the result
            // intent.
            assertArrayEquals(new Uri[]{file}, received.get(0));

            chooser.onShowFileChooser(webView, page, null);
            picker = shadowOf(activities[i]).getNextStartedActivityForResult();
            // A cancel must still answer the page, with null, which is how WebView learns the
            // request is over.
            shadowOf(activities[i]).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            assertNull(received.get(1));
            // Exactly two answers for two requests, so neither pick was delivered twice.
            assertEquals(2, received.size());
        }
    }
}
