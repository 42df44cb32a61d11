/*
 * Robolectric tests of the app's ads, run against the boards server from AppRunner.serve. They
 * cover the app-open ad on SplashActivity and its timeout, the banner that moves between
 * MainActivity and DetailActivity, the interstitial paced by AdConfig.adCounter on grid taps, and
 * the native ad rows placed by AdAdapter. Ad state lives in static fields of AdConfig and
 * AdManager and in the openads preferences, which reset puts back after each test. Delays are
 * main-looper time driven through AppRunner, while await polls in real time for work done on other
 * threads.
 */
package com.dratalix.wallpaperzarnizar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.AdConfig;
import app.ads.config.AdManager;

import com.dratalix.wallpaperzarnizar.ui.DetailActivity;
import com.dratalix.wallpaperzarnizar.ui.MainActivity;
import com.dratalix.wallpaperzarnizar.ui.SplashActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import wallpaper.AdAdapter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void serve() throws Exception {
        AppRunner.serve();
    }

    @After
    public void reset() {
        // These statics outlive a single test, so each is set back to the value the tests start
        // from.
        AdConfig.nativeAdsSwitch = "0";
        AdConfig.adsEnabled = true;
        AdConfig.adCounter = 0;
        AdManager.interstitialAd = null;
        AdManager.bannerView = null;
        AdManager.nativeAd = null;
        AdManager.setDismissListener(null);
        MainActivity.openedList = null;
        // commit rather than apply, so the cleared store is written before the next test reads it.
        prefs().edit().clear().commit();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("openads", 0);
    }

    private static List<String> adLog() {
        List<String> msgs = new ArrayList<>();
        ShadowLog.getLogsForTag("adslog").forEach(l -> msgs.add(l.msg));
        return msgs;
    }

    /** Opens a splash and returns whether it went on to MainActivity once, 2 s after its ad ended. */
    private static boolean splashGoesOnAfter2s() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may start within 1.9 s; the next 200 ms must bring MainActivity, and the 3 s
        // after that must bring no second start.
        AppRunner.idleFor(1900);
        boolean early = shadowOf(splash).getNextStartedActivity() != null;
        AppRunner.idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppRunner.idleFor(3000);
        return !early && next.getComponent().getClassName().equals(MainActivity.class.getName())
                && shadowOf(splash).getNextStartedActivity() == null;
    }

    private static Intent tap(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Cleared first, so whatever comes back was started by this tap alone; null means nothing
        // started, as when an interstitial is shown instead.
        shadowOf(main).clearNextStartedActivities();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void openAdIsLoadedShownAndDismissedBeforeMainAndAFailedLoadGoesOnToo() {
        // App read the preference as false at start: the load fails, the splash goes on.
        prefs().edit().putBoolean("showOpenAds", true).commit();
        assertTrue(splashGoesOnAfter2s());
        assertFalse(adLog().contains("onAdLoaded: open true"));

        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(splashGoesOnAfter2s());
        assertTrue(adLog().containsAll(List.of("onAdLoaded: open true", "onAdShown: open true",
                "onAdDismissed: open true")));
    }

    @Test
    public void splashGoesOnWhenTheOpenAdNeverAnswersOrEndsWhileStopped() {
        prefs().edit().putBoolean("showOpenAds", true).commit();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        ActivityController<SplashActivity> silent = Robolectric.buildActivity(SplashActivity.class).create();
        // With the listener removed right after create, no ad callback reaches the splash, so only
        // the timeout can move it on, within AdConfig.timeoutMillis plus about 2 s.
        App.adsManager.setOpenAdListener(null);
        silent.start().resume().visible();
        AppRunner.idleFor(AdConfig.timeoutMillis + 2100);
        assertNotNull(shadowOf(silent.get()).getNextStartedActivity());

        // This splash is stopped before its ad ends: the dismissal is logged with false, nothing
        // starts while it is stopped, and MainActivity follows about 2 s after restart.
        ActivityController<SplashActivity> away = Robolectric.buildActivity(SplashActivity.class)
                .create().start().resume().pause().stop();
        AppRunner.idleFor(3000);
        assertTrue(adLog().contains("onAdDismissed: open false"));
        assertNull(shadowOf(away.get()).getNextStartedActivity());
        away.restart();
        AppRunner.idleFor(2100);
        assertNotNull(shadowOf(away.get()).getNextStartedActivity());
    }

    @Test
    public void mainShowsACollapsibleBannerAndDetailAPlainOneWhileAdsAreOn() {
        MainActivity main = AppRunner.openMain(5);
        ViewGroup mainBanner = main.findViewById(R.id.banner_container);
        // The same banner object is moved into whichever screen is open, so the detail container
        // holds that object after the tap.
        assertSame(AdManager.bannerView, mainBanner.getChildAt(0));
        assertTrue(AdManager.bannerView.b());

        Intent open = tap(main, 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        ViewGroup ad = detail.findViewById(R.id.adContainer);
        assertSame(AdManager.bannerView, ad.getChildAt(0));
        // Waits until the banner has a height in detail before the next check.
        AppRunner.await(() -> AdManager.bannerView.getMinimumHeight() > 0);
        assertFalse(AdManager.bannerView.b());

        // With ads off, a newly built detail screen adds no banner.
        AdConfig.adsEnabled = false;
        detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void everyFifthTapShowsThePreloadedInterstitialThenReloads() {
        MainActivity main = AppRunner.openMain(5);
        AppRunner.await(() -> AdManager.interstitialAd != null);
        // Taps one to four each start DetailActivity at once and raise the counter by one.
        for (int count = 1; count <= 4; count++) {
            assertNotNull(tap(main, 0));
            assertEquals(count, AdConfig.adCounter);
        }
        n1.a_2 shown = AdManager.interstitialAd;
        // The fifth tap starts nothing yet: the counter goes back to 0 and the preloaded ad is
        // shown, with the progress dialog already closed.
        assertNull(tap(main, 0));
        assertEquals(0, AdConfig.adCounter);
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        // Detail starts once the ad is dismissed, and by then a new interstitial has replaced the
        // one shown; 5 s later nothing has started a second time.
        AppRunner.await(() -> shadowOf(main).getNextStartedActivity() != null);
        assertTrue(AdManager.interstitialAd != null && AdManager.interstitialAd != shown);
        AppRunner.idleFor(5000);
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no ad loaded, a tap at count 4 opens detail at once and still resets the counter.
        AdManager.interstitialAd = null;
        AdConfig.adCounter = 4;
        assertNotNull(tap(main, 0));
        assertEquals(0, AdConfig.adCounter);
        AppRunner.idleFor(5000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void gridShowsANativeAdAfterEveryThreeWallpapers() {
        AdConfig.nativeAdsSwitch = "1";
        MainActivity main = AppRunner.openMain(6);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertTrue(grid.getAdapter() instanceof AdAdapter);
        View[] ad = new View[1];
        AppRunner.await(() -> {
            // The ad fills in asynchronously, so each poll also lets 100 ms of looper time pass.
            AppRunner.idleFor(100);
            ViewGroup row = (ViewGroup) grid.findViewHolderForAdapterPosition(3).itemView;
            ad[0] = row.getChildAt(0);
            return ad[0] instanceof NativeAdView;
        });
        assertEquals("Sample ad", text(ad[0], R.id.ad_headline));
        assertEquals("Sample ad body", text(ad[0], R.id.ad_body));
        assertEquals("Install", text(ad[0], R.id.ad_call_to_action));
        assertEquals(View.INVISIBLE, ad[0].findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, ad[0].findViewById(R.id.ad_app_icon).getVisibility());

        // Position 4 comes after the ad at 3, so it maps to wallpaper 4 - 4/4 = 3.
        assertEquals(3, tap(main, 4).getIntExtra("position", -1));
    }

    private static String text(View ad, int id) {
        TextView view = ad.findViewById(id);
        // Each checked text view must also be visible, not only filled.
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }
}
