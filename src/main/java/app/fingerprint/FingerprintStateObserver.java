/*
 * Collects flow values for a FingerprintDialogActivity and applies each one to the dialog; the
 * kind chosen at construction decides how the emitted object is read. Depending on kind, a value
 * may close the dialog, restart its background job, swap the icon, or update the status text and
 * colour. It may also show a message, or map an authentication error to a reason before either
 * showing it or finishing. Every branch returns Done.INSTANCE without suspending, so emit
 * completes at once.
 */
package app.fingerprint;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.internal.ui.FingerprintDialogActivity;
import androidx.lifecycle.r0_2;

import com.app.protector.locker.pro.R;

import biometrics.AuthError;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.Continuation;
import events.CancellationSource;
import kotlinx.coroutines.flow.FlowCollector;

import jobs.BackgroundJob;
import jobs.JobCancelledException;
import jobs.JobLauncher;

import results.AuthSuccess;
import java.util.Objects;

import values.Done;
import values.Tuple;

public final class FingerprintStateObserver implements FlowCollector {

    /**
     * Selects the branch in emit and so the expected type of each value: Boolean for 0,
     * FingerprintState for 1, Number for 2, Tuple for 3, CharSequence for 4, Done for 5 and the
     * default, AuthSuccess for 6, and AuthError for 7.
     */
    public final int kind;
    public final FingerprintDialogActivity activity;

    public FingerprintStateObserver( FingerprintDialogActivity fingerprintDialogActivity, int kind) {
        this.kind = kind;
        this.activity = fingerprintDialogActivity;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int type = this.kind;
        Done done = Done.INSTANCE;
        FingerprintDialogActivity fingerprintDialogActivity = this.activity;
        switch (type) {
            case 0: {
                // Only true cancels with source USER and finishes; false is ignored.
                if (((Boolean) object).booleanValue()) {
                    fingerprintDialogActivity.m(CancellationSource.USER);
                    fingerprintDialogActivity.finish();
                }
                return done;
            }
            case 1: {
                FingerprintState state = (FingerprintState) object;
                // The only combination skipped is a view model still at NONE receiving
                // FINGERPRINT. In every other case the job held in K is cancelled before a new
                // DialogTask replaces it, so K refers to only the latest job.
                if (fingerprintDialogActivity.o().fingerprintState != FingerprintState.NONE || state != FingerprintState.FINGERPRINT) {
                    BackgroundJob job = fingerprintDialogActivity.K;
                    if (job != null) {
                        job.cancel(new JobCancelledException(job.cancellationMessage(), null, job));
                    }
                    fingerprintDialogActivity.K = JobLauncher.launch(r0_2.e(fingerprintDialogActivity), null, new DialogTask(fingerprintDialogActivity, null, 1), 3);
                }
                return done;
            }
            case 2: {
                int iconRes = ((Number) object).intValue();
                // A resource id of 0 means no icon, so nothing changes.
                if (iconRes == 0) return done;
                Drawable drawable = ContextCompat.getDrawable(fingerprintDialogActivity, iconRes);
                ImageView imageView = ((FingerprintDialogActivity) fingerprintDialogActivity).L;
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
                // The drawable is started only when it is an AnimatedVectorDrawable and the view
                // model's animateIcon is true.
                if (((Boolean) fingerprintDialogActivity.o().animateIcon.getValue()).booleanValue() && drawable != null && drawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable)drawable).start();
                }
                return done;
            }
            case 3: {
                Tuple pair = (Tuple) object;
                CharSequence charSequence = (CharSequence)pair.first;
                boolean highlighted = (Boolean)pair.second;
                TextView textView = ((FingerprintDialogActivity) fingerprintDialogActivity).M;
                // Text and colour are set only when the text differs, so re-emitting the same text
                // keeps the old colour; a true second element picks colour N, otherwise O.
                if (!Objects.equals(textView != null ? textView.getText() : null, charSequence)) {
                    TextView textView2 = ((FingerprintDialogActivity) fingerprintDialogActivity).M;
                    if (textView2 != null) {
                        textView2.setText(charSequence);
                    }
                    TextView textView3 = ((FingerprintDialogActivity) fingerprintDialogActivity).M;
                    if (textView3 != null) {
                        textView3.setTextColor(highlighted ? ((FingerprintDialogActivity) fingerprintDialogActivity).N : ((FingerprintDialogActivity) fingerprintDialogActivity).O);
                    }
                }
                return done;
            }
            case 4: {
                CharSequence charSequence = (CharSequence)object;
                // A null message is ignored.
                if (charSequence != null) {
                    FingerprintDialogActivity.l((FingerprintDialogActivity)fingerprintDialogActivity, charSequence);
                }
                return done;
            }
            case 5: {
                Done value = (Done)object;
                fingerprintDialogActivity.finish();
                return done;
            }
            case 6: {
                AuthSuccess result = (AuthSuccess)object;
                fingerprintDialogActivity.finish();
                return done;
            }
            case 7: {
                AuthError error = (AuthError)object;
                int errorCode = error.code;
                // Unknown codes fall back to 8; codes 18 and 21 fall back to 1.
                int reason = errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 4 && errorCode != 5 && errorCode != 7 && errorCode != 8 && errorCode != 9 && errorCode != 10 && errorCode != 11 && errorCode != 12 && errorCode != 13 && errorCode != 14 && errorCode != 15 && errorCode != 20 && errorCode != 22 ? (errorCode == 21 || errorCode == 18 ? 1 : 8) : errorCode;
                // With the mapping above, code 6 gives reason 8, code 21 gives 1, and code 9 stays
                // 9.
                if (reason == 7 || reason == 9) {
                    fingerprintDialogActivity.n().delegate.getClass();
                }
                // Reason 5 or finishOnError closes the dialog. Otherwise the message is shown and
                // DialogTask kind 8 is launched, without being stored in K.
                if (reason != 5 && !fingerprintDialogActivity.o().finishOnError) {
                    CharSequence charSequence = error.message;
                    FingerprintDialogActivity.l((FingerprintDialogActivity)fingerprintDialogActivity, charSequence);
                    JobLauncher.launch(r0_2.e(fingerprintDialogActivity),null, new DialogTask(fingerprintDialogActivity, null, 8), 3);
                    return done;
                }
                fingerprintDialogActivity.finish();
                return done;
            }
            default: {
                Done value = (Done)object;
                // Every remaining kind shows the not-recognized string, whatever value arrives.
                String string = fingerprintDialogActivity.getString(R.string.fingerprint_not_recognized);
                FingerprintDialogActivity.l((FingerprintDialogActivity)fingerprintDialogActivity, string);
                return done;
            }
        }
    }
}
