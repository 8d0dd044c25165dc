/*
 * Sets up process-wide services once when the app starts: the Facebook SDK, one Volley request
 * queue, shared preferences and the default Realm database. It publishes itself through a static
 * instance, so code without a context, such as fragments and toasts, can queue requests or evict
 * cached responses. It also holds a mutable category-fragment mode string and shows the rating
 * dialog on request.
 */
package com.selmerel.android.Database;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.selmerel.android.utils.SharedPrefUtil;
import com.kobakei.ratethisapp.RateThisApp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DataApplication extends Application {
	public static DataApplication instance;
	private RequestQueue requestQueue;
	public String catFragType = "category";

	private static Tracker sTracker;



	@Override
	public void onCreate() { 

		super.onCreate();
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
		// Set only here, so getInstance returns null until onCreate has run.
		instance = this;
		// One queue serves every queueRequest and removeCachedItem call, so eviction by key
		// affects requests queued from anywhere.
		requestQueue = Volley.newRequestQueue(this);
		initializeSharedPref();


		// Realm must be initialised before the configuration below is built and set as default.
		Realm.init(getApplicationContext());
		// Use name() to set a custom name
		RealmConfiguration configuration = new RealmConfiguration.Builder().name("selmerel.realm").deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(configuration);

	}

	public String getCatFragType() {
		return catFragType;
	}

	public void setCatFragType(String selectedCatType) {
		this.catFragType=selectedCatType;
	}

	public static DataApplication getInstance() {
		return instance;
	}
	
	public void queueRequest(Request<?> req) {
		requestQueue.add(req);
	}
	
	private void initializeSharedPref() {
		SharedPrefUtil.init(this);
	}
	
	/**
	 * Volley keys cache entries by request URL by default, so removing one forces the next
	 * matching request back to the network.
	 */
	public void removeCachedItem(String key) {
		requestQueue.getCache().remove(key);
	}

	public void ShowRating(Activity activity) {
		RateThisApp.onCreate(this);

		RateThisApp.Config config = new RateThisApp.Config(1,1);
config.setUrl("http://play.google.com/store/apps/details?id=com.selmerel.android");
		RateThisApp.init(config);
		RateThisApp.setCallback(new RateThisApp.Callback() {
			@Override
			public void onYesClicked() {
			}
			@Override
			public void onNoClicked() {
			}
			@Override
			public void onCancelClicked() {
			}
		});
		// A dialog needs an activity's window, and is shown once the config above is in place.
		RateThisApp.showRateDialogIfNeeded(activity);

	}



}
