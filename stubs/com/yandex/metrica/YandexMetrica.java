// Stand-in for AppMetrica (an analytics service; the served SDK refuses the app's placeholder key
// and its server can't be had): keeps the config and logs each activity's resume and pause.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class YandexMetrica {

    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    /**
     * Only the config is kept here and events just go to Log.i, whereas the AppMetrica SDK starts
     * collecting and sending data once activated.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                report(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                report(activity, "paused");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void report(Activity activity, String event) {
        if (config != null) {
            Log.i("AppMetrica", config.apiKey + ": " + activity.getClass().getSimpleName() + " " + event);
        }
    }
}
