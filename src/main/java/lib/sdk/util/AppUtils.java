/*
 * Static helpers that reach the app's assets, string resources and vibrator through whatever
 * Context the caller passes; none keeps state.
 */
package lib.sdk.util;

import android.content.Context;
import android.os.Vibrator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * Returns the asset's text as UTF-8, or null when it can't be read.
     */
    public static String readAsset(Context context, String name) {
        // A missing asset throws FileNotFoundException, an IOException, so it also ends in null;
        // the stream closes either way.
        try (InputStream is = context.getAssets().open(name)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // Decoding once, after all reads, keeps intact a multi-byte character split across two
            // 1024-byte chunks.
            return baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks the string resource up by its name.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        return context.getString(id);
    }

    /**
     * Vibrates for the given number of milliseconds.
     */
    public static void showHint(Context context, int ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
