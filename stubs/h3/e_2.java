// Stand-in for the progress helper: a "Loading ad" dialog shown while an interstitial is prepared.
package h3;

import android.app.Activity;
import android.app.ProgressDialog;

public class e_2 {

    private final Activity activity;
    private ProgressDialog dialog;

    public e_2(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog. */
    public void d() {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading ad...");
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Dismisses the dialog, then runs the action when non-null. */
    public void b(Runnable then) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (then != null) then.run();
    }
}
