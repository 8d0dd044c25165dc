/*
 * Back-press handler that counts presses in a shared IntRef: the first press shows a toast, and
 * the second or any later press finishes the activity.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import android.widget.Toast
import kotlin.jvm.internal.Ref

class ExitAppOnDoubleBack(
    private val exitCount: Ref.IntRef,
    private val activity: Activity?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The caller owns the IntRef and nothing here resets it, so every press after the first
        // exits.
        exitCount.element++

        if (exitCount.element > 1) {
            activity?.finish()
        } else {
            Toast.makeText(context, "Tap again to close app.", Toast.LENGTH_SHORT).show()
        }
    }
}
