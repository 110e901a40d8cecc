/*
 * Fetches an encrypted configuration over HTTP, decrypts it and stores it in SharedPreferences for
 * later reads. init fills packageName and versionName, builds the request URL from the server
 * address, the SDK config's umId and channel, and the version, then hands it to fetch. fetch
 * checks connectivity, runs a GET on a new thread and calls the ConfigCallback on that thread. The
 * callback in init decrypts the body with AesUtil and passes the result to saveConfig.
 * getLocalConfig reads the same "vv" preferences file and "config" key back later, so init's fetch
 * has to finish before new data shows up there.
 */
package com.velsavex.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import sdk.core.util.AesUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 从服务器获取广告配置
 */
public class ConfigLoader {

    // The Java system property config.server, when set, takes the place of this address.
    private static String serverAddress = "https://config.example";
    /**
     * The query ends with '&' so that init can append app_id directly.
     */
    private static String serverUrl = "/gss?m=g&kyx=false&reqv=v1&game_type=2&";
    /**
     * Gates only log(); the Log.i in fetch and the printed stack traces always go out.
     */
    private static boolean logEnabled = true;
    private static String logTag = "ConfigLoader";
    /**
     * packageName and versionName stay empty until init runs.
     */
    public static String packageName = "";
    public static String versionName = "";
    /**
     * 获取本地保存的配置
     */
    public static JSONObject getLocalConfig(Context ctx) {
        // The file name "vv" and key "config" must match saveConfig, or saved data is never found.
        SharedPreferences sps = ctx.getSharedPreferences("vv", Context.MODE_PRIVATE);
        String configstr = sps.getString("config","");
        JSONObject configJS = new JSONObject();
        // When nothing is saved, or the text is not valid JSON, an empty JSONObject is returned,
        // never null.
        if(configstr != null && !configstr.equals("")) {
            try{
                configJS = new JSONObject(configstr);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return configJS;
    }

    public static void init(final Context ctx) {

        packageName = ctx.getPackageName();
        // Reset first, so a failed package lookup leaves an empty version rather than one from an
        // earlier call.
        versionName = "";

        try
        {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 应用ID, 渠道名, 版本名
        String url = System.getProperty("config.server", serverAddress) + serverUrl + "app_id=" + JniHelper.getSdkConfig().umId + "&channel=" + JniHelper.getSdkConfig().channel + "&game_version=" + versionName;
        log("requestServer URL="+url);

        // Neither method runs when the device has no network, because fetch returns before it
        // starts a thread.
        fetch(ctx, url, new ConfigCallback() {
            @Override
            public void onError(int code) {
                // A failure only logs, so whatever config was saved earlier stays in place.
                log("数据请求失败！status=" + code);
            }

            @Override
            public void onSuccess(String strBody) {
                try {
                    // A null or empty body skips the save and keeps the previous config.
                    if(strBody != null && strBody.length() > 0) {
                        // Any decryption error is caught below, and nothing is written.
                        String strConfig = AesUtil.decrypt(strBody, "AES_KEY_PLACEHOLDER");
                        saveConfig(ctx, strConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null)
            return false;
        return activeNetwork.isConnected();
    }

    private static void log(String msg) {
        if(logEnabled) {
            Log.d(logTag, msg);
        }
    }

    /**
     * fetch calls these on its worker thread, not on the caller's thread, so implementations must
     * not touch UI directly.
     */
    public interface ConfigCallback {
        /**
         * @param resBody 响应内容
         */
        void onSuccess(String resBody);

        /**
         * @param code    错误码
         */
        void onError(int code);
    }

    public static void fetch(final Context ctx, final String url, final ConfigCallback cb) {
        // No network means a silent return: the callback is never called.
        if (!isNetworkAvailable(ctx)) return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                // status stays 0 if an exception comes before a response code arrives, so
                // onError(0) means no HTTP response.
                int status = 0;
                try {
                    URL serverUrl = new URL(url);
                    conn = (HttpURLConnection) serverUrl.openConnection();
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    status = conn.getResponseCode();
                    // Only 404 and 504 are handled here. For other 4xx/5xx codes getInputStream
                    // throws, and the catch below reports onError with that status.
                    if (status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        if (cb != null) {
                            cb.onError(status);
                        }
                        return;
                    }
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    // The body is copied in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }

                    // new String(byte[]) uses the platform default charset, which is UTF-8 on
                    // Android.
                    Log.i("AdParamUtil", new String(baos.toByteArray()));
                    if (cb != null) {
                        cb.onSuccess(new String(baos.toByteArray()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (cb != null) {
                        cb.onError(status);
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (baos != null) {
                            baos.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    private static void saveConfig(Context ctx, String configstr)
    {
        log(configstr);
        SharedPreferences sps = ctx.getSharedPreferences("vv",Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sps.edit();
        spe.putString("config", configstr);
        // commit writes synchronously and replaces any earlier config. This is fine here because
        // saveConfig runs on fetch's worker thread.
        spe.commit();
    }
}
