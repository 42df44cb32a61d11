// Stand-in for the consent SDK's entry point: one consent information per process, and form loading.
package y2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {

    private static c_2 consentInformation;

    /** The process-wide consent information. */
    public static synchronized c_2 a(Context context) {
        if (consentInformation == null) consentInformation = new c_2();
        return consentInformation;
    }

    /** Loads a consent form and passes it to onLoaded later on the main looper. */
    public static void b(Activity activity, OnLoaded onLoaded, OnLoadFailed onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing()) {
                onError.a(new e_2(1, "The activity is not available."));
            } else {
                onLoaded.a(new b_2());
            }
        });
    }

    public interface OnLoaded {
        void a(b_2 form);
    }

    public interface OnLoadFailed {
        void a(e_2 error);
    }
}
