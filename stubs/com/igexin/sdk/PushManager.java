/*
 * Stand-in for the Getui push SDK's PushManager (no registry serves the SDK, and there is no push
 * server here): initialize starts the push service; registerPushIntentService keeps the service
 * that would get the push messages.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        // Nothing here ever passes push data to the kept class, unlike the Getui SDK, which
        // delivers received messages to it.
        pushIntentService = intentService;
    }
}
