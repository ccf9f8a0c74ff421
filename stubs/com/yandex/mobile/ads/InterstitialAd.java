// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): a full-screen ad.
// A load reports to the listener; show() reports it shown; nothing is drawn.
package com.yandex.mobile.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String blockId;
    private boolean loaded;
    private InterstitialEventListener listener = new InterstitialEventListener.SimpleInterstitialEventListener();

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(blockId, () -> {
            loaded = true;
            listener.onInterstitialLoaded();
        }, () -> listener.onInterstitialFailedToLoad(new AdRequestError()));
    }

    /**
     * Only logs and reports in this stub; the SDK opens the full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("YandexAds", blockId + " shown");
            listener.onInterstitialShown();
        }
    }

    public void destroy() {
        listener = new InterstitialEventListener.SimpleInterstitialEventListener();
    }
}
