/*
 * Holds the activity and start time that MainActivity sets in onCreate, and answers two questions
 * from them: whether the installed versionName equals the config's Version, and whether enough
 * time has passed since start to show an interstitial.
 */
package demo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import demo.Ad.Constants;

/**
 * The game's bridge between its JS and the app: what demo.Ad.adManager asks of it.
 */
public class JSBridge {
    /**
     * Null until MainActivity.onCreate runs, so isCurrentVersion called before that throws
     * NullPointerException.
     */
    public static Activity mMainActivity;
    /** SystemClock.elapsedRealtime() when the game started. */
    public static long startTime;

    /**
     * 当前版本：应用的 versionName 与配置的 Version 相同。
     */
    public static boolean isCurrentVersion() {
        try {
            String versionName = mMainActivity.getPackageManager()
                    .getPackageInfo(mMainActivity.getPackageName(), 0).versionName;
            return Constants.config.optString("Version").equals(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 插屏：游戏开始 Constants.startGameTime 毫秒后才显示。
     */
    public static boolean isShowInsert() {
        // elapsedRealtime is monotonic and counts deep sleep, so changing the wall clock cannot
        // shorten this wait.
        return SystemClock.elapsedRealtime() - startTime >= Constants.startGameTime;
    }
}
