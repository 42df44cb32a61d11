// Stand-in for Play Core's review manager factory: one shared manager per process.
package review;

import android.content.Context;

public class ReviewManagerFactory {

    private static ReviewManager current;

    public static synchronized ReviewManager create(Context context) {
        if (current == null) {
            current = new ReviewManager();
        }
        return current;
    }

    /** Drops the shared manager and restores the default state (requests succeed). */
    public static synchronized void reset() {
        current = null;
        ReviewManager.resetState();
    }
}
