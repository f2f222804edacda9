package app.image;

import android.graphics.drawable.Drawable;

import t3.i;

import w3.c_2;
import w3.g_2;

/**
 * Receives the stages of an image load and holds the request it belongs to.
 */
public interface ImageTarget extends i {

    void onLoadStarted(Drawable placeholder);
    
    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);

    void setModel(Object model);

    void onResourceReady(g_2 resource);

    void setRequest(c_2 request);

    c_2 getRequest();

    void removeCallback(g_2 cb);
}
