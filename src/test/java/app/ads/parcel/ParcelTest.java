/*
 * Round-trips FlagParcel and BinderFlagParcel through an Android Parcel under Robolectric. The
 * first test checks that each creator reads back what writeToParcel wrote, null binders included,
 * and stops exactly at the end of its own data. The second test hands both creators a parcel built
 * with the c_2 calls that holds values under ids 1, 4 and 9, and expects each creator to read the
 * flag from it.
 */
package app.ads.parcel;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import D1.c_2;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /** Writes the parcel and an outer int after it; reads both back. */
    private static <T> T readBack(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Reading 42 back after the object proves the creator consumed exactly the bytes that were
        // written, no more and no fewer.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());
        return read;
    }

    @Test
    public void parcelsReadBackWhatTheyWrite() throws Exception {
        assertTrue(readBack(new FlagParcel(true), FlagParcel.CREATOR).getFlag());
        assertFalse(readBack(new FlagParcel(false), FlagParcel.CREATOR).getFlag());
        IBinder token = new Binder();
        IBinder extra = new Binder();
        BinderFlagParcel read = readBack(new BinderFlagParcel(true, token, extra), BinderFlagParcel.CREATOR);
        // extraBinder has no getter, so it is read by reflection to check that it survives the
        // trip too.
        Field extraField = BinderFlagParcel.class.getDeclaredField("extraBinder");
        extraField.setAccessible(true);
        assertTrue(read.getFlag());
        assertSame(token, read.getBinder().asBinder());
        assertSame(extra, extraField.get(read));
        // Null binders must come back as null.
        read = readBack(new BinderFlagParcel(false, null, null), BinderFlagParcel.CREATOR);
        assertFalse(read.getFlag());
        assertNull(read.getBinder());
        assertNull(extraField.get(read));
    }

    @Test
    public void creatorsSkipFieldsTheyDoNotKnow() {
        Parcel newer = Parcel.obtain();
        int start = c_2.a(newer);
        c_2.c(newer, 1, true);
        c_2.c(newer, 4, false);
        c_2.j(newer, 9, new Binder(), false);
        c_2.b(newer, start);
        newer.setDataPosition(0);
        assertTrue(FlagParcel.CREATOR.createFromParcel(newer).getFlag());
        // Both creators read the same bytes, so the position is rewound before each read.
        newer.setDataPosition(0);
        assertTrue(BinderFlagParcel.CREATOR.createFromParcel(newer).getFlag());
    }
}
