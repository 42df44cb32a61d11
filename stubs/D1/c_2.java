// Stand-in for the SafeParcel writer. Each field is a header int, (size << 16) | id when the
// size is below 0xFFFF, else 0xFFFF0000 | id followed by a size int, then its data. An object is
// a field with id 0x4F45 holding the other fields.
package D1;

import android.os.IBinder;
import android.os.Parcel;

public class c_2 {

    static final int OBJECT_HEADER = 0x4F45;

    /** Begins an object; returns the position after its header, to pass to b. */
    public static int a(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    /** Ends the object begun at start by writing back its length. */
    public static void b(Parcel parcel, int start) {
        endField(parcel, start);
    }

    public static void c(Parcel parcel, int id, boolean value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes a binder; a null binder writes an empty field, or nothing unless writeNull. */
    public static void j(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(binder);
        endField(parcel, start);
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
