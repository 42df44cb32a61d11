// Stand-in for the SafeParcel base class: a Parcelable whose fields are written by c_2 and read
// back by b_2.
package D1;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
