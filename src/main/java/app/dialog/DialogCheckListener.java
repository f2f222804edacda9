package app.dialog;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

/**
 * Kind 3: the vault info checkbox; the dialog's positive button is enabled only while it is
 * checked.
 */
public final class DialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogCheckListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(checked);
    }
}
