// Stand-in for the open-ad wrapper's listener: no-op callbacks that callers override.
package adlistener;

import b1.b_2;
import b1.m_2;

public class AdListener {

    public void onAdDismissed() {
    }

    public void onAdFailedToLoad(m_2 error) {
    }

    public void onAdLoaded() {
    }

    public void onAdShowFailed(b_2 error) {
    }

    public void onAdShown() {
    }

    public void onAdWillShow() {
    }
}
