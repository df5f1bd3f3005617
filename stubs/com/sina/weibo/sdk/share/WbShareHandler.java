/*
 * Stand-in for the Weibo SDK's WbShareHandler (no registry serves the SDK): shareMessage hands the
 * message to the Weibo app (com.sina.weibo) by an Intent carrying its text, title, url and image.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        appKey = WbSdk.authInfo == null ? null : WbSdk.authInfo.appKey;
        return appKey != null;
    }

    /**
     * clientOnly is ignored and there is no web fallback, so without the Weibo app startActivity
     * throws, unlike the Weibo SDK.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo").setType("text/plain");
        intent.putExtra("appKey", appKey);
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            intent.putExtra(Intent.EXTRA_SUBJECT, message.textObject.title);
            intent.putExtra("actionUrl", message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            intent.putExtra("image", message.imageObject.imageData);
        }
        activity.startActivity(intent);
    }
}
