// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): banner sizes.
package com.yandex.mobile.ads;

public final class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize();

    private AdSize() {
    }
}
