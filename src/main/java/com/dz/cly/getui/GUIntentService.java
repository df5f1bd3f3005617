/*
 * Logs the clientid and payload extras of each Intent it handles on its worker thread; intents
 * without extras are skipped.
 */
package com.dz.cly.getui;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * 接收个推 SDK 送来的 clientid 与透传消息，记入日志
 */
public class GUIntentService extends IntentService {

    public GUIntentService() {
        // The name labels the worker thread.
        super("GUIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Log.d("GUIntentService", "clientid=" + intent.getStringExtra("clientid")
                    + ", payload=" + intent.getStringExtra("payload"));
        }
    }
}
