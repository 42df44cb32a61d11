// Stand-in for the open-ad wrapper (no ad is served): loadOpenAd reports load, will-show, shown
// and dismissed, each in its own later post on the main looper, or a load failure when the
// config's conditions are off.
package adsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import adlistener.AdListener;
import adsconfig.AdsConfig;

import b1.m_2;

public class AdsSdk {

    private final AdsConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    private AdsSdk(AdsConfig config) {
        this.config = config;
    }

    public static AdsSdk create(Application application, AdsConfig config) {
        return new AdsSdk(config);
    }

    public void setOpenAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadOpenAd() {
        String reason = null;
        if (!config.isAdsEnabled()) reason = "Ads are disabled.";
        else if (!config.isShowOpenAds()) reason = "Open ads are turned off.";
        else if (config.getAdUnitId() == null || config.getAdUnitId().isEmpty()) {
            reason = "Invalid ad unit ID.";
        }
        if (reason != null) {
            m_2 error = new m_2(1, reason);
            handler.post(() -> { if (listener != null) listener.onAdFailedToLoad(error); });
            return;
        }
        handler.post(() -> {
            if (listener != null) listener.onAdLoaded();
            handler.post(() -> {
                if (listener != null) listener.onAdWillShow();
                handler.post(() -> {
                    if (listener != null) listener.onAdShown();
                    handler.post(() -> { if (listener != null) listener.onAdDismissed(); });
                });
            });
        });
    }
}
