package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import android.widget.Toast
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * When a close event on the home screen is detected.
 */
internal class HomeScreenExitAppLambda(
    private val exitCount: Ref.IntRef,
    private val activity: Activity?,
    private val context: Context,
) : Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Closes the app on a repeated close event, otherwise shows a hint.
     */
    override fun invoke() {
        // The IntRef is shared and never reset here, so every call after the first finishes the
        // activity.
        exitCount.element++
        if (exitCount.element > 1) {
            // With a null activity, repeated events do nothing.
            activity?.finish()
        } else {
            Toast.makeText(
                context,
                "Tap again to close app.",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
