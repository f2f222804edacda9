/*
 * A fixed-answer c_2 source: e returns the int given at construction for any context and id, and f
 * always returns 0.
 */
package app.media;

import android.content.Context;

import app.media.c_2;

public final class LocalVersionSource implements c_2 {

    public final int value;

    public LocalVersionSource(int i) {
        this.value = i;
    }

    @Override
    public int e(Context context, String id) {
        return this.value;
    }

    @Override
    public int f(Context context, String id, boolean flag) {
        return 0;
    }
}
