/*
 * Turns a tap offset on annotated text into a callback that runs onClick when the offset lies in a
 * "policy" or "terms" range, after logging that annotation's value.
 */
package com.selmerel.android.utils.core

import android.util.Log
import androidx.compose.ui.text.AnnotatedString

val linkClickHandler: (AnnotatedString, () -> Unit) -> (Int) -> Unit = { annotatedString, onClick ->
    { offset: Int ->
        annotatedString.getStringAnnotations("policy", offset, offset)
            .firstOrNull()
            ?.let { annotation ->
                Log.d("policy URL", annotation.item)
                onClick()
            }

        // Checked separately from "policy", so an offset carrying both tags runs onClick twice.
        annotatedString.getStringAnnotations("terms", offset, offset)
            .firstOrNull()
            ?.let { annotation ->
                Log.d("terms URL", annotation.item)
                onClick()
            }
    }
}
