package app.ads.config;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Entry points for ad configuration, consent and preloading.
 */
public abstract class AdsBootstrap {

    /**
     * Set only by loadConfig; null until it runs.
     */
    public static String jsonUrl;
    public static String packageName;

    /** Sets the ads config URL and package name. */
    public static void loadConfig(Activity activity) {
        // Values are fixed here; the activity argument is not used.
        jsonUrl     = "https://ads-config.example/uploads/demo/ads/Ads.json";
        packageName = "com.demomaker.wallpaperdemo";
    }

    /** Requests user consent before ads are shown. */
    public static void initConsent(Activity activity) {
        // The consentRequired setting is passed on as the under-age flag of the consent request.
        boolean underAge = AdConfig.consentRequired;
        ConsentGate.requestConsent(activity, underAge);
    }

    public static void preloadInterstitial(Activity activity) {
        // Loads into AdManager's shared slot; showInterstitial reads it later.
        AdManager.loadInterstitial(activity, false);
    }

    public static void showNativeAd(Activity activity, RelativeLayout container) {
        AdManager.showNativeAd(activity, container, R.layout.admob_adv_native);
    }
}
