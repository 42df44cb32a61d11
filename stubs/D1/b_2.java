// Stand-in for the SafeParcel reader: reads back what c_2 writes, and skips fields it does not
// know by their size.
package D1;

import android.os.IBinder;
import android.os.Parcel;

public class b_2 {

    /** Thrown when a parcel does not hold what the reader expects. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message) {
            super(message);
        }
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int y(Parcel parcel) {
        int header = r(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (l(header) != c_2.OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x"
                    + Integer.toHexString(header));
        }
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int r(Parcel parcel) {
        return parcel.readInt();
    }

    public static int l(int header) {
        return header & 0xFFFF;
    }

    public static void x(Parcel parcel, int header) {
        int size = size(parcel, header);
        moveTo(parcel, parcel.dataPosition() + size);
    }

    public static boolean m(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size + " (0x"
                    + Integer.toHexString(size) + ")");
        }
        return parcel.readInt() != 0;
    }

    /** Reads a binder field; an empty field gives null. */
    public static IBinder s(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        moveTo(parcel, start + size);
        return binder;
    }

    /** Checks the read ended exactly at end. */
    public static void k(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end);
        }
    }

    private static int size(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return header >>> 16;
    }

    private static void moveTo(Parcel parcel, int position) {
        if (position < 0 || position > parcel.dataSize()) {
            throw new ParseException("Field runs past the end of the parcel");
        }
        parcel.setDataPosition(position);
    }
}
