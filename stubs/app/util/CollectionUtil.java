// Stand-in for Glide's Util.getSnapshot as the app.lifecycle copies name it: a copy of the listeners
// to walk while they may change.
package app.util;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtil {

    public static <T> List<T> snapshot(Collection<T> other) {
        return Util.getSnapshot(other);
    }
}
