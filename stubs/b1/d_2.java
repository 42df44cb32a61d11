// Stand-in for the ads SDK's ad listener: no-op callbacks that callers override.
package b1;

public abstract class d_2 {

    /** The ad failed to load. */
    public void f(m_2 error) {
    }

    /** The ad loaded. */
    public void k() {
    }
}
