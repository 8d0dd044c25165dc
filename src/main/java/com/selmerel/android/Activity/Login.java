/*
 * Signs the user in by three routes: email and password posted to the "generate_auth_cookie"
 * action, Facebook through LoginManager plus a Graph "me" request, and Google through
 * GoogleSignInApi followed by a Firebase credential sign-in. The Facebook and Google routes fill
 * the shared socialem, socialname and socialid fields and then call socilaLogin, which posts them
 * with logintype to the "social_login" action. Both server calls parse the same JSON shape. On
 * success they encrypt and store the cookie and user profile through SharedPrefUtil, set "login"
 * to true, then leave the screen based on the "from" extra read in onCreate.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that ties the intent started by googlesignin to its result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GoogleActivity";
    @BindView(R.id.email_login)
    EditText email_login;
    @BindView(R.id.password_login)
    EditText password_login;
    /**
     * These fields are shared across async callbacks: fblogin and onActivityResult write socialem,
     * socialname and socialid, and socilaLogin reads them when it builds its request. logintype is
     * set only on the Facebook click path.
     */
    String logintype, name, em, socialem, email_google, socialname, socialid, first_name;
    /**
     * Replaced in onCreate by the "from" extra. It is compared as
     * "register".equalsIgnoreCase(value), so a missing extra (null) simply falls through to
     * finish().
     */
    String value = "";
    private GoogleApiClient mGoogleApiClient;
    private FirebaseAuth auth;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        printHashKey(this);
        // Requesting the ID token lets firebaseAuthWithGoogle build a Firebase credential from
        // acct.getIdToken(). The email scope is what fills socialem.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        auth = FirebaseAuth.getInstance();
        // This must exist before fblogin registers its callback. onActivityResult forwards every
        // result here so the Facebook SDK can finish its flow.
        callbackManager = CallbackManager.Factory.create();

        value = getIntent().getStringExtra("from");

    }

    @OnClick({R.id.register, R.id.emailsignup, R.id.fbsignup, R.id.forgot_psw})
    public void onClick(View view) {
        // The email path checks the email first, then the password, and calls login only if both
        // pass. Forgot-password closes this screen before opening ForgotPassword.
        switch (view.getId()) {
            case R.id.register:
                getIntent(RegisterActivity.class);
                break;
            case R.id.emailsignup:
                if (validateEmail(email_login)) {
                    if (validatepassword(password_login)) {
                        login();
                    }
                }
                break;
            case R.id.fbsignup:
                // Set before fblogin so that socilaLogin sends "facebook" as the login type.
                logintype = "facebook";
                fblogin();
                break;
            case R.id.forgot_psw:
                finish();
                getIntent(ForgotPassword.class);
                break;
        }
    }

    /**
     * Encrypted cookie from the latest successful response. Both login and socilaLogin write it
     * just before saving it under "cookie".
     */
    String cookieid;

    /**
     * Sends the typed email and password asynchronously. The progress dialog shown here is hidden
     * on every callback branch below.
     */
    public void login() {
        showProgress(Login.this);
        final String key = "";
        String email = email_login.getText().toString();
        String password = password_login.getText().toString();
        Apiclient.apiInteface(key).signinApi("generate_auth_cookie", email, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    hideProgress();
                    String maineelmetn = null;
                    try {
                        maineelmetn = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        getjson(maineelmetn);
                        // A "status" of "error", compared case-insensitively, means the
                        // credentials were rejected and shows a fixed toast.
                        if (getjson(maineelmetn).getString("status").equalsIgnoreCase("error")) {
                            hideProgress();
                            String message = getjson(maineelmetn).getString("message");
                            hideSoftKeyboard();
                            Toast.makeText(getApplicationContext(), "Invalid Username or Password", Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();
                            // A missing key anywhere in this block throws JSONException into the
                            // catch below, which shows "Login Failed". Prefs written before the
                            // missing key remain saved.
                            String cookie = getjson(maineelmetn).getString("cookie");
                            try {
                                cookieid = encrypt(cookie);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sharedPrefUtil.saveString("cookie", cookieid);
                            JSONObject userinfo = getjson(maineelmetn).getJSONObject("user");
                            sharedPrefUtil.saveString("firstname", userinfo.getString("firstname"));
                            sharedPrefUtil.saveString("displayname", userinfo.getString("displayname"));
                            sharedPrefUtil.saveString("lastname", userinfo.getString("lastname"));
                            sharedPrefUtil.saveInt("id", userinfo.getInt("id"));
                            sharedPrefUtil.saveString("avatar", userinfo.getString("avatar"));
                            // "login" is saved last, so it becomes true only after every profile
                            // field has parsed.
                            sharedPrefUtil.saveBoolean("login", true);
                            // When the user came from registration, finishAffinity clears the task
                            // stack (API 16 and up only) before Main2Activity opens. Otherwise
                            // finish returns to whatever started this screen.
                            if ("register".equalsIgnoreCase(value)) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    finishAffinity();
                                }
                                getIntent(Main2Activity.class);
                            } else {
                                finish();
                            }
                            hideSoftKeyboard();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("  Login Failed  ");
                    }

                } else {
                    hideProgress();
                    showToast("  Login Failed  ");
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                showToast("  Something went wrong or may be Internet Problem  ");
            }
        });
    }

    @Override
    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus. Its window token is needed to hide the
        // keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    Main2Activity main2Activity;
    public void fblogin() {
        // Opens the Facebook login UI with email and public_profile permissions. The callback is
        // registered on the shared LoginManager right after. Results come back through
        // onActivityResult to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success, a Graph "me" request fetches only the fields set in the parameters
                // below.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                try {


                                    if (object.has("email")) {
                                        if (object.getString("email").equalsIgnoreCase("") || object.getString("email").equalsIgnoreCase(null)) {
                                            socialem = object.getString("id") + "@gmail.com";
                                        } else {
                                            socialem = object.getString("email");
                                        }
                                    } else {
                                        socialem = object.getString("id") + "@gmail.com";
                                    }
                                    // Falls back to the Facebook id when first_name is missing.
                                    if (object.has("first_name")) {
                                        socialname = object.getString("first_name");
                                    } else {
                                        socialname = object.getString("id");
                                    }
                                    socialid = object.getString("id");
                                    socilaLogin();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while reading the Graph response ends here
                                    // with "Login Failed" and no server call.
                                    showToast("  Login Failed  ");
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "email,id,first_name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    public void googlesignin() {
        // The result returns to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, for every request code, so Facebook login results reach the
        // LoginManager callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Only a successful Google result copies the account into the social fields and
            // continues to Firebase. A failed result does nothing further.
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                socialem = account.getEmail();
                socialname = account.getDisplayName();
                socialid = account.getId();
                firebaseAuthWithGoogle(account);
            } else {
                GoogleSignInAccount account = result.getSignInAccount();

            }
        }

    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        auth = FirebaseAuth.getInstance();
        // The credential is built from the Google ID token alone. socilaLogin runs only when the
        // Firebase sign-in succeeds, so a Firebase failure produces neither a message nor a server
        // call.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            socilaLogin();
                        }
                    }
                });
    }

    /**
     * Follows the same steps as login, but posts the social name, email, id and logintype to
     * "social_login". Response handling and stored prefs match login; only the error toast
     * differs.
     */
    public void socilaLogin() {
        showProgress(Login.this);
        final String key = "";
        Apiclient.apiInteface(key).socialSignin("social_login", socialname, socialem, socialid, logintype).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    hideProgress();
                    String maineelmetn = null;
                    try {
                        maineelmetn = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        getjson(maineelmetn);
                        // An "error" status shows "Invalid EmailId" instead of the credentials
                        // message.
                        if (getjson(maineelmetn).getString("status").equalsIgnoreCase("error")) {
                            hideProgress();
                            String message = "  Invalid EmailId";
                            showToast(message);
                            hideSoftKeyboard();
                        } else {
                            SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();
                            String cookie = getjson(maineelmetn).getString("cookie");
                            try {
                                cookieid = encrypt(cookie);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sharedPrefUtil.saveString("cookie", cookieid);
                            JSONObject userinfo = getjson(maineelmetn).getJSONObject("user");
                            sharedPrefUtil.saveString("firstname", userinfo.getString("firstname"));
                            sharedPrefUtil.saveString("displayname", userinfo.getString("displayname"));
                            sharedPrefUtil.saveString("lastname", userinfo.getString("lastname"));
                            sharedPrefUtil.saveInt("id", userinfo.getInt("id"));
                            sharedPrefUtil.saveString("avatar", userinfo.getString("avatar"));
                            sharedPrefUtil.saveBoolean("login", true);
                            if ("register".equalsIgnoreCase(value)) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    finishAffinity();
                                }
                                getIntent(Main2Activity.class);
                            } else {
                                finish();
                            }
                            hideSoftKeyboard();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("  Login Failed  ");
                    }

                } else {
                    hideProgress();
                    showToast("  Login Failed  ");
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                showToast("  Something went wrong or may be Internet Problem  ");
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
