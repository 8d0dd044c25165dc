/*
 * Runs a two-step exit: the first call shows a short toast, and any later call finishes the
 * activity. The count lives in a shared IntRef, so every holder of it sees the same presses.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context

import kotlin.jvm.internal.Ref

class AccountExitAppHandler(
    private val exitCount: Ref.IntRef,
    private val activity: Activity?,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // The count is never reset here, so once it passes 1 every call finishes the activity.
        exitCount.element = exitCount.element + 1
        if (exitCount.element > 1) {
            activity?.finish()
        } else {
            android.widget.Toast.makeText(
                context,
                "Tap again to close app.",
                android.widget.Toast.LENGTH_SHORT
            ).show()

        }
    }
}
