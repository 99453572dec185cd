/*
 * Application subclass whose onCreate only runs the platform startup and writes one log line.
 */
package com.ralsatec;

import android.app.Application;

import logging.AppLog;

public class MyApp extends Application {
    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        AppLog.log("onCreate() start to load the native modpdfium libraries");
    }
}
