/*
 * Callbacks an image load target receives: load start, failure, clear and ready, plus holding its
 * request; as a Glide LifecycleListener it also gets start, stop and destroy events.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface ImageTarget extends LifecycleListener {

    void onLoadStarted(Drawable placeholder);
    
    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);

    void setModel(Object model);

    void onResourceReady(SizeReadyCallback resource);

    void setRequest(Request request);

    Request getRequest();

    void removeCallback(SizeReadyCallback cb);
}
