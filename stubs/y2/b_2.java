// Stand-in for the consent SDK's consent form: showing it reports its dismissal later on the main
// looper (null when dismissed, an error when it cannot be shown); it does not change the status.
// It counts the showings for tests.
package y2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    private static int shows;
    private boolean shown;

    /** How many times a form was shown in this process. */
    public static synchronized int shows() {
        return shows;
    }

    /** Shows the form. */
    public void a(Activity activity, OnDismissed onDismissed) {
        synchronized (b_2.class) {
            shows++;
        }
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                onDismissed.a(new e_2(1, "The form has already been shown."));
            } else if (activity == null || activity.isFinishing()) {
                onDismissed.a(new e_2(2, "The activity is not available."));
            } else {
                // Dismissal is reported at once; the consent SDK's form waits for the user.
                onDismissed.a(null);
            }
        });
    }

    public interface OnDismissed {
        void a(e_2 errorOrNull);
    }
}
