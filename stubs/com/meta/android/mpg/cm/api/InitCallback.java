package com.meta.android.mpg.cm.api;

/**
 * Stand-in for the ad SDK's init callback: the members that demo.Ad.adManager implements.
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errMessage);
}
