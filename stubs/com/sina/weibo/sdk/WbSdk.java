/* Stand-in for the Weibo SDK's WbSdk (no registry serves the SDK): keeps the app's AuthInfo. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
