/*
 * Sign-up screen: it checks the three fields, sends them to the content server and shows the
 * server's message, and on success moves to the Login screen. The request carries no session
 * cookie. Its reply arrives on the main thread through Retrofit's callback, so the views and
 * toasts can be touched directly.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an account (option "register": display name, e-mail, password), then opens Login as
 * ForgotPassword does after a reset.
 */
public class RegisterActivity extends BaseActivity {
    EditText displayName, email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        displayName = findViewById(R.id.display_name);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is name, then e-mail, then password; because of &&, a later check does
                // not run while an earlier one fails, so only the first bad field shows an error.
                if (validate(displayName) && validateEmail(email) && validatepassword(password)) {
                    register();
                }
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin();
            }
        });
    }

    /**
     * "from" = "register" tells Login where the user came from; finish removes this screen, so
     * Back from Login does not return to it.
     */
    private void openLogin() {
        Intent intent = new Intent(getApplicationContext(), Login.class);
        intent.putExtra("from", "register");
        startActivity(intent);
        finish();
    }

    private void register() {
        showProgress(this);
        // An empty cookie means Apiclient adds no x-access-cookie header. The values are trimmed
        // the same way the validators trim them.
        Apiclient.apiInteface("").registerApi("register", displayName.getText().toString().trim(),
                email.getText().toString().trim(), password.getText().toString().trim()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is hidden first so it closes on every path, including the early
                // return.
                hideProgress();
                if (!response.isSuccessful()) {
                    showToast(" Server Error ");
                    return;
                }
                try {
                    JSONObject json = getjson(response.body().string());
                    Toast.makeText(RegisterActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    // Any status other than "error", in any letter case, counts as success. A
                    // reply with no status makes getString throw JSONException, which lands in the
                    // catch.
                    if (!json.getString("status").equalsIgnoreCase("error")) {
                        openLogin();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs on a network failure or when there is no reply; the form keeps the entered
                // values, so the user can try again.
                hideProgress();
                showToast(" Server Error ");
            }
        });
    }
}
