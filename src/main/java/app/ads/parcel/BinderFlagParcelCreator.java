/*
 * Rebuilds a BinderFlagParcel by reading field headers until the end position from D1.b_2.y. Field
 * 1 gives the flag and fields 2 and 3 the binders; any other number goes to D1.b_2.x instead of
 * being stored. A field that never appears keeps its default, false or null, and a repeated field
 * keeps its last value.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderFlagParcelCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = D1.b_2.y(parcel);
        boolean flag = false;
        IBinder binder = null;
        IBinder extraBinder = null;
        while (parcel.dataPosition() < end) {
            int header = D1.b_2.r(parcel);
            switch (D1.b_2.l(header)) {
                default: {
                    D1.b_2.x(parcel, header);
                    break;
                }
                case 3: {
                    extraBinder = D1.b_2.s(parcel, header);
                    break;
                }
                case 2: {
                    binder = D1.b_2.s(parcel, header);
                    break;
                }
                case 1: {
                    flag = D1.b_2.m(parcel, header);
                }
            }
        }
        // Checks the read position against end once the loop stops.
        D1.b_2.k(parcel, end);
        return new BinderFlagParcel(flag, binder, extraBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderFlagParcel[size];
    }
}
