/*
 * Stores itself and the start clock in JSBridge, then starts ad SDK initialisation, so the version
 * and interstitial-delay checks have what they read.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import demo.Ad.adManager;

/**
 * The game's start: hands itself to JSBridge and initialises the ad SDK. The LayaAir engine's view
 * is not this project's.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        JSBridge.startTime = SystemClock.elapsedRealtime();
        adManager.getInstance().initSdk();
    }
}
