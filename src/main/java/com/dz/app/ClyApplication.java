package com.dz.app;

import android.app.Application;

public class ClyApplication extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.INSTANCE.init(ClyApplication.this.getApplicationContext());
    }
}
