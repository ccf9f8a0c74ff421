/*
 * Starts app analytics when the process starts: the application's onCreate activates the Yandex
 * Metrica library with an API key and turns on automatic tracking of activity lifecycles.
 */
package com.fenritia.good.by.proxyvk2019;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig
                .newConfigBuilder("YOUR_API_KEY");
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
}
}
