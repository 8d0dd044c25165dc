/*
 * Helpers for screens: starting another screen by its class and checking EditText input as an
 * e-mail, a password or a name. Each validator reads the field's trimmed text. On a failed check
 * it sets an error message on the field, moves focus there and returns false, so callers can chain
 * the checks with && and stop at the first bad field.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The support library's old activity with an action bar, now AppCompatActivity, plus the helpers
 * both screen bases (HipActivity, BaseActivity) use: start a screen, check an e-mail, a password
 * and a name.
 */
public class ActionBarActivity extends AppCompatActivity {

    /**
     * Starts the screen of the given class with an intent built on the application context and
     * returns that intent. It overloads the framework's no-argument getIntent() and does not
     * replace it.
     */
    public Intent getIntent(Class myclass) {
        Intent intent = new Intent(getApplicationContext(),myclass);
        startActivity(intent);
        return intent;
    }
    /**
     * Empty or null text fails before the pattern is tried; otherwise the whole string must match
     * Android's e-mail pattern.
     */
    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    public boolean validateEmail(EditText edit) {
        String email = edit.getText().toString().trim();
        Log.d("@@@@", "email value" + email);

        // Text of only spaces trims to empty, so it gets the "enter" message rather than the
        // "valid" one.
        if (email.isEmpty()) {
            edit.setError("Please Enter Email.");
            edit.requestFocus();
            return false;
        }
        if (!isValidEmail(email)) {
            edit.setError("Please Enter Valid Email.");
            edit.requestFocus();
            return false;
        }

        return true;
    }

    public boolean validatepassword(EditText edit) {
        // Trimmed length 1 to 7 gets the minimum-length message and 0 gets the missing-password
        // message; 8 or more passes with no upper limit. For example, "  abc  " trims to 3 and
        // fails.
        if (edit.getText().toString().trim().length() < 8 && edit.getText().toString().trim().length() > 0) {
            edit.setError("Please enter at least 8 characters");
            edit.requestFocus();
            return false;
        } else if (edit.getText().toString().trim().length() == 0) {
            edit.setError("Please Enter Password");
            edit.requestFocus();
            return false;

        }

        return true;
    }


    public boolean validate(EditText edit) {
        // Accepts a trimmed length of 1 to 19. A length of 0 gets the missing-name message and 20
        // or more gets the invalid-name message, so a 20-letter name is rejected.
        if (edit.getText().toString().trim().length() < 20 && edit.getText().toString().trim().length() > 0) {
            return true;
        } else if (edit.getText().toString().trim().length() == 0) {
            edit.setError("Please Enter your name");
            edit.requestFocus();
            return false;

        } else {
            edit.setError("Please Enter valid name");
            edit.requestFocus();
            return false;

        }

    }
}
