// Stand-in for an internal ads SDK type: only used as a type in callbacks.
package com.google.android.gms.internal.ads;

public class Hh {
}
