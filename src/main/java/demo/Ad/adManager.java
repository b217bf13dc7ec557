/*
 * Shows banner, interstitial, full-screen video and rewarded video ads through MetaAdApi and
 * reports their results to the game's JavaScript side through ExportJavaFunction.CallBackToJS. A
 * single shared instance holds the per-type show flags. When JSBridge.isCurrentVersion() is true,
 * the show methods for banner, interstitial and full-screen ads check these flags first. A flag
 * drops to 0 when a cooldown starts, and a java.util.Timer sets it back to 1 after the interval
 * from Constants. Banner and interstitial cooldowns start when the ad closes, and the full-screen
 * cooldown starts when the ad shows. Refresh methods and timer tasks synchronize on the instance,
 * so a restart cannot race a firing task.
 */
package demo.Ad;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import demo.JSBridge;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class adManager {
    /**
     * Incremented on every banner close. On the current version, showBanner refuses to show once
     * this exceeds 5.
     */
    public int bannerCloseCount=0;
    /**
     * Set to 0 by refreshFullScreen and back to 1 by its timer task; showFullScreen reads it only
     * on the current version.
     */
    public int fullScreenAdShowState=1;//0:不显示 1:显示
    /**
     * Starts false, so on the current version showFullScreen does nothing until
     * setCanShowFullScreen(true) is called.
     */
    public boolean canShowFullScreen=false;
    public int rewardAdShowState=1;//0:不显示 1:显示
    public int bannerAdShowState=1;
    public int insertAdShowState=1;

    /**
     * 初始化广告SDK
     */
    public void initSdk(){
        // Initialization results are only logged; none of the show methods here check whether init
        // succeeded.
        MetaAdApi.get().init(JSBridge.mMainActivity.getApplication(), AdCanstantConfig.appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.v("JSBridge initSdk","onInitSuccess");
            }

            @Override
            public void onInitFailed(int errorCode, String errMessage) {
                Log.v("JSBridge initSdk","onInitFailed: "+errMessage);
            }
        });
    }
    /**
     * 此类为广告管理类，本类为单例模式。
     */
    public static adManager _instance;

    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static adManager getInstance() {
        if (_instance == null) {
            _instance = new adManager();
        }
        return _instance;
    }

    /**
     * Each timer field holds the Timer of the cooldown currently pending, or null when none is
     * pending; its task compares against this field to detect that it has been replaced.
     */
    public Timer refreshBannerTimer;

    public Timer refreshRewardTimer;

    public Timer refreshFullScreenTimer;

    public Timer refreshInsertTimer;

    /**
     * 全屏广告
     */
    //刷新全屏广告
    public synchronized void refreshFullScreen(){
        // time is 60000 ms. The task cancels its own timer on its first run, so despite the
        // repeating schedule it effectively fires once, one minute after the call.
        final int time= Constants.fullScreenRefreshTime;
        // Cancelling any earlier cooldown first means a second call restarts the full minute
        // instead of stacking two timers.
        clearFullScreenRefresh();
        fullScreenAdShowState=0;
        // The local copy lets the task check later whether it still belongs to the latest
        // cooldown.
        final Timer timer = refreshFullScreenTimer = new Timer();
        refreshFullScreenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. It takes the same monitor as the
                // synchronized refresh methods, so a restart cannot slip in between the identity
                // check and the reset.
                synchronized (adManager.this) {
                    // If a later refresh has replaced the timer, this stale task does nothing, so
                    // the newer cooldown keeps its state at 0.
                    if (refreshFullScreenTimer == timer) {
                        fullScreenAdShowState=1;
                        clearFullScreenRefresh();
                    }
                }
            }
        }, time, time);
    }
    /**
     * Called both from refreshFullScreen and from the timer task. cancel stops any further runs,
     * and null marks that no cooldown is pending.
     */
    public void clearFullScreenRefresh(){
        if (refreshFullScreenTimer != null) {
            refreshFullScreenTimer.cancel();
            refreshFullScreenTimer = null;
        }
    }

    /**
     * 插屏广告刷新
     */
    public synchronized void refreshInsert(){
        // Same scheme as refreshFullScreen: insertAdShowState stays 0 for 60000 ms, then the task
        // sets it to 1 and disposes of its timer.
        final int time= Constants.insertRefreshTime;
        clearInsertRefresh();
        insertAdShowState=0;
        final Timer timer = refreshInsertTimer = new Timer();
        refreshInsertTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (adManager.this) {
                    if (refreshInsertTimer == timer) {
                        insertAdShowState=1;
                        clearInsertRefresh();
                    }
                }
            }
        }, time, time);
    }
    public void clearInsertRefresh(){
        if (refreshInsertTimer != null) {
            refreshInsertTimer.cancel();
            refreshInsertTimer = null;
        }
    }
    /**
     * 横幅广告控制
     */
    //刷新横幅广告
    public synchronized void refreshBanner(){
        // Here the flag is set before the old timer is cleared, which is the reverse of the other
        // refresh methods. Both steps run under the lock, so the outcome is the same.
        final int time= Constants.bannerRefreshTime;
        bannerAdShowState=0;
        clearBannerRefresh();

        final Timer timer = refreshBannerTimer = new Timer();
        refreshBannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //刷新横幅广告
                synchronized (adManager.this) {
                    if (refreshBannerTimer == timer) {
                        bannerAdShowState=1;
                        clearBannerRefresh();
                    }
                }
            }
        }, time, time);

    }
    public void clearBannerRefresh() {
        if (refreshBannerTimer != null) {
            refreshBannerTimer.cancel();
            refreshBannerTimer = null;
        }
    }
    /**
     * 激励广告控制
     */
    //刷新激励广告
    public synchronized void refreshReward(){
        // Unlike the other refresh methods, this leaves rewardAdShowState unchanged at the start;
        // the task only sets it to 1 after 60000 ms.
        final int time= Constants.rewardRefreshTime;
        clearRewardRefresh();
        final Timer timer = refreshRewardTimer = new Timer();
        refreshRewardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //刷新激励广告
                synchronized (adManager.this) {
                    if (refreshRewardTimer == timer) {
                        rewardAdShowState=1;
                        clearRewardRefresh();
                    }
                }
            }
        }, time, time);

    }
    public void clearRewardRefresh() {
        if (refreshRewardTimer != null) {
            refreshRewardTimer.cancel();
            refreshRewardTimer = null;
        }
    }
    /**
     * 横幅广告显示或者隐藏
     */
    public void showBanner() {
        // The close-count and cooldown checks apply only on the current version; the else branch
        // shows the banner with no checks.
        if (JSBridge.isCurrentVersion()){
            // With counts 0 through 5 the banner still shows; after the sixth close the count
            // reaches 6, and every later call returns here.
            if (bannerCloseCount >5){
                return;
            }
            if (bannerAdShowState==0){
                return;
            }
            MetaAdApi.get().showBannerAd(AdCanstantConfig.bannerAdId, new IAdCallback() {
                @Override
                public void onAdShow() {
                    Log.v("JSBridge","showBanner 成功");
                }

                @Override
                public void onAdShowFailed(int errorCode, String errMessage) {
                    Log.v("JSBridge","showBanner 失败"+errMessage);
                }

                @Override
                public void onAdClick() {
                    // A click re-shows the banner through loadBanner. That banner's callbacks are
                    // empty on click and close, so closing it neither counts nor starts a
                    // cooldown.
                    loadBanner();
                }

                @Override
                public void onAdClose() {
                    // A close starts a one-minute cooldown, bumps the close counter and notifies
                    // JavaScript through CloseBanner with the char '1'.
                    refreshBanner();
                    bannerCloseCount++;
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "CloseBanner",'1');
                }
            });
        }else {
            // Same callbacks as the branch above, but the banner is shown without consulting
            // bannerCloseCount or bannerAdShowState.
            MetaAdApi.get().showBannerAd(AdCanstantConfig.bannerAdId, new IAdCallback() {
                @Override
                public void onAdShow() {
                    Log.v("JSBridge","showBanner 成功");
                }

                @Override
                public void onAdShowFailed(int errorCode, String errMessage) {
                    Log.v("JSBridge","showBanner 失败"+errMessage);
                }

                @Override
                public void onAdClick() {
                    loadBanner();
                }

                @Override
                public void onAdClose() {
                    refreshBanner();
                    bannerCloseCount++;
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "CloseBanner",'1');
                }
            });
        }

    }
    //底部横幅广告
    public void loadBanner(){
        // Shows the same banner slot with inert click and close handlers, so closing this banner
        // neither counts nor starts a cooldown.
        MetaAdApi.get().showBannerAd(AdCanstantConfig.bannerAdId, new IAdCallback() {
            @Override
            public void onAdShow() {
                Log.v("JSBridge","showBanner 成功");
            }

            @Override
            public void onAdShowFailed(int errorCode, String errMessage) {
                Log.v("JSBridge","showBanner 失败"+errMessage);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }
    public void hideBanner(){
        // Only closes the banner through the SDK; the close counter and the cooldown state are
        // left as they are.
        MetaAdApi.get().closeBannerAd();
    }
    /**
     * 插屏广告
     */
    private void loadADInsert(){
        Log.e("ContentValues", "loadADInsert: 请求"  );
        MetaAdApi.get().showInterstitialAd(AdCanstantConfig.insertAdId,new IAdCallback(){
            @Override
            public void onAdShow() {
                Log.e("JSBridge","showADInsert 成功");
            }

            @Override
            public void onAdShowFailed(int errorCode, String errMessage) {
                Log.e("JSBridge","showADInsert 失败"+errMessage);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                // The interstitial cooldown begins when the ad closes, so the next one can appear
                // no sooner than one minute after the previous close.
                refreshInsert();
            }
        });
    }
    //插屏广告
    public void showADInsert(){
        // This check runs before the version branch, so when it returns false no interstitial is
        // shown on either version.
        if (JSBridge.isShowInsert()){
            Log.e("ContentValues", "showADInsert: 显示"  );
        }else {
            Log.e("ContentValues", "showADInsert: 不显示"  );
            return;
        }
        if ( JSBridge.isCurrentVersion()){
            if (insertAdShowState==0){
                return;
            }
            loadADInsert();
        }else {
            loadADInsert();
        }
    }


    /**
     * 全屏广告
     */
    public void setCanShowFullScreen(boolean canShowFullScreen){
        // Only showFullScreen reads this flag, and only on the current version.
        this.canShowFullScreen=canShowFullScreen;
    }

    //显示全屏广告
    private void loadFullScreen(){
        MetaAdApi.get().showVideoAd(AdCanstantConfig.fullScreenAdId, new IAdCallback.IVideoIAdCallback() {

            @Override
            public void onAdShow() {
                Log.v("JSBridge showADVideo","onVideoShow");
                // The full-screen cooldown starts when the ad shows, not when it closes, unlike
                // the banner and interstitial cooldowns.
                refreshFullScreen();
            }

            @Override
            public void onAdShowFailed(int errorCode, String errMessage) {
                Log.d("JSBridge showADVideo", "onVideoShowFail: " + errMessage);
                // A failure sends {"code":-1} under the JavaScript name showADVideo.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code",-1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());
            }

            @Override
            public void onAdClick() {
                Log.d("MetaAdApi", "onAdClick");
            }

            @Override
            public void onAdReward() {
                Log.v("JSBridge showADVideo","onVideoReward");
                // A reward sends code 0 with a success message. A skip sends code -1 with a skip
                // message.
                JSONObject jsonObject =new JSONObject();
                try {
                    jsonObject.put("code",0);
                    jsonObject.put("message","播放成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());
            }

            @Override
            public void onAdClickSkip() {
                Log.d("MetaAdApi", "onAdClickSkip");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code",-1);
                    jsonObject.put("message","跳过广告");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());

            }


            @Override
            public void onAdClose() {
                // Close sends the bare string "1", not JSON. The JavaScript showADVideo handler
                // can therefore receive both the JSON result strings and this plain value, and
                // must tell them apart.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", "1");
            }

            @Override
            public void onAdClose(Boolean isClosed) {
            }
        });
    }
    //全屏广告
    public void showFullScreen(){
        // On the current version, the ad needs both the cooldown flag at 1 and canShowFullScreen
        // true. On any other version it is shown unconditionally.
        if ( JSBridge.isCurrentVersion()){
            if (fullScreenAdShowState==0){
                return;
            }
            if (!canShowFullScreen){//不让显示
                return;
            }
            loadFullScreen();
        }else {
            loadFullScreen();
        }

    }
    /**
     * 超级激励广告
     */
    private void loadADViedo(){
        // The callbacks mirror loadFullScreen and report under the same JavaScript name
        // showADVideo, except that onAdShow starts no cooldown. JavaScript cannot tell from the
        // name whether a rewarded or a full-screen video produced the result.
        MetaAdApi.get().showVideoAd(AdCanstantConfig.rewardAdId, new IAdCallback.IVideoIAdCallback() {

            @Override
            public void onAdShow() {
                Log.v("JSBridge showADVideo","onVideoShow");
            }

            @Override
            public void onAdShowFailed(int errorCode, String errMessage) {
                Log.d("JSBridge showADVideo", "onVideoShowFail: " + errMessage);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code",-1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());
            }

            @Override
            public void onAdClick() {
                Log.d("MetaAdApi", "onAdClick");
            }

            @Override
            public void onAdReward() {
                Log.v("JSBridge showADVideo","onVideoReward");
                JSONObject jsonObject =new JSONObject();
                try {
                    jsonObject.put("code",0);
                    jsonObject.put("message","播放成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());
            }

            @Override
            public void onAdClickSkip() {
                Log.d("MetaAdApi", "onAdClickSkip");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code",-1);
                    jsonObject.put("message","跳过广告");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", jsonObject.toString());

            }


            @Override
            public void onAdClose() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", "1");
            }

            @Override
            public void onAdClose(Boolean isClosed) {
            }
        });
    }
    public void showADVideo(){
       // No version, flag or cooldown checks apply here: every call requests a rewarded video
       // straight away.
       loadADViedo();
    }
}
