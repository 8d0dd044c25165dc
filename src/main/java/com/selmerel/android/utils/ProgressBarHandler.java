/*
 * Builds a large indeterminate spinner, adds it centered to the activity's root content view, and
 * hides it. show and hide only switch its visibility, so one instance can serve many loads.
 */
package com.selmerel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner laid over the middle of the activity's screen, shown and hidden on demand. */
public class ProgressBarHandler {
    private final ProgressBar progressBar;

    public ProgressBarHandler(Context context) {
        // The context must be an Activity; any other context fails this cast with a
        // ClassCastException.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        // Each new handler adds another spinner to the same content view, so reuse one instance
        // per screen.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
