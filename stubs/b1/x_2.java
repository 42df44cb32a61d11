// Stand-in for the ads SDK's video options (videos start muted).
package b1;

public class x_2 {

    final boolean startMuted;

    x_2(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        public x_2 a() {
            // Always muted, since this builder has no setter, unlike the ads SDK's builder.
            return new x_2(true);
        }
    }
}
