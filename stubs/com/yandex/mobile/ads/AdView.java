// Stand-in for Yandex Mobile Ads 2.x (an ad service; its SDK is not served here): a banner's place
// in the layout. A load reports to the listener; no ad is drawn.
package com.yandex.mobile.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private String blockId;
    private AdEventListener listener = new AdEventListener.SimpleAdEventListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The size is ignored in this stub; the SDK uses it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(blockId, () -> listener.onAdLoaded(),
                () -> listener.onAdFailedToLoad(new AdRequestError()));
    }

    public void destroy() {
        listener = new AdEventListener.SimpleAdEventListener();
    }
}
