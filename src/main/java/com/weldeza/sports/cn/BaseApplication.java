package com.weldeza.sports.cn;

import android.app.Application;
import android.content.Context;

/**
 * The application base: keeps the application context for code that has none at hand.
 */
public class BaseApplication extends Application {
    private static Context context;

    /** Set in attachBaseContext, since content providers are created before onCreate. */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }
}
