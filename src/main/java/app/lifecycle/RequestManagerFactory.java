package app.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

public
interface RequestManagerFactory {
    /**
     * Builds a request manager bound to the given lifecycle registry and tree node.
     */
    com.bumptech.glide.o_2 create(
            @NonNull com.bumptech.glide.b_2 glide,
            @NonNull LifecycleListenerRegistry lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context);
}
