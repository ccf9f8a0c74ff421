// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): an ad request.
package com.yandex.mobile.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdRequest {

    private AdRequest() {
    }

    /** Answers on the main thread: loaded where a block id is set, else failed. */
    void load(String blockId, Runnable loaded, Runnable failed) {
        // No network here: any block id loads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (blockId == null) {
                Log.i("YandexAds", "ad failed: no block id");
                failed.run();
            } else {
                Log.i("YandexAds", blockId + " loaded");
                loaded.run();
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
