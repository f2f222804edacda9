/*
 * Handles a click by switching on the action code fixed at construction and casting the stored
 * target to the type that code expects. Codes 0 to 7 cover the battery optimization request,
 * closing the app-installed overlay, text field icons, the forgot-password check and leaving the
 * intruders screen. Any other code is treated as the permissions screen's next button. A code
 * paired with a target of the wrong class fails with ClassCastException when clicked, not when the
 * listener is built.
 */
package dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.intruder.AppListCache;

import callbacks.PairCallback;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateNewPatternActivity;
import com.app.protector.locker.pro.activities.ForgotPasswordActivity;
import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.OverlayValidationActivity;
import com.app.protector.locker.pro.activities.PermissionsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import com.google.android.material.datepicker.p_2;

import executor.AnimationEndListener;

import receivers.PackageChangeReceiver;

import textfield.ClearTextIconHandler;
import textfield.DropdownIconHandler;
import textfield.PasswordToggleIconHandler;

/**
 * Click listener that dispatches on the action code given at construction;
 * the target object's type depends on that code.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; AppInstalledView uses code 1 for its cancel button.
     */
    public final int action;
    /**
     * Object whose state the chosen branch reads or changes; the class it must have differs per
     * action code.
     */
    public final Object target;

    public ActionClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int action = this.action;
        Object target = this.target;
        switch (action) {
        default: {
            final PermissionsActivity permissionsActivity = (PermissionsActivity)target;
            // The next button's alpha acts as the gate: only a fully opaque button (1.0) lets the
            // user continue, and any other alpha shows the all-permissions error toast.
            if (permissionsActivity.nextButton.getAlpha() == 1.0) {
                final String string = AppPreference.getInstance(permissionsActivity).getString("current_unlock_mode");
                boolean hasCredential = false;
                // Create type ends as 2 only in PIN mode, while pattern or any other mode sets 1;
                // e.g. mode pattern_key with an empty stored pattern gives hasCredential false and
                // createType 1, so the pattern creation screen opens.
                int createType = 2;
                if (string.equals("pattern_key") && !AppPreference.getInstance(permissionsActivity).getString("pattern_key").isEmpty()) {
                    hasCredential = true;
                }
                if (string.equals("pin_code_key")) {
                    if (!AppPreference.getInstance(permissionsActivity).getString("pin_code_key").isEmpty()) {
                        hasCredential = true;
                    }
                }
                else {
                    createType = 1;
                }
                // Without a stored pattern/PIN the user has to create one first.
                Intent intent = new Intent(permissionsActivity, OverlayValidationActivity.class);
                if (!hasCredential) {
                    intent = new Intent(permissionsActivity, CreateNewPatternActivity.class);
                    intent.putExtra("create_type_key", createType);
                }
                // Both destinations get this flag, and finish() drops the permissions screen so
                // Back does not return to it.
                intent.putExtra("should_main_activity_key", true);
                permissionsActivity.startActivity(intent);
                permissionsActivity.finish();
                return;
            }
            Toast.makeText(permissionsActivity, R.string.error_all_permission_should_be_allowed, 0).show();
            return;
        }
        case 7: {
            final IntrudersActivity intrudersActivity = (IntrudersActivity)target;
            final int defaultIndex = IntrudersActivity.DEFAULT_INDEX;
            intrudersActivity.finish();
            return;
        }
        case 6: {
            final ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity)target;
            final int defaultQuestionIndex = ForgotPasswordActivity.DEFAULT_QUESTION_INDEX;
            // The typed answer must match the stored security answer exactly, since String.equals
            // is case-sensitive and counts whitespace.
            if (AppPreference.getInstance(forgotPasswordActivity).getString("security_answer").equals(forgotPasswordActivity.answerEditText.getText().toString())) {
                final Intent intent3 = new Intent(forgotPasswordActivity, CreateNewPatternActivity.class);
                if (AppPreference.getInstance(forgotPasswordActivity).getString("current_unlock_mode").equals("pin_code_key")) {
                    // Same mapping as the permissions branch: PIN mode gets create type 2, every
                    // other mode 1.
                    intent3.putExtra("create_type_key", 2);
                }
                else {
                    intent3.putExtra("create_type_key", 1);
                }
                forgotPasswordActivity.startActivity(intent3);
                forgotPasswordActivity.finish();
                return;
            }
            Toast.makeText(forgotPasswordActivity, R.string.error_wrong_answer, 0).show();
            return;
        }
        case 5: {
            // Toggles password visibility while keeping the cursor position.
            final PasswordToggleIconHandler passwordHandler = (PasswordToggleIconHandler)target;
            final TextView f = passwordHandler.editText;
            if (f != null) {
                // Read before the transformation method changes so the cursor can be put back; -1
                // means no selection and skips the restore.
                final int selectionEnd = f.getSelectionEnd();
                final TextView f2 = passwordHandler.editText;
                // Masked text becomes plain and anything else becomes masked, so each click flips
                // visibility.
                if (f2 != null && f2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    passwordHandler.editText.setTransformationMethod(null);
                }
                else {
                    passwordHandler.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEnd >= 0) {
                    passwordHandler.editText.setSelection(selectionEnd);
                }
                // Refreshed after the change so the icon matches the new masking state.
                passwordHandler.refreshIconState();
            }
            return;
        }
        case 4: {
            ((DropdownIconHandler)target).onIconClicked();
            return;
        }
        case 3: {
            final ClearTextIconHandler clearTextHandler = (ClearTextIconHandler)target;
            final EditText editText = clearTextHandler.editText;
            // With no attached EditText the click does nothing, not even an icon refresh.
            if (editText != null) {
                final Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                }
                clearTextHandler.refreshIconState();
            }
            return;
        }
        case 2: {
            ((p_2)target).Q();
            throw null;
        }
        case 1: {
            final AppInstalledView appInstalledView = (AppInstalledView)target;
            AppListCache.refreshApps(appInstalledView.context, true);
            // Requires setShouldCloseListener to have received a PairCallback holding the receiver
            // that shows the overlay and the overlay view; any other listener fails the cast.
            final PairCallback pairCallback = (PairCallback)appInstalledView.shouldCloseListener;
            final PackageChangeReceiver packageChangeReceiver = (PackageChangeReceiver)pairCallback.first;
            final AppInstalledView appInstalledView2 = (AppInstalledView)pairCallback.second;
            // The isShowing flag keeps the view from being removed from the window manager twice,
            // and is cleared so a repeated click skips the removal.
            if (packageChangeReceiver.isShowing) {
                packageChangeReceiver.windowManager.removeViewImmediate(appInstalledView2);
                packageChangeReceiver.isShowing = false;
            }
            return;
        }
        case 0: {
            final AnimationEndListener helper = ((BatteryOptimizationDialog)target).helper;
            // Without a helper the click is ignored.
            if (helper != null) {
                final PermissionsActivity permissionsActivity3 = (PermissionsActivity)helper.host;
                final int flags = PermissionsActivity.flags;
                final Intent intent4 = new Intent();
                final String packageName = permissionsActivity3.getPackageName();
                // Asks the system to exempt this package from battery optimization; the outcome
                // returns to the permissions activity's onActivityResult under request code 124.
                intent4.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent4.setData(Uri.parse("package:" + packageName));
                permissionsActivity3.startActivityForResult(intent4, 124);
            }
            return;
        }
    }
}
}
