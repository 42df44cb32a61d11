// Stand-in for an ads SDK binder interface: a typed wrapper around a binder token.
package i1;

import android.os.IInterface;

public interface f0_2 extends IInterface {
}
