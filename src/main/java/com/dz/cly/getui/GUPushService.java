/*
 * A service with no work of its own: it asks to be restarted after being killed, and it refuses
 * binding.
 */
package com.dz.cly.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推 SDK 运行所在的服务
 */
public class GUPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
