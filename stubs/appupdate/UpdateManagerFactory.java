// Stand-in for Play Core's update manager factory: one shared manager per process.
package appupdate;

import android.content.Context;

public class UpdateManagerFactory {

    private static UpdateManager current;

    public static synchronized UpdateManager create(Context context) {
        if (current == null) {
            current = new UpdateManager(context.getPackageName());
        }
        return current;
    }

    /** Drops the shared manager and restores the default state (no update available). */
    public static synchronized void reset() {
        current = null;
        UpdateManager.resetState();
    }
}
