// Stand-in for AppMetrica (an analytics service, not rebuilt): keeps what it is given and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    public static YandexMetricaConfig config;
    public static Application tracked;

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        tracked = application;
    }
}
