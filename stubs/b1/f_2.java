// Stand-in for the ads SDK's native ad loader (no ad is served): a load hands a native ad with a
// headline, body and call to action to the listener later on the main looper.
package b1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class f_2 {

    private final String adUnitId;
    private final NativeAd.c_2 adListener;
    private final d_2 listener;

    f_2(a_2 builder) {
        adUnitId = builder.adUnitId;
        adListener = builder.adListener;
        listener = builder.listener;
    }

    /** Loads a native ad for the request. */
    public void a(g_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.f(new m_2(1, "Invalid ad unit ID."));
                return;
            }
            NativeAd ad = new NativeAd("Sample ad", null, "Sample ad body", "Install",
                    null, null, null, null, null);
            if (adListener != null) adListener.a(ad);
        });
    }

    public static class a_2 {
        final String adUnitId;
        NativeAd.c_2 adListener;
        d_2 listener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a_2 b(NativeAd.c_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public a_2 c(d_2 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are ignored here, whereas the real builder applies them to the ads it loads.
         */
        public a_2 d(com.google.android.gms.ads.nativead.b_2 options) {
            return this;
        }

        public f_2 a() {
            return new f_2(this);
        }
    }
}
