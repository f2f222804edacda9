// Stand-in for lifecycle-viewmodel's CreationExtras (2.5+, not in the served 2.3.1; used by
// app.extras.ExtrasCopy): the key-value map a view model factory receives.
package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseExtras {
    public final Map<Object, Object> extras = new LinkedHashMap<>();

    public Object get(Object key) {
        return extras.get(key);
    }
}
