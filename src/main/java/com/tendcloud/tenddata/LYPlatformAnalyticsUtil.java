/*
 * Sets up LYPlatformAnalytics with a channel string built from "st_1010" and the app's package
 * name, then sends one event saying whether a specific market package is installed. For package
 * "a.b" the channel is "st_1010a.b", which is also logged at error level under tag yyh_st.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LYPlatformAnalyticsUtil {

    private static final String KEY_YYH_INSTALLED = "YYH_INSTALLED";

    public static void initLy(Context context) {
        StringBuilder sb = new StringBuilder("st_1010");
        sb.append(context.getPackageName());
        Log.e("yyh_st",sb.toString());
        LYPlatformAnalytics.init(context,
                "YOUR_APP_KEY",
                sb.toString(),
                "appchina",
                "1.0.0",
                LYPlatformAnalytics.getDeviceId(context)
        );

        lymap(isYyhInstalled(context));
    }

    /**
     * getPackageInfo throws when the package is missing; the catch swallows any exception, so the
     * method returns false in that case and on every other failure.
     */
    public static boolean isYyhInstalled(Context context) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.yingyonghui.market", 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;

    }

    /**
     * The same constant is both the event name and the only map key; its value is one of two fixed
     * strings picked by the flag.
     */
    public static void lymap(boolean isInstalled) {
        Map<String, Object> map = new HashMap<>();
        if (isInstalled) {
            map.put(KEY_YYH_INSTALLED, "installed_yyh");
        } else {
            map.put(KEY_YYH_INSTALLED, "notinstalled_yyh");
        }
        LYPlatformAnalytics.onEvent(KEY_YYH_INSTALLED, map);
    }
}
