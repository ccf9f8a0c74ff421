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
        request.load(blockId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onInterstitialLoaded();
            }
        }, new AdRequest.FailureListener() {
            @Override
            public void onFailed(AdRequestError error) {
                listener.onInterstitialFailedToLoad(error);
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("YandexAds", blockId + " shown");
            listener.onInterstitialShown();
        }
    }
}
