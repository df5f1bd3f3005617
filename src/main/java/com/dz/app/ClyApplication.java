/*
 * Installs the crash handler with the application context when the application starts.
 */
package com.dz.app;

import android.app.Application;

public class ClyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.INSTANCE.init(getApplicationContext());
    }
}
