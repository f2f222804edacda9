package com.app.protector.locker.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.R;

/**
 * First screen of the first run: shows the terms of use. Accepting continues the setup with the
 * permissions screen, whose Next goes on to creating a PIN or pattern.
 */
public class SetupTermsOfUseActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_terms_of_use);

        Button acceptButton = findViewById(R.id.acceptTermsBtn);
        acceptButton.setOnClickListener(view -> {
            startActivity(new Intent(SetupTermsOfUseActivity.this, PermissionsActivity.class));
            finish();
        });
    }
}
