/*
 * Holds the app key, secret and numeric ad slot ids; adManager passes appKey to SDK init and each
 * id to its matching show call.
 */
package demo.Ad;

public class AdCanstantConfig {
    public static String appKey="YOUR_APP_KEY";
    public static String  appSecret="YOUR_APP_SECRET";

    public static int rewardAdId=999000000; //超级激励
    public static int fullScreenAdId=999000001;//全屏
    public static int insertAdId=999000003;//插屏
    public static int bannerAdId=999000002;//banner
}
