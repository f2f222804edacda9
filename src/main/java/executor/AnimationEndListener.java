package executor;

import android.animation.Animator;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.app.protector.locker.pro.activities.MainActivity;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Merged holders and callbacks, told apart by {@code kind}: 9 the intruders screen (photo list
 * reload), 10 the end of the search bar's flip-out, 11 the permissions screen (battery dialog),
 * 12 the vault screen (list reload), 13 the vault viewer's activity-result callback.
 */
public final class AnimationEndListener implements YoYo.AnimatorCallback,
        ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object host;

    public AnimationEndListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void call(Animator animator) {
        MainActivity activity = (MainActivity) host;
        activity.searchLayout.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Kind 13: nothing to do when the player returns; the viewer's onStop removes the temporary copy.
    }
}
