/*
 * An Application subclass that hands itself to AppHelper.setApp when the application is created.
 */
package com.rensavex.host;

import android.app.Application;

import com.rensavex.core.helper.AppHelper;

/**
 * 宿主 Application：启动时把自己交给 AppHelper
 */
public class RensaVexApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.setApp(this);
    }
}
