// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): an ad request.
package com.yandex.mobile.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdRequest {

    private AdRequest() {
    }

    /** Answers on the main thread: loaded where a block id is set, else failed. */
    void load(final String blockId, final Runnable loaded, final FailureListener failed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (blockId == null) {
                    Log.i("YandexAds", "ad failed: no block id");
                    failed.onFailed(new AdRequestError());
                } else {
                    Log.i("YandexAds", blockId + " loaded");
                    loaded.run();
                }
            }
        });
    }

    interface FailureListener {
        void onFailed(AdRequestError error);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
