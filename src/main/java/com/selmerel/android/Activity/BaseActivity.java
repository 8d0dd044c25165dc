package com.selmerel.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.selmerel.android.Fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * Base of the Java screens: reading a server reply, the shared toast and progress dialog and the
 * session cookie's encryption (those of BaseFragment), the keyboard, and the app-wide font.
 */
public class BaseActivity extends ActionBarActivity {

    public JSONObject getjson(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static void showToast(String message) {
        BaseFragment.showToast(message);
    }

    public static void showProgress(Context context) {
        BaseFragment.showProgress(context);
    }

    public static void hideProgress() {
        BaseFragment.hideProgress();
    }

    /** Does nothing when no view has focus. */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The session cookie as the content server expects it: Base64(cipher text):Base64(IV). */
    public String encrypt(String plainText) throws Exception {
        return BaseFragment.encrypt(plainText);
    }

    /** Replaces one of Typeface's static fonts (DEFAULT, MONOSPACE, SERIF, SANS_SERIF) by an asset font. */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** Logs the app's signing key hash, the value Facebook login is registered with. */
    public void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    Log.i("KeyHash", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            Log.e("KeyHash", "printHashKey", e);
        }
    }
}
