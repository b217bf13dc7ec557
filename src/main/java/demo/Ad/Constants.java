/*
 * Holds app-wide constants: platform and game ids, the ad cooldown lengths in milliseconds that
 * adManager reads when it starts a cooldown timer, and an embedded JSON config string. The JSON
 * string is parsed into config once, in a static initializer, when the class is first used.
 */
package demo.Ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此文件为应用的所有常量。
 */
public class Constants {
    //平台
    public static String  platform="ess";
    public static String platformId="9";
    public static String gameId="20292";
    /**
     * 1*60*1000 = 60000 ms, or one minute; adManager uses each of these refresh values as both the
     * delay and the period of its cooldown timer.
     */
    public static int rewardRefreshTime=1*60*1000;//激励刷新间隔
    public static int insertRefreshTime=1*60*1000;//插屏刷新间隔
    public static int fullScreenRefreshTime=1*60*1000;//全屏刷新间隔
    /**
     * 3*60*1000 = 180000 ms, or three minutes.
     */
    public static int startGameTime=3*60*1000;
    public static int bannerRefreshTime=1*60*1000;

    /**
     * This JSON has its own bannerRefreshTime entry ("15"), but adManager reads the
     * Constants.bannerRefreshTime field, not this entry.
     */
    public static String configJson="{\"GameBanner\":\"\",\"GamePortal\":\"\",\"Gameopen\":\"YOUR_GAMEOPEN_ID\",\"Gamefloat\":\"\",\"InterstAd\":\"YOUR_INTERSTAD_ID\",\"NativeAd\":\"YOUR_NATIVEAD_ID\",\"RewardAd\":\"YOUR_REWARDAD_ID\",\"BannerAd\":\"YOUR_BANNERAD_ID\",\"BtnTime\":\"3\",\"Nativecache\":\"\",\"Click_Control\":false,\"Click_City\":\"\",\"Click_Frequency\":\"\",\"Click_Proba\":\"\",\"Click_Level\":\"\",\"Click_Times\":\"\",\"Version\":\"1.0.0\",\"Offcitys\":[],\"OPLISTS\":[],\"Appid\":\"YOUR_APP_ID\",\"bannercdgm\":\"1\",\"tccs\":\"0\",\"bannerRefreshTime\":\"15\",\"Realname\":\"1\",\"navigateAppList\":[],\"shareList\":[]}";
    public static JSONObject  config;
    static {
        // The initializer runs before any static field of this class can be read, so config is
        // parsed by the time other code first touches it.
        getConfigJson();
    }

    /**
     * Runs once when the class loads. A JSONException only prints the stack trace and leaves
     * config null.
     */
    private static void getConfigJson(){
        try {
            config=new JSONObject(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //广告相关编码
    /**
     * 原生广告的类型：NATIVE_TYPE.INSERT,NATIVE_TYPE.PASTER
     */
    public static class NATIVE_TYPE{
        /**
         * --插入式
         */
        public static final String INSERT="insert_normal";
        /**
         * --前帖片
         */
        public static final String PASTER="paster_normal";
    }
}
