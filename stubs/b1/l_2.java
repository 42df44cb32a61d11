// Stand-in for the ads SDK's full-screen content callback: no-op callbacks that callers override.
package b1;

public abstract class l_2 {

    /** The full-screen ad was dismissed. */
    public void b() {
    }

    /** The full-screen ad failed to show. */
    public void c(b_2 error) {
    }
}
