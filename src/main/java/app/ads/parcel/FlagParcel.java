/*
 * Parcelable carrying one boolean, written as field 1 between the header opened by D1.c_2.a and
 * closed by D1.c_2.b; FlagParcelCreator reads it back by that number.
 */
package app.ads.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcel extends D1.a_2 {

    public static final Parcelable.Creator<FlagParcel> CREATOR = new FlagParcelCreator();

    private final boolean flag;

    FlagParcel(boolean value) {
        this.flag = value;
    }

    public boolean getFlag() {
        return this.flag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = D1.c_2.a(dest);
        D1.c_2.c(dest, 1, this.getFlag());
        D1.c_2.b(dest, headerPosition);
    }
}
