/*
 * Stand-in for the QQ SDK's Tencent (no registry serves the SDK): shareToQQ hands the share to the
 * QQ app (com.tencent.mobileqq) by an Intent carrying the share's parameters and the app id; the
 * listener hears of an error when no QQ app takes it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Only onError is ever called here, unlike the QQ SDK, which also reports success and cancel
     * to the listener after onActivityResult.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain");
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("targetUrl"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
        }
    }
}
