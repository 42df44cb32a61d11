// Stand-in for the ads SDK's ad size: an anchored adaptive banner size in dp.
package b1;

import android.content.Context;

public class h_2 {

    final int widthDp;
    final int heightDp;

    h_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Adaptive size for the given width: height scales with width, 50 to 90 dp. */
    public static h_2 a(Context context, int widthDp) {
        // The context is ignored here; the ads SDK also uses the device's screen size.
        int height = Math.max(50, Math.min(90, Math.round(widthDp / 6.4f)));
        return new h_2(widthDp, height);
    }
}
