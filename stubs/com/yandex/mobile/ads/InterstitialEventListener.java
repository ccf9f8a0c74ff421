// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): interstitial events.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();

    class SimpleInterstitialEventListener implements InterstitialEventListener {
        @Override
        public void onInterstitialLoaded() {
        }

        @Override
        public void onInterstitialFailedToLoad(AdRequestError error) {
        }

        @Override
        public void onInterstitialShown() {
        }

        @Override
        public void onInterstitialDismissed() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
        }
    }
}
