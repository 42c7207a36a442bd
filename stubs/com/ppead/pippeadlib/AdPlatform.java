// Stand-in for the outside ad library, which can't be had here.
package com.ppead.pippeadlib;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad platform's ids. It holds them only; no network is used and no id is checked.
 */
public class AdPlatform {
    public String name;
    public String appId;
    public boolean enabled;
    public final List<String> bannerIds = new ArrayList<>();
    public final List<String> interstitialIds = new ArrayList<>();
    public final List<String> nativeIds = new ArrayList<>();

    public static Builder facebook(String appId) {
        return new Builder("facebook", appId);
    }

    public static Builder admob(String appId) {
        return new Builder("admob", appId);
    }

    public static class Builder {
        private final AdPlatform platform = new AdPlatform();

        Builder(String name, String appId) {
            platform.name = name;
            platform.appId = appId;
        }

        public Builder addBannerId(String id) {
            platform.bannerIds.add(id);
            return this;
        }

        public Builder addInterstitialId(String id) {
            platform.interstitialIds.add(id);
            return this;
        }

        public Builder addNativeId(String id) {
            platform.nativeIds.add(id);
            return this;
        }

        public Builder enable() {
            platform.enabled = true;
            return this;
        }

        public AdPlatform build() {
            return platform;
        }
    }
}
