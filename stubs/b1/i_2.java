// Stand-in for the ads SDK's banner view (no ad is served): a load completes later on the main
// looper, and the banner counts as collapsible when its request carried a "collapsible" extra.
package b1;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public class i_2 extends FrameLayout {

    private String adUnitId;
    private h_2 adSize;
    private d_2 listener;
    private boolean collapsible;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request. */
    public void c(g_2 request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Any non-empty ad unit ID loads here; the ads SDK fetches a real ad and can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                if (listener != null) listener.f(new m_2(1, "Invalid ad unit ID."));
                return;
            }
            Bundle extras = request.a(AdMobAdapter.class);
            collapsible = extras != null && extras.getString("collapsible") != null;
            float density = getResources().getDisplayMetrics().density;
            setMinimumHeight(Math.round(adSize.heightDp * density));
            if (listener != null) listener.k();
        });
    }

    /** Whether the last loaded banner is collapsible. */
    public boolean b() {
        return collapsible;
    }
}
