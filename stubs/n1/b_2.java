// Stand-in for the ads SDK's interstitial load callback: no-op callbacks that callers override.
package n1;

import b1.m_2;

public abstract class b_2 {

    /** The ad failed to load. */
    public void a(m_2 error) {
    }

    /** The ad loaded; the argument is an n1.a_2. */
    public void b(Object ad) {
    }
}
