package com.selmerel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.selmerel.android.R;

import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class HipUtils {

	// The RFC 822 date format
	private static final DateTimeFormatter dateFormat = DateTimeFormat
			.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH);
	// Simple ID generator
	private static int simpleUID = 99999;

	/**
	 * Synchronized so concurrent callers get distinct values. The first call returns 100000. The
	 * counter restarts with the process and wraps negative after Integer.MAX_VALUE.
	 */
	public static synchronized int getSimpleUID() {
		return ++simpleUID;
	}

	/**
	 * Change the query params to reduce file-size of the preview images
	 * 
	 * @param origUrl
	 * @return
	 */
	public static String rewriteImagePreviewUrl(String origUrl) {
		// Null and other hosts pass through unchanged. encodedQuery replaces the whole query, so
		// "?w=1024&crop=1" becomes "?w=200&h=200".
		String url = origUrl;
		if (url != null
				&& url.contains("h2savecom.files.wordpress.com")) {
			Uri initialUri = Uri.parse(url);
			Uri.Builder newUriBuilder = initialUri.buildUpon();
			String encodedQuery = "w=200&h=200";
			newUriBuilder.encodedQuery(encodedQuery);
			Uri newUri = newUriBuilder.build();
			url = newUri.toString();
		}
		return url;
	}
	
	
	/**
	 * Change the query params to reduce file-size of the preview images
	 * 
	 * @param origUrl
	 * @return
	 */
	public static String rewriteflagPreviewUrl(String origUrl) {
		// Same rewrite as rewriteImagePreviewUrl, but sized 80x80.
		String url = origUrl;
		if (url != null
				&& url.contains("h2savecom.files.wordpress.com")) {
			Uri initialUri = Uri.parse(url);
			Uri.Builder newUriBuilder = initialUri.buildUpon();
			String encodedQuery = "w=80&h=80";
			newUriBuilder.encodedQuery(encodedQuery);
			Uri newUri = newUriBuilder.build();
			url = newUri.toString();
		}
		return url;
	}

	public static void startUrlIntent(Activity activity, String url) {
		// A null activity or url does nothing.
		if (activity != null && url != null) {

			// Create the intent to fire
			Intent openLinkIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));

			// Check if the Intent is resolvable
			boolean resolved = activity.getPackageManager()
					.queryIntentActivities(openLinkIntent,
							PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

			// If resolved, start the Intent
			if (resolved) {

				// Start the intent
				openLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(openLinkIntent);

			} else {

				// Shows the text before the first colon, so "tel:123" gives "protocol: tel". A url
				// that splits to nothing, such as ":", gives "protocol.".
				String[] splitUrl = url.split(":"); // To simplify protocol
				Toast.makeText(
						activity,
						"No application found for protocol"
								+ (splitUrl.length > 0 ? ": " + splitUrl[0]
										: "."), Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Pretty format the provided date display as follows: [today - if today],
	 * [Monday - within the last week], [Mar 15,2001 - within the last year],
	 * [medium date - otherwise]
	 * 
	 * @param utcTime
	 * @param res
	 * @return
	 */
	public static String formatInformalDate(long utcTime, Resources res) {
		DateTime date = new DateTime(utcTime);
		Log.e("@#@#@", "get time" + date);
		// The period runs from the date's midnight to midnight today in the default zone, so a date
		// of today or later gives zero or negative fields and reads as today. Weeks are split out, so days stays below 7.
		Period timeSince = new Period(date.withTimeAtStartOfDay(),
				DateTime.now().withTimeAtStartOfDay());
		Log.e("@#@#@", "get timeSince" + timeSince);
		return timeSince.getYears() > 0 ? DateTimeFormat.mediumDate().print(
				date) : timeSince.getWeeks() > 0
				|| timeSince.getMonths() > 0 ? DateTimeFormat.forPattern(
				"MMM dd,yyyy").print(date) : timeSince.getDays() > 0 ? DateTimeFormat
				.forPattern("EEEE").print(date) : res.getString(R.string.today);
	}
	/**
	 * Pretty format the provided date display as follows: [today - if today],
	 * [yesterday - if one day ago], [Mar 15,2001 - otherwise]
	 * 
	 * @param utcTime
	 * @param res
	 * @return
	 */
	public static String formatInformalDate_disp(long utcTime, Resources res) {
		DateTime date = new DateTime(utcTime);
		Log.e("@#@#@", "get epoc" + utcTime);
		Log.e("@#@#@", "get time" + date);
		// Counting from the date's midnight to today's midnight, a time two days ago gives 2 days,
		// while last night at 18:00 gives 1 day and shows yesterday.
		Period timeSince = new Period(date.withTimeAtStartOfDay(),
				DateTime.now().withTimeAtStartOfDay());
		Log.e("@#@#@", "get timeSince" + timeSince);
		String getFromateDate =DateTimeFormat.forPattern(
				"MMM dd,yyyy").print(date);
		
		Log.e("@#@#@", "get get"+ getFromateDate);
		if (timeSince.getYears() > 0) {
			return DateTimeFormat.forPattern("MMM dd,yyyy").print(date);
		}
		if (timeSince.getWeeks() > 0 || timeSince.getMonths() > 0) {
			return DateTimeFormat.forPattern("MMM dd,yyyy").print(date);
		}
		if (timeSince.getDays() > 0) {
			if ((int)timeSince.getDays() ==1) {
				Log.e("#$#$#", "time @#@#@@");
				return res.getString(R.string.yesterday);
			}
			Log.e("#$#$#", "time since days" + DateTimeFormat.forPattern("MMM dd,yyyy").print(date));
			return DateTimeFormat.forPattern("MMM dd,yyyy").print(date);
		}
		return res.getString(R.string.today);
	}

	/**
	 * Returns the millis for midnight of the parsed day. Any parse failure prints the stack trace
	 * and returns 0, the same value as the epoch.
	 */
	public static long parseDate(String serverDate) {
		try {
			MutableDateTime date = dateFormat
					.parseMutableDateTime((String) serverDate);
			date.setMillisOfDay(0);
			long dateTime = date.getMillis();
			return dateTime;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String formatRecentDate(String serverDate, Resources res) {

		// Unparseable dates give an empty string.
		DateTime date = parseDateString(serverDate);
		Log.e("@#@#@", "get date" + serverDate);
		if(date == null) return "";
		// yearMonthDayTime has no weeks field, so getWeeks is always 0 here and nine days prints
		// as "9 days ago".
		Period diff = new Period(date, DateTime.now(), PeriodType
				.yearMonthDayTime().withMillisRemoved()
				.withSecondsRemoved());
		Log.e("@#@#", "get diff" + diff);
		if (diff.getMonths() <= 0 && diff.getYears() <= 0) {
			if (diff.getDays() > 0 || diff.getWeeks() > 0) {
				// Under a month with at least a day, only years, months and days are kept, so 2
				// days 5 hours prints "2 days ago".
				Period periodWithoutDays = new Period(date, DateTime.now(),
		        	        PeriodType.yearMonthDayTime()
		        	        	.withMillisRemoved()
		        	        	.withSecondsRemoved()
		        	        	.withMinutesRemoved()
		        	        	.withHoursRemoved());
		        PeriodFormatter formatter = PeriodFormat.wordBased();
		        String result = formatter.print(periodWithoutDays) + " ago";
				return result;
			} else {
				
				if (diff.getHours() > 0) {
					// Under a day, hours and minutes are kept, as in "3 hours and 20 minutes ago".
					// Below an hour, only minutes remain.
					Period periodWithoutDays = new Period(date, DateTime.now(),
			        	        PeriodType.yearMonthDayTime()
			        	        	.withMillisRemoved()
			        	        	.withSecondsRemoved()
			        	        	.withMinutesRemoved());
			        PeriodFormatter formatter = PeriodFormat.wordBased();
			        String result = formatter.print(periodWithoutDays) + " ago";
			        return result; 
				}
				PeriodFormatter formatter = PeriodFormat.wordBased();
				String result = formatter.print(diff) + " ago";
				return result;
			}
		} else {
			// Dates a month or more old fall back to formatInformalDate.
			return formatInformalDate(date.getMillis(), res);
		}

	}

	private static DateTime parseDateString(String serverDate) {
		try {
			return dateFormat.parseDateTime((String) serverDate);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * ANDROID_ID is used when present. Otherwise a random UUID is made once and persisted. That
	 * needs HipPreferences.init to have run, or setString throws.
	 */
	public static String getDeviceId(Context context) {

		// Get the device id
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// If it's null do fallback
		if (deviceId == null) {

			// If saved, retrieve it, else create a new random one and save it
			if (HipPreferences.fallback_uuid != null) {
				deviceId = HipPreferences.fallback_uuid;
			} else {
				deviceId = UUID.randomUUID().toString();
				HipPreferences.setString(HipPreferences.FALLBACK_UUID,
						deviceId);
			}

		}

		return deviceId;

	}

	/**
	 * Only starts when some activity resolves the intent. Exceptions from startActivity are
	 * printed and swallowed.
	 */
	public static void startIntent(Activity activity, Intent i) {
		if (activity != null && i != null) {
			
			// Check intent resolves
			boolean intentResolves = activity.getPackageManager()
					.queryIntentActivities(i,
							PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

			// If it does, fire it
			if (intentResolves) {
				try {
					activity.startActivity(i); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, "No application found!", Toast.LENGTH_LONG).show();
			}

		}
	}

	
	
}
