// Stand-in for emoji2's package-private BackgroundDefaultLoader.doLoad runnable (started by
// AppComponentFactory.a). The library finds the emoji font through package-private emoji2 members,
// which cannot be reached from here: the stand-in reports that no metadata was loaded, then stops
// the loader's executor as the library does once loading ends.
package executor;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.ThreadPoolExecutor;

import app.intruder.AppComponentFactory;

public final class f0_2 implements Runnable {
    public final AppComponentFactory loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public f0_2(AppComponentFactory loader, EmojiCompat.MetadataRepoLoaderCallback callback,
            ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            callback.onFailed(new UnsupportedOperationException("emoji font loading is internal to emoji2"));
        } finally {
            executor.shutdown();
        }
    }
}
