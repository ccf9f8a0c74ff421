/*
 * Points the JVM's HTTP and HTTPS proxy properties at the given host and port, then hands the same
 * proxy to WebView. It walks the application's registered broadcast receivers by reflection
 * through LoadedApk and calls onReceive directly on each one whose class name contains
 * ProxyChangeListener, passing a proxy-change intent built from host and port. It returns true
 * once the walk ends, even if no receiver matched, and false after logging if any step throws.
 */
package com.fenritia.good.by.proxyvk2019;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;

public class ProxySettings {

    private final static String TAG = "ProxySettings";

    public static boolean setKitKatWebViewProxy(Context context, String host, int port) {
        // These are set outside the try, so they stay in place even when the method returns false.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(port));
        try {
            Context appContext = context.getApplicationContext();
            Object loadedApk = Application.class.getField("mLoadedApk").get(appContext);
            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) receiversField.get(loadedApk);
            // Each value is cast to a map whose keys are taken as receivers, so every registered
            // receiver is checked, whatever it was registered under.
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((ArrayMap<?, ?>) receiverMap).keySet()) {
                    if (receiver.getClass().getName().contains("ProxyChangeListener")) {
                        Intent intent = new Intent(Proxy.PROXY_CHANGE_ACTION);
                        intent.putExtra("android.intent.extra.PROXY_INFO", ProxyInfo.buildDirectProxy(host, port));
                        ((BroadcastReceiver) receiver).onReceive(appContext, intent);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not hand the proxy to the WebView", e);
            return false;
        }
    }
}
