// Stand-in for play-services-basement's com.google.android.gms.dynamic.IObjectWrapper (used by
// app.media.DynamiteLoaderProxyV1/V2): an object passed across a binder.
package z4;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
