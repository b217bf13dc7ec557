package com.meta.android.mpg.cm;

import android.app.Application;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

/**
 * Stand-in for the ad SDK, which can't be had here: no network and no real ads. Only the members
 * that demo.Ad.adManager calls. An ad that shows stays on screen as {@link #shown}; a viewer's
 * click, close, skip or reward is played by calling that callback.
 */
public class MetaAdApi {
    private static final MetaAdApi api = new MetaAdApi();

    /** The callback of the ad on screen, or null when none is. */
    public IAdCallback shown;
    private IAdCallback banner;
    private boolean initialised;

    public static MetaAdApi get() {
        return api;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        initialised = appKey != null && !appKey.isEmpty();
        if (initialised) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "empty app key");
        }
    }

    public void showBannerAd(int adId, IAdCallback callback) {
        if (show(callback)) {
            banner = callback;
        }
    }

    public void closeBannerAd() {
        if (shown == banner) {
            shown = null;
        }
    }

    public void showInterstitialAd(int adId, IAdCallback callback) {
        show(callback);
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback) {
        show(callback);
    }

    private boolean show(IAdCallback callback) {
        if (!initialised) {
            callback.onAdShowFailed(-1, "ad SDK not initialised");
            return false;
        }
        shown = callback;
        callback.onAdShow();
        return true;
    }
}
