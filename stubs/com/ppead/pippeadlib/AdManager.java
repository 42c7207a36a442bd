// Stand-in for the outside ad library, which can't be had here.
package com.ppead.pippeadlib;

import android.content.Context;

import java.util.List;

/**
 * Keeps the setup that the app hands over, for AdPopup to use. No network is used.
 */
public class AdManager {
    public static Context context;
    public static String appId;
    public static Class<?> splashClass;
    public static List<AdPlatform> platforms;
    public static Integer[] layouts;
    public static Class<?>[] popupActivities;

    public static void init(Context context, String appId, Class<?> splashClass, List<AdPlatform> platforms,
                            Integer[] layouts, Class<?>[] popupActivities) {
        AdManager.context = context;
        AdManager.appId = appId;
        AdManager.splashClass = splashClass;
        AdManager.platforms = platforms;
        AdManager.layouts = layouts;
        AdManager.popupActivities = popupActivities;
    }
}
