/*
 * Sets up Umeng analytics once, in the constructor, using the app key and channel from JniHelper's
 * SDK config. It then passes activity resume and pause on to MobclickAgent.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.bytedance.hume.readapk.HumeSDK;
import com.velsavex.jni.JniHelper;

// 友盟统计SDK wrapper class
public class UmSdkWrapper {

    // constructor.
    public UmSdkWrapper(Context context) {
        String umId = "";
        String umCh = "";
        // 头条渠道从 HumeSDK 读取渠道号，读不到时用 "toutiao"
        if (JniHelper.getSdkConfig().channel.equals("toutiao")) {
            // When the channel is "toutiao", the Umeng channel comes from HumeSDK, while umId
            // comes from the SDK config in both branches.
            umCh = HumeSDK.getChannel(context);
            if (umCh == null || "".equals(umCh)) {
                umCh = "toutiao";
            }
            umId = JniHelper.getSdkConfig().umId;
        } else {
            umId = JniHelper.getSdkConfig().umId;
            umCh = JniHelper.getSdkConfig().channel;
        }

        // The device type is set to phone, and the last argument, the push secret, is passed as
        // null.
        UMConfigure.init(context, umId, umCh, UMConfigure.DEVICE_TYPE_PHONE, null);
        // In MANUAL mode MobclickAgent does not record pages automatically; only calls the code
        // makes itself are recorded.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(true);
    }

    // resume api.
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    // paused api.
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
