/*
 * Creates the process-wide ad SDK when the application starts. The open-ad unit id and the open-ad
 * switch come from the private "openads" preferences, with AdConfig.rewardedAdUnitId and false as
 * defaults, and the AdsSdk is kept in a static field that the screens use.
 */
package com.dratalix.wallpaperzarnizar;

import adsdk.AdsSdk;

import android.app.Application;
import android.content.SharedPreferences;

import b1.g_2;

import adprovider.AdProvider;

import adsconfig.AdsConfig;

import app.ads.config.AdConfig;

public class App extends Application {

    public static AdsSdk adsManager;

    @Override
    public void onCreate() {

        super.onCreate();

        SharedPreferences openadspref = getSharedPreferences("openads", MODE_PRIVATE);


        String adId = openadspref.getString("openads",AdConfig.rewardedAdUnitId);

        Boolean showOpenAds = openadspref.getBoolean("showOpenAds", false);


        // The switch is read once here, so the supplier keeps returning that value until the
        // process restarts.
        AdsConfig config = new AdsConfig(
                AdProvider.DEFAULT,
                adId,
                new g_2.a_2().g(),
                () -> true,
                () -> showOpenAds
        );

// Create AdsSdk instance
        adsManager = AdsSdk.create(this, config);

    }
}
