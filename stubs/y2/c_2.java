// Stand-in for the consent SDK's consent information (no consent server here): by default no
// form is available and consent is not required; tests can change both with the setters.
package y2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;

    private boolean formAvailable;
    /**
     * Starts at NOT_REQUIRED, and updates never change it. The consent SDK starts at UNKNOWN (0)
     * until an update succeeds.
     */
    private int status = NOT_REQUIRED;

    /** Whether a consent form is available. */
    public boolean a() {
        return formAvailable;
    }

    /** Requests a consent information update; reports success later on the main looper. */
    public void b(Activity activity, d_2 params, OnUpdated onSuccess, OnUpdateFailed onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing()) {
                onError.a(new e_2(1, "The activity is not available."));
                return;
            }
            onSuccess.a();
        });
    }

    /** The consent status (REQUIRED = 2). */
    public int c() {
        return status;
    }

    public void setFormAvailable(boolean formAvailable) {
        this.formAvailable = formAvailable;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public interface OnUpdated {
        void a();
    }

    public interface OnUpdateFailed {
        void a(e_2 error);
    }
}
