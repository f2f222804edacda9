/*
 * Factory contract for building a Glide RequestManager from the Glide instance, a listener
 * registry supplying lifecycle events, a request manager tree node and a context.
 */
package app.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public
interface RequestManagerFactory {
    RequestManager create(
            @NonNull Glide glide,
            @NonNull LifecycleListenerRegistry lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context);
}
