/*
 * Single-method callback that receives an Hh together with an error string.
 */
package app.ads.parcel;

import com.google.android.gms.internal.ads.Hh;

public interface LoadCallback {
    void onLoaded(Hh ad, String error);
}
