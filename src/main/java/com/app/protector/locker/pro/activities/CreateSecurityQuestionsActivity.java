/*
 * Collects a security question and answer. It reads "should_main_activity_key" into a public field
 * that the click listeners can use. The skip button is made visible only when no answer is stored
 * yet; otherwise it keeps the visibility the layout gives it. Done and skip both use
 * SecurityQuestionClickListener, with modes 0 and 1. Edits to the answer field are watched by m2_2
 * in mode 1.
 */
package com.app.protector.locker.pro.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import androidx.appcompat.app.AppCompatActivity;

import m.m2_2;

import androidx.core.view.WindowCompat;

import app.listeners.SecurityQuestionClickListener;


public class CreateSecurityQuestionsActivity extends AppCompatActivity {

    public Spinner questionsSpinner;
    public EditText answerEditText;
    public boolean shouldOpenMainActivity = false;
    public CardView doneButton, skipButton;

    public static final int DEFAULT_QUESTION_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_create_security_questions);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        doneButton = findViewById(R.id.doneBtn);
        skipButton = findViewById(R.id.skipBtn);
        questionsSpinner = findViewById(R.id.questionsSpinner);
        answerEditText = findViewById(R.id.editTextAnswer);

        shouldOpenMainActivity = getIntent().getBooleanExtra("should_main_activity_key", false);

        // An empty stored answer is the only case that reveals the skip button; nothing here hides
        // it again.
        if (AppPreference.getInstance(this).getString("security_answer").isEmpty()) {
            skipButton.setVisibility(View.VISIBLE);
        }

        answerEditText.addTextChangedListener(new m2_2(this, 1));
        doneButton.setOnClickListener(new SecurityQuestionClickListener(this, 0));
        skipButton.setOnClickListener(new SecurityQuestionClickListener(this, 1));
    }
}
