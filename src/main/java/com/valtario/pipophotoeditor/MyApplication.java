/*
 * Builds two ad platform configurations, one for Facebook and one for AdMob, when the process
 * starts and hands them to the ad library. The library also receives the splash activity, a sample
 * layout and two popup activity classes. onCreate calls super first and then initAds, so the ad
 * setup is done before the platform creates any activity.
 */
package com.valtario.pipophotoeditor;

import androidx.multidex.MultiDexApplication;

import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.activity.SplashActivity;
import com.ppead.pippeadlib.AdManager;
import com.ppead.pippeadlib.AdPlatform;
import com.ppead.pippeadlib.PopNextPipoActivity;
import com.ppead.pippeadlib.PopPipoActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {


    private void initAds() {
        List<AdPlatform> list = new ArrayList<>();
        // The Facebook builder gets three ids each for banners, interstitials and native ads
        // before build turns it into an immutable platform entry.
        AdPlatform.Builder facebook=AdPlatform.facebook("YOUR_FACEBOOK_APP_ID");
        facebook.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_1");
        facebook.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_2");
        facebook.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_3");
        facebook.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_4");
        facebook.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_5");
        facebook.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_6");
        facebook.enable();
        facebook.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_7");
        facebook.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_8");
        facebook.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_9");
        AdPlatform fb=facebook.build();


        AdPlatform.Builder google=AdPlatform.admob("YOUR_ADMOB_APP_ID");
        google.addBannerId("YOUR_ADMOB_UNIT_ID_1");
        google.addBannerId("YOUR_ADMOB_UNIT_ID_2");
        google.addInterstitialId("YOUR_ADMOB_UNIT_ID_3");
        google.addInterstitialId("YOUR_ADMOB_UNIT_ID_4");
        google.enable();
        AdPlatform gg=google.build();

        // Facebook is added before AdMob, and AdManager receives the list in that order.
        list.add(fb);
        list.add(gg);
        // The same literal given to the Facebook builder is passed again here as a separate
        // argument.
        AdManager.init(this, "YOUR_FACEBOOK_APP_ID", SplashActivity.class, list, new Integer[]{R.layout.layout_sample}, new Class[]{PopPipoActivity.class, PopNextPipoActivity.class});

    }


    @Override
    public void onCreate() {
        super.onCreate();
        initAds();
    }
}
