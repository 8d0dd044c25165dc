package com.selmerel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Static cache over the default shared preferences. Run init first: until then the fields keep
 * Java defaults and every setter throws.
 */
public class HipPreferences {

	//Stored preferences
	public static final String REPLY_SAVED_NAME = "reply_save_name_str";
	public static final String REPLY_SAVED_EMAIL = "reply_save_email_str";
	public static final String REPLY_SAVE_DETAILS = "reply_save_details_bool";
	public static final String PUSH_ENABLED_HOT_DEALS = "push_enabled_hot_deals";
	public static final String PUSH_DIALOG_SHOWN = "push_dialog_shown_bool";
	public static final String FALLBACK_UUID = "device_uuid_fallback_str";

	//Rolling vars
	public static String replySavedName;
	public static String replySavedEmail;
	public static boolean replySaveDetails;
	public static boolean hasSavedReplyDetails;
	public static boolean pushDealAlertsEnabled;
	public static boolean pushAlertDialogShown;
	public static String fallback_uuid;

	private static SharedPreferences preferences;

	// Held strongly here, since shared preferences keep only weak references to listeners.
	private static final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			// Any key change, including writes from elsewhere, reloads every cached field.
			updatePreferences(preferences);
		}
	};

	//Refresh the app-level and rolling vars
	private static void updatePreferences(SharedPreferences preferences) {
		replySavedName = preferences.getString(REPLY_SAVED_NAME, "");
		replySavedEmail = preferences.getString(REPLY_SAVED_EMAIL, "");
		replySaveDetails = preferences.getBoolean(REPLY_SAVE_DETAILS, false);
		// True only when saving is on and both name and email are non-empty.
		hasSavedReplyDetails = replySaveDetails && !TextUtils.isEmpty(replySavedName) && !TextUtils.isEmpty(replySavedEmail);
		pushDealAlertsEnabled = preferences.getBoolean(PUSH_ENABLED_HOT_DEALS, false);
		// Enabling push alerts also counts as having shown the dialog, whether or not that key was
		// written.
		pushAlertDialogShown = pushDealAlertsEnabled || preferences.getBoolean(PUSH_DIALOG_SHOWN, false);
		// The null default means no fallback id has been saved yet; getDeviceId tests for it.
		fallback_uuid = preferences.getString(FALLBACK_UUID, null);
	}




	//Initialise the preferences
	public static void init(Context context) {
		

		//Get the preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		
		//Register the change listener
		preferences.registerOnSharedPreferenceChangeListener(listener);
		
		//Set rolling vars
		updatePreferences(preferences);

	}
	
	public static void setString(String key, String value) {
		//Check the app-level prefs are not null
		if(preferences == null) throw new RuntimeException("Failed to initialize preference object");
		
		//Update the preferences
		preferences.edit().putString(key, value).commit();
		// commit updates memory before returning, so this reload sees the new value. The listener
		// also fires, so the fields load twice.
		updatePreferences(preferences);
	}

	public static void setBoolean(String key, boolean value) {
		//Check the app-level prefs are not null
		if(preferences == null) throw new RuntimeException("Failed to initialize preference object");
		
		//Update the preferences
		preferences.edit().putBoolean(key, value).commit();
		updatePreferences(preferences);
	}
	
	/**
	 * Int and long values are stored, but no cached field reads them.
	 */
	public static void setInt(String key, int value) {
		//Check the app-level prefs are not null
		if(preferences == null) throw new RuntimeException("Failed to initialize preference object");
		
		//Update the preferences
		preferences.edit().putInt(key, value).commit();
		updatePreferences(preferences);
	}

	public static void setLong(String key, long value) {
		//Check the app-level prefs are not null
		if(preferences == null) throw new RuntimeException("Failed to initialize preference object");

		//Update the preferences
		preferences.edit().putLong(key, value).commit();
		updatePreferences(preferences);
	}


}
