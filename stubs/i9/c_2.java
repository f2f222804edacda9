// Stand-in for kotlin.time.DurationUnit as app.media.MediaUtils.convertDuration reads it: the unit's
// java.util.concurrent.TimeUnit, p, is internal to kotlin-stdlib.
package i9;

import java.util.concurrent.TimeUnit;

public enum c_2 {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    public final TimeUnit p;

    c_2(TimeUnit p) {
        this.p = p;
    }
}
