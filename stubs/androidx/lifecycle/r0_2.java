// Stand-in for lifecycle-runtime-ktx's LifecycleOwnerKt.getLifecycleScope (e) and lifecycle-viewmodel-ktx's
// ViewModelKt.getViewModelScope (g) (published only to Google's repository, not served here) as the
// biometric 1.4.0-alpha copies call them: the main-thread executor that the dialog tasks run on.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class r0_2 {

    public static Executor e(ComponentActivity owner) {
        return ContextCompat.getMainExecutor(owner);
    }

    public static Executor g(ViewModel owner) {
        return new Handler(Looper.getMainLooper())::post;
    }
}
