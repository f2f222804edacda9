// Stand-in for play-services-basement's InstantApps.isInstantApp (not served from Maven Central), as
// AppComponentFactory.isCallerInstantApp calls it: whether this app runs as an instant app.
package y4;

import android.content.Context;
import android.os.Build;

public final class a_2 {

    public static boolean h(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
