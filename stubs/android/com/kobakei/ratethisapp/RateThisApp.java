// Stand-in for RateThisApp (com.kobakei.ratethisapp), used because Maven Central does not serve it in a
// form this build can use. Own logic: launch count and install date in SharedPreferences, and an
// AlertDialog once either threshold is reached.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Asks the user to rate the app after a number of days since install or a number of launches. */
public final class RateThisApp {
    private static final String PREFS = "rate_this_app";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String OPT_OUT = "opt_out";

    private static Config config = new Config(7, 10);
    private static Callback callback;

    private RateThisApp() {
    }

    /** When the dialog is due, and where "Rate now" leads. */
    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private String url;
        private boolean cancelable = true;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }

    /** Told which button the user chose. */
    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /** Counts a launch; the first call also records the install date. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        return showRateDialogIfNeeded(context, 0);
    }

    /** Shows the dialog (in the given theme, 0 for the default) if it is due; true if shown. */
    public static boolean showRateDialogIfNeeded(Context context, int themeId) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(OPT_OUT, false)) {
            return false;
        }
        long installed = prefs.getLong(INSTALL_DATE, System.currentTimeMillis());
        boolean due = prefs.getInt(LAUNCH_TIMES, 0) >= config.launchTimes
                || System.currentTimeMillis() - installed >= config.installDays * 86_400_000L;
        if (due) {
            showRateDialog(context, themeId);
        }
        return due;
    }

    /** Never show the dialog again. */
    public static void stopRateDialog(Context context) {
        prefs(context).edit().putBoolean(OPT_OUT, true).apply();
    }

    private static void showRateDialog(final Context context, int themeId) {
        final Callback listener = callback;
        new AlertDialog.Builder(context, themeId)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
                .setCancelable(config.cancelable)
                .setPositiveButton("Rate now", (dialog, which) -> {
                    String url = config.url != null ? config.url : "market://details?id=" + context.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // No store or browser on the device: nothing to open.
                    }
                    stopRateDialog(context);
                    if (listener != null) {
                        listener.onYesClicked();
                    }
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    later(context);
                    if (listener != null) {
                        listener.onCancelClicked();
                    }
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    stopRateDialog(context);
                    if (listener != null) {
                        listener.onNoClicked();
                    }
                })
                .setOnCancelListener(dialog -> {
                    later(context);
                    if (listener != null) {
                        listener.onCancelClicked();
                    }
                })
                .show();
    }

    /** Starts counting days and launches again from now. */
    private static void later(Context context) {
        prefs(context).edit().putLong(INSTALL_DATE, System.currentTimeMillis()).putInt(LAUNCH_TIMES, 0).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
