/*
 * Runs MainActivity under Robolectric so adManager initialises against the MetaAdApi stub, then
 * drives each ad type and checks both the stub's shown callback and the JS calls captured under
 * the LayaAir log tag. Before each test the stub's shown ad and the adManager singleton are
 * cleared. After each test the refresh timers are cancelled and the static refresh times, config
 * and app key are restored, because all of them are static and would otherwise leak into the next
 * test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import demo.Ad.AdCanstantConfig;
import demo.Ad.Constants;
import demo.Ad.adManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host does, then calls adManager as the game's JS would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The exact log line CallBackToJS writes for a reward: the class's simple name, the function
     * and the JSON value.
     */
    private static final String REWARD = "JSBridge.showADVideo {\"code\":0,\"message\":\"播放成功\"}";
    private final MetaAdApi sdk = MetaAdApi.get();
    /**
     * JUnit 4 builds a new instance for each test, so these are read before the test changes them,
     * and reset puts them back.
     */
    private final int[] times = {Constants.bannerRefreshTime, Constants.insertRefreshTime,
            Constants.fullScreenRefreshTime, Constants.rewardRefreshTime};
    private adManager ads;

    @Before
    public void start() {
        adManager._instance = null;
        sdk.shown = null;
        // setup runs create, start and resume. onCreate fills JSBridge and calls initSdk, whose
        // outcome the tests read from the log.
        Robolectric.buildActivity(MainActivity.class).setup();
        ads = adManager.getInstance();
    }

    @After
    public void reset() throws Exception {
        ads.clearBannerRefresh();
        ads.clearInsertRefresh();
        ads.clearFullScreenRefresh();
        ads.clearRewardRefresh();
        Constants.bannerRefreshTime = times[0];
        Constants.insertRefreshTime = times[1];
        Constants.fullScreenRefreshTime = times[2];
        Constants.rewardRefreshTime = times[3];
        Constants.config = new JSONObject(Constants.configJson);
        AdCanstantConfig.appKey = "YOUR_APP_KEY";
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static List<String> js() {
        return logs("LayaAir");
    }

    /**
     * Valid only after a video or full-screen show. With nothing shown it returns null, and the
     * caller's next call fails.
     */
    private IAdCallback.IVideoIAdCallback video() {
        return (IAdCallback.IVideoIAdCallback) sdk.shown;
    }

    @Test
    public void startInitialisesTheAdSdk() {
        assertTrue(JSBridge.mMainActivity instanceof MainActivity);
        assertTrue(logs("JSBridge initSdk").contains("onInitSuccess"));

        // An empty key makes the stub's init fail. The next video show then gets onAdShowFailed,
        // shown stays null, and JS receives code -1.
        AdCanstantConfig.appKey = "";
        start();
        assertTrue(logs("JSBridge initSdk").contains("onInitFailed: empty app key"));
        ads.showADVideo();
        assertNull(sdk.shown);
        assertEquals(List.of("JSBridge.showADVideo {\"code\":-1}"), js());
    }

    @Test
    public void versionComesFromTheManifestAndTheConfig() throws Exception {
        assertTrue(JSBridge.isCurrentVersion());
        Constants.config.put("Version", "2.0.0");
        assertFalse(JSBridge.isCurrentVersion());
    }

    @Test
    public void banner() throws Exception {
        ads.showBanner();
        IAdCallback banner = sdk.shown;
        assertNotNull(banner);
        // Closing sets the show state to 0, which blocks the next showBanner, and tells JS the
        // running close count.
        banner.onAdClose();
        assertEquals(0, ads.bannerAdShowState);
        assertEquals(1, ads.bannerCloseCount);
        assertEquals(List.of("JSBridge.CloseBanner 1"), js());
        sdk.shown = null;
        ads.showBanner();
        assertNull(sdk.shown);

        // Even with the state open, six closes keep the banner from showing.
        ads.bannerAdShowState = 1;
        ads.bannerCloseCount = 6;
        ads.showBanner();
        assertNull(sdk.shown);

        // Once the config's Version differs from the app's versionName, the banner shows despite
        // state 0 and six closes.
        Constants.config.put("Version", "2.0.0");
        ads.bannerAdShowState = 0;
        ads.showBanner();
        assertNotNull(sdk.shown);

        // A click replaces the banner with a new callback. hideBanner removes it through
        // closeBannerAd, which clears shown only when it holds the banner.
        sdk.shown.onAdClick();
        assertNotSame(banner, sdk.shown);
        assertNotNull(sdk.shown);
        ads.hideBanner();
        assertNull(sdk.shown);
    }

    @Test
    public void interstitialWaitsForTheGameAndItsBlock() {
        ads.showADInsert();
        assertNull(sdk.shown);

        // idleFor advances Robolectric's SystemClock, which isShowInsert reads, so the
        // startGameTime wait passes without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.startGameTime));
        ads.showADInsert();
        assertNotNull(sdk.shown);
        sdk.shown.onAdClose();
        assertEquals(0, ads.insertAdShowState);
        sdk.shown = null;
        ads.showADInsert();
        assertNull(sdk.shown);
    }

    @Test
    public void fullScreenWaitsForPermissionAndBlocksOnShow() {
        ads.showFullScreen();
        assertNull(sdk.shown);

        // Full-screen shows only after this permission. Unlike the interstitial, its block starts
        // when it shows, not when it closes.
        ads.setCanShowFullScreen(true);
        ads.showFullScreen();
        assertEquals(0, ads.fullScreenAdShowState);
        video().onAdReward();
        assertEquals(List.of(REWARD), js());
        sdk.shown = null;
        ads.showFullScreen();
        assertNull(sdk.shown);
    }

    @Test
    public void rewardVideoReportsEachOutcomeToJs() {
        ads.showADVideo();
        // Each callback makes one JS call, in order: reward gives code 0, skip gives code -1 with
        // a message, and close gives 1.
        video().onAdReward();
        video().onAdClickSkip();
        video().onAdClose();
        assertEquals(List.of(REWARD, "JSBridge.showADVideo {\"code\":-1,\"message\":\"跳过广告\"}",
                "JSBridge.showADVideo 1"), js());
    }

    @Test
    public void blocksEndByThemselves() throws Exception {
        // Shortened to 100 ms so every timer fires within the wait below. The reward state is set
        // to 0 first so that its return to 1 can be seen.
        Constants.bannerRefreshTime = Constants.insertRefreshTime = Constants.fullScreenRefreshTime = 100;
        Constants.rewardRefreshTime = 100;
        ads.rewardAdShowState = 0;
        ads.refreshBanner();
        Timer first = ads.refreshBannerTimer;
        // A second refreshBanner cancels the first Timer, and java.util.Timer throws
        // IllegalStateException when a cancelled timer is scheduled.
        ads.refreshBanner();
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
        ads.refreshInsert();
        ads.refreshFullScreen();
        ads.refreshReward();
        assertEquals(0, ads.bannerAdShowState + ads.insertAdShowState + ads.fullScreenAdShowState);

        // The timers run on their own threads, so this polls up to 100 × 50 ms = 5 s until all
        // four states read 1.
        for (int i = 0; i < 100 && ads.bannerAdShowState + ads.insertAdShowState
                + ads.fullScreenAdShowState + ads.rewardAdShowState < 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, ads.bannerAdShowState);
        assertEquals(1, ads.insertAdShowState);
        assertEquals(1, ads.fullScreenAdShowState);
        assertEquals(1, ads.rewardAdShowState);
        // Once the banner timer has fired, the field no longer holds it.
        assertNull(ads.refreshBannerTimer);
    }
}
