/*
 * Lets a user request a password reset. The reset button checks the bound email field, and if
 * validateEmail accepts it, ResetPass sends a "forgot_password" call with that address and reads
 * the JSON reply. An "error" status shows the server's message. Any other status shows a
 * confirmation dialog; its OK button toasts the reply's "result", closes this screen and opens
 * Login. The login button opens Login directly, each result path hides the soft keyboard (the
 * success path does so after OK), and ForgotPassword_ViewBinding fills the email field and routes
 * both button clicks to onClick.
 */
package com.selmerel.android.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends BaseActivity {
   /**
    * Filled by ButterKnife.bind in onCreate, then read by onClick and ResetPass.
    */
   @BindView(R.id.email)
    EditText email;
   LinearLayout liButtReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);



    }

    /**
     * Both ids are routed here. Reset sends the request only when validateEmail accepts the field.
     * Login passes "from" = "register" to Login, as the success path does.
     */
    @OnClick({R.id.login, R.id.resetPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resetPassword:
                if (validateEmail(email)) {
                    ResetPass();
                }

                 break;
            case R.id.login:
                Intent intent2 = new Intent(getApplicationContext(), Login.class);
                intent2.putExtra("from", "register");
                startActivity(intent2);
                 break;
            default:
        }
    }



    public void ResetPass() {
        showProgress(this);
        String emailE = email.getText().toString();
        // enqueue runs the call off the main thread and delivers onResponse or onFailure back on
        // it, so the toasts and the dialog can touch views.
        Call<ResponseBody> loginResponsecall = Apiclient.apiInteface("").forgotPass("forgot_password", emailE);
        loginResponsecall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A status outside 2xx skips parsing and shows the retry toast below.
                if (response.isSuccessful()) {
                    hideProgress();
                    String s = null;
                    try {
                        // A response body can be read only once, so its text is kept in s and
                        // every later parse works from that string.
                        s = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    // A reply that lacks "status", or an error reply that lacks "message", throws
                    // JSONException and falls through to the generic error toast.
                    try {
                        getjson(s);

                        if (getjson(s).getString("status").equalsIgnoreCase("error")) {
                            hideProgress();
                            Toast.makeText(ForgotPassword.this, getjson(s).getString("message"), Toast.LENGTH_SHORT).show();
                            hideSoftKeyboard();

                        } else {
                            // A copy of s is needed because the dialog's listener can capture only
                            // an effectively final local, and s is assigned twice.
                            String finalStringresponse = s;


                            new android.app.AlertDialog.Builder(ForgotPassword.this).setTitle("")
                                    .setMessage("Please check your email for a confirmation link.")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            SharedPrefUtil.getInstance();

                                            String result = null;
                                            try {
                                                result = getjson(finalStringresponse).getString("result");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(ForgotPassword.this, " " + result + " ", Toast.LENGTH_SHORT).show();
                                            // Finishing before starting Login removes this screen
                                            // from the back stack, so Back from Login does not
                                            // return here.
                                            finish();
                                            Intent intent = new Intent(getApplicationContext(), Login.class);
                                            intent.putExtra("from", "register");
                                            startActivity(intent);
                                            hideSoftKeyboard();
                                        }
                                    }).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPassword.this, "  error  ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();

                    }


                } else {
                    hideProgress();
                    Toast.makeText(ForgotPassword.this, "  Failed!!Try Again  ", Toast.LENGTH_SHORT).show();
                    hideSoftKeyboard();

                }

            }

            // Reached on network errors or when the call cannot run at all, not on HTTP error
            // codes.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                Toast.makeText(ForgotPassword.this, "  Oops !! Something went wrong ", Toast.LENGTH_SHORT).show();
                hideSoftKeyboard();

            }
        });

    }

    /**
     * Focus matters because the window token of the focused view tells the input manager which
     * input session to close.
     */
    @Override
    public void hideSoftKeyboard() {
        // Hide the keyboard only if a view has focus
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
