// Stand-in for the ads SDK's interstitial ad (no ad is served): loading and showing report back
// later on the main looper; a shown ad reports its dismissal.
package n1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b1.g_2;
import b1.l_2;
import b1.m_2;

public class a_2 {

    private final String adUnitId;
    private l_2 callback;
    private boolean shown;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an interstitial and reports it to the load callback. */
    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.a(new m_2(1, "Invalid ad unit ID."));
            } else {
                loadCallback.b(new a_2(adUnitId));
            }
        });
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad; it is dismissed right after, or fails if it was already shown. */
    public void e(Activity activity) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (again) {
                callback.c(new b1.b_2(1, "The ad has already been shown."));
            } else if (activity == null || activity.isFinishing()) {
                callback.c(new b1.b_2(2, "The activity is not available."));
            } else {
                // Dismissal is reported at once, with no showing callback; the ads SDK waits for
                // the user to close the ad.
                callback.b();
            }
        });
    }
}
