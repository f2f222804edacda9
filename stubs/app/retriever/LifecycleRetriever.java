// Stand-in for Glide's LifecycleRequestManagerRetriever (4.14+, absent from the served 4.12.0), as
// app.lifecycle.LifecycleListenerRemover uses it: its request managers by lifecycle.
package app.retriever;

import java.util.HashMap;
import java.util.Map;

public final class LifecycleRetriever {
    public final Map lifecycleMap = new HashMap();
}
