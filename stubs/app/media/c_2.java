// Stand-in for play-services-basement's DynamiteModule.VersionPolicy.IVersions (implemented by
// app.media.LocalVersionSource): e gives a module's local version, f its remote version.
package app.media;

import android.content.Context;

public interface c_2 {
    int e(Context context, String id);

    int f(Context context, String id, boolean flag);
}
