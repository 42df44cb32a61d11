/*
 * Shows native, banner and interstitial ads in views that an Activity supplies, taking unit ids
 * and counters from AdConfig. The static fields hold the latest native ad, banner view and
 * interstitial, so each call replaces what an earlier call stored, across every caller.
 * showInterstitial uses whatever loadInterstitial last stored; it shows only once adCounter has
 * reached interstitialInterval, then resets the counter and starts a new load. When a listener is
 * set, each showInterstitial call tells it once, whether the ad was skipped, dismissed, failed or
 * missing, so callers can continue from there.
 */
package app.ads.config;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b1.d_2;
import b1.g_2;
import b1.h_2;
import b1.i_2;
import b1.m_2;
import b1.x_2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import h3.e_2;

import java.util.Objects;

public abstract class AdManager {

    /**
     * Set by loadInterstitial's success callback and set to null by its error callback, so a
     * failed reload also drops an earlier ad.
     */
    public static n1.a_2     interstitialAd;
    /**
     * Holds the last native ad delivered to showNativeAd; a newly arrived ad first calls a() on
     * the old one before replacing it.
     */
    public static NativeAd       nativeAd;
    /**
     * Replaced by every banner call; the collapsible banner's k() callback reads this field rather
     * than a local, so it sees whichever view was stored last.
     */
    public static i_2 bannerView;

    /**
     * One listener shared by all callers; setDismissListener overwrites it, and while it is null
     * nobody is told.
     */
    private static DismissListener dismissListener;

    // ── Native ─────────────────────────────────────────────
    public static void showNativeAd(Activity activity, RelativeLayout parent, final int adLayout) {
        b1.f_2.a_2 builder =
                new b1.f_2.a_2(activity, AdConfig.nativeAdUnitId);

        // Runs when an ad arrives: inflates adLayout, fills it and swaps it into parent. The
        // layout's root must be a NativeAdView holding the ids populateNativeAd looks up, or the
        // cast or a requireNonNull there throws.
        builder.b(ad -> {
            if (nativeAd != null) nativeAd.a();
            nativeAd = ad;

            NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(adLayout, null);

            populateNativeAd(ad, adView);

            // Clears parent first, so earlier ad views or placeholders are replaced and only the
            // newest ad is shown.
            parent.removeAllViews();
            parent.addView(adView);
        });

        x_2 video = new x_2.a_2()
                .a();

        com.google.android.gms.ads.nativead.b_2 options = new com.google.android.gms.ads.nativead.b_2.a_2()
                .h(video)
                .a();

        builder.d(options);

        g_2 req = new g_2.a_2().g();
        // The error callback f does nothing, so after a failed load parent keeps whatever it
        // showed before.
        b1.f_2 adLoader = builder.c(
                new d_2() {
                    @Override
                    public void f(m_2 error) {
                    }
                }).a();
        // The request is passed only after the ad callback and options are set on the builder.
        adLoader.a(req);
    }

    // ── Banner ─────────────────────────────────────────────
    public static void showBanner(Activity activity, RelativeLayout parent) {
        g_2 req = new g_2.a_2().g();
        bannerView = new i_2(activity);
        bannerView.setAdUnitId(AdConfig.bannerAdUnitId);
        // parent is not cleared here, so calling this again adds a further banner view beside the
        // first.
        parent.addView(bannerView);

        // The size is set after the view is in parent and before c(req) is called with the
        // request.
        h_2 size = buildAdSize(activity);
        bannerView.setAdSize(size);
        bannerView.c(req);

        bannerView.setAdListener(new d_2() {
            // Both overrides only call super, so errors and k() events get no handling of their
            // own.
            @Override public void f(m_2 adError) { super.f(adError); }
            @Override public void k() { super.k(); }
        });
    }

    public static void showCollapsibleBanner(Activity activity, RelativeLayout parent) {
        bannerView = new i_2(activity);
        bannerView.setAdUnitId(AdConfig.bannerAdUnitId);
        parent.addView(bannerView);

        h_2 size = buildAdSize(activity);
        bannerView.setAdSize(size);

        // The "collapsible" = "bottom" pair is attached as AdMobAdapter extras to this request
        // only; showBanner's request carries no extras.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        g_2 req = new g_2.a_2()
                .b(AdMobAdapter.class, extras)
                .g();

        // Unlike showBanner, the listener is set before c(req), so the logging below covers events
        // from this request.
        bannerView.setAdListener(new d_2() {
            @Override
            public void f(m_2 adError) {
                super.f(adError);
                Log.e("adslog", "isAdsConfig : loadAdError " + adError.c());
            }
            @Override
            public void k() {
                super.k();
                // "%s" becomes "" or "not " depending on bannerView.b(); true gives "The last
                // loaded banner is collapsible."
                String msg = String.format("The last loaded banner is %scollapsible.",
                        bannerView.b() ? "" : "not ");
                Log.w("adslog", msg);
            }
        });

        bannerView.c(req);
    }

    /**
     * Derives the width in density-independent units by dividing pixel width by density and
     * truncating; for example, 1080 px at density 2.75 gives 392.7, which becomes 392.
     */
    private static h_2 buildAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx    = outMetrics.widthPixels;
        float density    = outMetrics.density;
        int   adWidth    = (int) (widthPx / density);
        return h_2.a(activity, adWidth);
    }

    // ── Interstitial ───────────────────────────────────────
    public static void loadInterstitial(final Activity activity, final Boolean isBack) {
        g_2 req = new g_2.a_2().g();
        n1.a_2.b(activity, AdConfig.interstitialAdUnitId, req,
                new n1.b_2() {
                    @Override
                    public void a(m_2 loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object ad) { c((n1.a_2) ad); }

                    public void c(n1.a_2 ia) {
                        interstitialAd = ia;
                    }
                });
    }

    /**
     * With interstitialInterval 4 and adCounter starting at 0, calls one to four raise the counter
     * to 4 and skip; the fifth sees 4 >= 4, takes the show branch and resets the counter, so one
     * call in five reaches the show path.
     */
    public static void showInterstitial(final Activity activity) {
        Log.d("adslog", "showInterst called. COUNTER = "
                + AdConfig.adCounter + ", INTERVAL = " + AdConfig.interstitialInterval);

        if (AdConfig.adCounter >= AdConfig.interstitialInterval) {
            // progress.d() is called first, and every exit path below later calls progress.b,
            // either with the runnable that shows the ad or with null.
            final e_2 progress = new e_2(activity);
            progress.d();

            // The listener is told once, by whichever of the timeout, the dismissal, the show
            // failure or the missing ad comes first.
            final boolean[] told = {false};
            // told is a one-element array because a lambda may capture only effectively final
            // locals, yet it must flip the flag.
            final Runnable tell = () -> {
                if (!told[0] && dismissListener != null) {
                    told[0] = true;
                    dismissListener.onDismissed();
                }
            };

            // Timeout guard: dismiss after 5 seconds no matter what
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Log.w("adslog", "ProgressHelper auto-dismissed after timeout.");
                progress.b(null);
                // If the ad was already dismissed or failed, told[0] is true and this only repeats
                // progress.b(null).
                tell.run();
            }, 5000);

            if (interstitialAd != null) {
                // The listener is registered before progress.b is handed the show call, so
                // dismissal and show failure are both caught.
                interstitialAd.c(new b1.l_2() {
                    @Override
                    public void b() {
                        Log.d("adslog", "Ad dismissed.");
                        progress.b(null);
                        tell.run();
                    }

                    @Override
                    public void c(b1.b_2 adError) {
                        Log.e("adslog", "Ad failed to show: " + adError.c());
                        progress.b(null);
                        tell.run();
                    }
                });

                progress.b(() -> {
                    Log.d("adslog", "Showing interstitial ad...");
                    // Reads the static field when this runnable runs, not the value checked above,
                    // and the reload started further down may replace it first.
                    interstitialAd.e(activity);
                });

            } else {
                Log.w("adslog", "Interstitial ad is null!");
                progress.b(null);
                tell.run();
            }

            // A new load starts in every show branch, even when no ad was present, and the counter
            // resets whether or not anything was displayed.
            loadInterstitial(activity, false);
            AdConfig.adCounter = 0;

        } else {
            // Skip path: no progress is shown, and the listener is told at once.
            AdConfig.adCounter++;
            Log.d("adslog", "Skipping ad. COUNTER = " + AdConfig.adCounter);
            if (dismissListener != null) dismissListener.onDismissed();
        }
    }

    public static void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Called at most once per showInterstitial call, and only while a listener is set.
     */
    public interface DismissListener {
        void onDismissed();
    }

    // ── Populate native ad views ────────────────────────────
    private static void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.e());
        Objects.requireNonNull(adView.getMediaView())
                .setMediaContent(nativeAd.g());

        if (nativeAd.c() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.k() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.k());
        }

        if (nativeAd.j() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.j().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView()))
                    .setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
