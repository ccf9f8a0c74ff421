// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): a failed load.
package com.yandex.mobile.ads;

public final class AdRequestError {

    AdRequestError() {
    }
}
