// Stand-in for the ads SDK's ad request (not served here): carries network extras per adapter.
package b1;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class g_2 {

    private final Map<Class<?>, Bundle> extras;

    g_2(Map<Class<?>, Bundle> extras) {
        this.extras = new HashMap<>(extras);
    }

    /** Network extras stored for the adapter class, or null. */
    public Bundle a(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a_2 b(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public g_2 g() {
            return new g_2(extras);
        }
    }
}
