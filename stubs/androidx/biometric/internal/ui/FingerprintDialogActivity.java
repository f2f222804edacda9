// Stand-in for biometric 1.4.0-alpha's internal FingerprintDialogActivity, a library internal that no
// registry serves (the served biometric 1.1.0 has no internal.ui): only the members that the copied
// app.fingerprint classes and the dialog listeners (DialogClickHandler 0, DialogCancelListener's default
// branch) use. It extends AppCompatActivity so that DialogCancelListener's activity field can be cast to it.
package androidx.biometric.internal.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.FingerprintState;
import auth.AuthViewModel;
import events.CancellationSource;
import jobs.BackgroundJob;

public class FingerprintDialogActivity extends AppCompatActivity {
    /** Read only to make sure the class is initialised. */
    public static int R;
    /** The dialog task now running, if any. */
    public BackgroundJob K;
    public ImageView L;
    /** The message line, shown in colour N when highlighted and O otherwise. */
    public TextView M;
    public int N;
    public int O;
    public CancellationSource cancellationSource;

    /** The dialog's own view model. */
    public static class DialogViewModel extends ViewModel {
        public FingerprintState fingerprintState = FingerprintState.NONE;
        public final MutableLiveData<Boolean> animateIcon = new MutableLiveData<>(Boolean.FALSE);
        public boolean finishOnError;
        /** Whether a cancel is pending. */
        public final Flag d = new Flag();
    }

    /** A boolean state that g sets. */
    public static class Flag {
        public Boolean value = Boolean.FALSE;

        public void g(Boolean value) {
            this.value = value;
        }
    }

    public DialogViewModel o() {
        return new ViewModelProvider(this).get(DialogViewModel.class);
    }

    public AuthViewModel n() {
        return new ViewModelProvider(this).get(AuthViewModel.class);
    }

    /** Records where the cancel came from. */
    public void m(CancellationSource source) {
        this.cancellationSource = source;
    }

    /** Shows a message on the message line. */
    public static void l(FingerprintDialogActivity activity, CharSequence message) {
        if (activity.M != null) {
            activity.M.setText(message);
        }
    }

    /** The factory the view models are made with. */
    public Object e() {
        return getDefaultViewModelProviderFactory();
    }

    /** The store the view models are kept in. */
    public Object d() {
        return getViewModelStore();
    }
}
