// Stand-in for the ads SDK's binder-to-interface helper: wraps a binder token as an f0_2 whose
// asBinder gives the same binder back.
package i1;

import android.os.IBinder;
import android.os.IInterface;

public class e0_2 {

    private static final String DESCRIPTOR = "i1.f0_2";

    public static f0_2 e6(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof f0_2) {
            return (f0_2) local;
        }
        return () -> binder;
    }
}
