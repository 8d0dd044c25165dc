package com.selmerel.android.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerel.android.Database.DataApplication;
import com.selmerel.android.R;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends CommonFragment {
	private static int CIPHER_KEY_LEN = 16; //128 bits
	private static String CIPHER_NAME = "AES/CBC/PKCS5PADDING";

	/**
	 * This is the method for getting the Json array from the given josn string.
	 * 
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public JSONArray getjson(String jsonStr) throws JSONException {
		JSONArray json = new JSONArray(jsonStr);
		return json;
	}

	public static void showToast(String message) {

		Toast toast = Toast.makeText(DataApplication.getInstance(), message, Toast.LENGTH_SHORT);

		// Uses the application context, so this works without an activity but needs the
		// application's onCreate to have run. A text toast has no view of its own from API 30 on.
		View view = toast.getView();
		if (view != null) {
			view.setBackgroundResource(R.drawable.toast_drawable);
		}
		toast.show();
	}

	static Toast longToast;
	static Toast shortToast;
	private static ProgressDialog mProgress = null;

	public static void showToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

		View view = toast.getView();
		if (view != null) {
			view.setBackgroundResource(R.drawable.toast_drawable);
		}
		toast.show();
	}

	/**
	 * This is the method for getting the Json object from the given josn string.
	 * 
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public JSONObject getjsonObject(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		return json;
	}




	/**
	 * One dialog is shared by every caller. It keeps the context it was built with until
	 * hideProgress or an error clears it.
	 */
	public static void showProgress(Context context) {
		try {
			if (mProgress == null) {
				mProgress = new ProgressDialog(context);
				mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			mProgress.show();
			// The custom layout is set after show(), because the dialog builds its own content the
			// first time it is shown.
			mProgress.setContentView(R.layout.progressbar_layout);
			mProgress.setCancelable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Dropping the reference lets the next call build a fresh dialog.
			mProgress = null;
		}
	}

	public static void hideProgress() {
		try {
			if (mProgress != null) {
				mProgress.hide();
				mProgress.dismiss();
				// Cleared so the next showProgress builds a new dialog for the caller's context.
				mProgress = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mProgress = null;
		}
	}

	public static void toastLong(final Context context, final String msg) {
		try {
			// Cancels the previous long toast so a new message replaces it instead of waiting in
			// the queue.
			if (longToast != null) {
				longToast.cancel();
			}
			longToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			longToast.setGravity(Gravity.BOTTOM, 0, 20);

			// A text toast has no view of its own from API 30 on; it then shows plain.
			View toastView = longToast.getView();
			if (toastView != null) {
				Drawable background = toastView.getBackground();
				background.setColorFilter(context.getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN);
				TextView textView = (TextView) toastView.findViewById(android.R.id.message);
				textView.setTextColor(Color.WHITE);
			}

			longToast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static String encrypt(String plainText) {

		String keyStr = "REPLACE_WITH_KEY";
		try {
			//client key will implicitly truncate/pad the key
			if (keyStr.length() < CIPHER_KEY_LEN) {
				int numPad = CIPHER_KEY_LEN - keyStr.length();

				StringBuilder sb = new StringBuilder(keyStr);
				for (int i = 0; i < numPad; i++) {
					sb.append("0");//pad with trailing zeros
				}
				keyStr = sb.toString();
			} else if (keyStr.length() > CIPHER_KEY_LEN) {
				keyStr = keyStr.substring(0, CIPHER_KEY_LEN);//truncate
			}

			//IV needs to be 16 bytes (CIPHER_KEY_LEN)
            byte[] ivBytes = new byte[CIPHER_KEY_LEN];
            // A fresh random IV is drawn on every call, so the same text encrypts differently each
            // time. The IV travels with the result.
            new SecureRandom().nextBytes(ivBytes);

			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes("UTF-8"), "AES");

			Cipher cipher = Cipher.getInstance(CIPHER_NAME);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] b = cipher.doFinal(plainText.getBytes());
			// Output format is Base64(cipherText) + ":" + Base64(IV). The Base64 alphabet has no
			// ':', so decrypt can split on it.
			return Base64.getEncoder().encodeToString(b) + ":" + Base64.getEncoder().encodeToString(ivBytes);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decrypts messages in for following the format - Base64_cipherText:Base64_IV
	 *
	 * @param encryptedTextAndIV
	 * @return
	 */

	static public String decrypt(String encryptedTextAndIV) {
		try {
			String str = encryptedTextAndIV;

			byte[] b = {};
			// Index 0 is the ciphertext and index 1 the IV. Input without a ':' fails here and the
			// method returns null.
			String[] ivAndCipherText = str.split(":");

			IvParameterSpec iv = new IvParameterSpec(Base64.getDecoder().decode(ivAndCipherText[1]));//Base64
			SecretKeySpec skeySpec = new SecretKeySpec("REPLACE_WITH_KEY".getBytes("UTF-8"), "AES");

			Cipher cipher = Cipher.getInstance(CIPHER_NAME);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				b = Base64.getDecoder().decode(ivAndCipherText[0]);
			}

			String decryptedText = new String(cipher.doFinal(b));
			return decryptedText;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
