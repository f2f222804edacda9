package executor;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Merged holders and callbacks, told apart by {@code kind}: 9 the intruders screen (photo list
 * reload), 10 the end of the search bar's flip-out, 11 the permissions screen (battery dialog),
 * 12 the vault screen (list reload), 13 the vault viewer's activity-result callback.
 */
public final class AnimationEndListener implements YoYo.AnimatorCallback,
        androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final int kind;
    public final Object host;

    public AnimationEndListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void call(Animator animator) {
        com.app.protector.locker.pro.activities.MainActivity activity = (com.app.protector.locker.pro.activities.MainActivity) host;
        activity.searchLayout.setVisibility(android.view.View.GONE);
        activity.searchButton.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        // Kind 13: nothing to do when the player returns; the viewer's onStop removes the temporary copy.
    }
}
