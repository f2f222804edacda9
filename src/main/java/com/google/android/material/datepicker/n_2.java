package com.google.android.material.datepicker;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.SettingsActivity;

import app.fingerprint.DialogClickHandler;
import popup.PopupHolder;

/**
 * Merged click listeners, told apart by kind: 6 the language row of the settings screen
 * ({@code q} is the SettingsActivity), 7 the colour popup's cancel ({@code q} is the
 * PopupHolder of the PopupWindow).
 */
public final class n_2 implements View.OnClickListener {
    public final int kind;
    public final Object q;

    public n_2(int kind, Object q) {
        this.kind = kind;
        this.q = q;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            // The chosen row is stored by DialogClickHandler, which restarts the screens in it.
            new AlertDialog.Builder((SettingsActivity) q)
                    .setItems(R.array.languages_list, new DialogClickHandler(2, this))
                    .show();
            return;
        }
        ((PopupWindow) ((PopupHolder) q).q).dismiss();
    }
}
