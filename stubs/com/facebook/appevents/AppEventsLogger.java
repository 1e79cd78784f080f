// Stand-in for Facebook's app events (analytics, not rebuilt): keeps the application, sends nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static Application activated;

    public static void activateApp(Application application) {
        activated = application;
    }
}
