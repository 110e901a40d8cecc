/*
 * Acts as the static bridge between a game and its pay, statistics, ad and share plugin modules.
 * initPlugins reads Configs.json from assets, keeps the module configs whose ids are listed in the
 * manifest meta-data, creates each plugin class by reflection, and stores it in a map keyed by
 * config name. init then takes the main Activity, builds configJson from sdkConfig and the
 * matching AdConfig, and initialises every plugin. serializeConfig hands configJson out as text,
 * and receiveNativeData merges data sent back into it. After that, the show, hide and dispatch
 * methods forward game and lifecycle calls to the plugin maps. All state is static and shared, so
 * initPlugins must run before init, and init must run before any method that uses context or
 * configJson.
 */
package com.velsavex.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import lib.sdk.core.SdkInitializer;
import lib.sdk.util.AppInfo;
import lib.sdk.util.AppUtils;
import lib.sdk.util.LogUtil;
import lib.sdk.plugin.AdCallback;
import lib.sdk.plugin.AdPlugin;
import lib.sdk.plugin.InitCallback;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.ModuleListener;
import lib.sdk.plugin.PayCallback;
import lib.sdk.plugin.PayPlugin;
import lib.sdk.plugin.SharePlugin;

import com.velsavex.configs.AdConfig;
import com.velsavex.configs.PayConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.ShareConfig;
import com.velsavex.configs.StatisticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏主调入口
 */

public class JniHelper {
    //支付模块
    private static HashMap<String, PayPlugin> payPlugins = new HashMap<>();
    //统计模块
    private static HashMap<String, ModuleListener> statisticsPlugins = new HashMap<>();
    //广告模块
    private static HashMap<String, AdPlugin> adPlugins = new HashMap<>();
    //分享模块
    private static HashMap<String, SharePlugin> sharePlugins = new HashMap<>();
    /**
     * Holds the configs from Configs.json whose id appears in the manifest list. initPlugins fills
     * this list and nothing clears it, so a repeat call adds only configs that are not already
     * contained.
     */
    private static List<AdConfig> adConfigs = new ArrayList<AdConfig>();
    private static List<StatisticsConfig> statisticsConfigs = new ArrayList<StatisticsConfig>();
    private static List<PayConfig> payConfigs = new ArrayList<PayConfig>();
    private static List<ShareConfig> shareConfigs = new ArrayList<ShareConfig>();
    /**
     * Set by init. The UI helpers cast it to Activity, so the context passed to init must be an
     * Activity, and every method that touches it needs init to have run.
     */
    private static Context context = null;
    /**
     * Filled by initPlugins with the installed version name and the app_name string resource.
     */
    private static AppInfo appInfo = null;
    /**
     * Filled in init from the default display's metrics at startup.
     */
    private static DisplayMetrics displayMetrics = null;
    private static String logTag = "JNIHelper";

    /**
     * Holds the key/value settings handed to the game. initConfig rebuilds it from scratch, and
     * mergeJson extends it with native or local data. It stays null until initConfig first runs.
     */
    private static JSONObject configJson = null;
    /**
     * Parsed from the Configs.json asset in initPlugins. Most methods read adName or channel from
     * it, so they all need initPlugins to have run first.
     */
    private static SdkConfig sdkConfig = null;

    /**
     * Length of the last string returned by serializeConfig. receiveNativeData compares incoming
     * data against it to decide whether a request failed.
     */
    private static int lastResponseLength = 0;    // 上次

    /**
     * Stays true until native interstitial and banner ads have been requested once. That happens
     * on the first good merge in receiveNativeData or in init's request-error path.
     */
    private static boolean initialLoad = true;

    //是否请求失败
    private static boolean requestError = false;

    /**
     * Returns null when the key is missing or the value cannot be read as a string. It also
     * returns null when configJson is not built yet, because the NullPointerException is caught
     * too.
     */
    public static String getConfigString(String key) {
        try {

            return configJson.getString(key);
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Returns true only when all three permissions are granted; a single denied permission makes
     * it false.
     */
    public static boolean checkPermissions(Activity activity) {
        return (ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
    }

    // 隐藏bannerAD
    public static void hideBanner(final String paramString) {
        // The Runnable is posted to the UI thread, so this method returns before the plugins act,
        // unless the caller is already on that thread. Every loaded ad plugin receives the same
        // argument.
        LogUtil.log(getSdkConfig().adName, ">>>>:隐藏banner");
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.hideBanner(paramString);
                }
            }
        });
    }

    /**
     * 隐藏 浮动2D
     */
    public static void hideFloatIcon() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks each ad plugin in turn to hide its floating icon; with no ad plugins
                // loaded, nothing happens.
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.hideFloatIcon();
                }
            }
        });
    }

    /**
     * 设置为沉浸模式
     *
     * @param activity 传入Activity
     */
    public static void setImmersiveMode(Activity activity) {
        // Lays content out behind the system bars and hides the navigation bar. The sticky
        // immersive flag lets a swipe show the bars briefly before they hide again on their own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 初始化方法
     *
     * @param context 程序主Activity
     */
    public static void init(Context context, AdCallback adCallback, PayCallback payCallback, ModuleConfig moduleConfig, InitCallback initCallback) {
        // Requires initPlugins to have run first. It sets sdkConfig, which the version write and
        // initConfig read, and it fills the plugin maps that the loops below walk.
        JniHelper.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        SdkInitializer.initialize(context);
        setImmersiveMode((Activity) context);
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Copies the installed version name into sdkConfig, so initConfig then publishes it
            // under the version key. If this step fails, the failure is only logged and the value
            // from Configs.json remains.
            JniHelper.sdkConfig.version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("ceshi", "init: initConfig");
        // configJson is built before any plugin is initialised, so plugins can read settings
        // through the getters during their own setup.
        initConfig();
        Log.i("ceshi", "init: initConfig2222");
        // Plugins are initialised group by group: pay, then statistics, then ad, then share.
        // Within each group the order follows HashMap iteration, which is not defined.
        for (PayPlugin payPlugin : JniHelper.payPlugins.values()) {
            payPlugin.initPay(context, payCallback, moduleConfig, initCallback);
        }
        Log.i("ceshi", "init: initConfig3333");
        for (ModuleListener moduleListener : JniHelper.statisticsPlugins.values()) {
            moduleListener.init(context, moduleConfig);
        }
        Log.i("ceshi", "init: initConfig44444");
        for (AdPlugin adPlugin : JniHelper.adPlugins.values()) {
            adPlugin.init(context, payCallback, adCallback, initCallback, moduleConfig);
            // Only receiveNativeData sets requestError, so this branch runs only if failed native
            // data arrived before init. The check sits inside the ad loop, so with two ad plugins
            // the local config is merged and native ads are requested twice.
            if (requestError) {
                try {
                    JSONObject localConfig = ConfigLoader.getLocalConfig(JniHelper.context);
                    // The local config is merged, and a request_success event sent, only when it
                    // carries video_pos_id. The native ads below are loaded either way.
                    if (localConfig.has("video_pos_id")) {
                        mergeJson(configJson, localConfig);
                        Map map = new HashMap();
                        map.put("index", 1);
                        dispatchEvent("request_success", map);
                    }
                    //一次性加载原生广告
                    initialLoad = false;
                    // initialLoad is cleared before the loads, so a later successful
                    // receiveNativeData does not request these native ads again.
                    loadNativeInterstitial();
                    loadNativeBanner();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("ceshi", "init: initConfig5555");
        for (SharePlugin sharePlugin : JniHelper.sharePlugins.values()) {
            sharePlugin.initShare(context, moduleConfig, initCallback);
        }
    }

    /**
     * Replaces the previous configJson, so keys merged earlier from native or local data are lost
     * every time this runs. Each findAdConfig call scans adConfigs for the entry named
     * sdkConfig.adName. If none matches, the call returns null, the next field access throws, and
     * the catch leaves configJson holding only the keys put so far.
     */
    public static void initConfig() {
        configJson = new JSONObject();
        try {
            configJson.put("intersititia_delay_show_time", sdkConfig.intersititia_delay_show_time);
            // For OppoAd, each id field must hold JSON array text such as ["a","b"], which is
            // parsed into a JSONArray. Every other ad name stores the raw field value unchanged.
            if (getSdkConfig().adName.equals("OppoAd")) {
                JSONArray array;
                JSONArray array1;
                JSONArray array2;
                JSONArray array4;
                JSONArray array5;
                //拆分视频Id
                array = new JSONArray(findAdConfig(getSdkConfig().adName).video_pos_id);
                configJson.put("video_pos_id", array);
                //拆分多元化激励视频Id
                array1 = new JSONArray(findAdConfig(getSdkConfig().adName).unified_intersititial_video_pos_id);
                configJson.put("unified_intersititial_video_pos_id", array1);
                //拆分插屏广告Id
                array2 = new JSONArray(findAdConfig(getSdkConfig().adName).intersititia_pos_id);
                configJson.put("intersititia_pos_id", array2);
                //拆分Banner Id
                array4 = new JSONArray(findAdConfig(getSdkConfig().adName).banner_pos_id);
                configJson.put("banner_pos_id", array4);
                //拆分开屏广告Id
                array5 = new JSONArray(findAdConfig(getSdkConfig().adName).splash_pos_id);
                configJson.put("splash_pos_id", array5);
                // Only the OppoAd branch sets these two keys, both to zero; other ad names leave
                // them absent.
                configJson.put("polling_interval_time", 0);
                configJson.put("over_ban_time", 0);
            } else {
                configJson.put("video_pos_id", findAdConfig(getSdkConfig().adName).video_pos_id);
                configJson.put("unified_intersititial_video_pos_id", findAdConfig(getSdkConfig().adName).unified_intersititial_video_pos_id);
                configJson.put("intersititia_pos_id", findAdConfig(getSdkConfig().adName).intersititia_pos_id);
                configJson.put("banner_pos_id", findAdConfig(getSdkConfig().adName).banner_pos_id);
            }
            // The two native id fields are parsed as JSON arrays for every ad name. Malformed text
            // here throws JSONException, which ends the build at this point.
            JSONArray array3;
            JSONArray array6;
            //拆分原生插屏广告Id
            array3 = new JSONArray(findAdConfig(getSdkConfig().adName).native_intersititial_pos_id);
            //拆分原生Banner Id
            array6 = new JSONArray(findAdConfig(getSdkConfig().adName).native_banner_pos_id);
            configJson.put("native_intersititial_pos_id", array3);
            configJson.put("native_banner_pos_id", array6);

            // Only xiaomiAd and vivoAd receive the two new native id keys, both parsed as arrays.
            if (getSdkConfig().adName.equals("xiaomiAd") || getSdkConfig().adName.equals("vivoAd")) {
                //拆分新原生插屏Id
                JSONArray array8 = new JSONArray(findAdConfig(getSdkConfig().adName).new_native_intersititial_pos_id);
                //拆分新原生Banner Id
                JSONArray array9 = new JSONArray(findAdConfig(getSdkConfig().adName).new_native_banner_pos_id);
                configJson.put("new_native_intersititial_pos_id", array8);
                configJson.put("new_native_banner_pos_id", array9);
            }

            configJson.put("intersititial_first_ad", sdkConfig.intersititial_first_ad);
            configJson.put("intersititia_new_pos_id", findAdConfig(getSdkConfig().adName).intersititia_new_pos_id);
            configJson.put("native_floaticon_pos_id", findAdConfig(getSdkConfig().adName).native_floaticon_pos_id);
            configJson.put("banner_first_ad", sdkConfig.banner_first_ad);
            // A later put of the same key replaces this true with sdkConfig.hidden_banner, because
            // JSONObject.put overwrites existing keys.
            configJson.put("hidden_banner", true);

            configJson.put("default_banner_refresh_time", sdkConfig.default_banner_refresh_time);
            configJson.put("refresh_ad_time", sdkConfig.refresh_ad_time);
            configJson.put("is_native_refresh", sdkConfig.is_native_refresh);
            //是否支持隐藏banner广告
            configJson.put("hidden_banner", sdkConfig.hidden_banner);
            //是否弹出隐私政策弹窗
            configJson.put("is_privacy", sdkConfig.is_privacy);
            configJson.put("float_ad", sdkConfig.float_ad);
            configJson.put("float_x", sdkConfig.float_x);
            configJson.put("float_y", sdkConfig.float_y);
            configJson.put("intersititia_delay_time", sdkConfig.intersititia_delay_time);
            configJson.put("is_show_log_view", sdkConfig.is_show_log_view);
            configJson.put("is_more_game", sdkConfig.is_more_game);
            configJson.put("version", sdkConfig.version);
            configJson.put("app_id", sdkConfig.umId);
            configJson.put("channel", sdkConfig.channel);
            configJson.put("isSplash", sdkConfig.isSplash);
            configJson.put("cd", sdkConfig.cd);
            // buildDeviceInfo returns a JSON object serialised as text, so this key holds a
            // string, not a nested object, or an empty string if any device query throws.
            configJson.put("device_info", buildDeviceInfo(context));
            configJson.put("show_game_exit_dialog", sdkConfig.show_game_exit_dialog);
            configJson.put("more_game_type", sdkConfig.more_game_type);
            configJson.put("app_list", sdkConfig.app_list);

            //原生Banner属性
            JSONArray array = new JSONArray(findAdConfig(getSdkConfig().adName).native_banner_configs);
            configJson.put("native_banner_configs", array);
            configJson.put("isInterstitalhideBanner", findAdConfig(getSdkConfig().adName).isInterstitalhideBanner);
            configJson.put("isSceneRefresh", findAdConfig(getSdkConfig().adName).isSceneRefresh);

            configJson.put("is_Over_Ban", findAdConfig(getSdkConfig().adName).is_Over_Ban);
            configJson.put("refresh_banner_ad_time", findAdConfig(getSdkConfig().adName).refresh_banner_ad_time);
            //插屏广告切换顺序
            JSONArray jsonArray = new JSONArray("['mod','diy']");
            configJson.put("interstitial_ad_sort", jsonArray);
            //Banner广告切换顺序
            configJson.put("banner_ad_sort", jsonArray);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //一次性加载原生banner
    private static void loadNativeBanner() {
        // Each ad plugin builds its native banner on the UI thread. The only callers are the
        // one-time loads guarded by initialLoad.
        LogUtil.log(getSdkConfig().adName, ">>>>:加载原生banner");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.initNativeBanner();
                }
            }
        });
    }

    //一次性加载原生插屏广告
    private static void loadNativeInterstitial() {
        // Same pattern as loadNativeBanner, for native interstitials; init and receiveNativeData
        // call it just before that method.
        LogUtil.log(getSdkConfig().adName, ">>>>:加载原生插屏");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.initNativeInterstitial();
                }
            }
        });
    }

    /**
     * There is no try block, so this throws NullPointerException if called before configJson has
     * been built.
     */
    public static boolean hasConfig(String key) {
        return configJson.has(key);
    }

    //判断网络是否已连接
    public static boolean isNetworkConnected() {
        // Walks every network and returns true at the first one in the CONNECTED state. A missing
        // service, a null array or no connected entry all give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * JSONObject.isNull also returns true for an absent key. Like hasConfig, this throws when
     * configJson has not been built.
     */
    public static boolean isConfigNull(String key) {
        return configJson.isNull(key);
    }

    /**
     * Merges entity into serverJson in place and returns that same object. Each top-level key of
     * entity replaces the matching key, and nested objects are replaced whole, not merged. For
     * example, {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. A null entity leaves
     * serverJson unchanged.
     */
    public static JSONObject mergeJson(JSONObject serverJson, JSONObject entity) throws JSONException {
        if (entity != null) {
            Iterator keyIter = entity.keys();

            while (keyIter.hasNext()) {
                String key = (String) keyIter.next();
                serverJson.put(key, entity.get(key));
            }
        }

        return serverJson;
    }

    /**
     * Decides failure purely by length. If serializeConfig last returned 500 characters, any
     * 500-character data takes the error path even when its content differs. Data of any other
     * length is parsed and merged.
     */
    public static void receiveNativeData(String data) {
        LogUtil.logMessage(getSdkConfig().adName + "：接收到Native客户端数据>>>>" + data);
        try {
            if (lastResponseLength == data.length()) {
                // The error path records the failure for init, calls ConfigLoader.init and sends
                // request_error to the statistics plugins. configJson itself is left untouched.
                requestError = true;
                ConfigLoader.init(context);
                Map map = new HashMap();
                map.put("index", 1);
                dispatchEvent("request_error", map);
            } else {
                requestError = false;
                JSONObject object = new JSONObject(data);
                // Merged keys last only until the next initConfig or serializeConfig call rebuilds
                // configJson.
                mergeJson(configJson, object);
                //加载原生广告
                if (initialLoad) {
                    // Native ads are requested only on the first successful merge; later data
                    // updates configJson without reloading them.
                    initialLoad = false;
                    loadNativeInterstitial();
                    loadNativeBanner();
                }
            }
        } catch (Exception localException) {
            // A null or non-JSON data string lands here. serializeConfig then rebuilds configJson,
            // dropping earlier merged keys, and updates lastResponseLength; the string it returns
            // is not used.
            serializeConfig();
            localException.printStackTrace();
        }
    }

    public static void openWirelessSettings() {
        Intent intent = null;
        // Above API 10 the public wireless-settings action is used; older systems target the
        // settings component directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }

        // Starts the activity from the context passed to init, which the UI helpers require to be
        // an Activity.
        context.startActivity(intent);
    }

    //显示BannerAD
    public static void showBanner(final String paramString) {
        LogUtil.log(getSdkConfig().adName, ">>>>:调用banner");
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // Logs how many ad plugins are loaded, then asks each one to show its banner with
                // the caller's argument.
                LogUtil.log(getSdkConfig().adName, ">>>>:调用banner:" + adPlugins.size());
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.showBanner(paramString);
                }

            }
        });
    }

    /**
     * 显示 原生2D
     *
     * @param x 坐标x
     * @param y 坐标y
     */
    public static void showFloatIcon(final double x, final double y) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast to int truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
                Iterator iterator = adPlugins.values().iterator();
                AdPlugin adPlugin;
                while (iterator.hasNext()) {
                    adPlugin = (AdPlugin) iterator.next();
                    adPlugin.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }

    public static void showFloatIcon(final float x, final float y) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Works like the double overload: each float coordinate is truncated to int before
                // every ad plugin is called.
                Iterator iterator = adPlugins.values().iterator();
                while (iterator.hasNext()) {
                    AdPlugin adPlugin = (AdPlugin) iterator.next();
                    adPlugin.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }


    //显示全屏视频
    public static void showFullScreenVideo() {
        // Logs the request, then posts a call to every ad plugin's showFullScreenVideo on the UI
        // thread.
        LogUtil.log(getSdkConfig().adName, ">>>>:显示全屏视频");
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.showFullScreenVideo();
                }
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitial() {
        LogUtil.log(getSdkConfig().adName, ">>>>:显示插屏");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every ad plugin is asked to show an interstitial, in the order the HashMap
                // iterates.
                Iterator iterator = adPlugins.values().iterator();
                while (iterator.hasNext()) {
                    AdPlugin adPlugin = (AdPlugin) iterator.next();
                    adPlugin.showInterstitial();
                }
            }
        });
    }

    /**
     * 根据配置中的mutual类型进行跳转
     */
    public static void showMutualGame() {
        LogUtil.log(getSdkConfig().adName, ">>>>:showMutualGame");
        try {
            // initConfig never sets the mutual key, so it exists only after native or local data
            // has been merged. When it is missing, getString throws and the catch turns the call
            // into a no-op. Values other than native and mini are ignored. Unlike the other show
            // methods, the plugins are called on the caller's thread.
            String mutual = configJson.getString("mutual");
            if (mutual.equals("native")) {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.gotoYSIntent();
                }
            } else if (mutual.equals("mini")) {
                for (AdPlugin adPlugin : adPlugins.values()) {
                    adPlugin.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void showNativeMoreGame() {
        LogUtil.log(getSdkConfig().adName, ">>>>:更多游戏");
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // Each ad plugin is asked on the UI thread to show its native more-game view.
                Iterator iterator = adPlugins.values().iterator();
                while (iterator.hasNext()) {
                    AdPlugin adPlugin = (AdPlugin) iterator.next();
                    adPlugin.showNativeMoreGame();
                }

            }
        });
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyAgreement() {
        LogUtil.log(getSdkConfig().adName, ">>>>:隐私政策");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each ad plugin is asked on the UI thread to show its privacy agreement.
                Iterator iterator = adPlugins.values().iterator();
                while (iterator.hasNext()) {
                    AdPlugin adPlugin = (AdPlugin) iterator.next();
                    adPlugin.showPrivacyAgreement();
                }
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param message 要显示的消息
     */
    public static void showToast(final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // Builds a long toast from the context given to init and centres it with no offset
                // before showing it.
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 显示视频
     */
    public static void showVideo() {
        LogUtil.log(getSdkConfig().adName, ">>>>:11视频广告" + context);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each ad plugin is logged and then asked to show its video, so with several ad
                // plugins every one of them is asked.
                Iterator<AdPlugin> iterator = adPlugins.values().iterator();
                while (iterator.hasNext()) {
                    AdPlugin adPlugin = iterator.next();
                    Log.i("ceshi", "run: " + adPlugin);
                    adPlugin.showVideo();
                }
            }
        });
    }

    public static void showLongHint() {
        // Passes 400 to AppUtils.showHint, where showShortHint passes 50.
        AppUtils.showHint(context, 400);
    }

    /**
     * 根据传入的ClassName进行跳转
     *
     * @param activity  当前窗口
     * @param className 要跳转的ClassName
     */
    public static void startActivityByName(Activity activity, String className) {
        try {
            // On success the current activity is finished right after the new one starts. An
            // unknown class name is only logged, and the current activity stays open.
            Class<?> scene = Class.forName(className);
            activity.startActivity(new Intent(activity, scene));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showShortHint() {
        AppUtils.showHint(context, 50);
    }

    /**
     * Forwards the application-create call to all four plugin groups in the order pay, statistics,
     * ad, share. Before initPlugins the maps are empty and nothing is called.
     */
    public static void dispatchApplicationCreate(Context context) {
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doApplication(context);
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doApplication(context);
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doApplication(context);
        }
        for (SharePlugin sharePlugin : sharePlugins.values()) {
            sharePlugin.doApplication(context);
        }
    }


    /**
     * 初始化插件
     *
     * @param context 上下文
     */
    public static void initPlugins(Context context) {
        // Builds one id list per module type from manifest meta-data, selects the matching configs
        // from Configs.json, creates their plugins and attaches the context to each. This must run
        // before init and before any dispatch call.
        List<Integer> payIdList = new ArrayList<>();
        List<Integer> statisticsIdList = new ArrayList<>();
        List<Integer> adIdList = new ArrayList<>();
        List<Integer> shareIdList = new ArrayList<>();

        appInfo = new AppInfo();
        try {
            // This local ApplicationInfo hides the static appInfo field, which is why the AppInfo
            // writes below use JniHelper.appInfo.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest must declare meta-data here. Without it, metaData is null and this call
            // throws NullPointerException, which the NameNotFoundException catch does not handle.
            Object payIds = appInfo.metaData.get("PayIds");
            if (payIds != null) {
                // Ids are joined with "-" and duplicates are dropped, so "1-3-1" gives [1, 3].
                // String.valueOf also covers a single number, which Android stores as an Integer.
                // A part that is not a number throws an uncaught NumberFormatException.
                String[] vs = String.valueOf(payIds).split("-");
                for (String v : vs) {
                    Integer id = Integer.parseInt(v);
                    if (!payIdList.contains(id)) {
                        payIdList.add(id);
                    }
                }
            }
            // Parsed the same way as PayIds, for statistics modules.
            Object statisticsIds = appInfo.metaData.get("StatisticsIds");
            if (statisticsIds != null) {
                String[] vs = String.valueOf(statisticsIds).split("-");
                for (String v : vs) {
                    Integer id = Integer.parseInt(v);
                    if (!statisticsIdList.contains(id)) {
                        statisticsIdList.add(id);
                    }
                }
            }
            // Parsed the same way as PayIds, for ad modules.
            Object adIds = appInfo.metaData.get("AdIds");
            if (adIds != null) {
                String[] vs = String.valueOf(adIds).split("-");
                for (String v : vs) {
                    Integer id = Integer.parseInt(v);
                    if (!adIdList.contains(id)) {
                        adIdList.add(id);
                    }
                }
            }
            // Parsed the same way as PayIds, for share modules; the meta-data key is Shares.
            Object shares = appInfo.metaData.get("Shares");
            if (shares != null) {
                String[] vs = String.valueOf(shares).split("-");
                for (String v : vs) {
                    Integer id = Integer.parseInt(v);
                    if (!shareIdList.contains(id)) {
                        shareIdList.add(id);
                    }
                }
            }
            JniHelper.appInfo.versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            JniHelper.appInfo.appName = AppUtils.getString(context, "app_name");

        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup skips the remaining meta-data and AppInfo steps, and the id lists
            // keep whatever was added before the failure.
            e.getLocalizedMessage();
        }

        // A config is selected when its id is in the manifest list and an equal config is not
        // already held in the static list. A module type with no listed ids selects no configs.
        sdkConfig = loadSdkConfig(context);
        for (PayConfig payConfig : sdkConfig.payConfig) {
            if (payIdList.contains(payConfig.id) && !payConfigs.contains(payConfig)) {
                payConfigs.add(payConfig);
            }
        }
        for (StatisticsConfig statisticsConfig : sdkConfig.statisticsConfig) {
            if (statisticsIdList.contains(statisticsConfig.id)
                    && !statisticsConfigs.contains(statisticsConfig)) {
                statisticsConfigs.add(statisticsConfig);
            }
        }
        for (AdConfig adConfig : sdkConfig.adConfig) {
            if (adIdList.contains(adConfig.id) && !adConfigs.contains(adConfig)) {
                adConfigs.add(adConfig);
            }
        }
        for (ShareConfig shareConfig : sdkConfig.shareConfig) {
            if (shareIdList.contains(shareConfig.id)
                    && !shareConfigs.contains(shareConfig)) {
                shareConfigs.add(shareConfig);
            }
        }
        // Each selected path is loaded by name and created through its no-argument constructor,
        // then stored under the config name. Two configs with the same name leave only the later
        // instance. A missing class or a failed construction is logged and skipped.
        for (PayConfig payConfig : payConfigs) {
            try {
                PayPlugin payPlugin = (PayPlugin) Class.forName(payConfig.path).newInstance();
                payPlugins.put(payConfig.name, payPlugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        for (StatisticsConfig statisticsConfig : statisticsConfigs) {
            try {
                ModuleListener moduleListener = (ModuleListener) Class.forName(statisticsConfig.path).newInstance();
                statisticsPlugins.put(statisticsConfig.name, moduleListener);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        for (AdConfig adConfig : adConfigs) {
            try {
                // Same reflective creation for ad plugins, logging each class path before loading
                // it.
                Log.i(logTag, "doAttachBaseContext: " + adConfig.path);
                AdPlugin adPlugin = (AdPlugin) Class.forName(adConfig.path).newInstance();
                adPlugins.put(adConfig.name, adPlugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        for (ShareConfig shareConfig : shareConfigs) {
            try {
                SharePlugin sharePlugin = (SharePlugin) Class.forName(shareConfig.path).newInstance();
                sharePlugins.put(shareConfig.name, sharePlugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Every created plugin gets doAttachBaseContext, group by group: pay, statistics, ad,
        // share.
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doAttachBaseContext(context);
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doAttachBaseContext(context);
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doAttachBaseContext(context);
        }
        for (SharePlugin sharePlugin : sharePlugins.values()) {
            sharePlugin.doAttachBaseContext(context);
        }
    }

    /**
     * Only ad and statistics plugins receive destroy; pay and share plugins are not called.
     */
    public static void dispatchDestroy() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doDestroy();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doDestroy();
        }
    }

    /**
     * Only ad and statistics plugins receive the new intent.
     */
    public static void dispatchNewIntent(Intent intent) {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doNewIntent(intent);
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doNewIntent(intent);
        }
    }

    /**
     * Pay, statistics and ad plugins are notified of configuration changes; share plugins are not.
     */
    public static void dispatchConfigurationChanged(Configuration configuration) {
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doOnConfigurationChanged(configuration);
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doOnConfigurationChanged(configuration);
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doOnConfigurationChanged(configuration);
        }
    }

    /**
     * Event names are prefixed with the channel, so channel "c1" and event "request_error" send
     * "c1_request_error". Only statistics plugins receive events.
     */
    public static void dispatchEvent(String event, Map map) {
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doOnEventObject(sdkConfig.channel + "_" + event, map);
        }
    }

    /**
     * Pay, statistics and ad plugins are notified, in that order.
     */
    public static void dispatchLowMemory() {
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doOnLowMemory();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doOnLowMemory();
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doOnLowMemory();
        }
    }

    /**
     * Pay, statistics and ad plugins are notified, in that order.
     */
    public static void dispatchTerminate() {
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doOnTerminate();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doOnTerminate();
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doOnTerminate();
        }
    }

    /**
     * Pay, statistics and ad plugins are notified, in that order.
     */
    public static void dispatchTrimMemory() {
        for (PayPlugin payPlugin : payPlugins.values()) {
            payPlugin.doOnTrimMemory();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doOnTrimMemory();
        }
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doOnTrimMemory();
        }
    }


    /**
     * Pause, like restart, resume, start and stop below, goes only to ad plugins first and then to
     * statistics plugins.
     */
    public static void dispatchPause() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doPause();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doPause();
        }
    }

    public static void dispatchRestart() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doRestart();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doRestart();
        }
    }

    public static void dispatchResume() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doResume();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doResume();
        }
    }

    public static void dispatchStart() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doStart();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doStart();
        }
    }

    public static void dispatchStop() {
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.doStop();
        }
        for (ModuleListener moduleListener : statisticsPlugins.values()) {
            moduleListener.doStop();
        }
    }


    /**
     * 设置全面屏适配
     *
     * @param activity 传入的Activity
     */
    public static void allowCutout(Activity activity) {
        // Below API 28 the cutout-mode attribute does not exist, so the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//暂不关心28版本以下的版本
            return;
        }
        //设置状态栏透明
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //API版本28以上的可用 适配刘海屏的核心方法
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The modified attributes must be set back on the window for the new cutout mode to take
        // effect.
        activity.getWindow().setAttributes(lp);
    }



    /**
     * 游戏退出
     */
    public static void onGameExit() {
        // Every ad plugin receives gameExit on the caller's thread.
        LogUtil.log(getSdkConfig().adName, ">>>>:退出游戏");
        for (AdPlugin adPlugin : adPlugins.values()) {
            adPlugin.gameExit();
        }
    }

    /**
     * Linear search by exact, case-sensitive name. Returns the first match, or null when no config
     * of that name was selected in initPlugins.
     */
    public static AdConfig findAdConfig(String name) {
        for (AdConfig adConfig : adConfigs) {
            if (adConfig.name.equals(name)) {
                return adConfig;
            }
        }
        return null;
    }


    /**
     * 加载Config配置
     *
     * @param context 上下文
     * @return sdkConfig
     */
    private static SdkConfig loadSdkConfig(Context context) {
        // Reads Configs.json from the app assets, and Gson maps its JSON fields onto SdkConfig
        // fields by name.
        String assetName = "Configs.json";
        String json = AppUtils.readAsset(context, assetName);
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(json, SdkConfig.class);
    }

    /**
     * Collects build, operator, SIM and screen fields into a JSON object and returns it as text.
     * It reads sdkConfig for logging, so initPlugins must have run first.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String buildDeviceInfo(Context context) {
        JSONObject local;
        local = new JSONObject();
        LogUtil.log(getSdkConfig().adName, "上报设备信息");
        try {
            // Any exception, such as a
            // SecurityException from the phone-state calls without permission, discards every
            // field and returns an empty string.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            local.put("MODEL", Build.MODEL);
            local.put("MANUFACTURER", Build.MANUFACTURER);
            local.put("BRAND", Build.BRAND);
            local.put("PRODUCT", Build.PRODUCT);
            local.put("CPU_ABI", Build.CPU_ABI);
            local.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            local.put("NETWORK_OPERATOR", telephonyManager.getNetworkOperatorName());
            local.put("SIM_SERIAL", telephonyManager.getSimSerialNumber());
            String imei = telephonyManager.getDeviceId();
            String imsi = telephonyManager.getSubscriberId();
            local.put("IMEI", imei);
            local.put("IMSI", imsi);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Stored as width*height text, for example 1080*2340, using the current display size
            // in pixels.
            local.put("WIDTH_HEIGH", dm.widthPixels + "*" + dm.heightPixels);
            local.put("DISPALY_DENSITY", dm.density);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return local.toString();
    }

    /**
     * Rebuilds configJson from sdkConfig, which drops any keys merged earlier, and records the
     * string's length. receiveNativeData later treats data of exactly this length as a failed
     * request.
     */
    public static String serializeConfig() {
        initConfig();
        LogUtil.logMessage(getSdkConfig().adName + ":返回给到客户端数据>>>>" + configJson);
        String buffer = configJson.toString();
        lastResponseLength = buffer.length();
        return buffer;
    }

    /**
     * Returns false on a missing key, an unconvertible value or a null configJson. org.json also
     * accepts the strings "true" and "false", so a stored "true" gives true.
     */
    public static boolean getConfigBoolean(String key) {
        try {
            return configJson.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns -1 on any failure, which cannot be told apart from a stored -1. Numeric values
     * convert, so "5" gives 5 and 2.7 gives 2.
     */
    public static int getConfigInt(String key) {
        try {
            return configJson.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null when the key is missing. A value that is not an array comes back wrapped in a
     * one-element array.
     */
    public static JSONArray getConfigJsonArray(String key) {
        JSONArray array = null;
        try {
            // optJSONArray gives null for both a missing key and a non-array value. The getString
            // call then tells them apart, throwing into the catch when the key is missing.
            array = configJson.optJSONArray(key);
            if (array == null) {
                String config = configJson.getString(key);
                if (config != null) {
                    array = new JSONArray().put(config);
                }
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
