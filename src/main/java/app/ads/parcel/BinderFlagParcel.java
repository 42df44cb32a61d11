/*
 * Parcelable holding a boolean and two binders, written as fields 1, 2 and 3 between D1.c_2.a,
 * which returns the header position, and D1.c_2.b, which closes it; BinderFlagParcelCreator reads
 * them back by the same numbers. The second binder is wrapped with e0_2.e6 when constructed and
 * turned back with asBinder() when written, and null stays null both ways.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import i1.e0_2;
import i1.f0_2;

public final class BinderFlagParcel extends D1.a_2 {

    public static final Parcelable.Creator<BinderFlagParcel> CREATOR = new BinderFlagParcelCreator();
    private final boolean flag;
    private final f0_2 binder;
    private final IBinder extraBinder;

    BinderFlagParcel(boolean flag, IBinder binderToken, IBinder extraBinder) {
        this.flag = flag;
        this.binder = binderToken != null ? e0_2.e6(binderToken) : null;
        this.extraBinder = extraBinder;
    }

    public final f0_2 getBinder() {
        return this.binder;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = D1.c_2.a(dest);
        D1.c_2.c(dest, 1, this.flag);
        D1.c_2.j(dest, 2, this.binder == null ? null : this.binder.asBinder(), false);
        D1.c_2.j(dest, 3, this.extraBinder, false);
        D1.c_2.b(dest, headerPosition);
    }
}
