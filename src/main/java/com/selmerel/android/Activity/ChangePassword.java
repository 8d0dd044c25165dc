/*
 * Lets a signed-in user change their password. onCreate loads the stored session cookie; the reset
 * click validates both fields and then calls changePassword, which sends the old and new password
 * through the Retrofit client built with that cookie. The asynchronous callback hides the progress
 * shown before the call. It then either toasts the server's error message, or encrypts and stores
 * the returned cookie under "cookie" and closes the screen. The views must be bound in onCreate
 * before any click arrives.
 */
package com.selmerel.android.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ChangePassword extends BaseActivity {
    @BindView(R.id.current_pswrd)
    EditText current_pswrd;
    @BindView(R.id.new_pswrd)
    EditText new_pswrd;
    @BindView(R.id.backbutton)
    ImageView backbutton;
    String cookie_id;
    SharedPrefUtil helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        helper = SharedPrefUtil.getInstance();
        // The stored value is passed unchanged to Apiclient.apiInteface, so the request runs under
        // whatever session the prefs held when the screen was created.
        cookie_id = helper.getString("cookie");
    }

    @OnClick({R.id.backbutton, R.id.reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.reset:
                // The nested checks stop at the first field that fails validatepassword, so the
                // new password is only checked when the current one passes, and no request is sent
                // unless both pass.
                if (validatepassword(current_pswrd)){
                    if (validatepassword(new_pswrd)){
                        hideSoftKeyboard();
                        changePassword();
                    }
                }
                break;
        }
    }
    public void changePassword( ){
        showProgress(ChangePassword.this);
        // Both fields are read before enqueue, so edits made while the request runs are not sent.
        String oldpassword = current_pswrd.getText().toString();
        String newpassword = new_pswrd.getText().toString();
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).changePassword( "change_password",oldpassword,newpassword);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    String json = null;
                    try {
                        // If the body cannot be read, the callback stops here with a generic
                        // toast; the progress was already hidden above.
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("    Oops !! Something went wrong    ");
                        hideSoftKeyboard();
                        return;
                    }
                    try {
                        getjson(json);
                        // A status of "error" in any letter case shows the server's own message;
                        // any other status value is treated as success.
                        if (getjson(json).getString("status").equalsIgnoreCase("error")) {
                            hideProgress();
                            showToast("  " + getjson(json).getString("message") + " ");
                            hideSoftKeyboard();
                        } else {
                            SharedPrefUtil helper = SharedPrefUtil.getInstance();
                            String cookie = getjson(json).getString("cookie");
                            try {
                                // The new cookie is encrypted before it is stored; if encrypt
                                // throws, cookie_id keeps the value loaded in onCreate, and that
                                // value is saved again below.
                                cookie_id = encrypt(cookie);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Saving under the same "cookie" key lets later reads of the prefs
                            // pick up the session issued after the change.
                            helper.saveString("cookie", cookie_id);

                            Toast toast = Toast.makeText(getApplicationContext(),
                                    "          Password Changed Successfully        ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastContainer = (LinearLayout) toast.getView();
                            // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                            if (toastContainer != null) {
                                // Index 0 places the success image before the message text inside
                                // the toast's container.
                                ImageView catImageView = new ImageView(getApplicationContext());
                                catImageView.setImageResource(R.drawable.success);
                                toastContainer.addView(catImageView, 0);
                            }
                            toast.show();
                            finish();
                            hideSoftKeyboard();
                        }
                    } catch (JSONException e) {
                        // A malformed body, or one missing "status" or "cookie", only logs and
                        // hides the keyboard, so the user sees no message.
                        e.printStackTrace();
                        hideSoftKeyboard();
                    }
                }else {
                    hideProgress();
                    showToast("   Failed!!Try Again   ");
                    hideSoftKeyboard();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                showToast("    Oops !! Something went wrong    ");
                hideSoftKeyboard();
            }
        });
    }
    @Override
    public void hideSoftKeyboard() {
        // No view may hold focus, and a focused view's window token is needed to dismiss the
        // keyboard, so nothing is done in that case.
        if (getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
