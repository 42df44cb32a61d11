/*
 * Reads a FlagParcel by walking field headers until the end position from D1.b_2.y, keeping field
 * 1 and skipping others. An absent field 1 leaves false, and a repeated one keeps its last value.
 */
package app.ads.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = D1.b_2.y(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = D1.b_2.r(parcel);
            if (D1.b_2.l(header) != 1) {
                D1.b_2.x(parcel, header);
                continue;
            }
            flag = D1.b_2.m(parcel, header);
        }
        D1.b_2.k(parcel, end);
        return new FlagParcel(flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagParcel[size];
    }
}
