package com.meta.android.mpg.cm.api;

/**
 * Stand-in for the ad SDK's ad callback: the members that demo.Ad.adManager implements.
 */
public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int errorCode, String errMessage);

    void onAdClick();

    void onAdClose();

    /** A video ad's callback: the viewer may skip it or watch it to its reward. */
    interface IVideoIAdCallback extends IAdCallback {
        void onAdReward();

        void onAdClickSkip();

        void onAdClose(Boolean isClosed);
    }
}
