// Stand-in for the store's channel reader: the channel is the zip comment that the store's packer
// wrote into the installed APK.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

public class HumeSDK {

    /**
     * Returns the zip comment of the installed APK, or null when there is none or it can't be read.
     */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (Exception e) {
            return null;
        }
    }
}
