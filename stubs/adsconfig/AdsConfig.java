// Stand-in for the open-ad wrapper's config: provider, ad unit, request and two conditions
// (ads enabled, show open ads) checked each time an open ad is loaded.
package adsconfig;

import adprovider.AdProvider;

import b1.g_2;

import java.util.function.BooleanSupplier;

public class AdsConfig {

    private final AdProvider provider;
    private final String adUnitId;
    private final g_2 request;
    private final BooleanSupplier adsEnabled;
    private final BooleanSupplier showOpenAds;

    public AdsConfig(AdProvider provider, String adUnitId, g_2 request,
                     BooleanSupplier adsEnabled, BooleanSupplier showOpenAds) {
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.request = request;
        this.adsEnabled = adsEnabled;
        this.showOpenAds = showOpenAds;
    }

    public String getAdUnitId() { return adUnitId; }
    public boolean isAdsEnabled() { return adsEnabled.getAsBoolean(); }
    public boolean isShowOpenAds() { return showOpenAds.getAsBoolean(); }
}
