/*
 * Single-method callback that receives an Hh when it is invoked.
 */
package app.ads.parcel;

import com.google.android.gms.internal.ads.Hh;

public interface ResultCallback {
    void onResult(Hh ad);
}
