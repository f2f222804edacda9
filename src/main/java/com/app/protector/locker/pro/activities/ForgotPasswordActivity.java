/*
 * Shows the saved security question and takes the user's answer. The question text comes from the
 * securityQuestions string array, indexed by the "security_question" preference. The done button's
 * handling is left to ActionClickListener in mode 6.
 */
package com.app.protector.locker.pro.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import dialog.ActionClickListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import androidx.core.view.WindowCompat;


public class ForgotPasswordActivity extends AppCompatActivity {
    public EditText answerEditText;
    public TextView questionText;
    public CardView doneButton;
    public static final int DEFAULT_QUESTION_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_forgot_password);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        doneButton = findViewById(R.id.doneBtn);
        answerEditText = findViewById(R.id.editTextAnswer);
        questionText = findViewById(R.id.questionTxt);
        String[] stringArray = getResources().getStringArray(R.array.securityQuestions);

        // The stored index picks the question from the array loaded just above.
        int securityQuestion = AppPreference.getInstance(this).getInt("security_question");
        Log.d("RREE", Arrays.toString(stringArray));
        Log.d("RREE1", String.valueOf(securityQuestion));


        // -1 falls back to index 0. Example: a stored 2 shows the third question, and -1 shows the
        // first. Any other stored value must be a valid index into the array.
        questionText.setText(stringArray[(securityQuestion != -1 ? securityQuestion : 0)]);

        doneButton.setOnClickListener(new ActionClickListener(6, this));
    }

}
