package com.app.protector.locker.pro.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lock screen that guards opening the app. OverlayValidationActivity already hosts the lock view
 * for the app itself, so this screen hands over to it; after unlocking it continues to the main
 * screen (or to the permissions screen while permissions are missing).
 */
public class UnlockActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, OverlayValidationActivity.class);
        intent.putExtra("should_main_activity_key", true);
        startActivity(intent);
        finish();
    }
}
